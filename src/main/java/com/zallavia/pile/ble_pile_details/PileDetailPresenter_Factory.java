/*
 * Builds a PileDetailPresenter for Dagger. get constructs it with a DataManager from the provider,
 * then runs the members injector on it before returning it, so injected fields are set only after
 * the constructor has finished.
 */
package com.zallavia.pile.ble_pile_details;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PileDetailPresenter_Factory implements Factory<PileDetailPresenter> {
  private final MembersInjector<PileDetailPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public PileDetailPresenter_Factory(
      MembersInjector<PileDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PileDetailPresenter get() {
    PileDetailPresenter presenter = new PileDetailPresenter(dataManagerProvider.get());
    // The presenter's injected fields stay unset until this call, so its constructor must not rely
    // on them.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PileDetailPresenter> create(
      MembersInjector<PileDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PileDetailPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
