/*
 * Binds the header list screen of InvoiceHeadersActivity. It sets the RecyclerView and
 * refresh-layout fields and wires the back view to onBack() and the add button to onAddClick().
 * Neither clickable view is an activity field. unbind() nulls the two fields and detaches both
 * listeners, and throws if it is called twice.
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
 * Binds the header list of InvoiceHeadersActivity and its back and add clicks.
 */
public class InvoiceHeadersActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run.
   */
  private InvoiceHeadersActivity target;

  /**
   * Held only so unbind() can remove the listener, because the activity has no field for this
   * view.
   */
  private View view_base_back;

  private View view_addButton;

  public InvoiceHeadersActivity_ViewBinding(InvoiceHeadersActivity target) {
    // Needs the content view already set, since the lookup runs under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceHeadersActivity_ViewBinding(final InvoiceHeadersActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // base_back is an id from the shared base layout. A layout without it makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onBack'");
    view_base_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Debounced, so a fast double tap on add calls onAddClick() once.
    view = Utils.findRequiredView(source, R.id.addButton, "method 'onAddClick'");
    view_addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceHeadersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binder as spent before clearing, which makes a repeated unbind() fail at the check
    // above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing listeners breaks the capture of target, so the views no longer hold the activity.
    view_base_back.setOnClickListener(null);
    view_base_back = null;
    view_addButton.setOnClickListener(null);
    view_addButton = null;
  }
}
