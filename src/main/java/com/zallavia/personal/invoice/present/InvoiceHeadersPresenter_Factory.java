/*
 * Creates an InvoiceHeadersPresenter by passing a DataManager from dataManagerProvider to the
 * constructor and then running membersInjector on the new object. Field injection has to follow
 * construction, because mPersonalApiModel is null until injectMembers assigns it. This factory
 * returns a new presenter from each get() call.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceHeadersPresenter_Factory implements Factory<InvoiceHeadersPresenter> {
  private final MembersInjector<InvoiceHeadersPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public InvoiceHeadersPresenter_Factory(
      MembersInjector<InvoiceHeadersPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvoiceHeadersPresenter get() {
    InvoiceHeadersPresenter instance = new InvoiceHeadersPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InvoiceHeadersPresenter> create(
      MembersInjector<InvoiceHeadersPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InvoiceHeadersPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
