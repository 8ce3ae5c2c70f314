/*
 * Dagger member injector for MapActivity. It first runs the injector for the MVPActivity base
 * members, then fills mPileApiModel from its provider, so base-class fields are set before the
 * subclass field.
 */
package com.zallavia.pile.map;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final MembersInjector<MVPActivity<MapPresenter>> supertypeInjector;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public MapActivity_MembersInjector(MembersInjector<MVPActivity<MapPresenter>> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // A null target is rejected with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  /**
   * Static factory that builds the injector from the base-class injector and the PileApiModel
   * provider.
   */
  public static MembersInjector<MapActivity> create(
      MembersInjector<MVPActivity<MapPresenter>> supertypeInjector,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new MapActivity_MembersInjector(supertypeInjector, mPileApiModelProvider);
  }
}
