/*
 * Injects a RefundApplyActivity: first the members MVPActivity declares, through the supertype
 * injector, then mRouterMgr from its provider. create and the constructor only store these two
 * collaborators, so each injectMembers call asks the provider again.
 */
package com.zallavia.personal.refund.RefundApply;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundApplyActivity_MembersInjector
    implements MembersInjector<RefundApplyActivity> {
  private final MembersInjector<MVPActivity<RefundApplyPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public RefundApplyActivity_MembersInjector(
      MembersInjector<MVPActivity<RefundApplyPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(RefundApplyActivity instance) {
    // A null instance fails at once with NullPointerException, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<RefundApplyActivity> create(
      MembersInjector<MVPActivity<RefundApplyPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new RefundApplyActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
