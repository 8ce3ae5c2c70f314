/*
 * Builds PileLogPrintPresenter instances for Dagger. get constructs one with a DataManager from
 * its provider, then runs the members injector so the injected fields, such as pileApiModel, are
 * set before the presenter is returned. Each get call yields a new presenter.
 */
package com.zallavia.ble.pile.operations.print;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PileLogPrintPresenter_Factory implements Factory<PileLogPrintPresenter> {
  private final MembersInjector<PileLogPrintPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PileLogPrintPresenter_Factory(
      MembersInjector<PileLogPrintPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PileLogPrintPresenter get() {
    // Constructor injection must come first, because field injection needs an existing instance.
    PileLogPrintPresenter presenter = new PileLogPrintPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PileLogPrintPresenter> create(
      MembersInjector<PileLogPrintPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PileLogPrintPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
