/*
 * Dagger component at singleton scope, wired from AppModule and HttpModule. Its getters expose the
 * application, data manager, network, database, preference and router objects, and its three
 * inject methods fill the dependencies of the charging, pile and personal API models.
 */
package com.zallavia.data.di.component;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.db.GreenDaoProvider;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.data.http.RetrofitProvider;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.common.APP;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    APP getContext();

    DataManager getDataManager();

    RetrofitProvider getRetrofitProvider();

    // Returns the concrete GreenDaoProvider, not the IDBProvider binding.
    GreenDaoProvider getDBProvider();

    SPProvider getSPProvider();

    RouterMgr getRouter();

    void inject(ChargingApiModel chargingApiModel);

    void inject(PileApiModel pileApiModel);

    void inject(PersonalApiModel personalApiModel);
}
