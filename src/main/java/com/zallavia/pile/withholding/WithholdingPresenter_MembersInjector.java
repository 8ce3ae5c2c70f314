/*
 * Injects a WithholdingPresenter in two steps: the supertype's injector fills the inherited
 * members, then the presenter's PileApiModel field gets a value from the provider. The provider is
 * asked once for each injectMembers call. create takes the same two arguments.
 */
package com.zallavia.pile.withholding;

import com.zallavia.data.apiModel.PileApiModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter's injected field after the supertype's members.
 */
public final class WithholdingPresenter_MembersInjector implements MembersInjector<WithholdingPresenter> {
  private final MembersInjector<? super WithholdingPresenter> supertypeInjector;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public WithholdingPresenter_MembersInjector(MembersInjector<? super WithholdingPresenter> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(WithholdingPresenter instance) {
    // A null instance throws before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<WithholdingPresenter> create(MembersInjector<? super WithholdingPresenter> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new WithholdingPresenter_MembersInjector(supertypeInjector, mPileApiModelProvider);
  }
}
