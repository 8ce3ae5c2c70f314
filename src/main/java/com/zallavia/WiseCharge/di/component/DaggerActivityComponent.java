/*
 * Implements ActivityComponent by wiring a graph of providers and members-injectors once, in
 * initialize, and reusing it for every inject call. Builder collects an ActivityModule and an
 * AppComponent, and the constructor hands the builder to initialize. DataManager and RouterMgr
 * come from AppComponent through small Factory adapters. The API models and presenters are built
 * from those, then combined into one injector per screen. The Activity and SplashPresenter
 * providers are wrapped in ScopedProvider, so one component instance keeps a single instance of
 * each; the other providers are not cached here.
 */
package com.zallavia.WiseCharge.di.component;

import android.app.Activity;

import com.zallavia.WiseCharge.di.module.ActivityModule;
import com.zallavia.WiseCharge.di.module.ActivityModule_ProvideActivityFactory;
import com.zallavia.WiseCharge.guide.GuideActivity;
import com.zallavia.WiseCharge.guide.GuideActivity_MembersInjector;
import com.zallavia.WiseCharge.guide.GuidePresenter;
import com.zallavia.WiseCharge.guide.GuidePresenter_Factory;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.WiseCharge.main.MainActivity_MembersInjector;
import com.zallavia.WiseCharge.main.MainPresenter;
import com.zallavia.WiseCharge.main.MainPresenter_Factory;
import com.zallavia.WiseCharge.main.MainPresenter_MembersInjector;
import com.zallavia.WiseCharge.splash.SplashActivity;
import com.zallavia.WiseCharge.splash.SplashActivity_MembersInjector;
import com.zallavia.WiseCharge.splash.SplashPresenter;
import com.zallavia.WiseCharge.splash.SplashPresenter_Factory;
import com.zallavia.WiseCharge.splash.SplashPresenter_MembersInjector;
import com.zallavia.data.DataManager;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private Provider<RouterMgr> getRouterProvider;

  private MembersInjector<PersonalApiModel> personalApiModelMembersInjector;

  private Provider<PersonalApiModel> personalApiModelProvider;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private Provider<PileApiModel> pileApiModelProvider;

  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<MVPActivity<SplashPresenter>> mVPActivityMembersInjector;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MVPActivity<MainPresenter>> mVPActivityMembersInjector1;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<GuidePresenter> guidePresenterProvider;

  private MembersInjector<MVPActivity<GuidePresenter>> mVPActivityMembersInjector2;

  private MembersInjector<GuideActivity> guideActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    // Only evaluated when JVM assertions are enabled; the private constructor is reached only
    // through build(), which has already checked both builder values.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is read by later assignments, so a provider must be assigned before
   * any injector or factory that takes it. For example, getDataManagerProvider is used from the
   * PersonalApiModel injector onward, and moving that injector above it would pass null in.
   */
  private void initialize(final Builder builder) {
    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Adapts AppComponent.getDataManager to a Provider. It calls through on every get instead of
    // caching, and turns a null result into a NullPointerException because the component method is
    // not @Nullable.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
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
    // Same adapter and null check for the router from AppComponent.
    this.getRouterProvider =
        new Factory<RouterMgr>() {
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
    // The no-op injector takes the place of the superclass's members injector, so nothing is
    // injected for a superclass and only this class's DataManager dependency is supplied.
    this.personalApiModelMembersInjector =
        PersonalApiModel_MembersInjector.create(MembersInjectors.noOp(), getDataManagerProvider);
    this.personalApiModelProvider = PersonalApiModel_Factory.create(personalApiModelMembersInjector);
    this.pileApiModelMembersInjector =
        PileApiModel_MembersInjector.create(MembersInjectors.noOp(), getDataManagerProvider);
    this.pileApiModelProvider = PileApiModel_Factory.create(pileApiModelMembersInjector);
    this.splashPresenterMembersInjector =
        SplashPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);
    // Wrapped in ScopedProvider so the SplashPresenter is created once per component and the same
    // one reaches SplashActivity; the MainPresenter and GuidePresenter providers below are not
    // wrapped.
    this.splashPresenterProvider =
        ScopedProvider.create(
            SplashPresenter_Factory.create(splashPresenterMembersInjector, getDataManagerProvider));
    // The MVPActivity injector typed for SplashPresenter; it is passed as the supertype injector
    // of SplashActivity's injector next to the router and DataManager providers.
    this.mVPActivityMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), splashPresenterProvider);
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            mVPActivityMembersInjector, getRouterProvider, getDataManagerProvider);
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider, pileApiModelProvider);
    this.mainPresenterProvider =
        MainPresenter_Factory.create(mainPresenterMembersInjector, getDataManagerProvider);
    // A second MVPActivity injector, typed for MainPresenter; the numeric suffixes keep the three
    // generic variants apart.
    this.mVPActivityMembersInjector1 =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            mVPActivityMembersInjector1, getRouterProvider, getDataManagerProvider);
    // The GuidePresenter factory receives only a no-op injector and no other provider.
    this.guidePresenterProvider =
        GuidePresenter_Factory.create(MembersInjectors.<GuidePresenter>noOp());
    this.mVPActivityMembersInjector2 =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), guidePresenterProvider);
    // Unlike the splash and main injectors, GuideActivity's injector receives no router provider.
    this.guideActivityMembersInjector =
        GuideActivity_MembersInjector.create(mVPActivityMembersInjector2, getDataManagerProvider);
  }

  @Override
  public Activity getActivity() {
    // Goes through ScopedProvider, so repeated calls on one component return the same Activity.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(GuideActivity activity) {
    guideActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Each setter rejects null at once, and build rejects an unset module or component, so an
   * incomplete graph cannot be created.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Each call creates a new component. The builder keeps its values, so two calls give two
     * graphs that share the module and AppComponent but each have their own scoped Activity and
     * SplashPresenter.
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
