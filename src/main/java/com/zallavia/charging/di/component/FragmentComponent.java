/*
 * Declares the fragment-scoped Dagger component built from FragmentModule alone, exposing only the
 * host Activity.
 */
package com.zallavia.charging.di.component;

import android.app.Activity;

import com.zallavia.charging.di.module.FragmentModule;
import com.zallavia.library.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(modules = FragmentModule.class)
public interface FragmentComponent {

    Activity getActivity();
}
