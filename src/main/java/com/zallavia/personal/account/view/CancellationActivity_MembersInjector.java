/*
 * Fills the injectable fields of a CancellationActivity. The injector for the MVPActivity
 * supertype runs first so inherited fields are set, then mRouterMgr is assigned from its provider.
 * The static create method pairs the two collaborators into one injector.
 */
package com.zallavia.personal.account.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.account.present.CancellationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancellationActivity_MembersInjector implements MembersInjector<CancellationActivity> {
  private final MembersInjector<MVPActivity<CancellationPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public CancellationActivity_MembersInjector(
      MembersInjector<MVPActivity<CancellationPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(CancellationActivity instance) {
    // Injecting into null is rejected up front with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own field, keeping the base-before-derived
    // order.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call, so whether two injected activities share one RouterMgr
    // depends on that provider's scope.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<CancellationActivity> create(
      MembersInjector<MVPActivity<CancellationPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new CancellationActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
