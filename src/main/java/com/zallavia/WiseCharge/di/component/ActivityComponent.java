/*
 * Declares the activity-scoped injector. It draws shared services from AppComponent and the
 * current screen from ActivityModule, and fills the injected fields of the splash, main and guide
 * screens.
 */
package com.zallavia.WiseCharge.di.component;

import android.app.Activity;

import com.zallavia.WiseCharge.di.module.ActivityModule;
import com.zallavia.WiseCharge.guide.GuideActivity;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.WiseCharge.splash.SplashActivity;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {

    Activity getActivity();

    // 启动页
    void inject(SplashActivity activity);

    // 主页
    void inject(MainActivity activity);

    // 使用说明引导
    void inject(GuideActivity activity);
}
