/*
 * Dagger Factory for RechargeMoneyPresenter. get() calls the constructor with a DataManager from
 * its provider, then runs the members injector on the new object. mPersonalApiModel is therefore
 * still null inside the constructor and is set only before get() returns. Each get() call builds a
 * fresh presenter.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargeMoneyPresenter_Factory implements Factory<RechargeMoneyPresenter> {
  private final MembersInjector<RechargeMoneyPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public RechargeMoneyPresenter_Factory(
      MembersInjector<RechargeMoneyPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RechargeMoneyPresenter get() {
    RechargeMoneyPresenter instance = new RechargeMoneyPresenter(dataManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RechargeMoneyPresenter> create(
      MembersInjector<RechargeMoneyPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new RechargeMoneyPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
