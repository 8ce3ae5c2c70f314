/*
 * Builds ChangePhoneByCodePresenter instances for Dagger. The get method constructs the presenter
 * with a DataManager from its provider, then runs the members injector to fill the @Inject fields
 * before returning it.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePhoneByCodePresenter_Factory
    implements Factory<ChangePhoneByCodePresenter> {
  private final MembersInjector<ChangePhoneByCodePresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ChangePhoneByCodePresenter_Factory(
      MembersInjector<ChangePhoneByCodePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChangePhoneByCodePresenter get() {
    ChangePhoneByCodePresenter instance =
        new ChangePhoneByCodePresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * This static entry wraps the two dependencies in a new factory, and each get call still makes a
   * new presenter.
   */
  public static Factory<ChangePhoneByCodePresenter> create(
      MembersInjector<ChangePhoneByCodePresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ChangePhoneByCodePresenter_Factory(membersInjector, dataManagerProvider);
  }
}
