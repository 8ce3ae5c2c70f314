/*
 * Fills the injected fields of an InvoiceInfoPresenter with Dagger. injectMembers first hands the
 * instance to the injector for its RxPresenter base, then sets mPersonalApiModel from its
 * provider, so base fields are always set before this one.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceInfoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for InvoiceInfoPresenter, running the RxPresenter injector first.
 */
public final class InvoiceInfoPresenter_MembersInjector
    implements MembersInjector<InvoiceInfoPresenter> {
  private final MembersInjector<RxPresenter<InvoiceInfoContract.View>> supertypeInjector;
  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public InvoiceInfoPresenter_MembersInjector(
      MembersInjector<RxPresenter<InvoiceInfoContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(InvoiceInfoPresenter instance) {
    // A null instance fails here, before either injector touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so whether presenters share one PersonalApiModel
    // depends on how that provider is scoped.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  /**
   * Gives the two collaborators to a new injector; the component calls this when it wires the
   * graph.
   */
  public static MembersInjector<InvoiceInfoPresenter> create(
      MembersInjector<RxPresenter<InvoiceInfoContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new InvoiceInfoPresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider);
  }
}
