/*
 * Builds Dagger components for an activity or a fragment. Each call creates a new app component
 * from an AppModule over the application and a new HttpModule, then wraps it with the activity or
 * fragment module. The application must be an APP instance, or the cast throws ClassCastException.
 */
package com.zallavia.pile.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.library.common.APP;
import com.zallavia.pile.di.component.ActivityComponent;
import com.zallavia.pile.di.component.DaggerActivityComponent;
import com.zallavia.pile.di.component.DaggerFragmentComponent;
import com.zallavia.pile.di.component.FragmentComponent;
import com.zallavia.pile.di.module.ActivityModule;
import com.zallavia.pile.di.module.FragmentModule;

public class DaggerUtils {

    public static ActivityComponent getActivityComponent(Activity activity) {
        return DaggerActivityComponent.builder()
            .activityModule(new ActivityModule(activity))
            .appComponent(DaggerAppComponent.builder()
                .appModule(new AppModule((APP) activity.getApplication()))
                .httpModule(new HttpModule())
                .build()
            )
            .build();
    }

    public static FragmentComponent getFragmentComponent(Fragment fragment) {
        return DaggerFragmentComponent.builder()
            .fragmentModule(new FragmentModule(fragment))
            .appComponent(DaggerAppComponent.builder()
                .appModule(new AppModule((APP) fragment.getActivity().getApplication()))
                .httpModule(new HttpModule())
                .build())
            .build();
    }
}
