/*
 * Fills the injected fields of a BLE pile settings activity. injectMembers first runs the injector
 * for the StatusActivity<BlePileSettingPresenter> supertype, then assigns a RouterMgr and a
 * DataManager from their providers. The RouterMgr provider is queried twice, once for mRouterMgr
 * and once for mRouter, so whether both fields end up holding the same object depends on how that
 * provider is scoped. create is a static factory that only wraps the constructor.
 */
package com.zallavia.pile.ble_pile_setting;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlePileSettingActivity_MembersInjector
    implements MembersInjector<BlePileSettingActivity> {
  private final MembersInjector<StatusActivity<BlePileSettingPresenter>> supertypeInjector;

  private final Provider<RouterMgr> routerMgrProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public BlePileSettingActivity_MembersInjector(
      MembersInjector<StatusActivity<BlePileSettingPresenter>> supertypeInjector,
      Provider<RouterMgr> routerMgrProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.routerMgrProvider = routerMgrProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(BlePileSettingActivity instance) {
    // A null instance is rejected with a clear message before the supertype injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = routerMgrProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    // A second get on the same provider, so this may or may not be the object stored in
    // mRouterMgr.
    instance.mRouter = routerMgrProvider.get();
  }

  public static MembersInjector<BlePileSettingActivity> create(
      MembersInjector<StatusActivity<BlePileSettingPresenter>> supertypeInjector,
      Provider<RouterMgr> routerMgrProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new BlePileSettingActivity_MembersInjector(supertypeInjector, routerMgrProvider, mDataManagerProvider);
  }
}
