/*
 * Fills the injectable fields of a PileSettingActivity. The StatusActivity injector runs first,
 * then the router and data manager fields are assigned from their providers. One router provider
 * serves two fields.
 */
package com.zallavia.ble.pile.operations.setting;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileSettingActivity_MembersInjector
    implements MembersInjector<PileSettingActivity> {
  /**
   * Handles fields declared on StatusActivity and its own supertypes.
   */
  private final MembersInjector<StatusActivity<PileSettingPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterAndMRouterMgrProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PileSettingActivity_MembersInjector(
      MembersInjector<StatusActivity<PileSettingPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterAndMRouterMgrProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterAndMRouterMgrProvider = mRouterAndMRouterMgrProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileSettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterAndMRouterMgrProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    // mRouter comes from the same provider as mRouterMgr through a second get(), so whether both
    // hold one instance depends on that provider's scoping.
    instance.mRouter = mRouterAndMRouterMgrProvider.get();
  }

  /**
   * Static entry point that wraps the three dependencies into an injector.
   */
  public static MembersInjector<PileSettingActivity> create(
      MembersInjector<StatusActivity<PileSettingPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterAndMRouterMgrProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new PileSettingActivity_MembersInjector(
        supertypeInjector, mRouterAndMRouterMgrProvider, mDataManagerProvider);
  }
}
