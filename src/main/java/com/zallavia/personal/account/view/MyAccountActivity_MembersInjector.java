/*
 * Fills the injectable fields of a MyAccountActivity. It delegates to the injector for the
 * StatusActivity supertype, then assigns mRouterMgr from its provider. The static create method
 * builds the injector from those two collaborators.
 */
package com.zallavia.personal.account.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.account.present.MyAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountActivity_MembersInjector implements MembersInjector<MyAccountActivity> {
  private final MembersInjector<StatusActivity<MyAccountPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public MyAccountActivity_MembersInjector(
      MembersInjector<StatusActivity<MyAccountPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(MyAccountActivity instance) {
    // A null activity is refused with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The StatusActivity fields are injected first, so they are in place before mRouterMgr is set.
    supertypeInjector.injectMembers(instance);
    // A fresh provider lookup is made per injection; sharing of the RouterMgr across activities is
    // decided by the provider's scope.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<MyAccountActivity> create(
      MembersInjector<StatusActivity<MyAccountPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new MyAccountActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
