/*
 * Builds a new BleSppPresenter on each get(). The DataManager from its provider goes to the
 * constructor, then the members injector fills the field-injected members.
 */
package com.zallavia.pile.blespp.presenter;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class BleSppPresenter_Factory implements Factory<BleSppPresenter> {
  private final MembersInjector<BleSppPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public BleSppPresenter_Factory(
      MembersInjector<BleSppPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BleSppPresenter get() {
    BleSppPresenter instance = new BleSppPresenter(dataManagerProvider.get());
    // Must follow construction, since mPileApiModel stays null until this call and detachView
    // dereferences it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps both arguments in a new factory.
   */
  public static Factory<BleSppPresenter> create(
      MembersInjector<BleSppPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new BleSppPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
