/*
 * Fills the injectable fields of an already built MapPresenter. injectMembers runs the RxPresenter
 * base injector first and then sets mPileApiModel from its provider, which is asked again on every
 * injection.
 */
package com.zallavia.pile.map;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  private final MembersInjector<RxPresenter<MapContract.View>> supertypeInjector;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public MapPresenter_MembersInjector(
      MembersInjector<RxPresenter<MapContract.View>> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // A null instance is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether each presenter gets its own PileApiModel depends on how the provider is scoped.
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<MapPresenter> create(
      MembersInjector<RxPresenter<MapContract.View>> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new MapPresenter_MembersInjector(supertypeInjector, mPileApiModelProvider);
  }
}
