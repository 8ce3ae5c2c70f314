/*
 * Fills the injectable fields of a PriceRuleFragment as a Dagger MembersInjector. It first
 * delegates to the injector of its StatusFragment base type and then assigns the DataManager from
 * its provider.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import com.zallavia.data.DataManager;
import com.zallavia.library.base.StatusFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceRuleFragment_MembersInjector implements MembersInjector<PriceRuleFragment> {
    private final MembersInjector<StatusFragment<PriceRulePresenter>> supertypeInjector;
    private final Provider<DataManager> mDataManagerProvider;

    public PriceRuleFragment_MembersInjector(
            MembersInjector<StatusFragment<PriceRulePresenter>> supertypeInjector,
            Provider<DataManager> mDataManagerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(PriceRuleFragment instance) {
        // Fails fast on a null instance instead of failing later on the field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected first, so inherited fields are set before this class's
        // own field.
        supertypeInjector.injectMembers(instance);
        // Each injection calls the provider once, so the provider alone decides whether the
        // instance is shared or new.
        instance.mDataManager = mDataManagerProvider.get();
    }

    public static MembersInjector<PriceRuleFragment> create(
            MembersInjector<StatusFragment<PriceRulePresenter>> supertypeInjector,
            Provider<DataManager> mDataManagerProvider) {
        return new PriceRuleFragment_MembersInjector(supertypeInjector, mDataManagerProvider);
    }
}
