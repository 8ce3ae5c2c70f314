/*
 * Fills the field-injected members of an existing BindCarPresenter. The base RxPresenter members
 * are filled first through the supertype injector, then mPersonalApiModel comes from its provider.
 * A null instance is refused with a NullPointerException before anything is injected. The factory
 * calls this right after the constructor, so the presenter's API model is usable only once this
 * has run.
 */
package com.zallavia.personal.bindacr.present;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.bindacr.contract.BindCarContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindCarPresenter_MembersInjector implements MembersInjector<BindCarPresenter> {
  private final MembersInjector<RxPresenter<BindCarContract.View>> supertypeInjector;
  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public BindCarPresenter_MembersInjector(
      MembersInjector<RxPresenter<BindCarContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  @Override
  public void injectMembers(BindCarPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }

  public static MembersInjector<BindCarPresenter> create(
      MembersInjector<RxPresenter<BindCarContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new BindCarPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }
}
