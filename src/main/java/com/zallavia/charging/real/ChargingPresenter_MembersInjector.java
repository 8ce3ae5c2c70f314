/*
 * Fills the injected fields of a ChargingPresenter for Dagger: it first runs the injector for the
 * RxPresenter supertype, then sets the charging and pile API models from their providers. The
 * factory runs it right after construction.
 */
package com.zallavia.charging.real;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargingPresenter_MembersInjector implements MembersInjector<ChargingPresenter> {
  private final MembersInjector<RxPresenter<ChargingContract.View>> supertypeInjector;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  private final Provider<PileApiModel> mPileApiModelProvider;

  public ChargingPresenter_MembersInjector(
      MembersInjector<RxPresenter<ChargingContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<PileApiModel> mPileApiModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
    this.mPileApiModelProvider = mPileApiModelProvider;
  }

  @Override
  public void injectMembers(ChargingPresenter instance) {
    // A null target is rejected at once rather than failing during a field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields, keeping the base class set up
    // first.
    supertypeInjector.injectMembers(instance);
    // The fields are package-private so this injector, in the same package, can assign them
    // directly.
    instance.mChargingApiModel = mChargingApiModelProvider.get();
    instance.mPileApiModel = mPileApiModelProvider.get();
  }

  public static MembersInjector<ChargingPresenter> create(
      MembersInjector<RxPresenter<ChargingContract.View>> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<PileApiModel> mPileApiModelProvider) {
    return new ChargingPresenter_MembersInjector(
        supertypeInjector, mChargingApiModelProvider, mPileApiModelProvider);
  }
}
