/*
 * Fills the injectable fields of a LoginAgreementActivity in two steps: the SimpleActivity
 * injector sets inherited members, then mRouterMgr is assigned from its provider. create is the
 * static factory that builds the injector from those two dependencies.
 */
package com.zallavia.personal.login.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginAgreementActivity_MembersInjector
    implements MembersInjector<LoginAgreementActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public LoginAgreementActivity_MembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(LoginAgreementActivity instance) {
    // A null instance throws at once, so neither the injector nor the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, so mRouterMgr is assigned on an instance whose superclass
    // members are already filled.
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<LoginAgreementActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new LoginAgreementActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
