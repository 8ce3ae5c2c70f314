/*
 * Injects a StationListPresenter in two steps: the supertype's injector fills inherited members
 * first, then the presenter's own PileApiModel field gets a value from the provider. The
 * provider's get() is called once for each injectMembers call. create takes the same two arguments
 * as the constructor.
 */
package com.zallavia.pile.search.stationList;

import com.zallavia.data.apiModel.PileApiModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter's injected field after the supertype's members.
 */
public final class StationListPresenter_MembersInjector implements MembersInjector<StationListPresenter> {
  private final MembersInjector<? super StationListPresenter> supertypeInjector;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public StationListPresenter_MembersInjector(MembersInjector<? super StationListPresenter> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(StationListPresenter instance) {
    // A null instance is rejected before either injector step runs, so nothing is half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited members go first, so the subclass field is set only after the supertype's
    // members are.
    supertypeInjector.injectMembers(instance);
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<StationListPresenter> create(MembersInjector<? super StationListPresenter> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new StationListPresenter_MembersInjector(supertypeInjector, mPileApiModelProvider);
  }
}
