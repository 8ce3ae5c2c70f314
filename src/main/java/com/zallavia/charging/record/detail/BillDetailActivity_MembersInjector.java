/*
 * Fills BillDetailActivity's injected members: base-class members through the StatusActivity
 * injector, then mRouterMgr from its provider.
 */
package com.zallavia.charging.record.detail;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillDetailActivity_MembersInjector implements MembersInjector<BillDetailActivity> {
  private final MembersInjector<StatusActivity<BillDetailPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public BillDetailActivity_MembersInjector(
      MembersInjector<StatusActivity<BillDetailPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(BillDetailActivity instance) {
    // A null activity is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so they are in place before this class's own field is
    // set.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  /**
   * Static factory that only wraps the two dependencies.
   */
  public static MembersInjector<BillDetailActivity> create(
      MembersInjector<StatusActivity<BillDetailPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new BillDetailActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
