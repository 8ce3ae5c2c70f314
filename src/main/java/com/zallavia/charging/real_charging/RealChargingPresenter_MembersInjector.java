/*
 * Fills the injected fields of an already constructed RealChargingPresenter. The supertype
 * injector handles the RxPresenter base part first, then the two API model fields are read from
 * their providers. RealChargingPresenter_Factory calls injectMembers right after construction, so
 * the presenter cannot use these fields in its constructor.
 */
package com.zallavia.charging.real_charging;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealChargingPresenter_MembersInjector
    implements MembersInjector<RealChargingPresenter> {
  private final MembersInjector<RxPresenter<RealChargingContract.View>> supertypeInjector;
  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public RealChargingPresenter_MembersInjector(
      MembersInjector<RxPresenter<RealChargingContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(RealChargingPresenter instance) {
    // A null instance fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the two subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mChargingApiModel = mChargingApiModelProvider.get();
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<RealChargingPresenter> create(
      MembersInjector<RxPresenter<RealChargingContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new RealChargingPresenter_MembersInjector(
        supertypeInjector, mChargingApiModelProvider, mPileApiModelProvider);
  }
}
