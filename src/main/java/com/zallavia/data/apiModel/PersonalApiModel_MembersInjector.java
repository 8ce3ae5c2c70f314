/*
 * Injects an existing PersonalApiModel in the same shape as the ChargingApiModel injector: after
 * refusing null it injects the RxModel base part, then sets mDataManager from the provider.
 */
package com.zallavia.data.apiModel;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class PersonalApiModel_MembersInjector
    implements MembersInjector<PersonalApiModel> {
  private final MembersInjector<RxModel> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public PersonalApiModel_MembersInjector(
      MembersInjector<RxModel> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PersonalApiModel instance) {
    // A NullPointerException is thrown for a null instance, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The base class is injected first, then this class, and the provider is asked for a
    // DataManager on every injection.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PersonalApiModel> create(
      MembersInjector<RxModel> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PersonalApiModel_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
