/*
 * Creates ChangePhoneByPwdPresenter for Dagger. Each get call builds a new presenter from the
 * provided DataManager and then lets the members injector set its @Inject fields.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePhoneByPwdPresenter_Factory implements Factory<ChangePhoneByPwdPresenter> {
  private final MembersInjector<ChangePhoneByPwdPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ChangePhoneByPwdPresenter_Factory(
      MembersInjector<ChangePhoneByPwdPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChangePhoneByPwdPresenter get() {
    // DataManager is fetched from the provider on every call, so how it is scoped is up to the
    // provider.
    ChangePhoneByPwdPresenter instance = new ChangePhoneByPwdPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This static helper pairs the members injector with the DataManager provider.
   */
  public static Factory<ChangePhoneByPwdPresenter> create(
      MembersInjector<ChangePhoneByPwdPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ChangePhoneByPwdPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
