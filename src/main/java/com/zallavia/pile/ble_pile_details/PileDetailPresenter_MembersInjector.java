/*
 * Fills the injected fields of a PileDetailPresenter. injectMembers rejects null, runs the
 * RxPresenter base-class injector first, then takes pileApiModel, mChargingApiModel and mRouterMgr
 * from their providers in that order. create returns a new injector holding the four
 * collaborators, and PileDetailPresenter_Factory calls this injector after constructing the
 * presenter.
 */
package com.zallavia.pile.ble_pile_details;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileDetailPresenter_MembersInjector implements MembersInjector<PileDetailPresenter> {
  private final MembersInjector<RxPresenter<PileDetailContract.View>>
      supertypeInjector;

  private final Provider<PileApiModel> pileApiModelProvider;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public PileDetailPresenter_MembersInjector(
      MembersInjector<RxPresenter<PileDetailContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(PileDetailPresenter instance) {
    // A null instance throws right away, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field gets whatever its provider returns on this call; a provider that yields a new
    // object each time gives each presenter its own instance.
    instance.pileApiModel = pileApiModelProvider.get();
    instance.mChargingApiModel = mChargingApiModelProvider.get();
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<PileDetailPresenter> create(
      MembersInjector<RxPresenter<PileDetailContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new PileDetailPresenter_MembersInjector(
        supertypeInjector, pileApiModelProvider, mChargingApiModelProvider, mRouterMgrProvider);
  }
}
