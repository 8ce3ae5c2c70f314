/*
 * Supplies FindPilePresenter instances for Dagger. get builds a new presenter with the no-argument
 * constructor and then fills its injected fields through the members injector, so each call
 * returns a separate, fully injected instance.
 */
package com.zallavia.pile.findPile;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FindPilePresenter_Factory implements Factory<FindPilePresenter> {
  private final MembersInjector<FindPilePresenter> membersInjector;

  public FindPilePresenter_Factory(MembersInjector<FindPilePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FindPilePresenter get() {
    FindPilePresenter instance = new FindPilePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FindPilePresenter> create(MembersInjector<FindPilePresenter> membersInjector) {
    return new FindPilePresenter_Factory(membersInjector);
  }
}
