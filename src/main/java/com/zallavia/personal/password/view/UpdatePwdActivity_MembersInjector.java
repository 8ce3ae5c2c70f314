/*
 * Fills UpdatePwdActivity's injected fields. injectMembers rejects a null instance with
 * NullPointerException, runs the MVPActivity base injector first and then sets mRouterMgr from its
 * provider, so base-class members are in place before the activity's own. create is a static
 * factory equivalent to the constructor.
 */
package com.zallavia.personal.password.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.password.present.UpdatePwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePwdActivity_MembersInjector implements MembersInjector<UpdatePwdActivity> {
  private final MembersInjector<MVPActivity<UpdatePwdPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public UpdatePwdActivity_MembersInjector(
      MembersInjector<MVPActivity<UpdatePwdPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(UpdatePwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection, so whether instances are shared depends on the provider's
    // scope.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<UpdatePwdActivity> create(
      MembersInjector<MVPActivity<UpdatePwdPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new UpdatePwdActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
