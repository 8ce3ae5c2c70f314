/*
 * Fills a FindPileFragment's injected fields in a fixed order: first the members declared by the
 * MVPFragment base through the supertype injector, then mDataManager and mRouterMgr, each taken
 * from its provider at injection time. A null instance is rejected with a NullPointerException.
 * create is a static factory that builds the injector from the same three collaborators.
 */
package com.zallavia.pile.findPile;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPileFragment_MembersInjector implements MembersInjector<FindPileFragment> {
  private final MembersInjector<MVPFragment<FindPilePresenter>> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public FindPileFragment_MembersInjector(
      MembersInjector<MVPFragment<FindPilePresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(FindPileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set first, so they are in place before the subclass fields are
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<FindPileFragment> create(
      MembersInjector<MVPFragment<FindPilePresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new FindPileFragment_MembersInjector(
        supertypeInjector, mDataManagerProvider, mRouterMgrProvider);
  }
}
