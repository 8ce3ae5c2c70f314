package com.zallavia.personal.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.library.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the activity hosting the fragment that builds the component to the fragment graph.
 */
@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
