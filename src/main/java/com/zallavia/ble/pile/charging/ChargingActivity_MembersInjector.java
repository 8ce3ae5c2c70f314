/*
 * Fills the injectable fields of a ChargingActivity through Dagger. The superclass injector runs
 * first to fill the MVPActivity part, and then the activity's own DataManager field is set from
 * its provider. Both collaborators are held from construction and used on every injectMembers
 * call, so whether activities share a DataManager depends on how that Provider is scoped.
 */
package com.zallavia.ble.pile.charging;

import com.zallavia.data.DataManager;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargingActivity_MembersInjector implements MembersInjector<ChargingActivity> {
  private final MembersInjector<MVPActivity<ChargingPresenter>> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ChargingActivity_MembersInjector(
      MembersInjector<MVPActivity<ChargingPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ChargingActivity instance) {
    // A null target is rejected before any injector or provider is used, so nothing is fetched for
    // an absent activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass field, keeping the MVPActivity state in
    // place before the activity's own field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ChargingActivity> create(
      MembersInjector<MVPActivity<ChargingPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ChargingActivity_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
