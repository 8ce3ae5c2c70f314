/*
 * Declares a fragment-scoped Dagger component. It draws shared objects from AppComponent and the
 * Activity from FragmentModule, and it exposes that Activity plus field injection for three
 * fragment types.
 */
package com.zallavia.pile.di.component;

import android.app.Activity;

import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.FragmentScope;
import com.zallavia.pile.di.module.FragmentModule;
import com.zallavia.pile.findPile.FindPileFragment;
import com.zallavia.pile.search.historySearch.HistorySearchFragment;
import com.zallavia.pile.search.stationList.StationListFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    Activity getActivity();
    void inject(FindPileFragment daggerFragment);
    void inject(StationListFragment daggerFragment);
    void inject(HistorySearchFragment historySearchFragment);
}
