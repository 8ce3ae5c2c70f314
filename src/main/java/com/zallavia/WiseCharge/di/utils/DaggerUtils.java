/*
 * Builds DI components on demand. getActivityComponent makes a fresh activity graph on each call,
 * bound to the app-wide AppComponent from ComponentHelper and to the given Activity, and
 * getUtilComponent makes a fresh UtilComponent.
 */
package com.zallavia.WiseCharge.di.utils;

import android.app.Activity;

import com.zallavia.WiseCharge.di.component.ActivityComponent;
import com.zallavia.WiseCharge.di.component.DaggerActivityComponent;
import com.zallavia.WiseCharge.di.component.DaggerUtilComponent;
import com.zallavia.WiseCharge.di.component.UtilComponent;
import com.zallavia.WiseCharge.di.module.ActivityModule;
import com.zallavia.data.di.ComponentHelper;

public class DaggerUtils {

    /**
     * Calling this twice for one screen gives two separate graphs, each with its own scoped
     * Activity and SplashPresenter.
     */
    public static ActivityComponent getActivityComponent(Activity activity) {
        return DaggerActivityComponent.builder()
                .appComponent(ComponentHelper.getAppComponent())
                .activityModule(new ActivityModule(activity))
                .build();
    }

    public static UtilComponent getUtilComponent() {
        return DaggerUtilComponent.create();
    }
}
