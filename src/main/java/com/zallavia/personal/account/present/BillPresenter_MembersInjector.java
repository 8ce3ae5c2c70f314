/*
 * Fills the field-injected members of a BillPresenter. The supertype injector first handles
 * whatever RxPresenter needs, then the API model is taken from its provider and written into the
 * presenter's package-visible field. The factory calls this right after construction.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.BillContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillPresenter_MembersInjector implements MembersInjector<BillPresenter> {
  private final MembersInjector<RxPresenter<BillContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public BillPresenter_MembersInjector(
      MembersInjector<RxPresenter<BillContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(BillPresenter instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<BillPresenter> create(
      MembersInjector<RxPresenter<BillContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new BillPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
