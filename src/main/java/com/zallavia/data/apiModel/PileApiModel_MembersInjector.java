/*
 * Fills PileApiModel's injected field for Dagger. injectMembers throws on null, then runs the
 * RxModel injector for inherited members, then sets mDataManager from its Provider, calling get
 * once per injection.
 */
package com.zallavia.data.apiModel;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileApiModel_MembersInjector implements MembersInjector<PileApiModel> {
  private final MembersInjector<RxModel> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public PileApiModel_MembersInjector(
      MembersInjector<RxModel> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileApiModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so RxModel's part is ready when
    // mDataManager is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PileApiModel> create(MembersInjector<RxModel> supertypeInjector, Provider<DataManager> mDataManagerProvider) {
    return new PileApiModel_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
