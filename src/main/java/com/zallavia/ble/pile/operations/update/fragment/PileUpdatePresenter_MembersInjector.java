/*
 * Fills PileUpdatePresenter's injected fields for Dagger. injectMembers first runs the RxPresenter
 * injector for the inherited fields. It then sets pileApiModel and mDataManager from their
 * providers. Each call asks the providers again, so whether instances are shared depends on how
 * those providers are scoped.
 */
package com.zallavia.ble.pile.operations.update.fragment;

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
      Provider<PileApiModel> pileApiModelProvider, Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileUpdatePresenter instance) {
    // A null target fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static entry point that builds the injector from its three dependencies.
   */
  public static MembersInjector<PileUpdatePresenter> create(
      MembersInjector<RxPresenter<PileUpdateContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider, Provider<DataManager> mDataManagerProvider) {
    return new PileUpdatePresenter_MembersInjector(supertypeInjector, pileApiModelProvider, mDataManagerProvider);
  }
}
