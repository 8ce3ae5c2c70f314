/*
 * Dagger factory that builds a PileUpdatePresenter with its no-arg constructor, then fills its
 * injected fields through the given members injector. Each get call returns a new, fully injected
 * presenter.
 */
package com.zallavia.pile.ble_pile_update.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PileUpdatePresenter_Factory implements Factory<PileUpdatePresenter> {
  private final MembersInjector<PileUpdatePresenter> membersInjector;

  public PileUpdatePresenter_Factory(MembersInjector<PileUpdatePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PileUpdatePresenter get() {
    PileUpdatePresenter presenter = new PileUpdatePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PileUpdatePresenter> create(
      MembersInjector<PileUpdatePresenter> membersInjector) {
    return new PileUpdatePresenter_Factory(membersInjector);
  }
}
