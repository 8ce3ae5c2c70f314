/*
 * Fills LoginByCodePresenter's injected fields for Dagger: first the RxPresenter supertype's
 * members, then mPersonalApiModel from its provider. The factory calls this right after
 * construction, so presenter methods can use the API model only once injectMembers has returned.
 */
package com.zallavia.personal.login.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.login.contract.LoginByCodeContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginByCodePresenter_MembersInjector implements MembersInjector<LoginByCodePresenter> {
  private final MembersInjector<RxPresenter<LoginByCodeContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public LoginByCodePresenter_MembersInjector(
      MembersInjector<RxPresenter<LoginByCodeContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(LoginByCodePresenter instance) {
    // A null instance fails at once with NullPointerException, before either injector or provider
    // is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so base-class fields are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<LoginByCodePresenter> create(
      MembersInjector<RxPresenter<LoginByCodeContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new LoginByCodePresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
