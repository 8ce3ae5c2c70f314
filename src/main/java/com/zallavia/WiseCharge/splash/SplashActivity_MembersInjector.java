/*
 * Fills the injected fields of a SplashActivity. injectMembers first runs the injector for
 * MVPActivity<SplashPresenter>, then assigns one get() from each provider to mRouterMgr and
 * mDataManager. create is a static equivalent of the constructor.
 */
package com.zallavia.WiseCharge.splash;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<MVPActivity<SplashPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<MVPActivity<SplashPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider, Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<MVPActivity<SplashPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider, Provider<DataManager> mDataManagerProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, mRouterMgrProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's two fields.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
