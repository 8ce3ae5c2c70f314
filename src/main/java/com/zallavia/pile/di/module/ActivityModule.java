package com.zallavia.pile.di.module;

import android.app.Activity;

import com.zallavia.library.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the screen that the activity component is built for.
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
