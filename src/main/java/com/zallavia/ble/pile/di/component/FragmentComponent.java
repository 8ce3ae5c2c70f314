/*
 * Declares the fragment-scoped Dagger component, built on AppComponent and FragmentModule, which
 * must both be supplied. It exposes the scoped Activity it belongs to and injects
 * PriceRuleFragment and PileUpdateFragment.
 */
package com.zallavia.ble.pile.di.component;

import android.app.Activity;

import com.zallavia.ble.pile.di.module.FragmentModule;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRuleFragment;
import com.zallavia.ble.pile.operations.update.fragment.PileUpdateFragment;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    /**
     * 提供所在 Activity 实例
     *
     * @return 所在 Activity 实例
     */
    Activity getActivity();

    void inject(PriceRuleFragment priceRuleFragment);

    void inject(PileUpdateFragment pileUpdateFragment);

}
