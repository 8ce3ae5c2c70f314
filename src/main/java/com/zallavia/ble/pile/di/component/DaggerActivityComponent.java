/*
 * Builds the activity-level object graph with providers and members injectors. DataManager and
 * RouterMgr come from the AppComponent and the Activity comes from ActivityModule. DataManager
 * feeds the two API models, the API models feed five presenters, and each presenter is injected
 * into its activity. The constructor prepares every provider and injector once in initialize, so
 * each inject call only runs a prepared injector on the given activity. Only the Activity and
 * ChargingPresenter providers are scoped; the other providers here are unscoped.
 */
package com.zallavia.ble.pile.di.component;

import android.app.Activity;

import com.zallavia.ble.pile.charging.ChargingActivity;
import com.zallavia.ble.pile.charging.ChargingActivity_MembersInjector;
import com.zallavia.ble.pile.charging.ChargingPresenter;
import com.zallavia.ble.pile.charging.ChargingPresenter_Factory;
import com.zallavia.ble.pile.charging.ChargingPresenter_MembersInjector;
import com.zallavia.ble.pile.details.PileDetailActivity;
import com.zallavia.ble.pile.details.PileDetailActivity_MembersInjector;
import com.zallavia.ble.pile.details.PileDetailPresenter;
import com.zallavia.ble.pile.details.PileDetailPresenter_Factory;
import com.zallavia.ble.pile.details.PileDetailPresenter_MembersInjector;
import com.zallavia.ble.pile.di.module.ActivityModule;
import com.zallavia.ble.pile.di.module.ActivityModule_ProvideActivityFactory;
import com.zallavia.ble.pile.operations.print.PileLogPrintActivity;
import com.zallavia.ble.pile.operations.print.PileLogPrintPresenter;
import com.zallavia.ble.pile.operations.print.PileLogPrintPresenter_Factory;
import com.zallavia.ble.pile.operations.print.PileLogPrintPresenter_MembersInjector;
import com.zallavia.ble.pile.operations.record.ExportRecordsActivity;
import com.zallavia.ble.pile.operations.record.ExportRecordsPresenter;
import com.zallavia.ble.pile.operations.record.ExportRecordsPresenter_Factory;
import com.zallavia.ble.pile.operations.record.ExportRecordsPresenter_MembersInjector;
import com.zallavia.ble.pile.operations.setting.PileSettingActivity;
import com.zallavia.ble.pile.operations.setting.PileSettingActivity_MembersInjector;
import com.zallavia.ble.pile.operations.setting.PileSettingPresenter;
import com.zallavia.ble.pile.operations.setting.PileSettingPresenter_Factory;
import com.zallavia.ble.pile.operations.setting.PileSettingPresenter_MembersInjector;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.apiModel.ChargingApiModel_Factory;
import com.zallavia.data.apiModel.ChargingApiModel_MembersInjector;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.apiModel.PileApiModel_Factory;
import com.zallavia.data.apiModel.PileApiModel_MembersInjector;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.MVPActivity_MembersInjector;
import com.zallavia.library.base.StatusActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wrapped in ScopedProvider, so every getActivity call on one component instance returns the
   * same cached Activity.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Unscoped, so each get asks the AppComponent again; how long a DataManager lives is decided
   * there, not here.
   */
  private Provider<DataManager> getDataManagerProvider;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private Provider<PileApiModel> pileApiModelProvider;

  private MembersInjector<ChargingApiModel> chargingApiModelMembersInjector;

  private Provider<ChargingApiModel> chargingApiModelProvider;

  private Provider<RouterMgr> getRouterProvider;

  private MembersInjector<PileDetailPresenter> pileDetailPresenterMembersInjector;

  private Provider<PileDetailPresenter> pileDetailPresenterProvider;

  /**
   * Sets the presenter field on the MVPActivity base class. Subclass injectors run this one before
   * they set their own fields, so the presenter is in place first.
   */
  private MembersInjector<MVPActivity<PileDetailPresenter>> mVPActivityMembersInjector;

  private MembersInjector<PileDetailActivity> pileDetailActivityMembersInjector;

  private MembersInjector<ExportRecordsPresenter> exportRecordsPresenterMembersInjector;

  private Provider<ExportRecordsPresenter> exportRecordsPresenterProvider;

  private MembersInjector<MVPActivity<ExportRecordsPresenter>> mVPActivityMembersInjector1;

  private MembersInjector<ExportRecordsActivity> exportRecordsActivityMembersInjector;

  private MembersInjector<ChargingPresenter> chargingPresenterMembersInjector;

  private Provider<ChargingPresenter> chargingPresenterProvider;

  private MembersInjector<MVPActivity<ChargingPresenter>> mVPActivityMembersInjector2;

  private MembersInjector<ChargingActivity> chargingActivityMembersInjector;

  private MembersInjector<PileSettingPresenter> pileSettingPresenterMembersInjector;

  private Provider<PileSettingPresenter> pileSettingPresenterProvider;

  private MembersInjector<MVPActivity<PileSettingPresenter>> mVPActivityMembersInjector3;

  /**
   * Injects nothing itself and only forwards to mVPActivityMembersInjector3. This keeps
   * StatusActivity as a link in the chain down to MVPActivity.
   */
  private MembersInjector<StatusActivity<PileSettingPresenter>> statusActivityMembersInjector;

  private MembersInjector<PileSettingActivity> pileSettingActivityMembersInjector;

  private MembersInjector<PileLogPrintPresenter> pileLogPrintPresenterMembersInjector;

  private Provider<PileLogPrintPresenter> pileLogPrintPresenterProvider;

  private MembersInjector<MVPActivity<PileLogPrintPresenter>> mVPActivityMembersInjector4;

  private MembersInjector<PileLogPrintActivity> pileLogPrintActivityMembersInjector;

  /**
   * All wiring happens once here, and later inject calls reuse the same providers and injectors.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each factory or injector keeps the provider
   * reference it is given when created. Moving a line above the line that assigns its input would
   * pass it null, and the failure would only show when something is injected.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // The anonymous factory reads builder.appComponent once, when it is created. A null from
    // getDataManager throws at the moment of the request instead of reaching a presenter as null.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            DataManager dataManager = appComponent.getDataManager();
            if (dataManager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return dataManager;
          }
        };

    // The noOp supertype injector means only PileApiModel's own DataManager member is filled.
    this.pileApiModelMembersInjector =
        PileApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    // Unscoped, so each presenter that asks gets its own PileApiModel instance.
    this.pileApiModelProvider = PileApiModel_Factory.create(pileApiModelMembersInjector);

    this.chargingApiModelMembersInjector =
        ChargingApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.chargingApiModelProvider = ChargingApiModel_Factory.create(chargingApiModelMembersInjector);

    this.getRouterProvider =
        new Factory<RouterMgr>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RouterMgr get() {
            RouterMgr router = appComponent.getRouter();
            if (router == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return router;
          }
        };

    // PileDetailPresenter is the only presenter here that gets all three of PileApiModel,
    // ChargingApiModel and RouterMgr as members.
    this.pileDetailPresenterMembersInjector =
        PileDetailPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            pileApiModelProvider,
            chargingApiModelProvider,
            getRouterProvider);

    // The factory takes the DataManager provider for construction and then runs the members
    // injector above on the new presenter.
    this.pileDetailPresenterProvider =
        PileDetailPresenter_Factory.create(pileDetailPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityMembersInjector =
        MVPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileDetailPresenterProvider);

    // Runs the MVPActivity injector first to set the presenter, then injects DataManager and
    // RouterMgr into PileDetailActivity.
    this.pileDetailActivityMembersInjector =
        PileDetailActivity_MembersInjector.create(
            (MembersInjector) mVPActivityMembersInjector, getDataManagerProvider, getRouterProvider);

    this.exportRecordsPresenterMembersInjector =
        ExportRecordsPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileApiModelProvider);

    this.exportRecordsPresenterProvider =
        ExportRecordsPresenter_Factory.create(
            exportRecordsPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityMembersInjector1 =
        MVPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), exportRecordsPresenterProvider);

    // This graph injects no fields declared on ExportRecordsActivity itself. delegatingTo only
    // runs the MVPActivity injector, which sets the ExportRecordsPresenter.
    this.exportRecordsActivityMembersInjector =
        (MembersInjector) MembersInjectors.delegatingTo(mVPActivityMembersInjector1);

    this.chargingPresenterMembersInjector =
        ChargingPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            chargingApiModelProvider,
            pileApiModelProvider);

    // The only scoped presenter. The first get creates it, and every later get from this component
    // returns the same ChargingPresenter. So if inject is called twice on ChargingActivity
    // instances from one component, both get one shared presenter.
    this.chargingPresenterProvider =
        ScopedProvider.create(
            ChargingPresenter_Factory.create(chargingPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityMembersInjector2 =
        MVPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), chargingPresenterProvider);

    // Adds DataManager after the MVPActivity injector has set the shared ChargingPresenter.
    this.chargingActivityMembersInjector =
        ChargingActivity_MembersInjector.create(
            (MembersInjector) mVPActivityMembersInjector2, getDataManagerProvider);

    this.pileSettingPresenterMembersInjector =
        PileSettingPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileApiModelProvider, getDataManagerProvider);

    this.pileSettingPresenterProvider =
        PileSettingPresenter_Factory.create(
            pileSettingPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityMembersInjector3 =
        MVPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileSettingPresenterProvider);

    // StatusActivity contributes no members here, so its injector only forwards to the MVPActivity
    // one.
    this.statusActivityMembersInjector =
        (MembersInjector) MembersInjectors.delegatingTo(mVPActivityMembersInjector3);

    // The presenter chain StatusActivity to MVPActivity runs first, and then RouterMgr and
    // DataManager are set on PileSettingActivity.
    this.pileSettingActivityMembersInjector =
        PileSettingActivity_MembersInjector.create(
            (MembersInjector) statusActivityMembersInjector, getRouterProvider, getDataManagerProvider);

    this.pileLogPrintPresenterMembersInjector =
        PileLogPrintPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileApiModelProvider);

    this.pileLogPrintPresenterProvider =
        PileLogPrintPresenter_Factory.create(
            pileLogPrintPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityMembersInjector4 =
        MVPActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileLogPrintPresenterProvider);

    // Like ExportRecordsActivity, PileLogPrintActivity gets only its presenter, through the
    // MVPActivity injector.
    this.pileLogPrintActivityMembersInjector =
        (MembersInjector) MembersInjectors.delegatingTo(mVPActivityMembersInjector4);
  }

  @Override
  public Activity getActivity() {
    // Returns the same instance on every call because the provider behind it is scoped.
    return provideActivityProvider.get();
  }

  /**
   * Each call runs a prepared injector chain. Every presenter except ChargingPresenter is newly
   * built for the activity passed in.
   */
  @Override
  public void inject(PileDetailActivity pileDetailActivity) {
    pileDetailActivityMembersInjector.injectMembers(pileDetailActivity);
  }

  @Override
  public void inject(ExportRecordsActivity exportRecordsActivity) {
    exportRecordsActivityMembersInjector.injectMembers(exportRecordsActivity);
  }

  @Override
  public void inject(ChargingActivity chargingActivity) {
    chargingActivityMembersInjector.injectMembers(chargingActivity);
  }

  @Override
  public void inject(PileSettingActivity pileSettingActivity) {
    pileSettingActivityMembersInjector.injectMembers(pileSettingActivity);
  }

  @Override
  public void inject(PileLogPrintActivity pileLogPrintActivity) {
    pileLogPrintActivityMembersInjector.injectMembers(pileLogPrintActivity);
  }

  /**
   * Both dependencies must be set before build. The setters reject null at once, and build rejects
   * a dependency that was never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * activityModule is checked first, so with neither dependency set the IllegalStateException
     * names activityModule.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Calling this again replaces the earlier module, so the last value set before build is the
     * one used.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
