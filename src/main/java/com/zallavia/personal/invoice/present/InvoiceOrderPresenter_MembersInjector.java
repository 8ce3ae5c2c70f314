/*
 * Fills the injected fields of an InvoiceOrderPresenter with Dagger. injectMembers runs the
 * RxPresenter base injector first, then assigns mPersonalApiModel from its provider, so subclass
 * fields are set after base ones.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceOrderContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for InvoiceOrderPresenter, running the RxPresenter injector first.
 */
public final class InvoiceOrderPresenter_MembersInjector
    implements MembersInjector<InvoiceOrderPresenter> {
  private final MembersInjector<RxPresenter<InvoiceOrderContract.View>> supertypeInjector;
  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public InvoiceOrderPresenter_MembersInjector(
      MembersInjector<RxPresenter<InvoiceOrderContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(InvoiceOrderPresenter instance) {
    if (instance == null) {
      // A null instance is rejected at once with this message instead of failing partway through
      // injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh get per call, so whether presenters share one PersonalApiModel depends on the
    // provider's scope.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  /**
   * Static entry point the component uses to build this injector from its two providers.
   */
  public static MembersInjector<InvoiceOrderPresenter> create(
      MembersInjector<RxPresenter<InvoiceOrderContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new InvoiceOrderPresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider);
  }
}
