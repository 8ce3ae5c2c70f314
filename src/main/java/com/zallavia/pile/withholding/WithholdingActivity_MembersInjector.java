/*
 * Fills WithholdingActivity's injected fields. It first runs the injector for the MVPActivity
 * supertype, then sets mDataManager and mRouter from their providers. create builds an instance
 * from those three collaborators.
 */
package com.zallavia.pile.withholding;

import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithholdingActivity_MembersInjector implements MembersInjector<WithholdingActivity> {
  private final MembersInjector<MVPActivity<WithholdingPresenter>> supertypeInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RouterMgr> mRouterProvider;

  public WithholdingActivity_MembersInjector(
      MembersInjector<MVPActivity<WithholdingPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRouterProvider = mRouterProvider;
  }

  @Override
  public void injectMembers(WithholdingActivity instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so base-class fields are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection; whether the same object comes back depends on the
    // provider.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mRouter = mRouterProvider.get();
  }

  public static MembersInjector<WithholdingActivity> create(
      MembersInjector<MVPActivity<WithholdingPresenter>> supertypeInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<RouterMgr> mRouterProvider) {
    return new WithholdingActivity_MembersInjector(
        supertypeInjector, mDataManagerProvider, mRouterProvider);
  }
}
