/*
 * Creates a new StationDetailPresenter on every get call. It runs the no-argument constructor and
 * then the members injector, so pileApiModel is set before the presenter is returned.
 */
package com.zallavia.pile.detail.station;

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

    public static Factory<StationDetailPresenter> create(MembersInjector<StationDetailPresenter> membersInjector) {
        return new StationDetailPresenter_Factory(membersInjector);
    }
}
