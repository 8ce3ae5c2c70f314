/*
 * Fills the fields of an already built ChargeRecordPresenter. The injector for its RxPresenter
 * base runs first, then mChargingApiModel is set from the provider. The factory above calls
 * injectMembers right after the constructor.
 */
package com.zallavia.charging.record.list;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChargeRecordPresenter_MembersInjector
    implements MembersInjector<ChargeRecordPresenter> {
  private final MembersInjector<RxPresenter<ChargeRecordContract.View>>
      supertypeInjector;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  public ChargeRecordPresenter_MembersInjector(
      MembersInjector<RxPresenter<ChargeRecordContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
  }

  @Override
  public void injectMembers(ChargeRecordPresenter instance) {
    // A null instance is refused with a NullPointerException before any injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields go first, so the presenter's own field is the last one set, and the
    // provider is asked once per injection.
    supertypeInjector.injectMembers(instance);
    instance.mChargingApiModel = mChargingApiModelProvider.get();
  }

  public static MembersInjector<ChargeRecordPresenter> create(
      MembersInjector<RxPresenter<ChargeRecordContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider) {
    return new ChargeRecordPresenter_MembersInjector(
        supertypeInjector, mChargingApiModelProvider);
  }
}
