/*
 * Injects ChargeRecordActivity's dependencies: first the StatusActivity members through the
 * supertype injector, then mRouterMgr from its Provider.
 */
package com.zallavia.charging.record.list;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeRecordActivity_MembersInjector implements MembersInjector<ChargeRecordActivity> {
  private final MembersInjector<StatusActivity<ChargeRecordPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public ChargeRecordActivity_MembersInjector(
      MembersInjector<StatusActivity<ChargeRecordPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(ChargeRecordActivity instance) {
    // A null activity fails at once with a NullPointerException, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first, so the subclass field is set on an activity whose base
    // injection is already complete.
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection; whether the same RouterMgr is returned depends on the
    // provider's scope.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<ChargeRecordActivity> create(
      MembersInjector<StatusActivity<ChargeRecordPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new ChargeRecordActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
