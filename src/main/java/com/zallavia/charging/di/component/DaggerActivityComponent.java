/*
 * Implements ActivityComponent by wiring Dagger providers and members injectors once, at
 * construction, and reusing them for every inject call. Callers must go through Builder and set
 * both ActivityModule and AppComponent before build(). DataManager and RouterMgr are fetched from
 * AppComponent on each request, and the API models come from unscoped factories. The Activity and
 * every presenter sit behind ScopedProvider, so one component instance hands out a single instance
 * of each. Every activity injector is built on the injector of its base class, so MVPActivity
 * fields are filled through the same chain.
 */
package com.zallavia.charging.di.component;

import android.app.Activity;

import com.zallavia.charging.TestChargingActivity;
import com.zallavia.charging.TestChargingActivity_MembersInjector;
import com.zallavia.charging.di.module.ActivityModule;
import com.zallavia.charging.di.module.ActivityModule_ProvideActivityFactory;
import com.zallavia.charging.real_charging.RealChargingActivity;
import com.zallavia.charging.real_charging.RealChargingPresenter;
import com.zallavia.charging.real_charging.RealChargingPresenter_Factory;
import com.zallavia.charging.real_charging.RealChargingPresenter_MembersInjector;
import com.zallavia.charging.record.detail.BillDetailActivity;
import com.zallavia.charging.record.detail.BillDetailActivity_MembersInjector;
import com.zallavia.charging.record.detail.BillDetailPresenter;
import com.zallavia.charging.record.detail.BillDetailPresenter_Factory;
import com.zallavia.charging.record.detail.BillDetailPresenter_MembersInjector;
import com.zallavia.charging.record.info.ChargeInfoActivity;
import com.zallavia.charging.record.info.ChargeInfoActivity_MembersInjector;
import com.zallavia.charging.record.info.ChargeInfoPresenter;
import com.zallavia.charging.record.info.ChargeInfoPresenter_Factory;
import com.zallavia.charging.record.info.ChargeInfoPresenter_MembersInjector;
import com.zallavia.charging.record.list.ChargeRecordActivity;
import com.zallavia.charging.record.list.ChargeRecordActivity_MembersInjector;
import com.zallavia.charging.record.list.ChargeRecordPresenter;
import com.zallavia.charging.record.list.ChargeRecordPresenter_Factory;
import com.zallavia.charging.record.list.ChargeRecordPresenter_MembersInjector;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Wraps ActivityModule's provision in ScopedProvider, so getActivity returns the same Activity
   * for the life of this component.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Forwards to AppComponent.getDataManager on every get; shared by all three API models and all
   * four presenter factories.
   */
  private Provider<DataManager> getDataManagerProvider;

  private MembersInjector<ChargingApiModel> chargingApiModelMembersInjector;

  private Provider<ChargingApiModel> chargingApiModelProvider;

  private MembersInjector<ChargeRecordPresenter> chargeRecordPresenterMembersInjector;

  private Provider<ChargeRecordPresenter> chargeRecordPresenterProvider;

  /**
   * MVPActivity injectors are kept per presenter type; the numeric suffixes 1 to 3 on later fields
   * mark the ChargeInfo, BillDetail and RealCharging presenter variants.
   */
  private MembersInjector<MVPActivity<ChargeRecordPresenter>> mVPActivityMembersInjector;

  /**
   * Likewise, statusActivityMembersInjector1 serves BillDetailPresenter; only the record list and
   * bill detail screens pass through a StatusActivity layer.
   */
  private MembersInjector<StatusActivity<ChargeRecordPresenter>> statusActivityMembersInjector;

  private Provider<RouterMgr> getRouterProvider;

  private MembersInjector<ChargeRecordActivity> chargeRecordActivityMembersInjector;

  private MembersInjector<PersonalApiModel> personalApiModelMembersInjector;

  private Provider<PersonalApiModel> personalApiModelProvider;

  private MembersInjector<TestChargingActivity> testChargingActivityMembersInjector;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private Provider<PileApiModel> pileApiModelProvider;

  private MembersInjector<ChargeInfoPresenter> chargeInfoPresenterMembersInjector;

  private Provider<ChargeInfoPresenter> chargeInfoPresenterProvider;

  private MembersInjector<MVPActivity<ChargeInfoPresenter>> mVPActivityMembersInjector1;

  private MembersInjector<ChargeInfoActivity> chargeInfoActivityMembersInjector;

  private MembersInjector<BillDetailPresenter> billDetailPresenterMembersInjector;

  private Provider<BillDetailPresenter> billDetailPresenterProvider;

  private MembersInjector<MVPActivity<BillDetailPresenter>> mVPActivityMembersInjector2;

  private MembersInjector<StatusActivity<BillDetailPresenter>> statusActivityMembersInjector1;

  private MembersInjector<BillDetailActivity> billDetailActivityMembersInjector;

  private MembersInjector<RealChargingPresenter> realChargingPresenterMembersInjector;

  private Provider<RealChargingPresenter> realChargingPresenterProvider;

  private MembersInjector<MVPActivity<RealChargingPresenter>> mVPActivityMembersInjector3;

  private MembersInjector<RealChargingActivity> realChargingActivityMembersInjector;

  /**
   * Private: instances come only from Builder.build, which has already checked that both
   * dependencies are set.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order: each create call reads the provider fields assigned
   * above it, so moving a line earlier would hand a still-null field to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Captures builder.appComponent in a final field when initialize runs, then asks it for a
    // DataManager on each get, failing fast with NullPointerException instead of passing a null
    // along.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            DataManager dataManager = appComponent.getDataManager();
            if (dataManager == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return dataManager;
          }
        };
    // noOp stands in for the supertype injector, since no base class of ChargingApiModel has
    // fields to fill here; the DataManager provider supplies its own injected field.
    this.chargingApiModelMembersInjector =
        ChargingApiModel_MembersInjector.create(
            MembersInjectors.noOp(), getDataManagerProvider);
    // Unscoped: each get constructs a new ChargingApiModel and runs the injector on it, so every
    // presenter and the test screen receive separate instances.
    this.chargingApiModelProvider =
        ChargingApiModel_Factory.create(chargingApiModelMembersInjector);
    this.chargeRecordPresenterMembersInjector =
        ChargeRecordPresenter_MembersInjector.create(
            MembersInjectors.noOp(), chargingApiModelProvider);
    // ScopedProvider caches the first presenter built, so repeated inject calls on this component
    // share one ChargeRecordPresenter; the factory also receives the DataManager provider
    // alongside the members injector.
    this.chargeRecordPresenterProvider =
        ScopedProvider.create(
            ChargeRecordPresenter_Factory.create(
                chargeRecordPresenterMembersInjector, getDataManagerProvider));
    this.mVPActivityMembersInjector =
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), chargeRecordPresenterProvider);
    // delegatingTo reuses the MVPActivity injector under the StatusActivity type, as
    // StatusActivity adds no injected fields of its own.
    this.statusActivityMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityMembersInjector);
    // Same pattern as the DataManager factory, for RouterMgr; the record list, charge info and
    // bill detail screens consume it.
    this.getRouterProvider =
        new Factory<RouterMgr>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RouterMgr get() {
            RouterMgr router = appComponent.getRouter();
            if (router == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return router;
          }
        };
    // Combines the StatusActivity chain, which sets the presenter, with the RouterMgr provider for
    // the activity's own field.
    this.chargeRecordActivityMembersInjector =
        ChargeRecordActivity_MembersInjector.create(
            statusActivityMembersInjector, getRouterProvider);
    this.personalApiModelMembersInjector =
        PersonalApiModel_MembersInjector.create(
            MembersInjectors.noOp(), getDataManagerProvider);
    this.personalApiModelProvider =
        PersonalApiModel_Factory.create(personalApiModelMembersInjector);
    // The test screen has no injected base class, so it gets noOp as supertype injector and takes
    // the personal and charging API model providers directly.
    this.testChargingActivityMembersInjector =
        TestChargingActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            personalApiModelProvider,
            chargingApiModelProvider);
    this.pileApiModelMembersInjector =
        PileApiModel_MembersInjector.create(
            MembersInjectors.noOp(), getDataManagerProvider);
    this.pileApiModelProvider = PileApiModel_Factory.create(pileApiModelMembersInjector);
    // ChargeInfoPresenter and RealChargingPresenter both take the charging and pile API model
    // providers, each getting fresh model instances.
    this.chargeInfoPresenterMembersInjector =
        ChargeInfoPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            chargingApiModelProvider,
            pileApiModelProvider);
    this.chargeInfoPresenterProvider =
        ScopedProvider.create(
            ChargeInfoPresenter_Factory.create(
                chargeInfoPresenterMembersInjector, getDataManagerProvider));
    this.mVPActivityMembersInjector1 =
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), chargeInfoPresenterProvider);
    // Built straight on the MVPActivity injector, with no StatusActivity layer between them.
    this.chargeInfoActivityMembersInjector =
        ChargeInfoActivity_MembersInjector.create(mVPActivityMembersInjector1, getRouterProvider);
    this.billDetailPresenterMembersInjector =
        BillDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(), chargingApiModelProvider);
    this.billDetailPresenterProvider =
        ScopedProvider.create(
            BillDetailPresenter_Factory.create(
                billDetailPresenterMembersInjector, getDataManagerProvider));
    this.mVPActivityMembersInjector2 =
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), billDetailPresenterProvider);
    this.statusActivityMembersInjector1 =
        MembersInjectors.delegatingTo(mVPActivityMembersInjector2);
    this.billDetailActivityMembersInjector =
        BillDetailActivity_MembersInjector.create(
            statusActivityMembersInjector1, getRouterProvider);
    this.realChargingPresenterMembersInjector =
        RealChargingPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            chargingApiModelProvider,
            pileApiModelProvider);
    this.realChargingPresenterProvider =
        ScopedProvider.create(
            RealChargingPresenter_Factory.create(
                realChargingPresenterMembersInjector, getDataManagerProvider));
    this.mVPActivityMembersInjector3 =
        MVPActivity_MembersInjector.create(
            MembersInjectors.noOp(), realChargingPresenterProvider);
    // RealChargingActivity has no injected fields of its own, so its injector is the MVPActivity
    // one reused; it receives no RouterMgr.
    this.realChargingActivityMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityMembersInjector3);
  }

  /**
   * Returns the scoped Activity, the same instance on every call.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Fills the activity's injected fields; calling it again on this component reuses the cached
   * ChargeRecordPresenter rather than building another.
   */
  @Override
  public void inject(ChargeRecordActivity activity) {
    chargeRecordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TestChargingActivity activity) {
    testChargingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChargeInfoActivity activity) {
    chargeInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BillDetailActivity activity) {
    billDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RealChargingActivity activity) {
    realChargingActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs; setters reject null at once, and build rejects any input
   * never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, checking ActivityModule before
     * AppComponent.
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
     * Returns this builder for chaining; a null module throws NullPointerException here, before
     * build could report it.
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
