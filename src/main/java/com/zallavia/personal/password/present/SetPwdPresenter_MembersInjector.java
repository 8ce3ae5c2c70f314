/*
 * Fills the injectable fields of an existing SetPwdPresenter. Fields declared on its RxPresenter
 * base come first, through the supertype injector, and mPersonalApiModel follows from its
 * provider. A null instance is rejected up front, so the failure carries a clear message instead
 * of happening partway through injection.
 */
package com.zallavia.personal.password.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.password.contract.SetPwdContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPwdPresenter_MembersInjector implements MembersInjector<SetPwdPresenter> {
  private final MembersInjector<RxPresenter<SetPwdContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public SetPwdPresenter_MembersInjector(
      MembersInjector<RxPresenter<SetPwdContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(SetPwdPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass field, matching the order in which the
    // object's parts are built.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<SetPwdPresenter> create(
      MembersInjector<RxPresenter<SetPwdContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new SetPwdPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
