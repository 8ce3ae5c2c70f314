/*
 * Dagger members injector for ChangePhonePresenter. It first runs the injector for the RxPresenter
 * supertype, then stores a PersonalApiModel taken from its provider into the presenter's
 * mPersonalApiModel field. The static create method only wraps the two dependencies in a new
 * injector.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.changePhone.contract.ChangePhoneContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhonePresenter_MembersInjector
    implements MembersInjector<ChangePhonePresenter> {
  private final MembersInjector<RxPresenter<ChangePhoneContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public ChangePhonePresenter_MembersInjector(
      MembersInjector<RxPresenter<ChangePhoneContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(ChangePhonePresenter instance) {
    // A null target fails with NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so the subclass field is set on a presenter whose base
    // is already injected.
    supertypeInjector.injectMembers(instance);
    // The provider's get is called on every injection, so each presenter receives whatever
    // instance the provider returns at that moment.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<ChangePhonePresenter> create(
      MembersInjector<RxPresenter<ChangePhoneContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new ChangePhonePresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
