/*
 * Builds SplashPresenter instances. get constructs a presenter with a DataManager from the
 * provider, then runs the members injector on it. Each call to get returns a new presenter, and
 * create is a static equivalent of the constructor.
 */
package com.zallavia.WiseCharge.splash;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public SplashPresenter_Factory(MembersInjector<SplashPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SplashPresenter get() {
    // The constructor runs before field injection, so mPersonalApiModel is still null while the
    // constructor executes.
    SplashPresenter instance = new SplashPresenter(mDataManagerProvider.get());
    // Any injected field becomes usable only after this call, before get returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new SplashPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
