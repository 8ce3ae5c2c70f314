/*
 * Creates InvoiceControlPresenter objects in two steps: it passes the DataManager from its
 * provider to the constructor, then runs the members injector to set the field-injected model.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceControlPresenter_Factory implements Factory<InvoiceControlPresenter> {
  private final MembersInjector<InvoiceControlPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public InvoiceControlPresenter_Factory(
      MembersInjector<InvoiceControlPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvoiceControlPresenter get() {
    // Constructing first and injecting second means mPersonalApiModel is null during the
    // constructor and set before the instance is returned.
    InvoiceControlPresenter instance = new InvoiceControlPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * create only stores the injector and provider; nothing is resolved until get() is called.
   */
  public static Factory<InvoiceControlPresenter> create(
      MembersInjector<InvoiceControlPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InvoiceControlPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
