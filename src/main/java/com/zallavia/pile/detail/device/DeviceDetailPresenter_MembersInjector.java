/*
 * Fills the injectable fields of a DeviceDetailPresenter after it has been constructed. The
 * RxPresenter fields are set first by the supertype injector. Then the three providers supply the
 * pile API model, the charging API model and the router manager, with one get call each per
 * injection. The static create method wraps the four dependencies in a new injector.
 */
package com.zallavia.pile.detail.device;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDetailPresenter_MembersInjector implements MembersInjector<DeviceDetailPresenter> {
    private final MembersInjector<RxPresenter<DeviceDetailContract.View>> supertypeInjector;

    private final Provider<PileApiModel> pileApiModelProvider;

    private final Provider<ChargingApiModel> mChargingApiModelProvider;

    private final Provider<RouterMgr> mRouterMgrProvider;

    public DeviceDetailPresenter_MembersInjector(MembersInjector<RxPresenter<DeviceDetailContract.View>> supertypeInjector, Provider<PileApiModel> pileApiModelProvider, Provider<ChargingApiModel> mChargingApiModelProvider, Provider<RouterMgr> mRouterMgrProvider) {
        this.supertypeInjector = supertypeInjector;
        this.pileApiModelProvider = pileApiModelProvider;
        this.mChargingApiModelProvider = mChargingApiModelProvider;
        this.mRouterMgrProvider = mRouterMgrProvider;
    }

    @Override
    public void injectMembers(DeviceDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.pileApiModel = pileApiModelProvider.get();
        instance.mChargingApiModel = mChargingApiModelProvider.get();
        instance.mRouterMgr = mRouterMgrProvider.get();
    }

    public static MembersInjector<DeviceDetailPresenter> create(MembersInjector<RxPresenter<DeviceDetailContract.View>> supertypeInjector, Provider<PileApiModel> pileApiModelProvider, Provider<ChargingApiModel> mChargingApiModelProvider, Provider<RouterMgr> mRouterMgrProvider) {
        return new DeviceDetailPresenter_MembersInjector(supertypeInjector, pileApiModelProvider, mChargingApiModelProvider, mRouterMgrProvider);
    }
}
