/*
 * Connects a RefundApplyActivity to its layout. It looks up each required view by id, casts it to
 * the field's type and stores it on the activity. It also wires the get-all, submit and back views
 * to their methods through debouncing click listeners. Views that carry listeners are kept here as
 * well, so unbind can detach them. The one-argument constructor binds against the window's decor
 * view, so the content layout must already be set.
 */
package com.zallavia.personal.refund.RefundApply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  private RefundApplyActivity target;

  private View view2131427777;

  private View view2131427783;

  private View view2131427579;

  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here. The description string names the field
    // in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvBalanceFreeze = Utils.findRequiredViewAsType(source, R.id.tv_balance_freeze, "field 'mTvBalanceFreeze'", TextView.class);
    target.mCilGetMoneyCount = Utils.findRequiredViewAsType(source, R.id.cil_balance, "field 'mCilGetMoneyCount'", CusInputLayout.class);
    target.mCilPhone = Utils.findRequiredViewAsType(source, R.id.cil_phone, "field 'mCilPhone'", CusInputLayout.class);
    target.mCilPayee = Utils.findRequiredViewAsType(source, R.id.cil_payee, "field 'mCilPayee'", CusInputLayout.class);
    // Described as both a field and a method, because this one view fills mRtvGetAll and also
    // triggers getAllBalance.
    view = Utils.findRequiredView(source, R.id.rtv_get_all, "field 'mRtvGetAll' and method 'getAllBalance'");
    target.mRtvGetAll = Utils.castView(view, R.id.rtv_get_all, "field 'mRtvGetAll'", RoundTextView.class);
    view2131427777 = view;
    // The debouncing listener drops a click that follows another one too closely. submit adds its
    // own time check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAllBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'mRtvSubmit' and method 'submit'");
    target.mRtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'mRtvSubmit'", RoundTextView.class);
    view2131427783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back view has a method but no field, so only its reference for unbinding is kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131427579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    RefundApplyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvCardNo = null;
    target.mTvBalance = null;
    target.mTvBalanceFreeze = null;
    target.mCilGetMoneyCount = null;
    target.mCilPhone = null;
    target.mCilPayee = null;
    target.mRtvGetAll = null;
    target.mRtvSubmit = null;

    // The listeners are removed so the views can no longer call into the activity once it is
    // unbound.
    view2131427777.setOnClickListener(null);
    view2131427777 = null;
    view2131427783.setOnClickListener(null);
    view2131427783 = null;
    view2131427579.setOnClickListener(null);
    view2131427579 = null;
  }
}
