/*
 * Fills StationDetailPresenter's injected fields: first those of its RxPresenter superclass
 * through supertypeInjector, then pileApiModel from its provider. A null instance is rejected with
 * NullPointerException.
 */
package com.zallavia.pile.station;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationDetailPresenter_MembersInjector
    implements MembersInjector<StationDetailPresenter> {
  private final MembersInjector<RxPresenter<StationDetailContract.View>> supertypeInjector;
  private final Provider<PileApiModel> pileApiModelProvider;

  public StationDetailPresenter_MembersInjector(
      MembersInjector<RxPresenter<StationDetailContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
  }

  @Override
  public void injectMembers(StationDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Follows the inheritance order: base-class fields first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    // Calls the provider on every injection, so whether presenters share one PileApiModel depends
    // on how that provider is bound.
    instance.pileApiModel = pileApiModelProvider.get();
  }

  public static MembersInjector<StationDetailPresenter> create(
      MembersInjector<RxPresenter<StationDetailContract.View>> supertypeInjector,
      Provider<PileApiModel> pileApiModelProvider) {
    return new StationDetailPresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
  }
}
