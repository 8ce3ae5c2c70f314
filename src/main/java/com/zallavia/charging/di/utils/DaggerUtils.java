/*
 * Builds a Dagger activity component for one activity on top of the shared application component.
 */
package com.zallavia.charging.di.utils;

import com.zallavia.charging.di.component.ActivityComponent;
import com.zallavia.charging.di.component.DaggerActivityComponent;
import com.zallavia.charging.di.module.ActivityModule;
import com.zallavia.data.di.ComponentHelper;
import com.zallavia.library.base.SimpleActivity;

public class DaggerUtils {

  public static ActivityComponent getActivityComponent(SimpleActivity simpleActivity){
    // Each call builds a new component, so component-scoped objects are not shared between calls.
    return DaggerActivityComponent
        .builder()
        .appComponent(ComponentHelper.getAppComponent())
        .activityModule(new ActivityModule(simpleActivity))
        .build();
  }
}
