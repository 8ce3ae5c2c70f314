/*
 * Builds a BindCarPresenter in two steps. The constructor gets a DataManager from its provider,
 * then the members injector fills the injected fields, so mPersonalApiModel is set only after
 * construction. Each get() call makes a new presenter, and create only wraps the two dependencies.
 */
package com.zallavia.personal.bindacr.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindCarPresenter_Factory implements Factory<BindCarPresenter> {
  private final MembersInjector<BindCarPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public BindCarPresenter_Factory(
      MembersInjector<BindCarPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BindCarPresenter get() {
    BindCarPresenter presenter = new BindCarPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<BindCarPresenter> create(
      MembersInjector<BindCarPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
    return new BindCarPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
