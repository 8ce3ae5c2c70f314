/*
 * Fills the field-injected members of a MyAccountPresenter. The supertype injector first handles
 * what RxPresenter needs, then the API model is taken from its provider and assigned to the
 * presenter's package-visible field. The factory calls this right after construction.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.MyAccountContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountPresenter_MembersInjector
    implements MembersInjector<MyAccountPresenter> {
  private final MembersInjector<RxPresenter<MyAccountContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public MyAccountPresenter_MembersInjector(
      MembersInjector<RxPresenter<MyAccountContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(MyAccountPresenter instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<MyAccountPresenter> create(
      MembersInjector<RxPresenter<MyAccountContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new MyAccountPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
