/*
 * Builds the fragment-level object graph the same way as the activity component. DataManager comes
 * from the AppComponent, the Activity comes from FragmentModule, and PileApiModel is built with
 * DataManager. Two presenters that receive PileApiModel are injected into PriceRuleFragment and
 * PileUpdateFragment. initialize prepares every provider and injector once, in dependency order,
 * and each inject call runs a prepared chain. Only the Activity provider is scoped, so each
 * request for a presenter or a PileApiModel builds a new one.
 */
package com.zallavia.ble.pile.di.component;

import android.app.Activity;

import com.zallavia.ble.pile.di.module.FragmentModule;
import com.zallavia.ble.pile.di.module.FragmentModule_ProvideActivityFactory;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRuleFragment;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRuleFragment_MembersInjector;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRulePresenter;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRulePresenter_Factory;
import com.zallavia.ble.pile.operations.pricerule.fragment.PriceRulePresenter_MembersInjector;
import com.zallavia.ble.pile.operations.update.fragment.PileUpdateFragment;
import com.zallavia.ble.pile.operations.update.fragment.PileUpdatePresenter;
import com.zallavia.ble.pile.operations.update.fragment.PileUpdatePresenter_Factory;
import com.zallavia.ble.pile.operations.update.fragment.PileUpdatePresenter_MembersInjector;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.apiModel.PileApiModel_Factory;
import com.zallavia.data.apiModel.PileApiModel_MembersInjector;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.base.MVPFragment;
import com.zallavia.library.base.MVPFragment_MembersInjector;
import com.zallavia.library.base.StatusFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Scoped, so getActivity returns one cached Activity for each component instance.
   */
  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private MembersInjector<PileApiModel> pileApiModelMembersInjector;

  private Provider<PileApiModel> pileApiModelProvider;

  private MembersInjector<PriceRulePresenter> priceRulePresenterMembersInjector;

  private Provider<PriceRulePresenter> priceRulePresenterProvider;

  private MembersInjector<MVPFragment<PriceRulePresenter>> mVPFragmentMembersInjector;

  private MembersInjector<StatusFragment<PriceRulePresenter>> statusFragmentMembersInjector;

  private MembersInjector<PriceRuleFragment> priceRuleFragmentMembersInjector;

  private MembersInjector<PileUpdatePresenter> pileUpdatePresenterMembersInjector;

  private Provider<PileUpdatePresenter> pileUpdatePresenterProvider;

  private MembersInjector<MVPFragment<PileUpdatePresenter>> mVPFragmentMembersInjector1;

  private MembersInjector<StatusFragment<PileUpdatePresenter>> statusFragmentMembersInjector1;

  private MembersInjector<PileUpdateFragment> pileUpdateFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory or injector keeps the provider it is handed when created,
   * so its inputs must already be assigned.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        ScopedProvider.create(
            FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Unscoped and asks the AppComponent again on every get, and a null DataManager throws at that
    // moment.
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

    this.pileApiModelMembersInjector =
        PileApiModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), getDataManagerProvider);

    this.pileApiModelProvider = PileApiModel_Factory.create(pileApiModelMembersInjector);

    this.priceRulePresenterMembersInjector =
        PriceRulePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileApiModelProvider);

    // Unlike the activity presenters, PriceRulePresenter's factory gets no DataManager provider.
    // Its only injected input is PileApiModel, through the members injector.
    this.priceRulePresenterProvider = PriceRulePresenter_Factory.create(priceRulePresenterMembersInjector);

    this.mVPFragmentMembersInjector =
        MVPFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), priceRulePresenterProvider);

    // StatusFragment adds no members, so this only forwards to the MVPFragment injector that sets
    // the presenter.
    this.statusFragmentMembersInjector =
        (MembersInjector) MembersInjectors.delegatingTo(mVPFragmentMembersInjector);

    // Sets the presenter through the StatusFragment to MVPFragment chain, then injects DataManager
    // into PriceRuleFragment.
    this.priceRuleFragmentMembersInjector =
        PriceRuleFragment_MembersInjector.create(
            (MembersInjector) statusFragmentMembersInjector, getDataManagerProvider);

    // PileUpdatePresenter receives DataManager as an injected member, not through its factory.
    this.pileUpdatePresenterMembersInjector =
        PileUpdatePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileApiModelProvider, getDataManagerProvider);

    this.pileUpdatePresenterProvider =
        PileUpdatePresenter_Factory.create(pileUpdatePresenterMembersInjector);

    this.mVPFragmentMembersInjector1 =
        MVPFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), pileUpdatePresenterProvider);

    this.statusFragmentMembersInjector1 =
        (MembersInjector) MembersInjectors.delegatingTo(mVPFragmentMembersInjector1);

    // Two forwarding injectors lead to MVPFragment, so injecting PileUpdateFragment only sets its
    // PileUpdatePresenter and no fields of its own.
    this.pileUpdateFragmentMembersInjector =
        (MembersInjector) MembersInjectors.delegatingTo(statusFragmentMembersInjector1);
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(PriceRuleFragment priceRuleFragment) {
    priceRuleFragmentMembersInjector.injectMembers(priceRuleFragment);
  }

  @Override
  public void inject(PileUpdateFragment pileUpdateFragment) {
    pileUpdateFragmentMembersInjector.injectMembers(pileUpdateFragment);
  }

  /**
   * Both fragmentModule and appComponent are required. The setters throw NullPointerException on
   * null, and build throws IllegalStateException if one was never set, checking fragmentModule
   * first.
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
