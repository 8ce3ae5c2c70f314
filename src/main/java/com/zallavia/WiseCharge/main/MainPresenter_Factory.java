/*
 * Builds a MainPresenter for Dagger. get constructs it with a DataManager from the provider and
 * then runs the members injector, so injected fields arrive only after the constructor returns.
 * Each get call creates a new presenter, and create is a static shorthand for the constructor.
 */
package com.zallavia.WiseCharge.main;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter presenter = new MainPresenter(mDataManagerProvider.get());
    // Field injection must follow construction, since the instance has to exist first.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new MainPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
