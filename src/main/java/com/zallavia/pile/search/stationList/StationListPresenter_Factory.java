/*
 * A Dagger factory for StationListPresenter. Each get builds a new presenter from the DataManager
 * provider, then lets the members injector set mPileApiModel.
 */
package com.zallavia.pile.search.stationList;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a StationListPresenter with constructor injection of DataManager, then field injection.
 */
public final class StationListPresenter_Factory implements Factory<StationListPresenter> {
  private final MembersInjector<StationListPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public StationListPresenter_Factory(MembersInjector<StationListPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public StationListPresenter get() {
    StationListPresenter presenter = new StationListPresenter(mDataManagerProvider.get());
    // Field injection follows construction, so mPileApiModel is still null inside the constructor
    // but set by the time get returns; detachView relies on it being set.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<StationListPresenter> create(MembersInjector<StationListPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new StationListPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
