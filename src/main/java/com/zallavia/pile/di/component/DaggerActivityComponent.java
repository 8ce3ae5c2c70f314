/*
 * Builds, once per component, a fixed graph of Dagger providers and members-injectors so that each
 * of eight screens can have its presenter and helper fields filled by one inject call. The Builder
 * must receive an ActivityModule and an AppComponent. initialize() then turns the module into a
 * cached Activity provider and wraps the AppComponent's DataManager and RouterMgr getters as
 * providers. API-model providers are built from the DataManager, presenter providers from API
 * models, the DataManager or the router, and screen injectors from presenter providers. Each layer
 * needs the one before it to exist already. The inject methods only hand the screen to its
 * prebuilt injector.
 */
package com.zallavia.pile.di.component;

import android.app.Activity;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.ChargingApiModel_Factory;
import com.zallavia.data.apiModel.ChargingApiModel_MembersInjector;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PersonalApiModel_Factory;
import com.zallavia.data.apiModel.PersonalApiModel_MembersInjector;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.apiModel.PileApiModel_Factory;
import com.zallavia.data.apiModel.PileApiModel_MembersInjector;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.MVPActivity_MembersInjector;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.pile.detail.device.DeviceDetailPresenter;
import com.zallavia.pile.detail.device.DeviceDetailPresenter_Factory;
import com.zallavia.pile.detail.device.DeviceDetailPresenter_MembersInjector;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity_MembersInjector;
import com.zallavia.pile.di.module.ActivityModule;
import com.zallavia.pile.di.module.ActivityModule_ProvideActivityFactory;
import com.zallavia.pile.map.MapActivity;
import com.zallavia.pile.map.MapActivity_MembersInjector;
import com.zallavia.pile.map.MapPresenter;
import com.zallavia.pile.map.MapPresenter_Factory;
import com.zallavia.pile.map.MapPresenter_MembersInjector;
import com.zallavia.pile.navigation.NavigationActivity;
import com.zallavia.pile.navigation.NavigationPresenter;
import com.zallavia.pile.navigation.NavigationPresenter_Factory;
import com.zallavia.pile.pile_update.PileUpdateDownActivity;
import com.zallavia.pile.pile_update.PileUpdateDownPresenter;
import com.zallavia.pile.pile_update.PileUpdateDownPresenter_Factory;
import com.zallavia.pile.pile_update.PileUpdateDownPresenter_MembersInjector;
import com.zallavia.pile.scan.ScanActivity;
import com.zallavia.pile.scan.ScanActivity_MembersInjector;
import com.zallavia.pile.scan.ScanPresenter;
import com.zallavia.pile.scan.ScanPresenter_Factory;
import com.zallavia.pile.scan.ScanPresenter_MembersInjector;
import com.zallavia.pile.search.SearchActivity;
import com.zallavia.pile.search.SearchPresenter;
import com.zallavia.pile.search.SearchPresenter_Factory;
import com.zallavia.pile.station.StationDetailActivity;
import com.zallavia.pile.station.StationDetailActivity_MembersInjector;
import com.zallavia.pile.station.StationDetailPresenter;
import com.zallavia.pile.withholding.WithholdingActivity;
import com.zallavia.pile.withholding.WithholdingActivity_MembersInjector;
import com.zallavia.pile.withholding.WithholdingPresenter;
import com.zallavia.pile.withholding.WithholdingPresenter_Factory;
import com.zallavia.pile.withholding.WithholdingPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires the activity-level object graph. Each screen gets a MembersInjector that fills its fields,
 * and presenters and API models come from providers built once in initialize(). Apart from the
 * activity, every provider here makes a new instance on each get(), so
 * two injected fields of the same type in one screen hold different objects.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * All providers and injectors below are assigned once, in initialize(), and never reassigned
   * afterward. Their declaration order here does not matter, but the order in which initialize()
   * assigns them does.
   */
  private Provider<ChargingApiModel> chargingApiModelProvider;

  private Provider<PileApiModel> pileApiModelProvider;

  private Provider<PersonalApiModel> personalApiModelProvider;

  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private MembersInjector<ChargingApiModel> chargingApiModelMembersInjector;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private Provider<MapPresenter> mapPresenterProvider;

  private MembersInjector<MapPresenter> mapPresenterMembersInjector;

  private MembersInjector<PersonalApiModel> personalApiModelMembersInjector;

  private MembersInjector<MVPActivity<MapPresenter>> mVPActivityMapPresenterMembersInjector;

  private MembersInjector<MapActivity> mapActivityMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<MVPActivity<SearchPresenter>> mVPActivitySearchPresenterMembersInjector;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private Provider<ScanPresenter> scanPresenterProvider;

  private MembersInjector<ScanPresenter> scanPresenterMembersInjector;

  private MembersInjector<MVPActivity<ScanPresenter>> mVPActivityScanPresenterMembersInjector;

  private Provider<RouterMgr> getRouterProvider;

  private MembersInjector<ScanActivity> scanActivityMembersInjector;

  private Provider<NavigationPresenter> navigationPresenterProvider;

  private MembersInjector<NavigationActivity> navigationActivityMembersInjector;

  private MembersInjector<MVPActivity<NavigationPresenter>> mVPActivityNavigationPresenterMembersInjector;

  private Provider<DeviceDetailPresenter> deviceDetailPresenterProvider;

  private MembersInjector<DeviceDetailPresenter> deviceDetailPresenterMembersInjector;

  private MembersInjector<MVPActivity<DeviceDetailPresenter>> mVPActivityDeviceDetailPresenterMembersInjector;

  private MembersInjector<V2_DeviceDetailActivity> v2_DeviceDetailActivityMembersInjector;

  private Provider<WithholdingPresenter> withholdingPresenterProvider;

  private MembersInjector<WithholdingPresenter> withholdingPresenterMembersInjector;

  private MembersInjector<MVPActivity<WithholdingPresenter>> mVPActivityWithholdingPresenterMembersInjector;

  private MembersInjector<WithholdingActivity> withholdingActivityMembersInjector;

  private Provider<PileUpdateDownPresenter> pileUpdateDownPresenterProvider;

  private MembersInjector<PileUpdateDownPresenter> pileUpdateDownPresenterMembersInjector;

  private MembersInjector<MVPActivity<PileUpdateDownPresenter>> mVPActivityPileUpdateDownPresenterMembersInjector;

  private MembersInjector<StatusActivity<PileUpdateDownPresenter>> statusActivityPileUpdateDownPresenterMembersInjector;

  private MembersInjector<PileUpdateDownActivity> pileUpdateDownActivityMembersInjector;

  /**
   * The 2 suffix marks the StationDetail set that initialize() builds from the
   * com.zallavia.pile.station classes.
   */
  private Provider<StationDetailPresenter> stationDetailPresenterProvider2;

  private MembersInjector<StationDetailPresenter> stationDetailPresenterMembersInjector2;

  private MembersInjector<MVPActivity<StationDetailPresenter>> mVPActivityStationDetailPresenterMembersInjector2;

  private MembersInjector<StatusActivity<StationDetailPresenter>> statusActivityStationDetailPresenterMembersInjector2;

  private MembersInjector<StationDetailActivity> stationDetailActivityMembersInjector;

  /**
   * Private, so instances come only through Builder.build(), which has already checked that both
   * inputs are set.
   */
  private DaggerActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. A factory or injector receives the provider object
   * itself at create time, so passing a field that is not yet assigned would hand it null and fail
   * only later, at injection. For example, pileApiModelProvider is set before
   * mapPresenterMembersInjector, scanPresenterMembersInjector and the other presenter injectors
   * that take it.
   */
  private void initialize(final Builder builder) {  
    // ScopedProvider caches the first Activity the module factory returns, so every later get()
    // yields that same object for the life of this component.
    this.provideActivityProvider = ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Reads the DataManager from the app-level component on each get() rather than at build time.
    // A null result therefore surfaces as a NullPointerException when a screen or API model is
    // injected, not when the component is built.
    this.getDataManagerProvider = new Factory<DataManager>() {
      // Captured from the builder when initialize() runs, so later changes to the Builder's field
      // do not reach this provider.
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DataManager get() {
        DataManager provided = appComponent.getDataManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // noOp() stands for the supertype's injector, which has nothing to inject here, while
    // getDataManagerProvider supplies the model's DataManager.
    this.pileApiModelMembersInjector = 
        PileApiModel_MembersInjector.create(
            MembersInjectors.noOp(), getDataManagerProvider);

    // Each get() builds a PileApiModel and runs the injector above on it. This provider feeds the
    // map, scan, device-detail, withholding, pile-update and station presenters, and MapActivity
    // directly.
    this.pileApiModelProvider =
        PileApiModel_Factory.create(pileApiModelMembersInjector);

    this.personalApiModelMembersInjector = 
        PersonalApiModel_MembersInjector.create(
            MembersInjectors.noOp(), getDataManagerProvider);

    this.personalApiModelProvider =
        PersonalApiModel_Factory.create(personalApiModelMembersInjector);

    // MapPresenter gets its PileApiModel from pileApiModelProvider, which is why that provider is
    // assigned first.
    this.mapPresenterMembersInjector = 
        MapPresenter_MembersInjector.create(
            MembersInjectors.noOp(), pileApiModelProvider);

    this.mapPresenterProvider =
        MapPresenter_Factory.create(mapPresenterMembersInjector);

    // Fills the presenter field inherited from MVPActivity. The generic type pins it to
    // MapPresenter, so each screen needs its own MVPActivity injector.
    this.mVPActivityMapPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), mapPresenterProvider);

    // The MVPActivity injector is passed as the supertype injector for the inherited presenter,
    // and MapActivity also gets a PileApiModel of its own. The model therefore reaches this screen
    // twice: once inside MapPresenter and once on the activity.
    this.mapActivityMembersInjector = 
        MapActivity_MembersInjector.create(
            mVPActivityMapPresenterMembersInjector, pileApiModelProvider);

    // Unlike the other presenters, SearchPresenter is built straight from the DataManager
    // provider, with noOp standing for its supertype injector and no separate presenter injector
    // field.
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(MembersInjectors.noOp(), getDataManagerProvider);

    this.mVPActivitySearchPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), searchPresenterProvider);

    // delegatingTo fits a class with no injected fields of its own. Injecting SearchActivity fills
    // only the inherited MVPActivity presenter.
    this.searchActivityMembersInjector = 
        MembersInjectors.delegatingTo(mVPActivitySearchPresenterMembersInjector);

    this.scanPresenterMembersInjector = 
        ScanPresenter_MembersInjector.create(
            MembersInjectors.noOp(), pileApiModelProvider);

    this.scanPresenterProvider =
        ScanPresenter_Factory.create(scanPresenterMembersInjector);

    this.mVPActivityScanPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), scanPresenterProvider);

    // Same pattern as getDataManagerProvider: the router is fetched from the app component on
    // every get(), and a null router throws only at injection time.
    this.getRouterProvider = new Factory<RouterMgr>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RouterMgr get() {
        RouterMgr provided = appComponent.getRouter();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // ScanActivity receives its presenter through MVPActivity, plus a DataManager and a RouterMgr.
    // For that reason getRouterProvider must be assigned before this line.
    this.scanActivityMembersInjector = 
        ScanActivity_MembersInjector.create(
            mVPActivityScanPresenterMembersInjector, getDataManagerProvider, getRouterProvider);

    // NavigationPresenter takes no dependencies. Its factory gets only a
    // noOp injector.
    this.navigationPresenterProvider =
        NavigationPresenter_Factory.create(MembersInjectors.noOp());

    this.mVPActivityNavigationPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), navigationPresenterProvider);

    // Like SearchActivity, NavigationActivity gets only the inherited presenter.
    this.navigationActivityMembersInjector = 
        MembersInjectors.delegatingTo(mVPActivityNavigationPresenterMembersInjector);

    // ChargingApiModel is built just before its one user in this component, DeviceDetailPresenter.
    this.chargingApiModelMembersInjector = 
        ChargingApiModel_MembersInjector.create(
            MembersInjectors.noOp(), getDataManagerProvider);

    this.chargingApiModelProvider =
        ChargingApiModel_Factory.create(chargingApiModelMembersInjector);

    // DeviceDetailPresenter is the only presenter here with three dependencies: a pile model, a
    // charging model and the router. All three providers must already be assigned.
    this.deviceDetailPresenterMembersInjector = 
        DeviceDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(), pileApiModelProvider, chargingApiModelProvider, getRouterProvider);

    this.deviceDetailPresenterProvider =
        DeviceDetailPresenter_Factory.create(deviceDetailPresenterMembersInjector);

    this.mVPActivityDeviceDetailPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), deviceDetailPresenterProvider);

    // Besides the inherited DeviceDetailPresenter, the activity gets a DataManager and a
    // RouterMgr.
    this.v2_DeviceDetailActivityMembersInjector = 
        V2_DeviceDetailActivity_MembersInjector.create(
            mVPActivityDeviceDetailPresenterMembersInjector, getDataManagerProvider, getRouterProvider);

    this.withholdingPresenterMembersInjector = 
        WithholdingPresenter_MembersInjector.create(
            MembersInjectors.noOp(), pileApiModelProvider);

    this.withholdingPresenterProvider =
        WithholdingPresenter_Factory.create(withholdingPresenterMembersInjector);

    this.mVPActivityWithholdingPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), withholdingPresenterProvider);

    // Same shape as the device-detail screen: inherited presenter, then a DataManager and a
    // RouterMgr.
    this.withholdingActivityMembersInjector = 
        WithholdingActivity_MembersInjector.create(
            mVPActivityWithholdingPresenterMembersInjector, getDataManagerProvider, getRouterProvider);

    this.pileUpdateDownPresenterMembersInjector = 
        PileUpdateDownPresenter_MembersInjector.create(
            MembersInjectors.noOp(), pileApiModelProvider);

    this.pileUpdateDownPresenterProvider =
        PileUpdateDownPresenter_Factory.create(pileUpdateDownPresenterMembersInjector);

    this.mVPActivityPileUpdateDownPresenterMembersInjector = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), pileUpdateDownPresenterProvider);

    // StatusActivity and PileUpdateDownActivity only delegate, so the two delegatingTo layers pass
    // straight through to the MVPActivity injector. Injecting this screen sets only its
    // PileUpdateDownPresenter.
    this.statusActivityPileUpdateDownPresenterMembersInjector = 
        MembersInjectors.delegatingTo(mVPActivityPileUpdateDownPresenterMembersInjector);

    this.pileUpdateDownActivityMembersInjector = 
        MembersInjectors.delegatingTo(statusActivityPileUpdateDownPresenterMembersInjector);

    // These belong to the com.zallavia.pile.station package and are written fully qualified, as the
    // detail.station package holds classes of the same names.
    this.stationDetailPresenterMembersInjector2 = 
        com.zallavia.pile.station.StationDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(), pileApiModelProvider);

    this.stationDetailPresenterProvider2 =
        com.zallavia.pile.station.StationDetailPresenter_Factory.create(stationDetailPresenterMembersInjector2);

    this.mVPActivityStationDetailPresenterMembersInjector2 = 
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), stationDetailPresenterProvider2);

    this.statusActivityStationDetailPresenterMembersInjector2 = 
        MembersInjectors.delegatingTo(mVPActivityStationDetailPresenterMembersInjector2);

    // StationDetailActivity sits on StatusActivity, whose injector only delegates to MVPActivity,
    // and it adds a RouterMgr of its own.
    this.stationDetailActivityMembersInjector = 
        StationDetailActivity_MembersInjector.create(
            statusActivityStationDetailPresenterMembersInjector2, getRouterProvider);
  }

  @Override
  public Activity getActivity() {
    // The only method here that is not an inject method. It hands out the Activity supplied
    // through ActivityModule, held by the scoped provider.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(MapActivity activity) {
    // Fills MapActivity's fields in place. A new MapPresenter and new PileApiModels are built on
    // each call, so injecting the same activity twice replaces them.
    mapActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanActivity activity) {
    scanActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NavigationActivity activity) {
    navigationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(V2_DeviceDetailActivity activity) {
    v2_DeviceDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WithholdingActivity activity) {
    withholdingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PileUpdateDownActivity activity) {
    // Walks the three-level delegation set up in initialize(), ending at the MVPActivity presenter
    // field.
    pileUpdateDownActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StationDetailActivity activity) {
    // Sets the inherited presenter through the StatusActivity and MVPActivity chain, then the
    // activity's RouterMgr.
    stationDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs. Setters can be called in any order and more than once, with
   * the last value winning, but build() refuses to run until both are set.
   */
  public static final class Builder {
    private ActivityModule activityModule;
  
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public ActivityComponent build() {  
      // Checked before the constructor runs, so the error names the missing input before any
      // provider is created.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // Rejects null at once, using the parameter name as the message. A null field in build() can
      // then only mean the setter was never called.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      // Same rule as activityModule(...): a null argument fails here, not at build().
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
