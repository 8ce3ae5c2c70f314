/*
 * A Dagger component for the pile activities. Each inject method fills the @Inject members of one
 * activity type from ActivityModule and the parent AppComponent, as NavigationActivity.initInject
 * does through DaggerUtils.
 */
package com.zallavia.pile.di.component;

import android.app.Activity;

import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;
import com.zallavia.pile.di.module.ActivityModule;
import com.zallavia.pile.map.MapActivity;
import com.zallavia.pile.navigation.NavigationActivity;
import com.zallavia.pile.pile_update.PileUpdateDownActivity;
import com.zallavia.pile.scan.ScanActivity;
import com.zallavia.pile.search.SearchActivity;
import com.zallavia.pile.station.StationDetailActivity;
import com.zallavia.pile.withholding.WithholdingActivity;

import dagger.Component;

/**
 * Activity-scoped graph of the pile screens; DataManager and RouterMgr come from AppComponent.
 */
@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {

    /**
     * Exposes the Activity bound in ActivityModule; the activity scope keeps it one instance for
     * the component's lifetime.
     */
    Activity getActivity();

    void inject(MapActivity activity);

    void inject(SearchActivity activity);

    void inject(ScanActivity activity);

    void inject(NavigationActivity activity);

    void inject(V2_DeviceDetailActivity activity);

    void inject(WithholdingActivity activity);

    void inject(PileUpdateDownActivity activity);

    void inject(StationDetailActivity activity);
}
