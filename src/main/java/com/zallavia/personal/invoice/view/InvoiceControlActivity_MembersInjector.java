/*
 * Fills the injectable fields of an InvoiceControlActivity after construction: a delegate injector
 * sets the StatusActivity fields, then a provider supplies the router field. A caller gets an
 * instance through create() and calls injectMembers() once per activity. Each call asks the
 * provider again, so whether activities share one RouterMgr depends on how that provider is
 * scoped.
 */
package com.zallavia.personal.invoice.view;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.invoice.present.InvoiceControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvoiceControlActivity_MembersInjector implements MembersInjector<InvoiceControlActivity> {
  /**
   * Injector for the fields declared in StatusActivity and its supertypes.
   */
  private final MembersInjector<StatusActivity<InvoiceControlPresenter>> supertypeInjector;

  /**
   * Asked once per injectMembers() call, not once per injector.
   */
  private final Provider<RouterMgr> mRouterMgrProvider;

  public InvoiceControlActivity_MembersInjector(
      MembersInjector<StatusActivity<InvoiceControlPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mRouterMgrProvider = mRouterMgrProvider;
  }

  @Override
  public void injectMembers(InvoiceControlActivity instance) {
    // Rejects null up front, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so the base-class fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Package-private field access, so the activity and its injector must stay in the same
    // package.
    instance.mRouterMgr = mRouterMgrProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<InvoiceControlActivity> create(
      MembersInjector<StatusActivity<InvoiceControlPresenter>> supertypeInjector,
      Provider<RouterMgr> mRouterMgrProvider) {
    return new InvoiceControlActivity_MembersInjector(supertypeInjector, mRouterMgrProvider);
  }
}
