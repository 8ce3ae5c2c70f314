/*
 * Builds LoginPresenter instances for injection. Each get() constructs a new presenter with a
 * DataManager from its provider, then runs member injection on it before returning. Nothing is
 * cached, so each call yields a separate presenter.
 */
package com.zallavia.personal.login.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Constructor injection happens first, so the DataManager is available before any field
    // injection runs.
    LoginPresenter instance = new LoginPresenter(dataManagerProvider.get());
    // Fills any injected fields or methods the presenter or its supertypes declare, after
    // construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new LoginPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
