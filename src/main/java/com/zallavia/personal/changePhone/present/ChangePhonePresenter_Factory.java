/*
 * Supplies ChangePhonePresenter instances. The get method calls the constructor with a DataManager
 * from the provider, then runs members injection so that mPersonalApiModel is filled before the
 * presenter is returned.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePhonePresenter_Factory implements Factory<ChangePhonePresenter> {
  private final MembersInjector<ChangePhonePresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ChangePhonePresenter_Factory(
      MembersInjector<ChangePhonePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChangePhonePresenter get() {
    ChangePhonePresenter instance = new ChangePhonePresenter(dataManagerProvider.get());
    // Without this step the returned presenter would have a null API model, and attachView would
    // throw.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This static constructor pairs the members injector with the DataManager provider.
   */
  public static Factory<ChangePhonePresenter> create(
      MembersInjector<ChangePhonePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ChangePhonePresenter_Factory(membersInjector, dataManagerProvider);
  }
}
