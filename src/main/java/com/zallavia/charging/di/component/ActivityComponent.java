/*
 * Declares the activity-scoped Dagger component for the charging screens. It draws bindings from
 * AppComponent and ActivityModule, exposes the current Activity, and offers one inject method per
 * screen to fill that screen's injected fields.
 */
package com.zallavia.charging.di.component;

import android.app.Activity;

import com.zallavia.charging.TestChargingActivity;
import com.zallavia.charging.di.module.ActivityModule;
import com.zallavia.charging.real_charging.RealChargingActivity;
import com.zallavia.charging.record.detail.BillDetailActivity;
import com.zallavia.charging.record.info.ChargeInfoActivity;
import com.zallavia.charging.record.list.ChargeRecordActivity;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityModule.class,dependencies = AppComponent.class)
public interface ActivityComponent {

    /**
     * Returns the Activity bound through ActivityModule, shared for the life of one component.
     */
    Activity getActivity();

    // 充电测试页面
    void inject(TestChargingActivity activity);

    // 充电记录列表
    void inject(ChargeRecordActivity activity);

    // 某一桩充电记录
    void inject(ChargeInfoActivity activity);

    // 账单详情
    void inject(BillDetailActivity activity);

    // 实时充电
    void inject(RealChargingActivity activity);

}
