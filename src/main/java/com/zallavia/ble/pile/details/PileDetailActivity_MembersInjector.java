/*
 * Fills the injected fields of a PileDetailActivity. The supertype injector sets the fields its
 * MVPActivity superclass needs, then mDataManager and mRouter come from their providers. The
 * create method only wraps the three collaborators in a new injector.
 */
package com.zallavia.ble.pile.details;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileDetailActivity_MembersInjector implements MembersInjector<PileDetailActivity> {
  private final MembersInjector<MVPActivity<PileDetailPresenter>> supertypeInjector;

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
    // A null activity is rejected before any field is touched, so injection never stops part way
    // on a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // The providers are asked again on every injection, so whether activities share one
    // DataManager or RouterMgr depends on the provider's scope.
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
