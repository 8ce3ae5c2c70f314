/*
 * Creates a ChargingPresenter for Dagger by building it with the provided DataManager and then
 * running the members injector, which fills its injected API-model fields before it is returned.
 */
package com.zallavia.charging.real;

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
    // Constructor injection comes first, then field injection; attachView needs both API models,
    // so they must be set before the view is attached.
    ChargingPresenter presenter = new ChargingPresenter(mDataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ChargingPresenter> create(
      MembersInjector<ChargingPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ChargingPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
