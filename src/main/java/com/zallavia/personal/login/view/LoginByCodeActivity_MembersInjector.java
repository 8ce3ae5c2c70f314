/*
 * Fills the injectable fields of a LoginByCodeActivity in two steps: the
 * MVPActivity<LoginByCodePresenter> injector sets inherited members, then mRouterMgr is assigned
 * from its provider. The activity's agreement links and routing depend on that value, and create
 * builds the injector from the two dependencies.
 */
package com.zallavia.personal.login.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.login.present.LoginByCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginByCodeActivity_MembersInjector
    implements MembersInjector<LoginByCodeActivity> {
  private final MembersInjector<MVPActivity<LoginByCodePresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public LoginByCodeActivity_MembersInjector(
      MembersInjector<MVPActivity<LoginByCodePresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(LoginByCodeActivity instance) {
    // A null instance throws at once, so neither the injector nor the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get() runs on every injection, so whether activities share one RouterMgr depends on
    // how the provider is bound.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<LoginByCodeActivity> create(
      MembersInjector<MVPActivity<LoginByCodePresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new LoginByCodeActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
