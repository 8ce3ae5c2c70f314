/*
 * Wires the fragment-level dependency graph: the Builder collects a FragmentModule and an
 * AppComponent, build() checks that both are set, and the constructor runs initialize once to
 * create every provider and members injector. DataManager and RouterMgr are pulled from
 * AppComponent through factories that reject null, and api models, presenters and fragment
 * injectors are layered on top of them. The inject methods then fill a fragment instance's fields,
 * while getActivity hands back the module's Activity through a ScopedProvider, so every call on
 * one component yields the same Activity.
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
import com.zallavia.library.base.MVPFragment;
import com.zallavia.library.base.MVPFragment_MembersInjector;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.pile.di.module.FragmentModule;
import com.zallavia.pile.di.module.FragmentModule_ProvideActivityFactory;
import com.zallavia.pile.findPile.FindPileFragment;
import com.zallavia.pile.findPile.FindPileFragment_MembersInjector;
import com.zallavia.pile.findPile.FindPilePresenter;
import com.zallavia.pile.findPile.FindPilePresenter_Factory;
import com.zallavia.pile.findPile.FindPilePresenter_MembersInjector;
import com.zallavia.pile.search.historySearch.HistorySearchFragment;
import com.zallavia.pile.search.historySearch.HistorySearchPresenter;
import com.zallavia.pile.search.historySearch.HistorySearchPresenter_Factory;
import com.zallavia.pile.search.stationList.StationListFragment;
import com.zallavia.pile.search.stationList.StationListPresenter;
import com.zallavia.pile.search.stationList.StationListPresenter_Factory;
import com.zallavia.pile.search.stationList.StationListPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<ChargingApiModel> chargingApiModelProvider;

  private MembersInjector<ChargingApiModel> chargingApiModelMembersInjector;

  private Provider<FindPilePresenter> findPilePresenterProvider;

  private MembersInjector<FindPilePresenter> findPilePresenterMembersInjector;

  private Provider<HistorySearchPresenter> historySearchPresenterProvider;

  private Provider<PileApiModel> pileApiModelProvider;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private Provider<PersonalApiModel> personalApiModelProvider;

  private MembersInjector<PersonalApiModel> personalApiModelMembersInjector;

  private Provider<DataManager> getDataManagerProvider;

  private Provider<StationListPresenter> stationListPresenterProvider;

  private MembersInjector<StationListPresenter> stationListPresenterMembersInjector;

  private Provider<Activity> provideActivityProvider;

  private Provider<RouterMgr> getRouterProvider;

  private MembersInjector<MVPFragment<FindPilePresenter>> mVPFragmentMembersInjector;

  private MembersInjector<FindPileFragment> findPileFragmentMembersInjector;

  /**
   * The numeric suffixes separate the MVPFragment injectors by presenter type: none for
   * FindPilePresenter, 1 for StationListPresenter and 2 for HistorySearchPresenter.
   */
  private MembersInjector<MVPFragment<StationListPresenter>> mVPFragmentMembersInjector1;

  private MembersInjector<StatusFragment<StationListPresenter>> statusFragmentMembersInjector;

  private MembersInjector<StationListFragment> stationListFragmentMembersInjector;

  private MembersInjector<MVPFragment<HistorySearchPresenter>> mVPFragmentMembersInjector2;

  private MembersInjector<HistorySearchFragment> historySearchFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the current field value, so a provider must be
   * assigned before any later step passes it in. For example, findPilePresenterMembersInjector
   * needs pileApiModelProvider and personalApiModelProvider to exist already, or it would be
   * handed null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        ScopedProvider.create(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    // Calls appComponent.getDataManager() on every get() with no caching of its own. A null result
    // throws immediately instead of being injected.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            DataManager returnedInstance = appComponent.getDataManager();
            if (returnedInstance == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return returnedInstance;
          }
        };
    // The noOp injector makes the superclass step do nothing, so only the members that
    // PileApiModel_MembersInjector handles are set, using DataManager.
    this.pileApiModelMembersInjector =
        PileApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);
    // Unlike provideActivityProvider, this is not wrapped in ScopedProvider, so nothing in this
    // class caches the PileApiModel it returns.
    this.pileApiModelProvider = PileApiModel_Factory.create(pileApiModelMembersInjector);
    this.personalApiModelMembersInjector =
        PersonalApiModel_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);
    this.personalApiModelProvider = PersonalApiModel_Factory.create(personalApiModelMembersInjector);
    // FindPilePresenter receives both api models and the DataManager through member injection,
    // which is why the two model providers are built first.
    this.findPilePresenterMembersInjector =
        FindPilePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            pileApiModelProvider, personalApiModelProvider, getDataManagerProvider);
    this.findPilePresenterProvider =
        FindPilePresenter_Factory.create(findPilePresenterMembersInjector);
    // The raw Provider cast lets the FindPilePresenter provider fill MVPFragment's generic
    // presenter slot.
    this.mVPFragmentMembersInjector =
        MVPFragment_MembersInjector.create(
            MembersInjectors.noOp(), (Provider) findPilePresenterProvider);
    // Follows the same pattern as the DataManager factory: it delegates each get() to
    // appComponent.getRouter() and fails fast on null.
    this.getRouterProvider =
        new Factory<RouterMgr>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RouterMgr get() {
            RouterMgr returnedInstance = appComponent.getRouter();
            if (returnedInstance == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return returnedInstance;
          }
        };
    // Runs the MVPFragment injector first, which sets the presenter, then sets FindPileFragment's
    // own DataManager and RouterMgr members.
    this.findPileFragmentMembersInjector =
        FindPileFragment_MembersInjector.create(
            (MembersInjector) mVPFragmentMembersInjector, getDataManagerProvider, getRouterProvider);
    this.stationListPresenterMembersInjector =
        StationListPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            pileApiModelProvider);
    // DataManager goes to StationListPresenter_Factory.create directly, while PileApiModel is
    // supplied through the members injector.
    this.stationListPresenterProvider =
        StationListPresenter_Factory.create(
            stationListPresenterMembersInjector, getDataManagerProvider);
    this.mVPFragmentMembersInjector1 =
        MVPFragment_MembersInjector.create(
            MembersInjectors.noOp(), (Provider) stationListPresenterProvider);
    // StationListFragment injection passes through the StatusFragment injector to
    // mVPFragmentMembersInjector1. The only members it sets are the ones
    // MVPFragment_MembersInjector handles, supplied from stationListPresenterProvider.
    this.statusFragmentMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPFragmentMembersInjector1);
    this.stationListFragmentMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) statusFragmentMembersInjector);
    // HistorySearchPresenter has a no-op members step, and its factory receives only DataManager.
    this.historySearchPresenterProvider =
        HistorySearchPresenter_Factory.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);
    this.mVPFragmentMembersInjector2 =
        MVPFragment_MembersInjector.create(
            MembersInjectors.noOp(), (Provider) historySearchPresenterProvider);
    // HistorySearchFragment injection delegates straight to the MVPFragment injector that carries
    // the HistorySearchPresenter provider.
    this.historySearchFragmentMembersInjector =
        MembersInjectors.delegatingTo((MembersInjector) mVPFragmentMembersInjector2);
    this.chargingApiModelMembersInjector =
        ChargingApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);
    this.chargingApiModelProvider = ChargingApiModel_Factory.create(chargingApiModelMembersInjector);
  }

  @Override
  public Activity getActivity() {
    // The first call creates the Activity through FragmentModule, and later calls on this
    // component return the same cached instance.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(FindPileFragment findPileFragment) {
    // The MVPFragment presenter is set first, then the DataManager and RouterMgr members.
    findPileFragmentMembersInjector.injectMembers(findPileFragment);
  }

  @Override
  public void inject(StationListFragment stationListFragment) {
    stationListFragmentMembersInjector.injectMembers(stationListFragment);
  }

  @Override
  public void inject(HistorySearchFragment historySearchFragment) {
    historySearchFragmentMembersInjector.injectMembers(historySearchFragment);
  }

  /**
   * Both setters reject null as soon as they are called, and build() rejects a setter that was
   * never called. Each build() returns a new component with its own cached Activity.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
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
