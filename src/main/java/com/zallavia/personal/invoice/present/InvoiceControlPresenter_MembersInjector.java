/*
 * Sets the field-injected dependencies of a constructed InvoiceControlPresenter. It applies the
 * RxPresenter supertype injector first, then assigns mPersonalApiModel from its provider.
 * InvoiceControlPresenter_Factory invokes it immediately after construction.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceControlContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceControlPresenter_MembersInjector implements MembersInjector<InvoiceControlPresenter> {
  private final MembersInjector<RxPresenter<InvoiceControlContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public InvoiceControlPresenter_MembersInjector(
      MembersInjector<RxPresenter<InvoiceControlContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(InvoiceControlPresenter instance) {
    // A null target throws before any injection, so supertype and own fields stay untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled before this class's field, so inherited state exists when
    // mPersonalApiModel is assigned.
    supertypeInjector.injectMembers(instance);
    // The model is taken from the provider on each injection; any sharing between presenters
    // depends on that provider.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<InvoiceControlPresenter> create(
      MembersInjector<RxPresenter<InvoiceControlContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new InvoiceControlPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
