/*
 * Builds a new RefundApplyPresenter on each get call. The constructor receives a DataManager from
 * its provider, and the members injector then fills the field injections, such as
 * mPersonalApiModel. This order is required because field injection needs an instance that already
 * exists.
 */
package com.zallavia.personal.refund.RefundApply;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundApplyPresenter_Factory implements Factory<RefundApplyPresenter> {
  private final MembersInjector<RefundApplyPresenter>
      refundApplyPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public RefundApplyPresenter_Factory(
      MembersInjector<RefundApplyPresenter> refundApplyPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.refundApplyPresenterMembersInjector = refundApplyPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RefundApplyPresenter get() {
    RefundApplyPresenter presenter = new RefundApplyPresenter(dataManagerProvider.get());
    // Without this step mPersonalApiModel stays null, since the constructor above supplies only
    // the DataManager.
    refundApplyPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RefundApplyPresenter> create(
      MembersInjector<RefundApplyPresenter> refundApplyPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new RefundApplyPresenter_Factory(refundApplyPresenterMembersInjector, dataManagerProvider);
  }
}
