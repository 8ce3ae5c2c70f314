/*
 * Sets the injected fields of an already constructed StationDetailPresenter. The RxPresenter
 * supertype injector runs first, and then pileApiModel comes from its provider, with one get call
 * per injection. StationDetailPresenter_Factory calls an injector of this type right after
 * construction.
 */
package com.zallavia.pile.detail.station;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationDetailPresenter_MembersInjector implements MembersInjector<StationDetailPresenter> {
    private final MembersInjector<RxPresenter<StationDetailContract.View>> supertypeInjector;

    private final Provider<PileApiModel> pileApiModelProvider;

    public StationDetailPresenter_MembersInjector(MembersInjector<RxPresenter<StationDetailContract.View>> supertypeInjector, Provider<PileApiModel> pileApiModelProvider) {
        this.supertypeInjector = supertypeInjector;
        this.pileApiModelProvider = pileApiModelProvider;
    }

    @Override
    public void injectMembers(StationDetailPresenter instance) {
        // A null presenter fails with a NullPointerException before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.pileApiModel = pileApiModelProvider.get();
    }

    public static MembersInjector<StationDetailPresenter> create(MembersInjector<RxPresenter<StationDetailContract.View>> supertypeInjector, Provider<PileApiModel> pileApiModelProvider) {
        return new StationDetailPresenter_MembersInjector(supertypeInjector, pileApiModelProvider);
    }
}
