package com.zallavia.ble.pile.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zallavia.library.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/** Provides the activity of the fragment that the BLE pile FragmentComponent is built for. */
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
