/*
 * Binds MainActivity's drawer views from its layout. Each view is looked up by id, typed
 * references are stored on the activity's fields, and a click listener is attached that calls the
 * matching activity method. Views that only need a click handler are kept solely in this binder's
 * own fields. unbind reverses all of this by clearing the activity's fields and detaching every
 * listener, and it may run only once.
 */
package com.zallavia.WiseCharge.main;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.zallavia.WiseCharge.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null in unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each of these holds a clickable view only so unbind can remove its listener. The activity has
   * its own field for just four of the 21.
   */
  private View rtvExitLoginView;

  private View trInvoiceView;

  private View trUpdateView;

  private View trPwdView;

  private View tvCancellationView;

  private View trMyWalletView;

  private View trBillDetailView;

  private View trChargeRecordView;

  private View trChargeAppointView;

  private View trUpdatePasswordView;

  private View trChangePhoneView;

  private View trBindcarView;

  private View trPrivacyView;

  private View trJurisdictionView;

  private View trInformationGatheringView;

  private View trThirdPartyView;

  private View trSreviceCallView;

  private View trRefundView;

  private View trAboutUsView;

  private View trDisclaimersView;

  private View trAdviceView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With only an activity, the window's decor view is the search root, so any id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, throws at bind time
   * instead of leaving a null field, so the layout must contain all 21 clickable views plus the
   * drawer and text views.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn, so its listener and cached field must
    // be set before the next lookup overwrites it.
    View view;
    // The quoted text only names the field and method in the error message when the view is
    // missing or of the wrong type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Views that are both a field and a click target are found untyped first and then cast. This
    // lets the same View object be cached for unbind and be given the listener.
    view = Utils.findRequiredView(source, R.id.rtv_exitlogin, "field 'mRtvExitLogin' and method 'exitLogin'");
    target.mRtvExitLogin = Utils.castView(view, R.id.rtv_exitlogin, "field 'mRtvExitLogin'", RoundTextView.class);
    rtvExitLoginView = view;
    // Repeat taps that arrive before the debouncing listener re-enables clicks on the main thread
    // are dropped. A fast double tap on logout therefore reaches exitLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener captures the activity, which is why unbind must detach it.
        target.exitLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_invoice, "field 'mTrInvoice' and method 'toInvoice'");
    target.mTrInvoice = Utils.castView(view, R.id.tr_invoice, "field 'mTrInvoice'", TableRow.class);
    trInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_update, "field 'mTrUpdate' and method 'toUpdate'");
    target.mTrUpdate = Utils.castView(view, R.id.tr_update, "field 'mTrUpdate'", TableRow.class);
    trUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_pwd, "field 'mTrPwd' and method 'toSetPwd'");
    target.mTrPwd = Utils.castView(view, R.id.tr_pwd, "field 'mTrPwd'", TableRow.class);
    trPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetPwd();
      }
    });
    // These three text views get no listener, so they have a field on the activity but no cached
    // copy here.
    target.mTvFeedBackCount = Utils.findRequiredViewAsType(source, R.id.tv_feedBack_num, "field 'mTvFeedBackCount'", TextView.class);
    target.mTvVersionTip = Utils.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'mTvVersionTip'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // From here on, each view is bound only for its click method. The activity keeps no field for
    // it, and this binder's field is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'toCancellation'");
    tvCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancellation();
      }
    });
    // Each row follows the same steps: find, cache, attach. Skipping the cache step would leave
    // unbind unable to detach that listener.
    view = Utils.findRequiredView(source, R.id.tr_my_wallet, "method 'myWallet'");
    trMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_bill_detail, "method 'billDetail'");
    trBillDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.billDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_charge_record, "method 'chargeRecord'");
    trChargeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_charge_appoint, "method 'chargeAppoint'");
    trChargeAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeAppoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_update_password, "method 'updatePwd'");
    trUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_change_phone, "method 'changePhone'");
    trChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_bindcar, "method 'bindCar'");
    trBindcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_privacy, "method 'toPrivacy'");
    trPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_jurisdiction, "method 'toJurisdiction'");
    trJurisdictionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toJurisdiction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_information_gathering, "method 'toInformationGathering'");
    trInformationGatheringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInformationGathering();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_third_party, "method 'toThirdParty'");
    trThirdPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toThirdParty();
      }
    });
    // The id and field keep the "srevice" spelling, which must match the layout's id exactly or
    // the lookup throws.
    view = Utils.findRequiredView(source, R.id.tr_srevice_call, "method 'call'");
    trSreviceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_refund, "method 'refund'");
    trRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refund();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_about_us, "method 'aboutUs'");
    trAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_disclaimers, "method 'toDisclaimers'");
    trDisclaimersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDisclaimers();
      }
    });
    // This is the last binding. A new clickable view needs a field, a lookup here and a matching
    // clear in unbind.
    view = Utils.findRequiredView(source, R.id.tr_advice, "method 'advice'");
    trAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advice();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after this.target is
    // nulled.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first marks the binding as cleared even if a later step throws, so a repeated unbind
    // always fails at the check above.
    this.target = null;

    // After this, any access from the activity to these views sees null instead of a view from a
    // layout it no longer uses.
    target.mDrawerLayout = null;
    target.mTvPhone = null;
    target.mRtvExitLogin = null;
    target.mTrInvoice = null;
    target.mTrUpdate = null;
    target.mTrPwd = null;
    target.mTvFeedBackCount = null;
    target.mTvVersionTip = null;
    target.mTvVersion = null;

    // The listener is removed before the cached reference is dropped, because the field is the
    // only way to reach the view. Removing it breaks the link from the view to the activity held
    // by the anonymous listener.
    rtvExitLoginView.setOnClickListener(null);
    rtvExitLoginView = null;
    trInvoiceView.setOnClickListener(null);
    trInvoiceView = null;
    trUpdateView.setOnClickListener(null);
    trUpdateView = null;
    trPwdView.setOnClickListener(null);
    trPwdView = null;
    tvCancellationView.setOnClickListener(null);
    tvCancellationView = null;
    trMyWalletView.setOnClickListener(null);
    trMyWalletView = null;
    trBillDetailView.setOnClickListener(null);
    trBillDetailView = null;
    trChargeRecordView.setOnClickListener(null);
    trChargeRecordView = null;
    trChargeAppointView.setOnClickListener(null);
    trChargeAppointView = null;
    trUpdatePasswordView.setOnClickListener(null);
    trUpdatePasswordView = null;
    trChangePhoneView.setOnClickListener(null);
    trChangePhoneView = null;
    trBindcarView.setOnClickListener(null);
    trBindcarView = null;
    trPrivacyView.setOnClickListener(null);
    trPrivacyView = null;
    trJurisdictionView.setOnClickListener(null);
    trJurisdictionView = null;
    trInformationGatheringView.setOnClickListener(null);
    trInformationGatheringView = null;
    trThirdPartyView.setOnClickListener(null);
    trThirdPartyView = null;
    trSreviceCallView.setOnClickListener(null);
    trSreviceCallView = null;
    trRefundView.setOnClickListener(null);
    trRefundView = null;
    trAboutUsView.setOnClickListener(null);
    trAboutUsView = null;
    trDisclaimersView.setOnClickListener(null);
    trDisclaimersView = null;
    // This pair mirrors the last lookup in the constructor. Every view bound there must be
    // detached here, or its listener keeps calling into the activity.
    trAdviceView.setOnClickListener(null);
    trAdviceView = null;
  }
}
