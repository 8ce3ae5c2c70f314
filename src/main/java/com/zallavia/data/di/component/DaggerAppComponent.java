/*
 * Dagger's implementation of AppComponent: the Builder collects the two modules, and the
 * constructor wires a graph of providers once, in dependency order, that the getters and inject
 * methods then read. Providers wrapped in ScopedProvider create their object on the first get and
 * return that same object afterwards, giving one instance per component; the rest build a new
 * object on each get. The network chain runs OkHttp builder and client, Retrofit builder and
 * Retrofit, the KHApi service, then RetrofitProvider and the IHttpProvider binding; the database
 * chain runs DBHelper, GreenDaoProvider, then the IDBProvider binding; DataManager combines the
 * HTTP, database and preference bindings.
 */
package com.zallavia.data.di.component;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.ChargingApiModel_MembersInjector;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PersonalApiModel_MembersInjector;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.apiModel.PileApiModel_MembersInjector;
import com.zallavia.data.db.DBHelper;
import com.zallavia.data.db.DBHelper_Factory;
import com.zallavia.data.db.GreenDaoProvider;
import com.zallavia.data.db.GreenDaoProvider_Factory;
import com.zallavia.data.db.IDBProvider;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.AppModule_ProvideApplicationContextFactory;
import com.zallavia.data.di.module.AppModule_ProvideDBProviderFactory;
import com.zallavia.data.di.module.AppModule_ProvideDataManagerFactory;
import com.zallavia.data.di.module.AppModule_ProvideRetrofitProviderFactory;
import com.zallavia.data.di.module.AppModule_ProvideSPProviderFactory;
import com.zallavia.data.di.module.AppModule_ProviderRouterFactory;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.data.di.module.HttpModule_ProvideClientFactory;
import com.zallavia.data.di.module.HttpModule_ProvideKHApiServiceFactory;
import com.zallavia.data.di.module.HttpModule_ProvideOkHttpBuilderFactory;
import com.zallavia.data.di.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.zallavia.data.di.module.HttpModule_ProvideRetrofitFactory;
import com.zallavia.data.http.IHttpProvider;
import com.zallavia.data.http.RetrofitProvider;
import com.zallavia.data.http.RetrofitProvider_Factory;
import com.zallavia.data.http.api.KHApi;
import com.zallavia.data.prefs.ISPProvider;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.prefs.SPProvider_Factory;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.common.APP;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider and injector field is assigned once in initialize and not changed afterwards.
   */
  private Provider<APP> provideApplicationContextProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<KHApi> provideKHApiServiceProvider;

  private Provider<RetrofitProvider> retrofitProvider;

  private Provider<IHttpProvider> provideIHttpProvider;

  private Provider<DBHelper> dBHelperProvider;

  private Provider<GreenDaoProvider> greenDaoProvider;

  private Provider<IDBProvider> provideDBProvider;

  private Provider<ISPProvider> provideSPProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private Provider<RouterMgr> providerRouterProvider;

  private MembersInjector<ChargingApiModel> chargingApiModelMembersInjector;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private MembersInjector<PersonalApiModel> personalApiModelMembersInjector;

  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order matters: each factory captures the provider fields passed to it, so a
   * provider must be built before any that depends on it, or the factory would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  

    this.provideApplicationContextProvider =
        ScopedProvider.create(AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    this.provideRetrofitBuilderProvider =
        ScopedProvider.create(HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));

    this.provideOkHttpBuilderProvider =
        ScopedProvider.create(HttpModule_ProvideOkHttpBuilderFactory.create(builder.httpModule));

    // The client factory receives the cached OkHttp builder provider, so the client is built once
    // from that single builder.
    this.provideClientProvider =
        ScopedProvider.create(
            HttpModule_ProvideClientFactory.create(
                builder.httpModule, provideOkHttpBuilderProvider));

    this.provideRetrofitProvider =
        ScopedProvider.create(
            HttpModule_ProvideRetrofitFactory.create(
                builder.httpModule, provideRetrofitBuilderProvider, provideClientProvider));

    this.provideKHApiServiceProvider =
        ScopedProvider.create(
            HttpModule_ProvideKHApiServiceFactory.create(
                builder.httpModule, provideRetrofitProvider));

    // Not scoped: every get builds a new RetrofitProvider, though all share the cached KHApi
    // service.
    this.retrofitProvider = RetrofitProvider_Factory.create(provideKHApiServiceProvider);

    // The IHttpProvider binding is made by AppModule from retrofitProvider and then cached.
    this.provideIHttpProvider =
        ScopedProvider.create(
            AppModule_ProvideRetrofitProviderFactory.create(builder.appModule, retrofitProvider));

    // Unscoped, so each get constructs a new DBHelper from the cached APP; the no-op injector
    // reflects that DBHelper has nothing to field-inject.
    this.dBHelperProvider =
        DBHelper_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), provideApplicationContextProvider);

    this.greenDaoProvider = GreenDaoProvider_Factory.create(dBHelperProvider);

    // Cached IDBProvider binding made by AppModule from greenDaoProvider; this single instance is
    // what DataManager receives.
    this.provideDBProvider =
        ScopedProvider.create(AppModule_ProvideDBProviderFactory.create(builder.appModule, greenDaoProvider));

    // The preference binding is built by AppModule from a fresh SPProvider_Factory and cached.
    this.provideSPProvider =
        ScopedProvider.create(
            AppModule_ProvideSPProviderFactory.create(builder.appModule, SPProvider_Factory.create()));

    // DataManager is cached and receives the three cached bindings, so every caller of
    // getDataManager and every injected API model shares it.
    this.provideDataManagerProvider =
        ScopedProvider.create(
            AppModule_ProvideDataManagerFactory.create(
                builder.appModule, provideIHttpProvider, provideDBProvider, provideSPProvider));

    this.providerRouterProvider =
        ScopedProvider.create(AppModule_ProviderRouterFactory.create(builder.appModule));

    // Each API model injector fills its fields from the cached DataManager; the no-op injector
    // stands for a supertype with nothing to inject.
    this.chargingApiModelMembersInjector =
        ChargingApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataManagerProvider);

    this.pileApiModelMembersInjector =
        PileApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataManagerProvider);

    this.personalApiModelMembersInjector =
        PersonalApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDataManagerProvider);
  }

  @Override
  public APP getContext() {  
    return provideApplicationContextProvider.get();
  }

  @Override
  public DataManager getDataManager() {  
    return provideDataManagerProvider.get();
  }

  @Override
  public RetrofitProvider getRetrofitProvider() {  
    // Uses the unscoped provider, so this returns a new RetrofitProvider on each call.
    return retrofitProvider.get();
  }

  @Override
  public GreenDaoProvider getDBProvider() {  
    // Unscoped as well: each call builds a new GreenDaoProvider with its own DBHelper, separate
    // from the cached IDBProvider binding.
    return greenDaoProvider.get();
  }

  @Override
  public SPProvider getSPProvider() {  
    // Builds through a fresh factory rather than the cached provideSPProvider binding.
    return SPProvider_Factory.create().get();
  }

  @Override
  public RouterMgr getRouter() {  
    return providerRouterProvider.get();
  }

  @Override
  public void inject(ChargingApiModel chargingApiModel) {  
    chargingApiModelMembersInjector.injectMembers(chargingApiModel);
  }

  @Override
  public void inject(PileApiModel pileApiModel) {  
    pileApiModelMembersInjector.injectMembers(pileApiModel);
  }

  @Override
  public void inject(PersonalApiModel personalApiModel) {  
    personalApiModelMembersInjector.injectMembers(personalApiModel);
  }

  /**
   * Collects the modules before build; appModule is required, while a missing httpModule is
   * replaced by a default HttpModule.
   */
  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {  }

    public AppComponent build() {  
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected at once, so build's own appModule check only fires when this setter was
     * never called.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {  
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
