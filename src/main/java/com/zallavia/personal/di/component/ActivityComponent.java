/*
 * Declares the activity-scoped Dagger graph for the listed activities. It takes shared bindings
 * from AppComponent, adds the bindings of ActivityModule, and has one members-injection method per
 * activity type. A screen gets an instance through DaggerUtils.getActivityComponent and calls
 * inject(this), as FeedBackActivity does in initInject, which fills that screen's injectable
 * fields.
 */
package com.zallavia.personal.di.component;

import android.app.Activity;

import com.zallavia.data.di.component.AppComponent;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.about.AboutUsActivity;
import com.zallavia.personal.account.view.BillActivity;
import com.zallavia.personal.account.view.CancellationActivity;
import com.zallavia.personal.account.view.MyAccountActivity;
import com.zallavia.personal.account.view.RechargeMoneyActivity;
import com.zallavia.personal.appoint.AppointActivity;
import com.zallavia.personal.bindacr.view.BindCarActivity;
import com.zallavia.personal.changePhone.view.ChangePhoneActivity;
import com.zallavia.personal.customerservice.CustomerServiceActivity;
import com.zallavia.personal.di.module.ActivityModule;
import com.zallavia.personal.feedback.FeedBackActivity;
import com.zallavia.personal.invoice.view.HeaderEditActivity;
import com.zallavia.personal.invoice.view.InvoiceControlActivity;
import com.zallavia.personal.invoice.view.InvoiceDetailsActivity;
import com.zallavia.personal.invoice.view.InvoiceHeadersActivity;
import com.zallavia.personal.invoice.view.InvoiceHistoryActivity;
import com.zallavia.personal.invoice.view.InvoiceInfoActivity;
import com.zallavia.personal.invoice.view.InvoiceOrderActivity;
import com.zallavia.personal.login.view.LoginActivity;
import com.zallavia.personal.login.view.LoginAgreementActivity;
import com.zallavia.personal.login.view.LoginByCodeActivity;
import com.zallavia.personal.password.view.SetPwdActivity;
import com.zallavia.personal.password.view.UpdatePwdActivity;
import com.zallavia.personal.refund.RefundApply.RefundApplyActivity;
import com.zallavia.personal.refund.RefundRecord.RefundRecordActivity;
import com.zallavia.personal.test.PersonalTestActivity;

import dagger.Component;

/**
 * Bindings marked with ActivityScope are shared only within one built instance of this component,
 * and each DaggerUtils call produces a new instance.
 */
@ActivityScope
@Component(
        dependencies = AppComponent.class,
        modules = {ActivityModule.class}
)

public interface ActivityComponent {
    // Exposes the graph's Activity binding; the component does not compile unless a module or
    // dependency provides one.
    Activity getActivity();

    // Dagger picks the inject overload by the static type of the argument. A new activity
    // therefore needs its own overload here, and passing a subclass through a supertype reference
    // injects only the supertype's fields.
    void inject(LoginActivity activity);

    void inject(SetPwdActivity activity);

    void inject(InvoiceHistoryActivity activity);

    void inject(InvoiceOrderActivity activity);

    void inject(InvoiceHeadersActivity activity);

    void inject(AppointActivity activity);

    void inject(MyAccountActivity activity);

    void inject(InvoiceControlActivity activity);

    void inject(InvoiceInfoActivity activity);

    void inject(LoginAgreementActivity activity);

    void inject(HeaderEditActivity activity);

    void inject(InvoiceDetailsActivity activity);

    void inject(CancellationActivity activity);

    void inject(BillActivity activity);

    void inject(BindCarActivity activity);

    void inject(CustomerServiceActivity activity);

    void inject(FeedBackActivity activity);

    void inject(RefundRecordActivity activity);

    void inject(RefundApplyActivity activity);

    void inject(AboutUsActivity activity);

    void inject(LoginByCodeActivity activity);

    void inject(UpdatePwdActivity activity);

    void inject(ChangePhoneActivity activity);

    void inject(PersonalTestActivity activity);

    void inject(RechargeMoneyActivity activity);
}
