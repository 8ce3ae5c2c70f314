package com.zallavia.pile.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.library.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity that hosts the fragment the fragment component is built for.
 */
@Module
public class FragmentModule {
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return mFragment.getActivity();
    }
}
