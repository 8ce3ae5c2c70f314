/*
 * Builds a CancellationPresenter. get constructs it with a DataManager from the provider, then
 * runs the members injector so the field-injected API model is in place before the instance is
 * returned. create wraps both dependencies in a new factory.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancellationPresenter_Factory implements Factory<CancellationPresenter> {
  private final MembersInjector<CancellationPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public CancellationPresenter_Factory(
      MembersInjector<CancellationPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CancellationPresenter get() {
    CancellationPresenter instance = new CancellationPresenter(mDataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CancellationPresenter> create(
      MembersInjector<CancellationPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new CancellationPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
