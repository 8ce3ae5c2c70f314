/*
 * Sets the injected fields of ChangePhoneByPwdPresenter after construction. The RxPresenter
 * supertype injector runs first, then mPersonalApiModel is read from its provider. Until this
 * runs, the presenter's API model field is null, and attachView would fail.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.changePhone.contract.ChangePhoneByPwdContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneByPwdPresenter_MembersInjector
    implements MembersInjector<ChangePhoneByPwdPresenter> {
  private final MembersInjector<RxPresenter<ChangePhoneByPwdContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public ChangePhoneByPwdPresenter_MembersInjector(
      MembersInjector<RxPresenter<ChangePhoneByPwdContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(ChangePhoneByPwdPresenter instance) {
    // A null target is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether presenters share one PersonalApiModel
    // depends on that provider.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<ChangePhoneByPwdPresenter> create(
      MembersInjector<RxPresenter<ChangePhoneByPwdContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new ChangePhoneByPwdPresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider);
  }
}
