/*
 * Dagger members injector for ChangePhoneActivity. It runs the MVPActivity supertype injector
 * first and then sets mRouterMgr from its provider. A null instance throws NullPointerException
 * before anything is injected. create only wraps the two dependencies in a new injector.
 */
package com.zallavia.personal.changePhone.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.changePhone.present.ChangePhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneActivity_MembersInjector
    implements MembersInjector<ChangePhoneActivity> {
  private final MembersInjector<MVPActivity<ChangePhonePresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public ChangePhoneActivity_MembersInjector(
      MembersInjector<MVPActivity<ChangePhonePresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the activity's own field, following the class
    // hierarchy.
    supertypeInjector.injectMembers(instance);
    // get is called on the provider again for each injection.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<ChangePhoneActivity> create(
      MembersInjector<MVPActivity<ChangePhonePresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new ChangePhoneActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
