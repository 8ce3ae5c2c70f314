/*
 * Fills the injectable fields of a ChargingPresenter. The RxPresenter part is filled first through
 * the superclass injector, and then the presenter's ChargingApiModel and PileApiModel fields are
 * set from their providers. Because a factory such as ChargingPresenter_Factory calls this after
 * the constructor returns, these fields are still unset while the constructor runs.
 */
package com.zallavia.ble.pile.charging;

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
        // A null target is rejected before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass runs first, so RxPresenter state exists before the presenter's own fields
        // are assigned.
        supertypeInjector.injectMembers(instance);
        // get is called on both providers for every injection. Whether presenters share model
        // instances depends on how those bindings are scoped.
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
