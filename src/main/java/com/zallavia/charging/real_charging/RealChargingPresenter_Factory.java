/*
 * Builds a RealChargingPresenter in two steps. get() constructs it with a DataManager taken from
 * the provider, then the members injector fills its injected fields before the presenter is
 * returned. create() only stores the two dependencies; nothing is resolved until get() is called.
 */
package com.zallavia.charging.real_charging;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealChargingPresenter_Factory implements Factory<RealChargingPresenter> {
  private final MembersInjector<RealChargingPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public RealChargingPresenter_Factory(
      MembersInjector<RealChargingPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public RealChargingPresenter get() {
    RealChargingPresenter presenter = new RealChargingPresenter(mDataManagerProvider.get());
    // Injection has to follow construction, so the presenter's API models stay null until this
    // line runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RealChargingPresenter> create(
      MembersInjector<RealChargingPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new RealChargingPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
