/*
 * Injects a StationDetailActivity: first the StatusActivity supertype's members through the
 * supertype injector, then the RouterMgr field from its provider. The provider's get() is called
 * once for each injection. The static create builds an injector from the same two arguments.
 */
package com.zallavia.pile.station;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects StationDetailActivity: the StatusActivity supertype's members, then the router.
 */
public final class StationDetailActivity_MembersInjector implements MembersInjector<StationDetailActivity> {
  private final MembersInjector<StatusActivity<StationDetailPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterProvider;

  public StationDetailActivity_MembersInjector(
      MembersInjector<StatusActivity<StationDetailPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterProvider = mRouterProvider;
  }

  @Override
  public void injectMembers(StationDetailActivity instance) {
    // A null activity fails here, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are filled before the subclass's own router field.
    supertypeInjector.injectMembers(instance);
    instance.mRouter = mRouterProvider.get();
  }

  public static MembersInjector<StationDetailActivity> create(
      MembersInjector<StatusActivity<StationDetailPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterProvider) {
    return new StationDetailActivity_MembersInjector(supertypeInjector, mRouterProvider);
  }
}
