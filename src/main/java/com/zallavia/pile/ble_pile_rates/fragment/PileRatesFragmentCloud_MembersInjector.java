/*
 * Fills a PileRatesFragmentCloud's injected members: first the StatusFragment members through the
 * supertype injector, then mDataManager from its provider; create builds an injector from the two.
 */
package com.zallavia.pile.ble_pile_rates.fragment;

import com.zallavia.data.DataManager;
import com.zallavia.library.base.StatusFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PileRatesFragmentCloud_MembersInjector implements MembersInjector<PileRatesFragmentCloud> {
  private final MembersInjector<StatusFragment<PileRatesPresenter>> supertypeInjector;
  private final Provider<DataManager> mDataManagerProvider;

  public PileRatesFragmentCloud_MembersInjector(
      MembersInjector<StatusFragment<PileRatesPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PileRatesFragmentCloud instance) {
    // A null instance is rejected with NullPointerException before anything is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, then mDataManager, fetched from the provider on each injection.
    supertypeInjector.injectMembers(instance);
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<PileRatesFragmentCloud> create(
      MembersInjector<StatusFragment<PileRatesPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PileRatesFragmentCloud_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
