/*
 * Dagger members injector for InvoiceDetailsActivity. It fills the
 * StatusActivity<InvoiceDetailsPresenter> members through the supertype injector first, then sets
 * mRouterMgr from its provider. A null instance is rejected with NullPointerException. create is
 * the factory that builds an injector from the two dependencies.
 */
package com.zallavia.personal.invoice.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.invoice.present.InvoiceDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceDetailsActivity_MembersInjector implements MembersInjector<InvoiceDetailsActivity> {
  private final MembersInjector<StatusActivity<InvoiceDetailsPresenter>> supertypeInjector;

  private final Provider<RouterMgr> mRouterMgrProvider;

  public InvoiceDetailsActivity_MembersInjector(
      MembersInjector<StatusActivity<InvoiceDetailsPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(InvoiceDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new get() is made on every injection, so whether instances are shared depends on how the
    // provider is scoped.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  public static MembersInjector<InvoiceDetailsActivity> create(
      MembersInjector<StatusActivity<InvoiceDetailsPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new InvoiceDetailsActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
