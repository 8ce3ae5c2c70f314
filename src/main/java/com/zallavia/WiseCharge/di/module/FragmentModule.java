package com.zallavia.WiseCharge.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.library.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the host activity of the fragment being injected to the fragment graph.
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
