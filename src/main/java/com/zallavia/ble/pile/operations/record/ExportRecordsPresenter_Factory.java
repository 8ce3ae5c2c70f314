/*
 * Builds ExportRecordsPresenter objects for the dependency graph. get constructs one with a
 * DataManager taken from its provider, then runs the members injector over it, so field injection
 * always follows constructor injection. create is the static entry that wires both providers in.
 */
package com.zallavia.ble.pile.operations.record;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportRecordsPresenter_Factory implements Factory<ExportRecordsPresenter> {
  private final MembersInjector<ExportRecordsPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ExportRecordsPresenter_Factory(
      MembersInjector<ExportRecordsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExportRecordsPresenter get() {
    // Each call builds a new presenter, because the factory keeps no instance between calls.
    ExportRecordsPresenter presenter = new ExportRecordsPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ExportRecordsPresenter> create(
      MembersInjector<ExportRecordsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ExportRecordsPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
