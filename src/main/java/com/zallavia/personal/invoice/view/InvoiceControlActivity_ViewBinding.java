/*
 * Looks up every view that InvoiceControlActivity uses under a root view, stores them in the
 * activity's fields and wires five click targets to activity methods. Construction does all the
 * work. unbind() reverses it once: it nulls the activity's view fields, then detaches each
 * listener through the view_ fields, which exist only so unbind() can reach the clicked views. A
 * second unbind() throws.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the order list, the two select-all boxes, the summary and the merchant button of InvoiceControlActivity.
 */
public class InvoiceControlActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check in unbind() uses this to reject a second call.
   */
  private InvoiceControlActivity target;

  /**
   * Each view_ field holds a click target so its listener can be removed in unbind().
   */
  private View view_btn_submit;

  private View view_btn_operator;

  private View view_tv_invoice_explain;

  private View view_tv_history;

  private View view_tv_go_back;

  /**
   * Searches the window's decor view, so the layout must already be set when this runs.
   */
  public InvoiceControlActivity_ViewBinding(InvoiceControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceControlActivity_ViewBinding(final InvoiceControlActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAllChoose = Utils.findRequiredViewAsType(source, R.id.checkbox_allChoose, "field 'mAllChoose'", CheckBox.class);
    target.mAllOrderChoose = Utils.findRequiredViewAsType(source, R.id.checkbox_allOrderChoose, "field 'mAllOrderChoose'", CheckBox.class);
    target.mTvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'mTvOrderSum'", TextView.class);
    // btn_submit is both a field and a click target. It is found once, cast for the field and kept
    // untyped for the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'toSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", RoundTextView.class);
    view_btn_submit = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so toSubmit is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operator, "field 'mBtnOperator' and method 'showOperator'");
    target.mBtnOperator = Utils.castView(view, R.id.btn_operator, "field 'mBtnOperator'", Button.class);
    view_btn_operator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOperator(p0);
      }
    });
    // Click target only: no activity field holds this view, so view_tv_invoice_explain is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_invoice_explain, "method 'explainDialog'");
    view_tv_invoice_explain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.explainDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'toInvoiceHistory'");
    view_tv_history = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvoiceHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_back, "method 'onBack'");
    view_tv_go_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other four handlers, onBack() takes no view argument.
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a repeated call fails at the check above instead of running the
    // teardown again.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mAllChoose = null;
    target.mAllOrderChoose = null;
    target.mTvOrderSum = null;
    target.mBtnSubmit = null;
    target.mBtnOperator = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable.
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
    view_btn_operator.setOnClickListener(null);
    view_btn_operator = null;
    view_tv_invoice_explain.setOnClickListener(null);
    view_tv_invoice_explain = null;
    view_tv_history.setOnClickListener(null);
    view_tv_history = null;
    view_tv_go_back.setOnClickListener(null);
    view_tv_go_back = null;
  }
}
