/*
 * Wires RechargeMoneyActivity to its layout. Fields for the title bar, scroll view, amount input,
 * grid, payment tags, refund views, name and address are looked up from the root view and stored
 * on the activity. Five views get debounced click listeners: the three payment rows share
 * payTypeChecked, the recharge button calls submitOnClick, and the refund-mode row calls
 * toRefundMode. The five clickable views are kept so unbind can clear their listeners. unbind also
 * nulls every field it set and throws on a second call.
 */
package com.zallavia.personal.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class RechargeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private RechargeMoneyActivity target;

  private View wechatPayView;

  private View alipayView;

  private View submitView;

  private View ylPayView;

  private View refundModeView;

  @UiThread
  public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target) {
    // Binds against the decor view, so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeMoneyActivity_ViewBinding(final RechargeMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // mismatch fails at bind time rather than later as a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mContentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'mContentSv'", ScrollView.class);
    target.mCilMoney = Utils.findRequiredViewAsType(source, R.id.cil_money, "field 'mCilMoney'", CusInputLayout.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridlayout_recharge_money, "field 'mGridLayout'", GridLayout.class);
    target.mWechatTag = Utils.findRequiredViewAsType(source, R.id.iv_wechatpay_tag, "field 'mWechatTag'", ImageView.class);
    target.mAlipayTag = Utils.findRequiredViewAsType(source, R.id.iv_alipay_tag, "field 'mAlipayTag'", ImageView.class);
    target.mYlpayTag = Utils.findRequiredViewAsType(source, R.id.iv_ylpay_tag, "field 'mYlpayTag'", ImageView.class);
    target.mTvRefundTip = Utils.findRequiredViewAsType(source, R.id.tv_refund_tip, "field 'mTvRefundTip'", TextView.class);
    View view;
    // The first payment row is both a field and a click source. Each row passes itself to
    // payTypeChecked, so one handler can tell the rows apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_wechatpay, "field 'mRlWechatpay' and method 'payTypeChecked'");
    target.mRlWechatpay = Utils.castView(view, R.id.rl_wechatpay, "field 'mRlWechatpay'", RelativeLayout.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payTypeChecked(p0);
      }
    });
    // Same pattern as the previous row: the view is stored as a field and kept for unbind, and its
    // clicks go to payTypeChecked.
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'mRlAlipay' and method 'payTypeChecked'");
    target.mRlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'mRlAlipay'", RelativeLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payTypeChecked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The recharge button's handler takes no argument, unlike the payment rows, so submitOnClick
    // gets no view from the click.
    view = Utils.findRequiredView(source, R.id.rtv_recharge, "field 'mRtvSubmit' and method 'submitOnClick'");
    target.mRtvSubmit = Utils.castView(view, R.id.rtv_recharge, "field 'mRtvSubmit'", KHRoundTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnClick();
      }
    });
    target.mTvRefundMode = Utils.findRequiredViewAsType(source, R.id.tv_refund_mode, "field 'mTvRefundMode'", TextView.class);
    // This row has no field on the activity; it is bound only for its click, which is routed to
    // the same payTypeChecked as the other two payment rows.
    view = Utils.findRequiredView(source, R.id.rl_ylpay, "method 'payTypeChecked'");
    ylPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payTypeChecked(p0);
      }
    });
    // The refund-mode row is also kept only here, so that its toRefundMode listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.rl_refund_mode, "method 'toRefundMode'");
    refundModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefundMode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeMoneyActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields assigned in the constructor are reset, so the activity holds no view
    // references after unbinding.
    target.mTitleBar = null;
    target.mContentSv = null;
    target.mCilMoney = null;
    target.mGridLayout = null;
    target.mWechatTag = null;
    target.mAlipayTag = null;
    target.mYlpayTag = null;
    target.mTvRefundTip = null;
    target.mRlWechatpay = null;
    target.mRlAlipay = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mRtvSubmit = null;
    target.mTvRefundMode = null;

    // All five stored click views lose their listeners, including the two rows that have no
    // activity field and are reachable only through this binding.
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    ylPayView.setOnClickListener(null);
    ylPayView = null;
    refundModeView.setOnClickListener(null);
    refundModeView = null;
  }
}
