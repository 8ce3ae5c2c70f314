/*
 * Fills the field-injected dependencies of an already constructed HeaderEditPresenter. It first
 * runs the injector for the RxPresenter supertype, then sets mPersonalApiModel from its provider.
 * HeaderEditPresenter_Factory calls it right after construction.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.HeaderEditContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderEditPresenter_MembersInjector implements MembersInjector<HeaderEditPresenter> {
  private final MembersInjector<RxPresenter<HeaderEditContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public HeaderEditPresenter_MembersInjector(
      MembersInjector<RxPresenter<HeaderEditContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(HeaderEditPresenter instance) {
    // A null instance is rejected up front, so no supertype injection happens on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are injected before this class's own field, so base-class state is
    // ready first.
    supertypeInjector.injectMembers(instance);
    // A fresh get() from the provider runs for each injected instance; whether it returns a shared
    // model depends on the provider's scope.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<HeaderEditPresenter> create(
      MembersInjector<RxPresenter<HeaderEditContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new HeaderEditPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
