/*
 * Dagger factory that builds FeedBackPresenter in two steps. It calls the constructor with a
 * DataManager from its provider, then runs the members injector so the field-injected API model
 * gets set. That order leaves the presenter fully usable only once get() returns.
 */
package com.zallavia.personal.feedback;

import com.zallavia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
    private final MembersInjector<FeedBackPresenter> membersInjector;

    private final Provider<DataManager> dataManagerProvider;

    public FeedBackPresenter_Factory(
            MembersInjector<FeedBackPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public FeedBackPresenter get() {
        // Constructor injection comes first; fields are still unset at this point.
        FeedBackPresenter instance = new FeedBackPresenter(dataManagerProvider.get());
        // Fills the injected fields, including the API model every presenter request needs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point the generated component uses instead of calling the constructor.
     */
    public static Factory<FeedBackPresenter> create(
            MembersInjector<FeedBackPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new FeedBackPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
