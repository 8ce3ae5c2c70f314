/*
 * Creates SetPwdPresenter instances in two steps: constructor injection with a DataManager from
 * its provider, then member injection for the remaining fields. Each call to get builds a new
 * instance.
 */
package com.zallavia.personal.password.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPwdPresenter_Factory implements Factory<SetPwdPresenter> {
  private final MembersInjector<SetPwdPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public SetPwdPresenter_Factory(MembersInjector<SetPwdPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SetPwdPresenter get() {
    SetPwdPresenter instance = new SetPwdPresenter(dataManagerProvider.get());
    // Member injection must follow construction because it fills mPersonalApiModel, which the
    // constructor does not set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SetPwdPresenter> create(
      MembersInjector<SetPwdPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new SetPwdPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
