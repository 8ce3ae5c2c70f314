/*
 * Creates PileSettingPresenter instances. Each get builds a new presenter with a DataManager from
 * the provider, then runs the members injector on it.
 */
package com.zallavia.ble.pile.operations.setting;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PileSettingPresenter_Factory implements Factory<PileSettingPresenter> {
  private final MembersInjector<PileSettingPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PileSettingPresenter_Factory(
      MembersInjector<PileSettingPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PileSettingPresenter get() {
    PileSettingPresenter instance = new PileSettingPresenter(dataManagerProvider.get());
    // Injection after construction sets pileApiModel and assigns mDataManager again from its
    // provider, replacing the value passed to the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PileSettingPresenter> create(
      MembersInjector<PileSettingPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PileSettingPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
