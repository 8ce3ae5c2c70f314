/*
 * Holds the HTTP, database and shared-preference providers passed to its constructor and hands
 * them out through getters; ChargingApiModel reaches the network through getHttpProvider.
 */
package com.zallavia.data;

import com.zallavia.data.db.IDBProvider;
import com.zallavia.data.http.IHttpProvider;
import com.zallavia.data.prefs.ISPProvider;

import javax.inject.Inject;

public class DataManager {

    /**
     * Set once in the constructor; no setters exist.
     */
    IHttpProvider mRetrofitProvider;
    IDBProvider mDbProvider;
    ISPProvider mSpProvider;

    @Inject
    public DataManager(IHttpProvider retrofitProvider, IDBProvider dbProvider, ISPProvider spProvider) {
        mRetrofitProvider = retrofitProvider;
        mDbProvider = dbProvider;
        mSpProvider = spProvider;
    }

    public IHttpProvider getHttpProvider() {
        return mRetrofitProvider;
    }

    public IDBProvider getDbProvider() {
        return mDbProvider;
    }

    public ISPProvider getSpProvider() {
        return mSpProvider;
    }
}
