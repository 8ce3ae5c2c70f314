/*
 * Fills the injected fields of a PileUpdateDownPresenter: first those declared on RxPresenter
 * through the supertype injector, then pileApiModel from its provider. create and the constructor
 * only store the two collaborators, and injectMembers does the work.
 */
package com.zallavia.pile.pile_update;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileUpdateDownPresenter_MembersInjector
    implements MembersInjector<PileUpdateDownPresenter> {
  private final MembersInjector<RxPresenter<PileUpdateDownContract.View>> supertypeInjector;
  private final Provider<PileApiModel> pileApiModelProvider;

  public PileUpdateDownPresenter_MembersInjector(
      MembersInjector<RxPresenter<PileUpdateDownContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(PileUpdateDownPresenter instance) {
    // A null target fails at once, before either the supertype injector or the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first, so base-class state is set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<PileUpdateDownPresenter> create(
      MembersInjector<RxPresenter<PileUpdateDownContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    return new PileUpdateDownPresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
  }
}
