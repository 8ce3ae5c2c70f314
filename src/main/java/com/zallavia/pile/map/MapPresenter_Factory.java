/*
 * Supplies a new MapPresenter on each get(): it is built with the no-argument constructor and then
 * passed to the members injector, so mPileApiModel and base-class fields are filled before it is
 * returned.
 */
package com.zallavia.pile.map;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final MembersInjector<MapPresenter> membersInjector;

  public MapPresenter_Factory(MembersInjector<MapPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MapPresenter get() {
    MapPresenter instance = new MapPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MapPresenter> create(MembersInjector<MapPresenter> membersInjector) {
    return new MapPresenter_Factory(membersInjector);
  }
}
