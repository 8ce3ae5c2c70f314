/*
 * Builds Dagger components for an activity or a fragment. Each call creates a new app component
 * from fresh AppModule and HttpModule instances instead of reusing one, so objects scoped to the
 * app component are not shared between two calls.
 */
package com.zallavia.ble.pile.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.ble.pile.di.component.ActivityComponent;
import com.zallavia.ble.pile.di.component.DaggerActivityComponent;
import com.zallavia.ble.pile.di.component.DaggerFragmentComponent;
import com.zallavia.ble.pile.di.component.FragmentComponent;
import com.zallavia.ble.pile.di.module.ActivityModule;
import com.zallavia.ble.pile.di.module.FragmentModule;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.library.common.APP;

public class DaggerUtils {

    /**
     * The activity's application must be an APP instance, or the cast throws ClassCastException.
     */
    public static ActivityComponent getActivityComponent(Activity activity) {
        return DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(activity))
                .appComponent(DaggerAppComponent
                        .builder()
                        .appModule(new AppModule((APP) activity.getApplication()))
                        .httpModule(new HttpModule())
                        .build())
                .build();
    }

    /**
     * The fragment must be attached to an activity, since that activity supplies the application.
     * The application must also be an APP instance for the cast to succeed.
     */
    public static FragmentComponent getFragmentComponent(Fragment fragment) {
        return DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentModule(fragment))
                .appComponent(DaggerAppComponent
                        .builder()
                        .appModule(new AppModule((APP) fragment.getActivity().getApplication()))
                        .httpModule(new HttpModule())
                        .build())
                .build();
    }
}
