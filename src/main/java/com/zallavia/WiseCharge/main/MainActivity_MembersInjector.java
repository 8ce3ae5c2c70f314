/*
 * Fills MainActivity's injected fields. It first runs the injector for the
 * MVPActivity<MainPresenter> base, then sets the RouterMgr and DataManager fields from their
 * providers. All three dependencies are fixed at construction, directly or through create, and
 * reused for every activity it injects.
 */
package com.zallavia.WiseCharge.main;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<MVPActivity<MainPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public MainActivity_MembersInjector(
      MembersInjector<MVPActivity<MainPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<MVPActivity<MainPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider,
      Provider<DataManager> mDataManagerProvider) {
      return new MainActivity_MembersInjector(
            supertypeInjector, mRouterMgrProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity throws here, before any base-class or own field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set first, so they are already in place when MainActivity's own
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each get() may return a new or a shared object, depending on how the provider is scoped.
    instance.mRouterMgr = mRouterMgrProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
