/*
 * Fills the field-injected members of a CancellationPresenter. The supertype injector first
 * handles what RxPresenter needs, then the API model is taken from its provider and stored in the
 * presenter's package-visible field. The factory calls this right after construction.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.CancellationContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancellationPresenter_MembersInjector
    implements MembersInjector<CancellationPresenter> {
  private final MembersInjector<RxPresenter<CancellationContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public CancellationPresenter_MembersInjector(
      MembersInjector<RxPresenter<CancellationContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(CancellationPresenter instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members go first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<CancellationPresenter> create(
      MembersInjector<RxPresenter<CancellationContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new CancellationPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
