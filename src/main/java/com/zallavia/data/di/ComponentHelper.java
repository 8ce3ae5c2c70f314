/*
 * Builds the Dagger AppComponent on the first call and returns that same instance afterwards. The
 * method is synchronized so two threads calling at once can't build two graphs. If
 * APP.getInstance() is null at that first call, any later request for APP from the graph throws.
 */
package com.zallavia.data.di;

import com.zallavia.data.di.component.AppComponent;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.library.common.APP;

/**
 * Holds the one app-wide AppComponent that the screens' components depend on.
 */
public class ComponentHelper {

    private static AppComponent appComponent;

    public static synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build();
        }
        return appComponent;
    }
}
