/*
 * Fills the field-injected dependencies of ChangePhoneByCodePresenter. The fields of the
 * RxPresenter supertype are set first through the supertype injector, then mPersonalApiModel is
 * set from its provider. The factory calls this right after the constructor, so the presenter's
 * API model is set only after construction.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.changePhone.contract.ChangePhoneByCodeContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneByCodePresenter_MembersInjector
    implements MembersInjector<ChangePhoneByCodePresenter> {
  private final MembersInjector<RxPresenter<ChangePhoneByCodeContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public ChangePhoneByCodePresenter_MembersInjector(
      MembersInjector<RxPresenter<ChangePhoneByCodeContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(ChangePhoneByCodePresenter instance) {
    // A null instance fails fast with a NullPointerException instead of failing later on a field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field, in base-to-derived order.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether presenters share one PersonalApiModel
    // depends on that provider.
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<ChangePhoneByCodePresenter> create(
      MembersInjector<RxPresenter<ChangePhoneByCodeContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new ChangePhoneByCodePresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider);
  }
}
