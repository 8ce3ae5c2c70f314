/*
 * Creates an InvoiceInfoPresenter by passing a DataManager from dataManagerProvider to its
 * constructor, then running membersInjector to set the injected fields, including
 * mPersonalApiModel. That injection has to happen before detachView is called, since detachView
 * uses the model. Each call to get() returns a newly built presenter.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceInfoPresenter_Factory implements Factory<InvoiceInfoPresenter> {
  private final MembersInjector<InvoiceInfoPresenter> membersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public InvoiceInfoPresenter_Factory(
      MembersInjector<InvoiceInfoPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InvoiceInfoPresenter get() {
    InvoiceInfoPresenter instance = new InvoiceInfoPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InvoiceInfoPresenter> create(
      MembersInjector<InvoiceInfoPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InvoiceInfoPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
