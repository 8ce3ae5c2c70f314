/*
 * Dagger factory that builds a new GuidePresenter on each get() call. It runs the members injector
 * on each new presenter before returning it, so injected fields are set before the presenter is
 * used.
 */
package com.zallavia.WiseCharge.guide;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class GuidePresenter_Factory implements Factory<GuidePresenter> {
  private final MembersInjector<GuidePresenter> membersInjector;

  public GuidePresenter_Factory(MembersInjector<GuidePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public GuidePresenter get() {
    GuidePresenter presenter = new GuidePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<GuidePresenter> create(MembersInjector<GuidePresenter> membersInjector) {
    return new GuidePresenter_Factory(membersInjector);
  }
}
