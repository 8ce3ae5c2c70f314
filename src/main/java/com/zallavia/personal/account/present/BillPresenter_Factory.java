/*
 * Builds a BillPresenter. get constructs it with a DataManager from the provider, then runs the
 * members injector so the field-injected API model is set before the instance is returned. create
 * only wraps the two dependencies in a new factory.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillPresenter_Factory implements Factory<BillPresenter> {
  private final MembersInjector<BillPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public BillPresenter_Factory(
      MembersInjector<BillPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BillPresenter get() {
    BillPresenter instance = new BillPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BillPresenter> create(
      MembersInjector<BillPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new BillPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
