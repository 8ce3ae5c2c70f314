/*
 * Dagger members injector that fills a ScanActivity once the activity already exists. It first
 * lets the injector for the MVPActivity<ScanPresenter> supertype fill the inherited members. It
 * then sets the activity's mDataManager and mRouterMgr fields from their providers, calling get()
 * once for each field on every injection.
 */
package com.zallavia.pile.scan;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
  private final MembersInjector<MVPActivity<ScanPresenter>> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public ScanActivity_MembersInjector(
      MembersInjector<MVPActivity<ScanPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(ScanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own fields, so the base-class fields are
    // ready before the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<ScanActivity> create(
      MembersInjector<MVPActivity<ScanPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new ScanActivity_MembersInjector(
        supertypeInjector, mDataManagerProvider, mRouterMgrProvider);
  }
}
