/*
 * Builds an InvoiceDetailsPresenter in two steps: first the constructor receives a DataManager
 * taken from dataManagerProvider, then membersInjector fills the field-injected members, including
 * mPersonalApiModel. Each get() call creates a new presenter. The order matters because the
 * presenter's methods use mPersonalApiModel, which stays null until injectMembers has run.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceDetailsPresenter_Factory implements Factory<InvoiceDetailsPresenter> {
  private final MembersInjector<InvoiceDetailsPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public InvoiceDetailsPresenter_Factory(
      MembersInjector<InvoiceDetailsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvoiceDetailsPresenter get() {
    InvoiceDetailsPresenter instance = new InvoiceDetailsPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InvoiceDetailsPresenter> create(
      MembersInjector<InvoiceDetailsPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InvoiceDetailsPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
