/*
 * Fills PileSettingPresenter's injectable fields. It runs the RxPresenter supertype injector
 * before setting pileApiModel and mDataManager from their providers.
 */
package com.zallavia.ble.pile.operations.setting;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileSettingPresenter_MembersInjector
    implements MembersInjector<PileSettingPresenter> {
  private final MembersInjector<RxPresenter<PileSettingContract.View>> supertypeInjector;

  private final Provider<PileApiModel> pileApiModelProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PileSettingPresenter_MembersInjector(
      MembersInjector<RxPresenter<PileSettingContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileSettingPresenter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
    // This replaces the DataManager the constructor stored with a fresh get() from this provider.
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Static entry point that builds the injector from the supertype injector and both providers.
   */
  public static MembersInjector<PileSettingPresenter> create(
      MembersInjector<RxPresenter<PileSettingContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new PileSettingPresenter_MembersInjector(
        supertypeInjector, pileApiModelProvider, mDataManagerProvider);
  }
}
