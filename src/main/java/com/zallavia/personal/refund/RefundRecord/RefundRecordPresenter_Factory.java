/*
 * Builds a RefundRecordPresenter for Dagger. It calls the constructor with a DataManager taken
 * from its provider, then runs field injection through the members injector.
 */
package com.zallavia.personal.refund.RefundRecord;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundRecordPresenter_Factory implements Factory<RefundRecordPresenter> {
  private final MembersInjector<RefundRecordPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public RefundRecordPresenter_Factory(
      MembersInjector<RefundRecordPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RefundRecordPresenter get() {
    // Injection must follow construction. Without it, mPersonalApiModel stays null and the first
    // load or cancel fails.
    RefundRecordPresenter presenter = new RefundRecordPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that simply wraps the two arguments in a new factory.
   */
  public static Factory<RefundRecordPresenter> create(
      MembersInjector<RefundRecordPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new RefundRecordPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
