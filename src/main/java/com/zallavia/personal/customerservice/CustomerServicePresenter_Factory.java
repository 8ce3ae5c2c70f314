/*
 * Creates CustomerServicePresenter instances. Each call to get builds a new presenter from the
 * provided DataManager and then fills its injected fields.
 */
package com.zallavia.personal.customerservice;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerServicePresenter_Factory implements Factory<CustomerServicePresenter> {
  private final MembersInjector<CustomerServicePresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public CustomerServicePresenter_Factory(
      MembersInjector<CustomerServicePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CustomerServicePresenter get() {
    // Field injection runs after the constructor, so mPersonalApiModel is still null inside the
    // constructor.
    CustomerServicePresenter presenter = new CustomerServicePresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CustomerServicePresenter> create(
      MembersInjector<CustomerServicePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new CustomerServicePresenter_Factory(membersInjector, dataManagerProvider);
  }
}
