/*
 * Fills LoginPresenter's injected fields for Dagger: base RxPresenter members through the
 * supertype injector, then mPersonalApiModel from its provider. The constructor only sets
 * DataManager, so login and detachView cannot use the API model until injectMembers has returned.
 */
package com.zallavia.personal.login.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.login.contract.LoginContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final MembersInjector<RxPresenter<LoginContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public LoginPresenter_MembersInjector(
      MembersInjector<RxPresenter<LoginContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Rejects a null target with NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go first, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<LoginPresenter> create(
      MembersInjector<RxPresenter<LoginContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new LoginPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
