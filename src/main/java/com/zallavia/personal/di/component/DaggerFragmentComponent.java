/*
 * Wires the presenters of the bill, statistics and phone-change fragments. Builder demands a
 * FragmentModule and an AppComponent. initialize then chains providers: the DataManager from
 * AppComponent feeds an unscoped PersonalApiModel, which is injected into each presenter. Each
 * presenter sits behind a ScopedProvider, so one component yields one presenter of each type. The
 * inject methods hand a fragment to a members injector that sets its presenter field.
 */
package com.zallavia.personal.di.component;

import android.app.Activity;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PersonalApiModel_Factory;
import com.zallavia.data.apiModel.PersonalApiModel_MembersInjector;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.base.MVPFragment_MembersInjector;
import com.zallavia.personal.account.present.BillPresenter;
import com.zallavia.personal.account.present.BillPresenter_Factory;
import com.zallavia.personal.account.present.BillPresenter_MembersInjector;
import com.zallavia.personal.account.present.StatisticsPresenter;
import com.zallavia.personal.account.present.StatisticsPresenter_Factory;
import com.zallavia.personal.account.present.StatisticsPresenter_MembersInjector;
import com.zallavia.personal.account.view.fragment.BillListFragment;
import com.zallavia.personal.account.view.fragment.StatisticsChartFragment;
import com.zallavia.personal.account.view.fragment.StatisticsListFragment;
import com.zallavia.personal.changePhone.present.ChangePhoneByCodePresenter;
import com.zallavia.personal.changePhone.present.ChangePhoneByCodePresenter_Factory;
import com.zallavia.personal.changePhone.present.ChangePhoneByCodePresenter_MembersInjector;
import com.zallavia.personal.changePhone.present.ChangePhoneByPwdPresenter;
import com.zallavia.personal.changePhone.present.ChangePhoneByPwdPresenter_Factory;
import com.zallavia.personal.changePhone.present.ChangePhoneByPwdPresenter_MembersInjector;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByPwdFragment;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByVCodeFragment;
import com.zallavia.personal.di.module.FragmentModule;
import com.zallavia.personal.di.module.FragmentModule_ProvideActivityFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Fragment graph of the personal screens. Each fragment gets its presenter through the chain
 * StatusFragment -> MVPFragment; the presenters are scoped to this component.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Scoped, so the activity is read from the fragment once per component.
   */
  private Provider<Activity> provideActivityProvider;

  private Provider<DataManager> getDataManagerProvider;

  private Provider<PersonalApiModel> personalApiModelProvider;

  private MembersInjector<BillListFragment> billListFragmentMembersInjector;

  private MembersInjector<StatisticsListFragment> statisticsListFragmentMembersInjector;

  private MembersInjector<StatisticsChartFragment> statisticsChartFragmentMembersInjector;

  private MembersInjector<ChangePhoneByPwdFragment> changePhoneByPwdFragmentMembersInjector;

  private MembersInjector<ChangePhoneByVCodeFragment> changePhoneByVCodeFragmentMembersInjector;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are built in dependency order; a provider referenced before assignment would still
    // be null.
    this.provideActivityProvider =
        ScopedProvider.create(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Not cached: every get asks AppComponent again and turns a null result into a
    // NullPointerException.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            DataManager provided = appComponent.getDataManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Not wrapped in ScopedProvider, so each presenter creation gets its own get from this
    // factory.
    this.personalApiModelProvider =
        PersonalApiModel_Factory.create(
            PersonalApiModel_MembersInjector.create(MembersInjectors.noOp(), getDataManagerProvider));

    Provider<BillPresenter> billPresenterProvider =
        ScopedProvider.create(
            BillPresenter_Factory.create(
                BillPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider),
                getDataManagerProvider));
    // Raw casts let MVPFragment's generic injector accept this fragment and presenter type.
    this.billListFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            (MembersInjector) MVPFragment_MembersInjector.create(
                MembersInjectors.noOp(), (Provider) billPresenterProvider));

    // The list and the chart each build their own component, so each gets its own presenter.
    Provider<StatisticsPresenter> statisticsPresenterProvider =
        ScopedProvider.create(
            StatisticsPresenter_Factory.create(
                StatisticsPresenter_MembersInjector.create(
                    MembersInjectors.noOp(), personalApiModelProvider),
                getDataManagerProvider));
    // One injector over one scoped provider, so within one component the list and chart fragments
    // share a StatisticsPresenter.
    MembersInjector statisticsFragmentMembersInjector =
        MVPFragment_MembersInjector.create(
            MembersInjectors.noOp(), (Provider) statisticsPresenterProvider);
    this.statisticsListFragmentMembersInjector =
        MembersInjectors.delegatingTo(statisticsFragmentMembersInjector);
    this.statisticsChartFragmentMembersInjector =
        MembersInjectors.delegatingTo(statisticsFragmentMembersInjector);

    Provider<ChangePhoneByPwdPresenter> changePhoneByPwdPresenterProvider =
        ScopedProvider.create(
            ChangePhoneByPwdPresenter_Factory.create(
                ChangePhoneByPwdPresenter_MembersInjector.create(
                    MembersInjectors.noOp(), personalApiModelProvider),
                getDataManagerProvider));
    this.changePhoneByPwdFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            (MembersInjector) MVPFragment_MembersInjector.create(
                MembersInjectors.noOp(), (Provider) changePhoneByPwdPresenterProvider));

    // The verification-code fragment receives ChangePhoneByCodePresenter.
    Provider<ChangePhoneByCodePresenter> changePhoneByCodePresenterProvider =
        ScopedProvider.create(
            ChangePhoneByCodePresenter_Factory.create(
                ChangePhoneByCodePresenter_MembersInjector.create(
                    MembersInjectors.noOp(), personalApiModelProvider),
                getDataManagerProvider));
    this.changePhoneByVCodeFragmentMembersInjector =
        MembersInjectors.delegatingTo(
            (MembersInjector) MVPFragment_MembersInjector.create(
                MembersInjectors.noOp(), (Provider) changePhoneByCodePresenterProvider));
  }

  @Override
  public Activity getActivity() {
    // The first call fixes the activity for this component; FragmentModule's factory throws if it
    // is null at that moment.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(BillListFragment fragment) {
    billListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StatisticsChartFragment fragment) {
    statisticsChartFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StatisticsListFragment fragment) {
    statisticsListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChangePhoneByVCodeFragment fragment) {
    changePhoneByVCodeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChangePhoneByPwdFragment fragment) {
    changePhoneByPwdFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts must be set before build, or build throws IllegalStateException.
     */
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
      // Null is rejected at once, so build's checks only catch setters that were never called.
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
