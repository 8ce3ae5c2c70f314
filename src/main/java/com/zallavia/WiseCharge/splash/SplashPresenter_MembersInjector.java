/*
 * Fills a SplashPresenter's injected fields. injectMembers runs the injector for
 * RxPresenter<SplashContract.View> and then sets mPersonalApiModel from its provider. create is a
 * static equivalent of the constructor.
 */
package com.zallavia.WiseCharge.splash;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final MembersInjector<RxPresenter<SplashContract.View>> supertypeInjector;

  private final Provider<PersonalApiModel> mPersonalApiModelProvider;

  public SplashPresenter_MembersInjector(
      MembersInjector<RxPresenter<SplashContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      MembersInjector<RxPresenter<SplashContract.View>> supertypeInjector,
      Provider<PersonalApiModel> mPersonalApiModelProvider) {
    return new SplashPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // A null presenter throws before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection comes first, then mPersonalApiModel is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
  }
}
