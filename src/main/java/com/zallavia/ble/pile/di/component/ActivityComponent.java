/*
 * Declares the activity-scoped Dagger component, which builds on AppComponent and ActivityModule.
 * It exposes the scoped Activity and has one inject method for each screen activity that fills
 * that activity's fields from the combined graph.
 */
package com.zallavia.ble.pile.di.component;

import android.app.Activity;

import com.zallavia.ble.pile.charging.ChargingActivity;
import com.zallavia.ble.pile.details.PileDetailActivity;
import com.zallavia.ble.pile.di.module.ActivityModule;
import com.zallavia.ble.pile.operations.print.PileLogPrintActivity;
import com.zallavia.ble.pile.operations.record.ExportRecordsActivity;
import com.zallavia.ble.pile.operations.setting.PileSettingActivity;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.ActivityScope;

import dagger.Component;

/**
 * A component can be built only with both an ActivityModule and an AppComponent, and an activity's
 * injected fields stay unset until its inject method runs.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * 提供所在 Activity 实例
     *
     * @return 所在 Activity 实例
     */
    Activity getActivity();

    //需要在此增加方法
    void inject(PileDetailActivity pileDetailActivity);

    void inject(ExportRecordsActivity exportRecordsActivity);

    void inject(ChargingActivity chargingActivity);

    void inject(PileSettingActivity pileSettingActivity);

    void inject(PileLogPrintActivity pileLogPrintActivity);
}
