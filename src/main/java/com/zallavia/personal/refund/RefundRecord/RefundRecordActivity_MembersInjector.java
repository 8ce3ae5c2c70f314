/*
 * Injects a RefundRecordActivity: the StatusActivity injector fills the inherited fields first,
 * then mRouterMgr is taken from its provider; create only wraps the constructor.
 */
package com.zallavia.personal.refund.RefundRecord;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundRecordActivity_MembersInjector
    implements MembersInjector<RefundRecordActivity> {
  private final MembersInjector<StatusActivity<RefundRecordPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public RefundRecordActivity_MembersInjector(
      MembersInjector<StatusActivity<RefundRecordPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(RefundRecordActivity instance) {
    // A null instance fails here with a NullPointerException, before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype step, so it is in place once injectMembers returns; applyRefund in
    // the activity depends on this field.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<RefundRecordActivity> create(
      MembersInjector<StatusActivity<RefundRecordPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new RefundRecordActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
