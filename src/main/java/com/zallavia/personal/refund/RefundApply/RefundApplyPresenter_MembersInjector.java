/*
 * Fills the injectable fields of a RefundApplyPresenter that already exists. The superclass
 * injector runs first for the RxPresenter part, then the PersonalApiModel field is set from its
 * provider; create only wraps the constructor.
 */
package com.zallavia.personal.refund.RefundApply;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundApplyPresenter_MembersInjector
    implements MembersInjector<RefundApplyPresenter> {
  private final MembersInjector<RxPresenter<RefundApplyContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public RefundApplyPresenter_MembersInjector(
      MembersInjector<RxPresenter<RefundApplyContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  /**
   * Rejects null with a NullPointerException before touching any injector, so a null instance
   * never reaches the supertype injector.
   */
  @Override
  public void injectMembers(RefundApplyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call, so each injected presenter gets whatever
    // that provider returns at that moment.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<RefundApplyPresenter> create(
      MembersInjector<RxPresenter<RefundApplyContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new RefundApplyPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
