/*
 * Builds BlePileSettingPresenter instances. get calls the constructor with a DataManager from the
 * provider, then runs the members injector to fill the @Inject fields before returning. Because
 * that injector sets mDataManager again from its own provider, the constructor's value is
 * replaced. Each call to get returns a new presenter.
 */
package com.zallavia.pile.ble_pile_setting;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlePileSettingPresenter_Factory implements Factory<BlePileSettingPresenter> {
  private final MembersInjector<BlePileSettingPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public BlePileSettingPresenter_Factory(
      MembersInjector<BlePileSettingPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BlePileSettingPresenter get() {
    BlePileSettingPresenter instance = new BlePileSettingPresenter(dataManagerProvider.get());
    // Fields are injected after construction, because the constructor only takes the DataManager.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BlePileSettingPresenter> create(
      MembersInjector<BlePileSettingPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new BlePileSettingPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
