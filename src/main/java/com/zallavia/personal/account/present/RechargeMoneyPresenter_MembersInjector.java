/*
 * Dagger MembersInjector for RechargeMoneyPresenter. It first lets the RxPresenter supertype
 * injector fill the inherited fields, then sets mPersonalApiModel from its provider. That field
 * must stay non-private for the direct assignment to compile. A null instance is rejected with a
 * NullPointerException before anything is injected. Each injection asks the provider anew.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.RechargeMoneyContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeMoneyPresenter_MembersInjector
    implements MembersInjector<RechargeMoneyPresenter> {
  private final MembersInjector<RxPresenter<RechargeMoneyContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public RechargeMoneyPresenter_MembersInjector(
      MembersInjector<RxPresenter<RechargeMoneyContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(RechargeMoneyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<RechargeMoneyPresenter> create(
      MembersInjector<RxPresenter<RechargeMoneyContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new RechargeMoneyPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
