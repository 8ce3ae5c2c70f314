/*
 * Dagger members injector for FeedBackPresenter's field injection. It first lets the RxPresenter
 * supertype injector fill inherited fields, then sets mPersonalApiModel from its provider.
 * FeedBackPresenter_Factory calls it right after construction.
 */
package com.zallavia.personal.feedback;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackPresenter_MembersInjector implements MembersInjector<FeedBackPresenter> {
    private final MembersInjector<RxPresenter<FeedBackContract.View>> supertypeInjector;
    private final Provider<PersonalApiModel> mPersonalApiModelProvider;

    public FeedBackPresenter_MembersInjector(
            MembersInjector<RxPresenter<FeedBackContract.View>> supertypeInjector,
            Provider<PersonalApiModel> mPersonalApiModelProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mPersonalApiModelProvider = mPersonalApiModelProvider;
    }

    @Override
    public void injectMembers(FeedBackPresenter instance) {
        // Rejects null up front with a NullPointerException carrying a fixed message, before
        // touching either injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before the subclass field, matching constructor order.
        supertypeInjector.injectMembers(instance);
        // Takes whatever instance the provider returns; whether it is shared depends on the
        // provider's scope.
        instance.mPersonalApiModel = mPersonalApiModelProvider.get();
    }

    public static MembersInjector<FeedBackPresenter> create(
            MembersInjector<RxPresenter<FeedBackContract.View>> supertypeInjector,
            Provider<PersonalApiModel> mPersonalApiModelProvider) {
        return new FeedBackPresenter_MembersInjector(supertypeInjector, mPersonalApiModelProvider);
    }
}
