/*
 * Fills the injected fields of an already constructed RefundRecordPresenter. It applies the
 * RxPresenter supertype injector first and then sets mPersonalApiModel from its provider. The
 * factory calls it right after construction.
 */
package com.zallavia.personal.refund.RefundRecord;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundRecordPresenter_MembersInjector
    implements MembersInjector<RefundRecordPresenter> {
  private final MembersInjector<RxPresenter<RefundRecordContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public RefundRecordPresenter_MembersInjector(
      MembersInjector<RxPresenter<RefundRecordContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(RefundRecordPresenter instance) {
    // A null instance is rejected before either injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection. Whether it returns a shared instance depends on
    // how PersonalApiModel is bound.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  /**
   * Static entry point that simply wraps the two arguments in a new injector.
   */
  public static MembersInjector<RefundRecordPresenter> create(
      MembersInjector<RxPresenter<RefundRecordContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new RefundRecordPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
