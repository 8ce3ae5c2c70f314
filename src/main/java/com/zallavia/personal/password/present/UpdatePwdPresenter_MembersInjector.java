/*
 * Injects the fields of an existing UpdatePwdPresenter. Base RxPresenter fields go through the
 * supertype injector, then mPersonalApiModel comes from its provider. The static create method
 * takes the same two dependencies as the constructor.
 */
package com.zallavia.personal.password.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.password.contract.UpdatePwdContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePwdPresenter_MembersInjector implements MembersInjector<UpdatePwdPresenter> {
  private final MembersInjector<RxPresenter<UpdatePwdContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public UpdatePwdPresenter_MembersInjector(
      MembersInjector<RxPresenter<UpdatePwdContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(UpdatePwdPresenter instance) {
    // A null instance fails at once with an explicit message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A value is requested from the provider on each injection; whether it is shared depends on
    // that provider's binding.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<UpdatePwdPresenter> create(
      MembersInjector<RxPresenter<UpdatePwdContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new UpdatePwdPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
