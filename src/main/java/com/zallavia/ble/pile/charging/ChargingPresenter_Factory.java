/*
 * Builds ChargingPresenter instances for Dagger. Each get call creates a new presenter from a
 * DataManager supplied by the provider, then fills its remaining fields through the members
 * injector before returning it.
 */
package com.zallavia.ble.pile.charging;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargingPresenter_Factory implements Factory<ChargingPresenter> {
  private final MembersInjector<ChargingPresenter> membersInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public ChargingPresenter_Factory(
      MembersInjector<ChargingPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ChargingPresenter get() {
    // Constructor injection has to come first because field injection needs an existing instance,
    // and the presenter is returned only after both steps.
    ChargingPresenter instance = new ChargingPresenter(mDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChargingPresenter> create(
      MembersInjector<ChargingPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ChargingPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
