/*
 * Builds UpdatePwdPresenter by constructing it with a DataManager from the provider, then running
 * the members injector to set mPersonalApiModel and the base-class fields. Each call to get
 * returns a fresh instance.
 */
package com.zallavia.personal.password.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePwdPresenter_Factory implements Factory<UpdatePwdPresenter> {
  private final MembersInjector<UpdatePwdPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public UpdatePwdPresenter_Factory(MembersInjector<UpdatePwdPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UpdatePwdPresenter get() {
    UpdatePwdPresenter instance = new UpdatePwdPresenter(dataManagerProvider.get());
    // Without this step mPersonalApiModel stays null, and updatePwd fails on its first API call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpdatePwdPresenter> create(
      MembersInjector<UpdatePwdPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new UpdatePwdPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
