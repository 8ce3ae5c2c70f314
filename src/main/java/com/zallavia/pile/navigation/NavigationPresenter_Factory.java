/*
 * Supplies a new NavigationPresenter on each get(), built with its no-argument constructor and
 * then passed through the members injector before being returned, so its injected fields are set
 * by the time a caller sees it.
 */
package com.zallavia.pile.navigation;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NavigationPresenter_Factory implements Factory<NavigationPresenter> {
  private final MembersInjector<NavigationPresenter> membersInjector;

  public NavigationPresenter_Factory(MembersInjector<NavigationPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NavigationPresenter get() {
    NavigationPresenter instance = new NavigationPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NavigationPresenter> create(
      MembersInjector<NavigationPresenter> membersInjector) {
    return new NavigationPresenter_Factory(membersInjector);
  }
}
