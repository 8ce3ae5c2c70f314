/*
 * Binds InvoiceOrderActivity's order list and refresh layout into activity fields and routes taps
 * on iv_back to onBack(). unbind() clears both fields, removes the listener and throws if it is
 * called again.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the order list of InvoiceOrderActivity.
 */
public class InvoiceOrderActivity_ViewBinding implements Unbinder {
  private InvoiceOrderActivity target;

  /**
   * Back arrow held only for unbind(). Note this screen uses iv_back, not base_back.
   */
  private View view_iv_back;

  public InvoiceOrderActivity_ViewBinding(InvoiceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceOrderActivity_ViewBinding(final InvoiceOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Required lookup: the layout must contain iv_back or construction throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceOrderActivity target = this.target;
    // Cleared first, so a later unbind() fails the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}
