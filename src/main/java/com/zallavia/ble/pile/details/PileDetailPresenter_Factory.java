/*
 * Builds a new PileDetailPresenter on every get(). The DataManager is passed through the
 * constructor, and then the members injector fills the remaining fields.
 */
package com.zallavia.ble.pile.details;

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
    // The injected fields are still unset while the constructor runs, so the constructor cannot
    // use them.
    PileDetailPresenter instance = new PileDetailPresenter(dataManagerProvider.get());
    // Injection runs before the presenter is returned, so callers only see a fully populated
    // instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PileDetailPresenter> create(
      MembersInjector<PileDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new PileDetailPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
