package com.zallavia.personal.di.module;

import android.app.Activity;

import com.zallavia.library.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the screen that builds the component to the activity graph.
 */
@Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
