/*
 * Dagger factory that builds LoginByCodePresenter. get creates the instance with a DataManager
 * from its provider, then runs the members injector to fill the @Inject field. Each call to get
 * yields a new instance; any scoping is up to the component.
 */
package com.zallavia.personal.login.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginByCodePresenter_Factory implements Factory<LoginByCodePresenter> {
  private final MembersInjector<LoginByCodePresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LoginByCodePresenter_Factory(
      MembersInjector<LoginByCodePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginByCodePresenter get() {
    // The constructor runs before injection, so mPersonalApiModel is still null inside it.
    LoginByCodePresenter instance = new LoginByCodePresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginByCodePresenter> create(
      MembersInjector<LoginByCodePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new LoginByCodePresenter_Factory(membersInjector, dataManagerProvider);
  }
}
