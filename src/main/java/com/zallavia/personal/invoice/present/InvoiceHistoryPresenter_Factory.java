/*
 * Produces an InvoiceHistoryPresenter by calling its constructor with the DataManager from
 * dataManagerProvider and then handing the object to membersInjector. That second step sets
 * mPersonalApiModel, which the paging methods need. Each get() builds a separate presenter, so the
 * pageNo counter is never shared between instances from this factory.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceHistoryPresenter_Factory implements Factory<InvoiceHistoryPresenter> {
  private final MembersInjector<InvoiceHistoryPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public InvoiceHistoryPresenter_Factory(
      MembersInjector<InvoiceHistoryPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvoiceHistoryPresenter get() {
    InvoiceHistoryPresenter instance = new InvoiceHistoryPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InvoiceHistoryPresenter> create(
      MembersInjector<InvoiceHistoryPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InvoiceHistoryPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
