/*
 * Sets CustomerServicePresenter's injected fields. The base presenter's members are set first
 * through a supertype injector, and then mPersonalApiModel is taken from its provider.
 */
package com.zallavia.personal.customerservice;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerServicePresenter_MembersInjector implements MembersInjector<CustomerServicePresenter> {
  private final MembersInjector<RxPresenter<CustomerServiceContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public CustomerServicePresenter_MembersInjector(
      MembersInjector<RxPresenter<CustomerServiceContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(CustomerServicePresenter instance) {
    // A null presenter throws NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // This runs after the supertype injector, so the base fields are already set when the API
    // model is assigned.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<CustomerServicePresenter> create(
      MembersInjector<RxPresenter<CustomerServiceContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new CustomerServicePresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
