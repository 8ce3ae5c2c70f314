/*
 * Completes an InvoiceHeadersPresenter after its constructor has run. supertypeInjector first
 * fills whatever the RxPresenter base needs, then mPersonalApiModel is taken from its provider and
 * assigned directly to the field. Every presenter method that calls the API depends on this step
 * having happened before it is used.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceHeadersContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceHeadersPresenter_MembersInjector
    implements MembersInjector<InvoiceHeadersPresenter> {
  private final MembersInjector<RxPresenter<InvoiceHeadersContract.View>> supertypeInjector;
  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public InvoiceHeadersPresenter_MembersInjector(
      MembersInjector<RxPresenter<InvoiceHeadersContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(InvoiceHeadersPresenter instance) {
    // Passing null throws a NullPointerException immediately, so injection never runs on a missing
    // object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected before the subclass field, keeping base-class setup ahead of
    // InvoiceHeadersPresenter's own member.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<InvoiceHeadersPresenter> create(
      MembersInjector<RxPresenter<InvoiceHeadersContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new InvoiceHeadersPresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider);
  }
}
