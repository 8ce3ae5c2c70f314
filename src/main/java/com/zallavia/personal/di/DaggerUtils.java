/*
 * Builds new Dagger components for a given screen. Each call creates a fresh activity- or
 * fragment-scoped component that depends on the app component from ComponentHelper and carries a
 * module wrapping that screen. Nothing is cached, so two calls for the same activity give two
 * components with separate scoped instances.
 */
package com.zallavia.personal.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.data.di.ComponentHelper;
import com.zallavia.personal.di.component.ActivityComponent;
import com.zallavia.personal.di.component.DaggerActivityComponent;
import com.zallavia.personal.di.component.DaggerFragmentComponent;
import com.zallavia.personal.di.component.FragmentComponent;
import com.zallavia.personal.di.module.ActivityModule;
import com.zallavia.personal.di.module.FragmentModule;

public class DaggerUtils {
    public static ActivityComponent getActivityComponent(Activity activity) {
        return DaggerActivityComponent.builder().
                appComponent(ComponentHelper.getAppComponent())
                .activityModule(new ActivityModule(activity))
                .build();
    }

    public static FragmentComponent getFragmentComponent(Fragment fragment) {
        return DaggerFragmentComponent.builder().
                appComponent(ComponentHelper.getAppComponent())
                .fragmentModule(new FragmentModule(fragment))
                .build();
    }
}
