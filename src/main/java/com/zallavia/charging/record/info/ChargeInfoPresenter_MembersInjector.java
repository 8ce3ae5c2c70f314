/*
 * Fills the field-injected dependencies of a ChargeInfoPresenter. After the RxPresenter base
 * injector runs, the ChargingApiModel and PileApiModel fields are set from their Providers. The
 * Factory calls this right after construction, so both API models are in place before
 * findOrderDetail, findDeviceDetail or detachView use them.
 */
package com.zallavia.charging.record.info;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeInfoPresenter_MembersInjector implements MembersInjector<ChargeInfoPresenter> {
  private final MembersInjector<RxPresenter<ChargeInfoContract.View>> supertypeInjector;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public ChargeInfoPresenter_MembersInjector(MembersInjector<RxPresenter<ChargeInfoContract.View>> supertypeInjector, Provider<ChargingApiModel> mChargingApiModelProvider, Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(ChargeInfoPresenter instance) {
    // A null presenter throws NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, then this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.mChargingApiModel = mChargingApiModelProvider.get();
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<ChargeInfoPresenter> create(MembersInjector<RxPresenter<ChargeInfoContract.View>> supertypeInjector, Provider<ChargingApiModel> mChargingApiModelProvider, Provider<PileApiModel> mPileApiModelProvider) {
    return new ChargeInfoPresenter_MembersInjector(supertypeInjector, mChargingApiModelProvider, mPileApiModelProvider);
  }
}
