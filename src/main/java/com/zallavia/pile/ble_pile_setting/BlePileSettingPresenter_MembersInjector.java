/*
 * Fills the @Inject fields of BlePileSettingPresenter. injectMembers first runs the RxPresenter
 * supertype injector, then sets pileApiModel and mDataManager from their providers. As a result
 * mDataManager is assigned again after the constructor has already set it. create is a static
 * factory that only wraps the constructor.
 */
package com.zallavia.pile.ble_pile_setting;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlePileSettingPresenter_MembersInjector
    implements MembersInjector<BlePileSettingPresenter> {
  private final MembersInjector<RxPresenter<BlePileSettingContract.View>> supertypeInjector;

  private final Provider<PileApiModel> pileApiModelProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public BlePileSettingPresenter_MembersInjector(
      MembersInjector<RxPresenter<BlePileSettingContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(BlePileSettingPresenter instance) {
    // A null instance is rejected with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base RxPresenter members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<BlePileSettingPresenter> create(
      MembersInjector<RxPresenter<BlePileSettingContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new BlePileSettingPresenter_MembersInjector(supertypeInjector, pileApiModelProvider, mDataManagerProvider);
  }
}
