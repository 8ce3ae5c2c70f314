/*
 * Fills the injected fields of a ResumeAppBroadcastReceiver. injectMembers first runs the injector
 * for BroadcastReceiver, then assigns one get() from each provider to mChargingApiModel and
 * mRouterMgr. create is a static equivalent of the constructor. Whether each get() returns a
 * shared instance or a new one is up to the provider.
 */
package com.zallavia.WiseCharge.message;

import android.content.BroadcastReceiver;

import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.route.RouterMgr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResumeAppBroadcastReceiver_MembersInjector implements MembersInjector<ResumeAppBroadcastReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;

  private final Provider<ChargingApiModel> mChargingApiModelProvider;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public ResumeAppBroadcastReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mChargingApiModelProvider = mChargingApiModelProvider;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  public static MembersInjector<ResumeAppBroadcastReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<ChargingApiModel> mChargingApiModelProvider,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new ResumeAppBroadcastReceiver_MembersInjector(supertypeInjector, mChargingApiModelProvider, mRouterMgrProvider);
  }

  @Override
  public void injectMembers(ResumeAppBroadcastReceiver instance) {
    // A null receiver fails fast here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mChargingApiModel = mChargingApiModelProvider.get();
    instance.mRouterMgr = mRouterMgrProvider.get();
  }
}
