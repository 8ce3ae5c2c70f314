/*
 * Fills the injected fields of an existing MainPresenter. The RxPresenter fields are set first
 * through the supertype injector, then mPersonalApiModel and pileApiModel, each taken from its
 * provider on every call. A null instance is rejected with a NullPointerException before any field
 * is set.
 */
package com.zallavia.WiseCharge.main;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final MembersInjector<RxPresenter<MainContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  private final Provider<PileApiModel> pileApiModelProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<RxPresenter<MainContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before the subclass ones.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
    // Each call asks the providers again, so whether two presenters share these models depends on
    // the providers' scope.
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<MainPresenter> create(
      MembersInjector<RxPresenter<MainContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider,
      Provider<PileApiModel> pileApiModelProvider) {
    return new MainPresenter_MembersInjector(
        supertypeInjector, mPersonalApiModelProvider, pileApiModelProvider);
  }
}
