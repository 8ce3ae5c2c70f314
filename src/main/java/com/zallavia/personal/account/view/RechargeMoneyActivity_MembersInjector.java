/*
 * Fills the injectable fields of a RechargeMoneyActivity. The MVPActivity supertype injector runs
 * first for inherited fields, then mRouterMgr is taken from its provider. The static create method
 * is the way to combine the two collaborators into an injector.
 */
package com.zallavia.personal.account.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.account.present.RechargeMoneyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeMoneyActivity_MembersInjector implements MembersInjector<RechargeMoneyActivity> {
  private final MembersInjector<MVPActivity<RechargeMoneyPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public RechargeMoneyActivity_MembersInjector(
      MembersInjector<MVPActivity<RechargeMoneyPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(RechargeMoneyActivity instance) {
    // A null target throws a NullPointerException with a clear message instead of failing inside
    // the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injection must run before the subclass field is assigned, matching the order
    // used for the other activities.
    supertypeInjector.injectMembers(instance);
    // Each injection calls the provider again; whether the instance is shared depends on how the
    // provider is scoped.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<RechargeMoneyActivity> create(
      MembersInjector<MVPActivity<RechargeMoneyPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new RechargeMoneyActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
