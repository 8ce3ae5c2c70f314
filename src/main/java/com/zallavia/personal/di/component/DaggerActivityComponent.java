/*
 * Wires the personal-area screens to their presenters, router and data layer for one activity
 * scope. A Builder collects an ActivityModule and an AppComponent, and build() creates the
 * component. The constructor then fills every provider and members-injector field in two passes,
 * initialize and then initializeRest, and each field is built from fields assigned before it. The
 * data manager and router are fetched from the AppComponent, a PersonalApiModel is built on the
 * data manager, and each presenter is built from that api model and the data manager. Screen
 * injectors stack an MVPActivity layer that sets the presenter, sometimes a forwarding
 * StatusActivity layer, and then the screen's own router field.
 */
package com.zallavia.personal.di.component;

import android.app.Activity;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.apiModel.PersonalApiModel_Factory;
import com.zallavia.data.apiModel.PersonalApiModel_MembersInjector;
import com.zallavia.data.di.component.AppComponent;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.MVPActivity_MembersInjector;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.about.AboutUsActivity;
import com.zallavia.personal.account.present.CancellationPresenter;
import com.zallavia.personal.account.present.CancellationPresenter_Factory;
import com.zallavia.personal.account.present.CancellationPresenter_MembersInjector;
import com.zallavia.personal.account.present.MyAccountPresenter;
import com.zallavia.personal.account.present.MyAccountPresenter_Factory;
import com.zallavia.personal.account.present.MyAccountPresenter_MembersInjector;
import com.zallavia.personal.account.present.RechargeMoneyPresenter;
import com.zallavia.personal.account.present.RechargeMoneyPresenter_Factory;
import com.zallavia.personal.account.present.RechargeMoneyPresenter_MembersInjector;
import com.zallavia.personal.account.view.BillActivity;
import com.zallavia.personal.account.view.CancellationActivity;
import com.zallavia.personal.account.view.CancellationActivity_MembersInjector;
import com.zallavia.personal.account.view.MyAccountActivity;
import com.zallavia.personal.account.view.MyAccountActivity_MembersInjector;
import com.zallavia.personal.account.view.RechargeMoneyActivity;
import com.zallavia.personal.account.view.RechargeMoneyActivity_MembersInjector;
import com.zallavia.personal.appoint.AppointActivity;
import com.zallavia.personal.bindacr.present.BindCarPresenter;
import com.zallavia.personal.bindacr.present.BindCarPresenter_Factory;
import com.zallavia.personal.bindacr.present.BindCarPresenter_MembersInjector;
import com.zallavia.personal.bindacr.view.BindCarActivity;
import com.zallavia.personal.bindacr.view.BindCarActivity_MembersInjector;
import com.zallavia.personal.changePhone.present.ChangePhonePresenter;
import com.zallavia.personal.changePhone.present.ChangePhonePresenter_Factory;
import com.zallavia.personal.changePhone.present.ChangePhonePresenter_MembersInjector;
import com.zallavia.personal.changePhone.view.ChangePhoneActivity;
import com.zallavia.personal.changePhone.view.ChangePhoneActivity_MembersInjector;
import com.zallavia.personal.customerservice.CustomerServiceActivity;
import com.zallavia.personal.customerservice.CustomerServiceActivity_MembersInjector;
import com.zallavia.personal.customerservice.CustomerServicePresenter;
import com.zallavia.personal.customerservice.CustomerServicePresenter_Factory;
import com.zallavia.personal.customerservice.CustomerServicePresenter_MembersInjector;
import com.zallavia.personal.di.module.ActivityModule;
import com.zallavia.personal.di.module.ActivityModule_ProvideActivityFactory;
import com.zallavia.personal.feedback.FeedBackActivity;
import com.zallavia.personal.feedback.FeedBackPresenter;
import com.zallavia.personal.feedback.FeedBackPresenter_Factory;
import com.zallavia.personal.feedback.FeedBackPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.HeaderEditPresenter;
import com.zallavia.personal.invoice.present.HeaderEditPresenter_Factory;
import com.zallavia.personal.invoice.present.HeaderEditPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.InvoiceControlPresenter;
import com.zallavia.personal.invoice.present.InvoiceControlPresenter_Factory;
import com.zallavia.personal.invoice.present.InvoiceControlPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.InvoiceDetailsPresenter;
import com.zallavia.personal.invoice.present.InvoiceDetailsPresenter_Factory;
import com.zallavia.personal.invoice.present.InvoiceDetailsPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.InvoiceHeadersPresenter;
import com.zallavia.personal.invoice.present.InvoiceHeadersPresenter_Factory;
import com.zallavia.personal.invoice.present.InvoiceHeadersPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.InvoiceHistoryPresenter;
import com.zallavia.personal.invoice.present.InvoiceHistoryPresenter_Factory;
import com.zallavia.personal.invoice.present.InvoiceHistoryPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.InvoiceInfoPresenter;
import com.zallavia.personal.invoice.present.InvoiceInfoPresenter_Factory;
import com.zallavia.personal.invoice.present.InvoiceInfoPresenter_MembersInjector;
import com.zallavia.personal.invoice.present.InvoiceOrderPresenter;
import com.zallavia.personal.invoice.present.InvoiceOrderPresenter_Factory;
import com.zallavia.personal.invoice.present.InvoiceOrderPresenter_MembersInjector;
import com.zallavia.personal.invoice.view.HeaderEditActivity;
import com.zallavia.personal.invoice.view.HeaderEditActivity_MembersInjector;
import com.zallavia.personal.invoice.view.InvoiceControlActivity;
import com.zallavia.personal.invoice.view.InvoiceControlActivity_MembersInjector;
import com.zallavia.personal.invoice.view.InvoiceDetailsActivity;
import com.zallavia.personal.invoice.view.InvoiceDetailsActivity_MembersInjector;
import com.zallavia.personal.invoice.view.InvoiceHeadersActivity;
import com.zallavia.personal.invoice.view.InvoiceHeadersActivity_MembersInjector;
import com.zallavia.personal.invoice.view.InvoiceHistoryActivity;
import com.zallavia.personal.invoice.view.InvoiceHistoryActivity_MembersInjector;
import com.zallavia.personal.invoice.view.InvoiceInfoActivity;
import com.zallavia.personal.invoice.view.InvoiceOrderActivity;
import com.zallavia.personal.invoice.view.InvoiceOrderActivity_MembersInjector;
import com.zallavia.personal.login.present.LoginByCodePresenter;
import com.zallavia.personal.login.present.LoginByCodePresenter_Factory;
import com.zallavia.personal.login.present.LoginByCodePresenter_MembersInjector;
import com.zallavia.personal.login.present.LoginPresenter;
import com.zallavia.personal.login.present.LoginPresenter_Factory;
import com.zallavia.personal.login.present.LoginPresenter_MembersInjector;
import com.zallavia.personal.login.view.LoginActivity;
import com.zallavia.personal.login.view.LoginActivity_MembersInjector;
import com.zallavia.personal.login.view.LoginAgreementActivity;
import com.zallavia.personal.login.view.LoginAgreementActivity_MembersInjector;
import com.zallavia.personal.login.view.LoginByCodeActivity;
import com.zallavia.personal.login.view.LoginByCodeActivity_MembersInjector;
import com.zallavia.personal.password.present.SetPwdPresenter;
import com.zallavia.personal.password.present.SetPwdPresenter_Factory;
import com.zallavia.personal.password.present.SetPwdPresenter_MembersInjector;
import com.zallavia.personal.password.present.UpdatePwdPresenter;
import com.zallavia.personal.password.present.UpdatePwdPresenter_Factory;
import com.zallavia.personal.password.present.UpdatePwdPresenter_MembersInjector;
import com.zallavia.personal.password.view.SetPwdActivity;
import com.zallavia.personal.password.view.UpdatePwdActivity;
import com.zallavia.personal.password.view.UpdatePwdActivity_MembersInjector;
import com.zallavia.personal.refund.RefundApply.RefundApplyActivity;
import com.zallavia.personal.refund.RefundApply.RefundApplyActivity_MembersInjector;
import com.zallavia.personal.refund.RefundApply.RefundApplyPresenter;
import com.zallavia.personal.refund.RefundApply.RefundApplyPresenter_Factory;
import com.zallavia.personal.refund.RefundApply.RefundApplyPresenter_MembersInjector;
import com.zallavia.personal.refund.RefundRecord.RefundRecordActivity;
import com.zallavia.personal.refund.RefundRecord.RefundRecordActivity_MembersInjector;
import com.zallavia.personal.refund.RefundRecord.RefundRecordPresenter;
import com.zallavia.personal.refund.RefundRecord.RefundRecordPresenter_Factory;
import com.zallavia.personal.refund.RefundRecord.RefundRecordPresenter_MembersInjector;
import com.zallavia.personal.test.PersonalTestActivity;
import com.zallavia.personal.test.PersonalTestActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements ActivityComponent. Every field below is assigned only while the constructor runs, in
 * initialize or initializeRest, and afterwards is only read by the inject methods and getActivity.
 * Presenter providers wrapped in ScopedProvider hand out one presenter per component instance. The
 * providers for InvoiceDetails, InvoiceInfo, HeaderEdit, Cancellation and ChangePhone are left
 * bare, so nothing in this class caches their presenters.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Scoped: within one component, the first request builds the BindCarPresenter and every later
   * request returns that same object.
   */
  private Provider<BindCarPresenter> bindCarPresenterProvider;

  /**
   * Bare factory, not wrapped in ScopedProvider, so each get() goes back to
   * CancellationPresenter_Factory.
   */
  private Provider<CancellationPresenter> cancellationPresenterProvider;

  /**
   * Bare factory like the cancellation one; this component keeps no single ChangePhonePresenter.
   */
  private Provider<ChangePhonePresenter> changePhonePresenterProvider;

  private Provider<CustomerServicePresenter> customerServicePresenterProvider;

  private Provider<FeedBackPresenter> feedBackPresenterProvider;

  /**
   * Holds the Activity supplied by ActivityModule, wrapped so the module's factory is asked once
   * and the same Activity is returned after that.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Not cached: each get() calls AppComponent.getDataManager() again and fails with
   * NullPointerException if that returns null.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Fills PersonalApiModel's own injected fields from getDataManagerProvider; the noOp supertype
   * part adds nothing from its parent class.
   */
  private MembersInjector<PersonalApiModel> personalApiModelMembersInjector;

  /**
   * Shared by every presenter members injector and by PersonalTestActivity. It is not wrapped in
   * ScopedProvider, so this component holds no single PersonalApiModel.
   */
  private Provider<PersonalApiModel> personalApiModelProvider;

  /**
   * MVPActivity layer for the login screen: it sets the presenter field from
   * loginPresenterProvider and is reused as the supertype step of LoginActivity's injector.
   */
  private MembersInjector<MVPActivity<LoginPresenter>> mVPActivityLoginMembersInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Same pattern as getDataManagerProvider, but for AppComponent.getRouter(); every screen
   * injector that sets a router reads it from here.
   */
  private Provider<RouterMgr> getRouterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<MVPActivity<LoginByCodePresenter>> mVPActivityLoginByCodeMembersInjector;

  private MembersInjector<LoginByCodePresenter> loginByCodePresenterMembersInjector;

  private Provider<LoginByCodePresenter> loginByCodePresenterProvider;

  private MembersInjector<LoginByCodeActivity> loginByCodeActivityMembersInjector;

  /**
   * Only forwards to the MVPActivity layer, so a SetPwdActivity receives its presenter but no
   * router from this component.
   */
  private MembersInjector<SetPwdActivity> setPwdActivityMembersInjector;

  private MembersInjector<MVPActivity<SetPwdPresenter>> mVPActivitySetPwdMembersInjector;

  private MembersInjector<SetPwdPresenter> setPwdPresenterMembersInjector;

  private Provider<SetPwdPresenter> setPwdPresenterProvider;

  private MembersInjector<UpdatePwdActivity> updatePwdActivityMembersInjector;

  private MembersInjector<MVPActivity<UpdatePwdPresenter>> mVPActivityUpdatePwdMembersInjector;

  private MembersInjector<UpdatePwdPresenter> updatePwdPresenterMembersInjector;

  private Provider<UpdatePwdPresenter> updatePwdPresenterProvider;

  private MembersInjector<MyAccountActivity> myAccountActivityMembersInjector;

  /**
   * StatusActivity step that only forwards to the MVPActivity injector. It sits between the
   * presenter layer and MyAccountActivity's own router injection.
   */
  private MembersInjector<StatusActivity<MyAccountPresenter>> statusActivityMyAccountMembersInjector;

  private MembersInjector<MVPActivity<MyAccountPresenter>> mVPActivityMyAccountMembersInjector;

  private MembersInjector<MyAccountPresenter> myAccountPresenterMembersInjector;

  private Provider<MyAccountPresenter> myAccountPresenterProvider;

  private MembersInjector<RechargeMoneyActivity> rechargeMoneyActivityMembersInjector;

  private MembersInjector<MVPActivity<RechargeMoneyPresenter>> mVPActivityRechargeMoneyMembersInjector;

  private MembersInjector<RechargeMoneyPresenter> rechargeMoneyPresenterMembersInjector;

  private Provider<RechargeMoneyPresenter> rechargeMoneyPresenterProvider;

  private MembersInjector<PersonalTestActivity> personalTestActivityMembersInjector;

  private MembersInjector<LoginAgreementActivity> loginAgreementActivityMembersInjector;

  private MembersInjector<RefundRecordActivity> refundRecordActivityMembersInjector;

  private MembersInjector<StatusActivity<RefundRecordPresenter>> statusActivityRefundRecordMembersInjector;

  private MembersInjector<MVPActivity<RefundRecordPresenter>> mVPActivityRefundRecordMembersInjector;

  private MembersInjector<RefundRecordPresenter> refundRecordPresenterMembersInjector;

  private Provider<RefundRecordPresenter> refundRecordPresenterProvider;

  private MembersInjector<RefundApplyActivity> refundApplyActivityMembersInjector;

  private MembersInjector<MVPActivity<RefundApplyPresenter>> mVPActivityRefundApplyMembersInjector;

  private MembersInjector<RefundApplyPresenter> refundApplyPresenterMembersInjector;

  private Provider<RefundApplyPresenter> refundApplyPresenterProvider;

  /**
   * Two forwarding layers over the MVPActivity injector; FeedBackActivity gets a presenter and no
   * router.
   */
  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private MembersInjector<StatusActivity<FeedBackPresenter>> statusActivityFeedBackMembersInjector;

  private MembersInjector<MVPActivity<FeedBackPresenter>> mVPActivityFeedBackMembersInjector;

  private MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector;

  private MembersInjector<BindCarActivity> bindCarActivityMembersInjector;

  private MembersInjector<MVPActivity<BindCarPresenter>> mVPActivityBindCarMembersInjector;

  private MembersInjector<BindCarPresenter> bindCarPresenterMembersInjector;

  private MembersInjector<InvoiceDetailsActivity> invoiceDetailsActivityMembersInjector;

  private MembersInjector<StatusActivity<InvoiceDetailsPresenter>>
      statusActivityInvoiceDetailsMembersInjector;

  private MembersInjector<MVPActivity<InvoiceDetailsPresenter>>
      mVPActivityInvoiceDetailsMembersInjector;

  private MembersInjector<InvoiceDetailsPresenter> invoiceDetailsPresenterMembersInjector;

  /**
   * Bare factory: repeated requests through this component are not cached here, unlike the scoped
   * presenters.
   */
  private Provider<InvoiceDetailsPresenter> invoiceDetailsPresenterProvider;

  private MembersInjector<InvoiceHistoryActivity> invoiceHistoryActivityMembersInjector;

  private MembersInjector<StatusActivity<InvoiceHistoryPresenter>>
      statusActivityInvoiceHistoryMembersInjector;

  private MembersInjector<MVPActivity<InvoiceHistoryPresenter>>
      mVPActivityInvoiceHistoryMembersInjector;

  private MembersInjector<InvoiceHistoryPresenter> invoiceHistoryPresenterMembersInjector;

  private Provider<InvoiceHistoryPresenter> invoiceHistoryPresenterProvider;

  private MembersInjector<InvoiceControlActivity> invoiceControlActivityMembersInjector;

  private MembersInjector<StatusActivity<InvoiceControlPresenter>>
      statusActivityInvoiceControlMembersInjector;

  private MembersInjector<MVPActivity<InvoiceControlPresenter>>
      mVPActivityInvoiceControlMembersInjector;

  private MembersInjector<InvoiceControlPresenter> invoiceControlPresenterMembersInjector;

  private Provider<InvoiceControlPresenter> invoiceControlPresenterProvider;

  /**
   * Only forwards through the StatusActivity layer to the MVPActivity one, so InvoiceInfoActivity
   * gets its presenter and no router.
   */
  private MembersInjector<InvoiceInfoActivity> invoiceInfoActivityMembersInjector;

  private MembersInjector<StatusActivity<InvoiceInfoPresenter>>
      statusActivityInvoiceInfoMembersInjector;

  private MembersInjector<MVPActivity<InvoiceInfoPresenter>>
      mVPActivityInvoiceInfoMembersInjector;

  private MembersInjector<InvoiceInfoPresenter> invoiceInfoPresenterMembersInjector;

  private Provider<InvoiceInfoPresenter> invoiceInfoPresenterProvider;

  private MembersInjector<InvoiceHeadersActivity> invoiceHeadersActivityMembersInjector;

  private MembersInjector<StatusActivity<InvoiceHeadersPresenter>>
      statusActivityInvoiceHeadersMembersInjector;

  private MembersInjector<MVPActivity<InvoiceHeadersPresenter>>
      mVPActivityInvoiceHeadersMembersInjector;

  private MembersInjector<InvoiceHeadersPresenter> invoiceHeadersPresenterMembersInjector;

  private Provider<InvoiceHeadersPresenter> invoiceHeadersPresenterProvider;

  private MembersInjector<HeaderEditActivity> headerEditActivityMembersInjector;

  private MembersInjector<StatusActivity<HeaderEditPresenter>>
      statusActivityHeaderEditMembersInjector;

  private MembersInjector<MVPActivity<HeaderEditPresenter>>
      mVPActivityHeaderEditMembersInjector;

  private MembersInjector<HeaderEditPresenter> headerEditPresenterMembersInjector;

  /**
   * Bare factory, so HeaderEditPresenter instances are not cached by this component.
   */
  private Provider<HeaderEditPresenter> headerEditPresenterProvider;

  private MembersInjector<InvoiceOrderActivity> invoiceOrderActivityMembersInjector;

  private MembersInjector<StatusActivity<InvoiceOrderPresenter>>
      statusActivityInvoiceOrderMembersInjector;

  private MembersInjector<MVPActivity<InvoiceOrderPresenter>>
      mVPActivityInvoiceOrderMembersInjector;

  private MembersInjector<InvoiceOrderPresenter> invoiceOrderPresenterMembersInjector;

  private Provider<InvoiceOrderPresenter> invoiceOrderPresenterProvider;

  private MembersInjector<CustomerServiceActivity> customerServiceActivityMembersInjector;

  private MembersInjector<StatusActivity<CustomerServicePresenter>>
      statusActivityCustomerServiceMembersInjector;

  private MembersInjector<MVPActivity<CustomerServicePresenter>>
      mVPActivityCustomerServiceMembersInjector;

  private MembersInjector<CustomerServicePresenter> customerServicePresenterMembersInjector;

  private MembersInjector<CancellationActivity> cancellationActivityMembersInjector;

  private MembersInjector<MVPActivity<CancellationPresenter>> mVPActivityCancellationMembersInjector;

  private MembersInjector<CancellationPresenter> cancellationPresenterMembersInjector;

  private MembersInjector<ChangePhoneActivity> changePhoneActivityMembersInjector;

  private MembersInjector<MVPActivity<ChangePhonePresenter>> mVPActivityChangePhoneMembersInjector;

  private MembersInjector<ChangePhonePresenter> changePhonePresenterMembersInjector;

  /**
   * The two passes must run in this order. initializeRest reads getDataManagerProvider,
   * personalApiModelProvider, getRouterProvider and invoiceHeadersPresenterMembersInjector, which
   * only initialize assigns. With the passes swapped, those fields would still be null when they
   * are handed to the factories.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
    initializeRest(builder);
  }

  /**
   * The constructor is private, so a component can only come from Builder.build(), which first
   * checks that both inputs are present.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives the current value of the fields it is given, not a live link to
   * them. A field must therefore be assigned before any line that passes it on. Moving a line
   * above the one that assigns its dependency would hand null to that factory or injector.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider memoizes. The first getActivity() asks the ActivityModule factory, and every
    // later call on this component returns that same Activity.
    this.provideActivityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Bridges the parent AppComponent into this graph. A request for a DataManager, for example
    // from a presenter factory, lands here and is answered by AppComponent.getDataManager().
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          // Copies the builder's AppComponent reference when this factory object is created,
          // during initialize, so get() does not need the builder afterwards.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataManager get() {
            DataManager provided = appComponent.getDataManager();
            // A null from the AppComponent is turned into an immediate NullPointerException here.
            // Without this check, null would reach presenters and api models and fail later,
            // further from its cause.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // noOp is the supertype step, so only PersonalApiModel's own fields are injected, and they are
    // injected with the data manager.
    this.personalApiModelMembersInjector =
        PersonalApiModel_MembersInjector.create(MembersInjectors.noOp(), getDataManagerProvider);

    // The factory is given the members injector so each object it produces also gets its
    // data-manager field. It is not scoped.
    this.personalApiModelProvider =
        PersonalApiModel_Factory.create(personalApiModelMembersInjector);

    // Sets LoginPresenter's injected fields from personalApiModelProvider; the data manager
    // reaches the presenter through the factory on the next statement instead.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped presenter. Inject two LoginActivity objects through one component and both receive
    // the same LoginPresenter, built on the first request from the data manager and injected with
    // an api model.
    this.loginPresenterProvider =
        ScopedProvider.create(
            LoginPresenter_Factory.create(loginPresenterMembersInjector, getDataManagerProvider));

    // noOp as the supertype step means nothing above MVPActivity is injected; this layer only sets
    // the presenter.
    this.mVPActivityLoginMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), loginPresenterProvider);

    // Router bridge to the AppComponent, with the same per-call lookup and null check as the
    // data-manager bridge.
    this.getRouterProvider =
        new Factory<RouterMgr>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RouterMgr get() {
            RouterMgr provided = appComponent.getRouter();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Passing the MVPActivity injector as the supertype step is what makes the presenter get set
    // too. Without it, LoginActivity would receive only its router.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(mVPActivityLoginMembersInjector, getRouterProvider);

    // Code-login presenter fields come from the shared api model provider, as with the password
    // login.
    this.loginByCodePresenterMembersInjector =
        LoginByCodePresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped like the login presenter: one LoginByCodePresenter per component.
    this.loginByCodePresenterProvider =
        ScopedProvider.create(
            LoginByCodePresenter_Factory.create(
                loginByCodePresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityLoginByCodeMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), loginByCodePresenterProvider);

    // Presenter layer plus router, the same two-step shape as LoginActivity.
    this.loginByCodeActivityMembersInjector =
        LoginByCodeActivity_MembersInjector.create(
            mVPActivityLoginByCodeMembersInjector, getRouterProvider);

    // Set-password presenter gets the api model through field injection.
    this.setPwdPresenterMembersInjector =
        SetPwdPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped, so repeated SetPwdActivity injections on one component share a presenter.
    this.setPwdPresenterProvider =
        ScopedProvider.create(
            SetPwdPresenter_Factory.create(setPwdPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivitySetPwdMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), setPwdPresenterProvider);

    // SetPwdActivity declares no injected fields of its own here, so its injector just runs the
    // MVPActivity layer.
    this.setPwdActivityMembersInjector =
        MembersInjectors.delegatingTo(mVPActivitySetPwdMembersInjector);

    this.updatePwdPresenterMembersInjector =
        UpdatePwdPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped update-password presenter built from the data manager.
    this.updatePwdPresenterProvider =
        ScopedProvider.create(
            UpdatePwdPresenter_Factory.create(
                updatePwdPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityUpdatePwdMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), updatePwdPresenterProvider);

    // UpdatePwdActivity gets the presenter via the MVPActivity layer and then its router.
    this.updatePwdActivityMembersInjector =
        UpdatePwdActivity_MembersInjector.create(
            mVPActivityUpdatePwdMembersInjector, getRouterProvider);

    this.myAccountPresenterMembersInjector =
        MyAccountPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped account presenter, built on the first request and reused for this component's
    // lifetime.
    this.myAccountPresenterProvider =
        ScopedProvider.create(
            MyAccountPresenter_Factory.create(myAccountPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityMyAccountMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), myAccountPresenterProvider);

    // Forwarding StatusActivity step; it injects nothing itself but keeps the chain MVPActivity,
    // then StatusActivity, then MyAccountActivity.
    this.statusActivityMyAccountMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityMyAccountMembersInjector);

    // The outermost layer runs the presenter chain through the StatusActivity step and then sets
    // the router.
    this.myAccountActivityMembersInjector =
        MyAccountActivity_MembersInjector.create(
            statusActivityMyAccountMembersInjector, getRouterProvider);

    this.rechargeMoneyPresenterMembersInjector =
        RechargeMoneyPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped recharge presenter.
    this.rechargeMoneyPresenterProvider =
        ScopedProvider.create(
            RechargeMoneyPresenter_Factory.create(
                rechargeMoneyPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityRechargeMoneyMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), rechargeMoneyPresenterProvider);

    // Presenter plus router, with no StatusActivity step between them.
    this.rechargeMoneyActivityMembersInjector =
        RechargeMoneyActivity_MembersInjector.create(
            mVPActivityRechargeMoneyMembersInjector, getRouterProvider);

    // This injector has no presenter layer: noOp is the supertype step, and the screen receives
    // the router and a PersonalApiModel directly.
    this.personalTestActivityMembersInjector =
        PersonalTestActivity_MembersInjector.create(
            MembersInjectors.noOp(), getRouterProvider, personalApiModelProvider);

    // Router only; nothing from a parent class is injected.
    this.loginAgreementActivityMembersInjector =
        LoginAgreementActivity_MembersInjector.create(
            MembersInjectors.noOp(), getRouterProvider);

    this.refundRecordPresenterMembersInjector =
        RefundRecordPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped refund-record presenter.
    this.refundRecordPresenterProvider =
        ScopedProvider.create(
            RefundRecordPresenter_Factory.create(
                refundRecordPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityRefundRecordMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), refundRecordPresenterProvider);

    // Forwarding StatusActivity step, in the same three-layer arrangement as the account screen.
    this.statusActivityRefundRecordMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityRefundRecordMembersInjector);

    // Refund-record screen: presenter through the chain, then the router.
    this.refundRecordActivityMembersInjector =
        RefundRecordActivity_MembersInjector.create(
            statusActivityRefundRecordMembersInjector, getRouterProvider);

    this.refundApplyPresenterMembersInjector =
        RefundApplyPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped refund-apply presenter.
    this.refundApplyPresenterProvider =
        ScopedProvider.create(
            RefundApplyPresenter_Factory.create(
                refundApplyPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityRefundApplyMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), refundApplyPresenterProvider);

    // Presenter plus router, with no StatusActivity step.
    this.refundApplyActivityMembersInjector =
        RefundApplyActivity_MembersInjector.create(
            mVPActivityRefundApplyMembersInjector, getRouterProvider);

    this.feedBackPresenterMembersInjector =
        FeedBackPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped feedback presenter.
    this.feedBackPresenterProvider =
        ScopedProvider.create(
            FeedBackPresenter_Factory.create(feedBackPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityFeedBackMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), feedBackPresenterProvider);

    this.statusActivityFeedBackMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityFeedBackMembersInjector);

    // FeedBackActivity adds no injected fields, so its injector just forwards twice and the screen
    // gets a presenter only.
    this.feedBackActivityMembersInjector =
        MembersInjectors.delegatingTo(statusActivityFeedBackMembersInjector);

    this.bindCarPresenterMembersInjector =
        BindCarPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped car-binding presenter.
    this.bindCarPresenterProvider =
        ScopedProvider.create(
            BindCarPresenter_Factory.create(bindCarPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityBindCarMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), bindCarPresenterProvider);

    // Presenter plus router for the car-binding screen.
    this.bindCarActivityMembersInjector =
        BindCarActivity_MembersInjector.create(
            mVPActivityBindCarMembersInjector, getRouterProvider);

    this.invoiceDetailsPresenterMembersInjector =
        InvoiceDetailsPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Not wrapped in ScopedProvider, so every get() goes back to InvoiceDetailsPresenter_Factory
    // and nothing here caches the result.
    this.invoiceDetailsPresenterProvider =
        InvoiceDetailsPresenter_Factory.create(
            invoiceDetailsPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityInvoiceDetailsMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), invoiceDetailsPresenterProvider);

    // Forwarding StatusActivity step for the invoice-details chain.
    this.statusActivityInvoiceDetailsMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityInvoiceDetailsMembersInjector);

    // Presenter through the chain, then the router.
    this.invoiceDetailsActivityMembersInjector =
        InvoiceDetailsActivity_MembersInjector.create(
            statusActivityInvoiceDetailsMembersInjector, getRouterProvider);

    this.invoiceHistoryPresenterMembersInjector =
        InvoiceHistoryPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped invoice-history presenter, unlike the neighbouring invoice-details one.
    this.invoiceHistoryPresenterProvider =
        ScopedProvider.create(
            InvoiceHistoryPresenter_Factory.create(
                invoiceHistoryPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityInvoiceHistoryMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), invoiceHistoryPresenterProvider);

    this.statusActivityInvoiceHistoryMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityInvoiceHistoryMembersInjector);

    // Invoice history: presenter through the StatusActivity chain, then the router.
    this.invoiceHistoryActivityMembersInjector =
        InvoiceHistoryActivity_MembersInjector.create(
            statusActivityInvoiceHistoryMembersInjector, getRouterProvider);

    this.invoiceControlPresenterMembersInjector =
        InvoiceControlPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped invoice-control presenter.
    this.invoiceControlPresenterProvider =
        ScopedProvider.create(
            InvoiceControlPresenter_Factory.create(
                invoiceControlPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityInvoiceControlMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), invoiceControlPresenterProvider);

    this.statusActivityInvoiceControlMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityInvoiceControlMembersInjector);

    // Presenter through the chain, then the router.
    this.invoiceControlActivityMembersInjector =
        InvoiceControlActivity_MembersInjector.create(
            statusActivityInvoiceControlMembersInjector, getRouterProvider);

    this.invoiceInfoPresenterMembersInjector =
        InvoiceInfoPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);

    // Bare factory like invoice details; no caching for this presenter.
    this.invoiceInfoPresenterProvider =
        InvoiceInfoPresenter_Factory.create(
            invoiceInfoPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityInvoiceInfoMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), invoiceInfoPresenterProvider);

    this.statusActivityInvoiceInfoMembersInjector =
        MembersInjectors.delegatingTo(mVPActivityInvoiceInfoMembersInjector);

    // InvoiceInfoActivity adds no injected fields, so its injector only forwards and the screen
    // gets no router.
    this.invoiceInfoActivityMembersInjector =
        MembersInjectors.delegatingTo(statusActivityInvoiceInfoMembersInjector);

    // The invoice-headers members injector is built in this pass, but its provider is built in
    // initializeRest, which is why that method must run second.
    this.invoiceHeadersPresenterMembersInjector =
        InvoiceHeadersPresenter_MembersInjector.create(
            MembersInjectors.noOp(), personalApiModelProvider);
  }

  /**
   * Continues the wiring, reusing the bridges, the api-model provider and the injector left by
   * initialize. It may only run after initialize has returned.
   */
  private void initializeRest(final Builder builder) {

    // Scoped invoice-headers presenter, fed by the members injector created at the end of
    // initialize.
    this.invoiceHeadersPresenterProvider =
        ScopedProvider.create(
            InvoiceHeadersPresenter_Factory
                .create(invoiceHeadersPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityInvoiceHeadersMembersInjector =
        MVPActivity_MembersInjector
            .create(MembersInjectors.noOp(), invoiceHeadersPresenterProvider);

    this.statusActivityInvoiceHeadersMembersInjector =
        MembersInjectors
            .delegatingTo(mVPActivityInvoiceHeadersMembersInjector);

    // Presenter through the StatusActivity chain, then the router.
    this.invoiceHeadersActivityMembersInjector =
        InvoiceHeadersActivity_MembersInjector
            .create(statusActivityInvoiceHeadersMembersInjector, getRouterProvider);

    this.headerEditPresenterMembersInjector =
        HeaderEditPresenter_MembersInjector
            .create(MembersInjectors.noOp(), personalApiModelProvider);

    // Bare factory: header-edit presenters are not cached by this component.
    this.headerEditPresenterProvider =
        HeaderEditPresenter_Factory
            .create(headerEditPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityHeaderEditMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), headerEditPresenterProvider);

    this.statusActivityHeaderEditMembersInjector =
        MembersInjectors
            .delegatingTo(mVPActivityHeaderEditMembersInjector);

    // Header edit: presenter through the chain, then the router.
    this.headerEditActivityMembersInjector =
        HeaderEditActivity_MembersInjector.create(statusActivityHeaderEditMembersInjector, getRouterProvider);

    this.invoiceOrderPresenterMembersInjector =  InvoiceOrderPresenter_MembersInjector
        .create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped invoice-order presenter.
    this.invoiceOrderPresenterProvider =
        ScopedProvider
            .create(InvoiceOrderPresenter_Factory.create(invoiceOrderPresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityInvoiceOrderMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), invoiceOrderPresenterProvider);

    this.statusActivityInvoiceOrderMembersInjector =
        MembersInjectors
            .delegatingTo(mVPActivityInvoiceOrderMembersInjector);

    // Presenter through the chain, then the router.
    this.invoiceOrderActivityMembersInjector =
        InvoiceOrderActivity_MembersInjector.create(statusActivityInvoiceOrderMembersInjector, getRouterProvider);

    this.customerServicePresenterMembersInjector =
        CustomerServicePresenter_MembersInjector
            .create(MembersInjectors.noOp(), personalApiModelProvider);

    // Scoped customer-service presenter.
    this.customerServicePresenterProvider =
        ScopedProvider
            .create(CustomerServicePresenter_Factory.create(customerServicePresenterMembersInjector, getDataManagerProvider));

    this.mVPActivityCustomerServiceMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), customerServicePresenterProvider);

    this.statusActivityCustomerServiceMembersInjector =
        MembersInjectors
            .delegatingTo(mVPActivityCustomerServiceMembersInjector);

    // Presenter through the StatusActivity chain, then the router.
    this.customerServiceActivityMembersInjector =
        CustomerServiceActivity_MembersInjector.create(
            statusActivityCustomerServiceMembersInjector, getRouterProvider);

    this.cancellationPresenterMembersInjector =
        CancellationPresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Bare factory: each request goes to CancellationPresenter_Factory.
    this.cancellationPresenterProvider =
        CancellationPresenter_Factory.create(cancellationPresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityCancellationMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), cancellationPresenterProvider);

    // Presenter plus router, with no StatusActivity step.
    this.cancellationActivityMembersInjector =
        CancellationActivity_MembersInjector.create(mVPActivityCancellationMembersInjector, getRouterProvider);

    this.changePhonePresenterMembersInjector =
        ChangePhonePresenter_MembersInjector.create(MembersInjectors.noOp(), personalApiModelProvider);

    // Bare factory for the change-phone presenter.
    this.changePhonePresenterProvider =
        ChangePhonePresenter_Factory.create(changePhonePresenterMembersInjector, getDataManagerProvider);

    this.mVPActivityChangePhoneMembersInjector =
        MVPActivity_MembersInjector.create(MembersInjectors.noOp(), changePhonePresenterProvider);

    // Presenter plus router, with no StatusActivity step.
    this.changePhoneActivityMembersInjector =
        ChangePhoneActivity_MembersInjector.create(mVPActivityChangePhoneMembersInjector, getRouterProvider);
  }

  /**
   * Returns the same Activity on every call for this component; the module is consulted only on
   * the first call.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Sets LoginActivity's presenter, shared across this component, and its router.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginByCodeActivity activity) {
    loginByCodeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Sets the presenter only; this component gives SetPwdActivity no router.
   */
  @Override
  public void inject(SetPwdActivity activity) {
    setPwdActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UpdatePwdActivity activity) {
    updatePwdActivityMembersInjector.injectMembers(activity);
  }

  /**
   * noOp injector: nothing is set on AppointActivity. A field later marked for injection there
   * would stay unset by this method.
   */
  @Override
  public void inject(AppointActivity activity) {
    MembersInjectors.<AppointActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(MyAccountActivity activity) {
    myAccountActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RechargeMoneyActivity activity) {
    rechargeMoneyActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Sets a router and a PersonalApiModel, and no presenter.
   */
  @Override
  public void inject(PersonalTestActivity activity) {
    personalTestActivityMembersInjector.injectMembers(activity);
  }

  /**
   * noOp, as with AppointActivity: BillActivity receives nothing.
   */
  @Override
  public void inject(BillActivity activity) {
    MembersInjectors.<BillActivity>noOp().injectMembers(activity);
  }

  /**
   * noOp: AboutUsActivity receives nothing from this component.
   */
  @Override
  public void inject(AboutUsActivity activity) {
    MembersInjectors.<AboutUsActivity>noOp().injectMembers(activity);
  }

  /**
   * Sets the router only.
   */
  @Override
  public void inject(LoginAgreementActivity activity) {
    loginAgreementActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RefundRecordActivity activity) {
    refundRecordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RefundApplyActivity activity) {
    refundApplyActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Sets the presenter only; no router.
   */
  @Override
  public void inject(FeedBackActivity activity) {
    feedBackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindCarActivity activity) {
    bindCarActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The presenter comes from the bare factory, so it is not cached by this component.
   */
  @Override
  public void inject(InvoiceDetailsActivity activity) {
    invoiceDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceHistoryActivity activity) {
    invoiceHistoryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceControlActivity activity) {
    invoiceControlActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Presenter only, from a bare factory, with no router.
   */
  @Override
  public void inject(InvoiceInfoActivity activity) {
    invoiceInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceHeadersActivity activity) {
    invoiceHeadersActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HeaderEditActivity activity) {
    headerEditActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InvoiceOrderActivity activity) {
    invoiceOrderActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CustomerServiceActivity activity) {
    customerServiceActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CancellationActivity activity) {
    cancellationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangePhoneActivity activity) {
    changePhoneActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two inputs a component needs. Setters reject null at once with a
   * NullPointerException naming the argument. build() rejects a missing input with
   * IllegalStateException. A second call to a setter replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    /**
     * Private, so the only way in is DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Example: builder().appComponent(app).build() without activityModule throws "activityModule
     * must be set". Each successful call creates a new component with its own cached Activity and
     * presenters, and the builder keeps its values.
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
     * Stores the module that supplies the Activity and returns this builder for chaining.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Stores the parent component that the data-manager and router bridges call into, and returns
     * this builder for chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
