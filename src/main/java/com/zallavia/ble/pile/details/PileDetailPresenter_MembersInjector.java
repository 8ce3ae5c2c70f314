/*
 * Fills a PileDetailPresenter's injected fields after construction, as
 * PileDetailPresenter_Factory.get does. The supertype injector runs first for RxPresenter's own
 * fields, and then pileApiModel, mChargingApiModel and mRouterMgr are taken from their providers.
 */
package com.zallavia.ble.pile.details;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileDetailPresenter_MembersInjector implements MembersInjector<PileDetailPresenter> {
  /**
   * Sets the fields declared on RxPresenter<PileDetailContract.View>, which this class does not
   * fill itself.
   */
  private final MembersInjector<RxPresenter<PileDetailContract.View>> supertypeInjector;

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
    // A null presenter is rejected with a message before any field changes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set first, before the presenter's own fields.
    supertypeInjector.injectMembers(instance);
    // Every provider is queried once per injection. Whether presenters share these objects depends
    // on how each provider is scoped.
    instance.pileApiModel = pileApiModelProvider.get();
    instance.mChargingApiModel = mChargingApiModelProvider.get();
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  /**
   * Only forwards the four collaborators to the constructor; nothing is fetched from the providers
   * until injectMembers runs.
   */
  public static MembersInjector<PileDetailPresenter> create(
      MembersInjector<RxPresenter<PileDetailContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new PileDetailPresenter_MembersInjector(
        supertypeInjector,
        pileApiModelProvider,
        mChargingApiModelProvider,
        mRouterMgrProvider);
  }
}
