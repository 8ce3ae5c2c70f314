/*
 * Builds a MyAccountPresenter. get constructs it with a DataManager from the provider, then runs
 * the members injector so the field-injected API model is set before the instance is returned.
 * create wraps the injector and provider in a new factory.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAccountPresenter_Factory implements Factory<MyAccountPresenter> {
  private final MembersInjector<MyAccountPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MyAccountPresenter_Factory(
      MembersInjector<MyAccountPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyAccountPresenter get() {
    MyAccountPresenter instance = new MyAccountPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyAccountPresenter> create(
      MembersInjector<MyAccountPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MyAccountPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
