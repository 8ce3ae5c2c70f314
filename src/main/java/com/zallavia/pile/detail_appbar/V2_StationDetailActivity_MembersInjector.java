/*
 * Fills a V2_StationDetailActivity's injectable fields. The StatusActivity supertype injector runs
 * first, then a RouterMgr from its provider is assigned to mRouter; create is a static factory for
 * the same injector.
 */
package com.zallavia.pile.detail_appbar;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.pile.detail.station.StationDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class V2_StationDetailActivity_MembersInjector implements MembersInjector<V2_StationDetailActivity> {

  private final MembersInjector<StatusActivity<StationDetailPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterProvider;



  public V2_StationDetailActivity_MembersInjector(

      MembersInjector<StatusActivity<StationDetailPresenter>> supertypeInjector,

      Provider<RouterMgr> mRouterProvider) {

    this.supertypeInjector = supertypeInjector;

    this.mRouterProvider = mRouterProvider;

  }



  @Override

  public void injectMembers(V2_StationDetailActivity instance) {

    // A null activity throws before either the supertype injector or the provider is used.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Base-class members are injected before mRouter, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);

    instance.mRouter = mRouterProvider.get();

  }



  public static MembersInjector<V2_StationDetailActivity> create(

      MembersInjector<StatusActivity<StationDetailPresenter>> supertypeInjector,

      Provider<RouterMgr> mRouterProvider) {

      return new V2_StationDetailActivity_MembersInjector(supertypeInjector, mRouterProvider);
  }

}
