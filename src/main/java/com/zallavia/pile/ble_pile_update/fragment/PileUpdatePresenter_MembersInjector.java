/*
 * Fills a PileUpdatePresenter's injected fields. The superclass's injections run first, then
 * pileApiModel and mDataManager are taken from their providers. Each injectMembers call asks the
 * providers again, so which instances the presenter receives depends on each provider's scope.
 */
package com.zallavia.pile.ble_pile_update.fragment;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileUpdatePresenter_MembersInjector implements MembersInjector<PileUpdatePresenter> {
  private final MembersInjector<RxPresenter<PileUpdateContract.View>> supertypeInjector;
  private final Provider<PileApiModel> pileApiModelProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public PileUpdatePresenter_MembersInjector(
      MembersInjector<RxPresenter<PileUpdateContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileUpdatePresenter instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own, in the same order as construction.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PileUpdatePresenter> create(
      MembersInjector<RxPresenter<PileUpdateContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new PileUpdatePresenter_MembersInjector(supertypeInjector, pileApiModelProvider, mDataManagerProvider);
  }
}
