/*
 * Builds InvoiceOrderPresenter instances for the Dagger graph. get constructs one with a
 * DataManager from its provider, then passes it to the members injector, which fills its injected
 * fields before it is returned.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates InvoiceOrderPresenter from a DataManager and then injects its fields.
 */
public final class InvoiceOrderPresenter_Factory implements Factory<InvoiceOrderPresenter> {
  private final MembersInjector<InvoiceOrderPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public InvoiceOrderPresenter_Factory(
      MembersInjector<InvoiceOrderPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvoiceOrderPresenter get() {
    // Each get makes a new presenter, so any sharing of instances must come from the component's
    // scoping.
    InvoiceOrderPresenter instance = new InvoiceOrderPresenter(dataManagerProvider.get());
    // Field injection runs after the constructor, so the constructor cannot yet use the injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InvoiceOrderPresenter> create(
      MembersInjector<InvoiceOrderPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InvoiceOrderPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
