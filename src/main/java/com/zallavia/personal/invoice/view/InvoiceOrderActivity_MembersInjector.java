/*
 * Fills the injected members of an InvoiceOrderActivity. injectMembers rejects a null instance,
 * lets the StatusActivity injector fill the inherited members first, then sets mRouterMgr from its
 * provider. create() builds the injector from those two parts.
 */
package com.zallavia.personal.invoice.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.invoice.present.InvoiceOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceOrderActivity_MembersInjector implements MembersInjector<InvoiceOrderActivity> {
  private final MembersInjector<StatusActivity<InvoiceOrderPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public InvoiceOrderActivity_MembersInjector(MembersInjector<StatusActivity<InvoiceOrderPresenter>> supertypeInjector, Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(InvoiceOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection, so whether activities share one RouterMgr depends
    // on that provider's scope.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<InvoiceOrderActivity> create(MembersInjector<StatusActivity<InvoiceOrderPresenter>> supertypeInjector, Provider<RouterMgr> mRouterMgrProvider) {
    return new InvoiceOrderActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
