/*
 * Connects RefundRecordActivity to its layout. The constructor looks up each view by id, assigns
 * the activity's fields and attaches click listeners that call the activity's handlers; unbind
 * later detaches those listeners and nulls every field. Each view that gets a listener is kept in
 * its own field so that unbind can reach it.
 */
package com.zallavia.personal.refund.RefundRecord;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.zallavia.personal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RefundRecordActivity target;

  private View view2131427579;

  private View view2131427988;

  private View view2131427990;

  private View view2131427989;

  private View view2131427991;

  private View view2131428016;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public RefundRecordActivity_ViewBinding(RefundRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundRecordActivity_ViewBinding(final RefundRecordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the activity field
    // where there is one, stored, and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails here rather than later.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_refund_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_all, "field 'mTvStatusAll' and method 'statusAll'");
    target.mTvStatusAll = Utils.castView(view, R.id.tv_status_all, "field 'mTvStatusAll'", TextView.class);
    view2131427988 = view;
    // The debouncing listener ignores further clicks until it re-enables itself after handling
    // one, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_refunding, "field 'mTvStatusRefunding' and method 'statusRefunding'");
    target.mTvStatusRefunding = Utils.castView(view, R.id.tv_status_refunding, "field 'mTvStatusRefunding'", TextView.class);
    view2131427990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusRefunding();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_refunded, "field 'mTvStatusRefunded' and method 'statusRefunded'");
    target.mTvStatusRefunded = Utils.castView(view, R.id.tv_status_refunded, "field 'mTvStatusRefunded'", TextView.class);
    view2131427989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusRefunded();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_rejected, "field 'mTvStatusRejected' and method 'statusCancled'");
    target.mTvStatusRejected = Utils.castView(view, R.id.tv_status_rejected, "field 'mTvStatusRejected'", TextView.class);
    view2131427991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusCancled();
      }
    });
    // Bound only as a field; no click listener is attached to it here.
    target.mRtvToApply = Utils.findRequiredViewAsType(source, R.id.rtv_to_apply, "field 'mRtvToApply'", RoundTextView.class);
    // The back and apply views have no matching activity field, so they are only kept in the view
    // fields for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131427579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_apply_refund, "method 'applyRefund'");
    view2131428016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRefund();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call; otherwise it clears the activity's view fields
   * first and then removes each listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    RefundRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvStatusAll = null;
    target.mTvStatusRefunding = null;
    target.mTvStatusRefunded = null;
    target.mTvStatusRejected = null;
    target.mRtvToApply = null;

    view2131427988.setOnClickListener(null);
    view2131427988 = null;
    view2131427990.setOnClickListener(null);
    view2131427990 = null;
    view2131427989.setOnClickListener(null);
    view2131427989 = null;
    view2131427991.setOnClickListener(null);
    view2131427991 = null;
    view2131427579.setOnClickListener(null);
    view2131427579 = null;
    view2131428016.setOnClickListener(null);
    view2131428016 = null;
  }
}
