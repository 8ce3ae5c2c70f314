/*
 * Completes a BillDetailPresenter after construction: RxPresenter's members are injected through
 * the supertype injector, then mChargingApiModel is taken from its provider.
 */
package com.zallavia.charging.record.detail;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillDetailPresenter_MembersInjector
    implements MembersInjector<BillDetailPresenter> {
  private final MembersInjector<RxPresenter<BillDetailContract.View>> supertypeInjector;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  public BillDetailPresenter_MembersInjector(
      MembersInjector<RxPresenter<BillDetailContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
  }

  @Override
  public void injectMembers(BillDetailPresenter instance) {
    // Null instances are refused with NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection comes first, so the presenter's own API model field is assigned last.
    supertypeInjector.injectMembers(instance);
    instance.mChargingApiModel = mChargingApiModelProvider.get();
  }

  /**
   * Static factory that only stores the supertype injector and provider for later injectMembers
   * calls.
   */
  public static MembersInjector<BillDetailPresenter> create(
      MembersInjector<RxPresenter<BillDetailContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider) {
    return new BillDetailPresenter_MembersInjector(supertypeInjector, mChargingApiModelProvider);
  }
}
