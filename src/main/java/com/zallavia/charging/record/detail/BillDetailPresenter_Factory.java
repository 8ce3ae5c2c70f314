/*
 * Builds a new BillDetailPresenter on each get call: the DataManager goes to the constructor, then
 * the members injector sets the field-injected parts.
 */
package com.zallavia.charging.record.detail;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillDetailPresenter_Factory implements Factory<BillDetailPresenter> {
  private final MembersInjector<BillDetailPresenter> membersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public BillDetailPresenter_Factory(
      MembersInjector<BillDetailPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.membersInjector = membersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public BillDetailPresenter get() {
    BillDetailPresenter presenter = new BillDetailPresenter(mDataManagerProvider.get());
    // Field injection runs after construction, so mChargingApiModel is still null inside the
    // constructor and is set before the presenter is returned.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static factory that only wraps the two dependencies.
   */
  public static Factory<BillDetailPresenter> create(
      MembersInjector<BillDetailPresenter> membersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new BillDetailPresenter_Factory(membersInjector, mDataManagerProvider);
  }
}
