/*
 * Builds PileUpdatePresenter instances for Dagger. Each get call creates a new presenter and fills
 * its injected fields through the members injector before returning it.
 */
package com.zallavia.ble.pile.operations.update.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PileUpdatePresenter_Factory implements Factory<PileUpdatePresenter> {
  private final MembersInjector<PileUpdatePresenter> membersInjector;

  public PileUpdatePresenter_Factory(MembersInjector<PileUpdatePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PileUpdatePresenter get() {
    // The constructor leaves pileApiModel and mDataManager null, so injection must finish before
    // the instance is returned.
    PileUpdatePresenter instance = new PileUpdatePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PileUpdatePresenter> create(
      MembersInjector<PileUpdatePresenter> membersInjector) {
    return new PileUpdatePresenter_Factory(membersInjector);
  }
}
