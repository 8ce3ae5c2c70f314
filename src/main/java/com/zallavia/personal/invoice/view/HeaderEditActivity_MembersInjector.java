/*
 * Field injector for HeaderEditActivity. It runs the StatusActivity injector, then sets mRouterMgr
 * from its provider. Dagger's activity component passes in both parts through create.
 */
package com.zallavia.personal.invoice.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.invoice.present.HeaderEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderEditActivity_MembersInjector implements MembersInjector<HeaderEditActivity> {
  private final MembersInjector<StatusActivity<HeaderEditPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public HeaderEditActivity_MembersInjector(
      MembersInjector<StatusActivity<HeaderEditPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(HeaderEditActivity instance) {
    // Rejects null up front, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so the base-class fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // One get per injection; whether the RouterMgr is shared depends on how its provider is
    // scoped.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  /**
   * Used by the component wiring; the supertype injector must not be null, or injectMembers throws
   * on first use.
   */
  public static MembersInjector<HeaderEditActivity> create(
      MembersInjector<StatusActivity<HeaderEditPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new HeaderEditActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
