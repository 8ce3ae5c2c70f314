/*
 * Builds HeaderEditPresenter instances in two steps: the constructor receives the DataManager from
 * its provider, then the members injector fills the injected fields.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderEditPresenter_Factory implements Factory<HeaderEditPresenter> {
  private final MembersInjector<HeaderEditPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public HeaderEditPresenter_Factory(
      MembersInjector<HeaderEditPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HeaderEditPresenter get() {
    // Construction must come before injectMembers, so mPersonalApiModel is only usable after get()
    // returns.
    HeaderEditPresenter instance = new HeaderEditPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * create wraps the two dependencies without resolving either; providers are only queried when
   * get() runs.
   */
  public static Factory<HeaderEditPresenter> create(
      MembersInjector<HeaderEditPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new HeaderEditPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
