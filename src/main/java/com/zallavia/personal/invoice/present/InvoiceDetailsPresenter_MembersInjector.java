/*
 * Fills the injectable fields of an InvoiceDetailsPresenter that has already been constructed. It
 * first lets supertypeInjector fill the RxPresenter part, then assigns mPersonalApiModel from its
 * provider. The factory calls injectMembers right after the constructor, so this is where the
 * presenter's API model first becomes non-null.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceDetailsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceDetailsPresenter_MembersInjector
    implements MembersInjector<InvoiceDetailsPresenter> {
  private final MembersInjector<RxPresenter<InvoiceDetailsContract.View>> supertypeInjector;
  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public InvoiceDetailsPresenter_MembersInjector(
      MembersInjector<RxPresenter<InvoiceDetailsContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(InvoiceDetailsPresenter instance) {
    // A null instance fails at once with a NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, so the RxPresenter part is ready before the subclass
    // field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<InvoiceDetailsPresenter> create(
      MembersInjector<RxPresenter<InvoiceDetailsContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new InvoiceDetailsPresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider);
  }
}
