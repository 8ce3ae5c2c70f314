/*
 * Builds HistorySearchPresenter instances for Dagger. Each get call makes a new presenter from the
 * DataManager its provider returns, then runs the members injector on it. create is the static
 * entry point that wraps both dependencies.
 */
package com.zallavia.pile.search.historySearch;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistorySearchPresenter_Factory implements Factory<HistorySearchPresenter> {
  private final MembersInjector<HistorySearchPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public HistorySearchPresenter_Factory(
      MembersInjector<HistorySearchPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HistorySearchPresenter get() {
    HistorySearchPresenter instance = new HistorySearchPresenter(mDataManagerProvider.get());
    // Runs after construction, so any injected fields or methods are applied to the finished
    // object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HistorySearchPresenter> create(
      MembersInjector<HistorySearchPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new HistorySearchPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
