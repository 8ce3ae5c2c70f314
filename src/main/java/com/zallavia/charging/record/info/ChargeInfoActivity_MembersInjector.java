/*
 * Supplies the dependencies of a ChargeInfoActivity. It runs the injector for the MVPActivity base
 * type first, then sets mRouter from its Provider; create simply wraps the constructor.
 */
package com.zallavia.charging.record.info;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeInfoActivity_MembersInjector implements MembersInjector<ChargeInfoActivity> {
  private final MembersInjector<MVPActivity<ChargeInfoPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterProvider;

  public ChargeInfoActivity_MembersInjector(MembersInjector<MVPActivity<ChargeInfoPresenter>> supertypeInjector, Provider<RouterMgr> mRouterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterProvider = mRouterProvider;
  }

  @Override
  public void injectMembers(ChargeInfoActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injection runs first, so inherited fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mRouter = mRouterProvider.get();
  }

  public static MembersInjector<ChargeInfoActivity> create(MembersInjector<MVPActivity<ChargeInfoPresenter>> supertypeInjector, Provider<RouterMgr> mRouterProvider) {
    return new ChargeInfoActivity_MembersInjector(supertypeInjector, mRouterProvider);
  }
}
