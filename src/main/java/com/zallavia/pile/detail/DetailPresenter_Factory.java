/*
 * Builds DetailPresenter instances for Dagger. Each get() call creates a new presenter through its
 * no-argument constructor, runs the supplied MembersInjector on it and then returns it. create()
 * is only a static shorthand for the constructor.
 */
package com.zallavia.pile.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
  private final MembersInjector<DetailPresenter> membersInjector;

  public DetailPresenter_Factory(MembersInjector<DetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DetailPresenter get() {
    DetailPresenter instance = new DetailPresenter();
    // Members are injected only after construction, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DetailPresenter> create(MembersInjector<DetailPresenter> membersInjector) {
    return new DetailPresenter_Factory(membersInjector);
  }
}
