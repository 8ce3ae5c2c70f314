/*
 * Injects a GuideActivity by first running the injector for its MVPActivity supertype and then
 * setting mDataManager from a provider, so base-class fields are filled before the subclass field.
 * The static create method pairs the two dependencies into an injector.
 */
package com.zallavia.WiseCharge.guide;

import com.zallavia.data.DataManager;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final MembersInjector<MVPActivity<GuidePresenter>> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public GuideActivity_MembersInjector(
      MembersInjector<MVPActivity<GuidePresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    // A null instance is rejected at once rather than failing partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() again on every injection; whether this yields a shared DataManager depends on
    // how the provider is bound.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static MembersInjector<GuideActivity> create(
      MembersInjector<MVPActivity<GuidePresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new GuideActivity_MembersInjector(supertypeInjector, mDataManagerProvider);
  }
}
