/*
 * Binds InvoiceHistoryActivity: the RecyclerView, refresh layout and the mHeader radio group
 * become activity fields, and a debounced listener on base_back calls onBack(). The tabs are only
 * bound here, and reacting to tab changes is left to the activity. unbind() clears the three
 * fields and the listener, and may run once.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the status tabs and the list of InvoiceHistoryActivity.
 */
public class InvoiceHistoryActivity_ViewBinding implements Unbinder {
  private InvoiceHistoryActivity target;

  private View view_base_back;

  public InvoiceHistoryActivity_ViewBinding(InvoiceHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceHistoryActivity_ViewBinding(final InvoiceHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // A missing or non-RadioGroup mHeader view makes this throw IllegalStateException.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.mHeader, "field 'mHeader'", RadioGroup.class);
    // Back view kept only in view_base_back, for listener removal.
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onBack'");
    view_base_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceHistoryActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mHeader = null;

    // Detaching the listener releases the captured activity.
    view_base_back.setOnClickListener(null);
    view_base_back = null;
  }
}
