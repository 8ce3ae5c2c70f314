/*
 * Supplies DeviceDetailPresenter instances: get() constructs one and fills its @Inject fields
 * through the stored MembersInjector, and create() wraps an injector.
 */
package com.zallavia.pile.detail.device;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeviceDetailPresenter_Factory implements Factory<DeviceDetailPresenter> {
  private final MembersInjector<DeviceDetailPresenter> membersInjector;

  public DeviceDetailPresenter_Factory(MembersInjector<DeviceDetailPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DeviceDetailPresenter get() {
    DeviceDetailPresenter presenter = new DeviceDetailPresenter();
    // Injection follows construction, so the constructor's RxBus registration runs before the API
    // models are set.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DeviceDetailPresenter> create(
      MembersInjector<DeviceDetailPresenter> membersInjector) {
    return new DeviceDetailPresenter_Factory(membersInjector);
  }
}
