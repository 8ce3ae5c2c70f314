/*
 * Fragment-scoped Dagger component over FragmentModule whose only exposed binding is an Activity.
 */
package com.zallavia.WiseCharge.di.component;

import android.app.Activity;

import com.zallavia.WiseCharge.di.module.FragmentModule;
import com.zallavia.library.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(modules = FragmentModule.class)
public interface FragmentComponent {
    Activity getActivity();
}
