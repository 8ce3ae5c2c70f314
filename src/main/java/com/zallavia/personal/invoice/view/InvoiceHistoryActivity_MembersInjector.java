/*
 * Dagger members injector for InvoiceHistoryActivity. injectMembers runs the StatusActivity
 * injector first and then assigns mRouterMgr from its provider, so the base-class fields are in
 * place before the router is set. The static create method builds it from the same two
 * dependencies.
 */
package com.zallavia.personal.invoice.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.invoice.present.InvoiceHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceHistoryActivity_MembersInjector implements MembersInjector<InvoiceHistoryActivity> {
  private final MembersInjector<StatusActivity<InvoiceHistoryPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public InvoiceHistoryActivity_MembersInjector(
      MembersInjector<StatusActivity<InvoiceHistoryPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(InvoiceHistoryActivity instance) {
    // A null instance is rejected with a NullPointerException before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Takes a RouterMgr from the provider on every call; its scope decides whether that instance
    // is shared.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<InvoiceHistoryActivity> create(
      MembersInjector<StatusActivity<InvoiceHistoryPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new InvoiceHistoryActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
