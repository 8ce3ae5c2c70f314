/*
 * Dagger members injector for PileUpdateActivity. It runs the SimpleActivity injector on the
 * instance first, then fills the DataManager field from its provider.
 */
package com.zallavia.ble.pile.operations.update;

import com.zallavia.data.DataManager;
import com.zallavia.library.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileUpdateActivity_MembersInjector implements MembersInjector<PileUpdateActivity> {
  private final MembersInjector<SimpleActivity> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public PileUpdateActivity_MembersInjector(MembersInjector<SimpleActivity> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileUpdateActivity instance) {
    // A null instance is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PileUpdateActivity> create(
      MembersInjector<SimpleActivity> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    // Each call returns a new injector over the given supertype injector and provider.
    return new PileUpdateActivity_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
