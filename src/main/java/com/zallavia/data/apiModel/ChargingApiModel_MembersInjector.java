/*
 * Injects an existing ChargingApiModel: after a null check it runs the RxModel injector for the
 * base class, then sets mDataManager from the provider.
 */
package com.zallavia.data.apiModel;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChargingApiModel_MembersInjector
    implements MembersInjector<ChargingApiModel> {
  private final MembersInjector<RxModel> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public ChargingApiModel_MembersInjector(
      MembersInjector<RxModel> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ChargingApiModel instance) {
    // A null instance is rejected before either injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // This runs after the base injection, so mDataManager is the last field written and replaces
    // whatever the constructor's own injection put there.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<ChargingApiModel> create(
      MembersInjector<RxModel> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new ChargingApiModel_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
