/*
 * Builds PileUpdateDownPresenter instances for dependency injection: get creates a presenter with
 * the empty constructor, then has the members injector fill its fields.
 */
package com.zallavia.pile.pile_update;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PileUpdateDownPresenter_Factory implements Factory<PileUpdateDownPresenter> {
  private final MembersInjector<PileUpdateDownPresenter> membersInjector;

  public PileUpdateDownPresenter_Factory(MembersInjector<PileUpdateDownPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PileUpdateDownPresenter get() {
    PileUpdateDownPresenter presenter = new PileUpdateDownPresenter();
    // Injection runs before the return, so the presenter is handed out only after its fields are
    // filled.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PileUpdateDownPresenter> create(
      MembersInjector<PileUpdateDownPresenter> membersInjector) {
    return new PileUpdateDownPresenter_Factory(membersInjector);
  }
}
