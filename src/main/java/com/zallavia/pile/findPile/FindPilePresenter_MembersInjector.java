/*
 * Fills the @Inject fields of an already constructed FindPilePresenter. injectMembers first runs
 * the injector for the RxPresenter superclass, then takes one value from each provider and assigns
 * pileApiModel, mPersonalApiModel and mDataManager in that order. Whether each get call returns a
 * shared object or a new one depends on how the providers are bound.
 */
package com.zallavia.pile.findPile;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPilePresenter_MembersInjector implements MembersInjector<FindPilePresenter> {
  private final MembersInjector<RxPresenter<FindPileContract.View>> supertypeInjector;
  private final Provider<PileApiModel> pileApiModelProvider;
  private final Provider<PersonalApiModel> mPersonalApiModelProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public FindPilePresenter_MembersInjector(
      MembersInjector<RxPresenter<FindPileContract.View>> supertypeInjector, Provider<PileApiModel> pileApiModelProvider, Provider<PersonalApiModel> mPersonalApiModelProvider, Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.pileApiModelProvider = pileApiModelProvider;
    this.mPersonalApiModelProvider = mPersonalApiModelProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(FindPilePresenter instance) {
    // A null instance is rejected up front with an explicit message, before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.pileApiModel = pileApiModelProvider.get();
    instance.mPersonalApiModel = mPersonalApiModelProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * create only wraps the constructor, so every call builds a new injector around the given
   * providers.
   */
  public static MembersInjector<FindPilePresenter> create(MembersInjector<RxPresenter<FindPileContract.View>> supertypeInjector, Provider<PileApiModel> pileApiModelProvider, Provider<PersonalApiModel> mPersonalApiModelProvider, Provider<DataManager> mDataManagerProvider) {
    return new FindPilePresenter_MembersInjector(supertypeInjector, pileApiModelProvider, mPersonalApiModelProvider, mDataManagerProvider);
  }
}
