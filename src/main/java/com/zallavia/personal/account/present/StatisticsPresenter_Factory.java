/*
 * Builds a StatisticsPresenter for Dagger on each get() call. It takes a DataManager from its
 * provider, passes it to the constructor, and runs the members injector on the new object before
 * returning it. The static create method pairs the two collaborators.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  private final MembersInjector<StatisticsPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public StatisticsPresenter_Factory(MembersInjector<StatisticsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public StatisticsPresenter get() {
    // Field injection can only run on a built object, so mPersonalApiModel is still null while the
    // constructor runs and is set only on the next line.
    StatisticsPresenter instance = new StatisticsPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StatisticsPresenter> create(
      MembersInjector<StatisticsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new StatisticsPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
