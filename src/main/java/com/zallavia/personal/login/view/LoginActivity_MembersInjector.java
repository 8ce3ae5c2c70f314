/*
 * Injects LoginActivity: the delegate fills MVPActivity's fields, including whatever the presenter
 * needs, then the router field is set from its provider. The activity's initInject() reaches this
 * through the activity component. Null instances are rejected before anything is set.
 */
package com.zallavia.personal.login.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.login.present.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<MVPActivity<LoginPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public LoginActivity_MembersInjector(
      MembersInjector<MVPActivity<LoginPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields first, so the base class is complete before the subclass field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<MVPActivity<LoginPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new LoginActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
