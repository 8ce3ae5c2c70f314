/*
 * Dagger factory for StationDetailPresenter: each get() creates a new presenter with its
 * no-argument constructor and then fills its injected fields through the members injector.
 */
package com.zallavia.pile.station;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class StationDetailPresenter_Factory implements Factory<StationDetailPresenter> {
  private final MembersInjector<StationDetailPresenter> membersInjector;

  public StationDetailPresenter_Factory(MembersInjector<StationDetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public StationDetailPresenter get() {
    StationDetailPresenter presenter = new StationDetailPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<StationDetailPresenter> create(
      MembersInjector<StationDetailPresenter> membersInjector) {
    return new StationDetailPresenter_Factory(membersInjector);
  }
}
