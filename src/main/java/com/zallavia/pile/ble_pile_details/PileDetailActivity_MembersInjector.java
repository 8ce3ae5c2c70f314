/*
 * Fills the fields a PileDetailActivity needs from Dagger providers. injectMembers first runs the
 * injector for the MVPActivity base class, then sets mDataManager and mRouter from their
 * providers. create is the static entry point that wraps the three collaborators into one
 * injector.
 */
package com.zallavia.pile.ble_pile_details;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileDetailActivity_MembersInjector implements MembersInjector<PileDetailActivity> {
  private final MembersInjector<MVPActivity<PileDetailPresenter>>
      supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterMgr> mRouterProvider;

  public PileDetailActivity_MembersInjector(
      MembersInjector<MVPActivity<PileDetailPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterProvider = mRouterProvider;
  }

  @Override
  public void injectMembers(PileDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the activity's own fields, so whatever the base class
    // receives is already in place.
    supertypeInjector.injectMembers(instance);
    // Each get() call lets the provider decide whether a new or a shared instance comes back; this
    // class keeps no copy of the result.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mRouter = mRouterProvider.get();
  }

  public static MembersInjector<PileDetailActivity> create(
      MembersInjector<MVPActivity<PileDetailPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterProvider) {
    return new PileDetailActivity_MembersInjector(
        supertypeInjector, mDataManagerProvider, mRouterProvider);
  }
}
