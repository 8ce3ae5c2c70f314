/*
 * Fills a PriceRulePresenter's fields in a fixed order. The injector for the RxPresenter supertype
 * runs first, and then pileApiModel is taken from its provider. The provider is asked again on
 * each call, so whether presenters share one model depends on how that provider behaves.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceRulePresenter_MembersInjector implements MembersInjector<PriceRulePresenter> {
  private final MembersInjector<RxPresenter<PriceRuleContract.View>> supertypeInjector;
  private final Provider<PileApiModel> pileApiModelProvider;

  public PriceRulePresenter_MembersInjector(
      MembersInjector<RxPresenter<PriceRuleContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(PriceRulePresenter instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled before the subclass field, so the presenter's RxPresenter
    // state is in place when pileApiModel is assigned.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<PriceRulePresenter> create(
      MembersInjector<RxPresenter<PriceRuleContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    return new PriceRulePresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
  }
}
