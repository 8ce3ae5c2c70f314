/*
 * Completes injection of an existing BindCarActivity. The MVPActivity members are filled first by
 * the supertype injector, then the router manager field is taken from its provider. A null
 * activity is rejected with a NullPointerException before any field is touched. create only pairs
 * the two dependencies into a new injector.
 */
package com.zallavia.personal.bindacr.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.bindacr.present.BindCarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindCarActivity_MembersInjector implements MembersInjector<BindCarActivity> {
  private final MembersInjector<MVPActivity<BindCarPresenter>> supertypeInjector;
  private final Provider<RouterMgr> mRouterMgrProvider;

  public BindCarActivity_MembersInjector(
      MembersInjector<MVPActivity<BindCarPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(BindCarActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<BindCarActivity> create(
      MembersInjector<MVPActivity<BindCarPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new BindCarActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
