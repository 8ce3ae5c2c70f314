/*
 * Fills the injectable fields of an existing BleSppPresenter: first those RxPresenter declares,
 * through the supertype injector, then mPileApiModel from its provider. The factory calls it right
 * after running the constructor.
 */
package com.zallavia.pile.blespp.presenter;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.pile.blespp.contract.BleSppContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class BleSppPresenter_MembersInjector implements MembersInjector<BleSppPresenter> {
  private final MembersInjector<RxPresenter<BleSppContract.View>> supertypeInjector;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public BleSppPresenter_MembersInjector(
      MembersInjector<RxPresenter<BleSppContract.View>> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(BleSppPresenter instance) {
    // A null target fails fast with NullPointerException before either injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Direct assignment works because the field is package-private and this class shares its
    // package; each call asks the provider again.
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<BleSppPresenter> create(
      MembersInjector<RxPresenter<BleSppContract.View>> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new BleSppPresenter_MembersInjector(supertypeInjector, mPileApiModelProvider);
  }
}
