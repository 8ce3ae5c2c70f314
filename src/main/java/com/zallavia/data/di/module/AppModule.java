/*
 * Dagger module for the app-wide graph: it binds each data interface to its implementation and
 * builds DataManager and RouterMgr, all as singletons. The implementations come in as parameters,
 * so Dagger must be able to construct RetrofitProvider, GreenDaoProvider and SPProvider on its
 * own. DataManager receives them through the interface bindings, so it shares the same instances
 * as any other user of those interfaces.
 */
package com.zallavia.data.di.module;

import com.zallavia.data.DataManager;
import com.zallavia.data.db.GreenDaoProvider;
import com.zallavia.data.db.IDBProvider;
import com.zallavia.data.http.IHttpProvider;
import com.zallavia.data.http.RetrofitProvider;
import com.zallavia.data.prefs.ISPProvider;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.common.APP;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final APP application;

    public AppModule(APP application) {
        this.application = application;
    }

    @Provides
    @Singleton
    APP provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    IHttpProvider provideRetrofitProvider(RetrofitProvider retrofitProvider) {
        return retrofitProvider;
    }

    @Provides
    @Singleton
    IDBProvider provideDBProvider(GreenDaoProvider provider) {
        return provider;
    }

    @Provides
    @Singleton
    ISPProvider provideSPProvider(SPProvider provider) {
        return provider;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(IHttpProvider retrofitProvider, IDBProvider dbProvider, ISPProvider spProvider) {
        return new DataManager(retrofitProvider, dbProvider, spProvider);
    }

    @Provides
    @Singleton
    RouterMgr providerRouter() {
        return new RouterMgr();
    }
}
