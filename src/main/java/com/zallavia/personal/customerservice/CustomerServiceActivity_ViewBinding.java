/*
 * Finds the recycler view and refresh layout of CustomerServiceActivity, and sends back-button
 * clicks to onBack. unbind then clears those fields and the listener, and it may run only once.
 */
package com.zallavia.personal.customerservice;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the operator list of CustomerServiceActivity.
 */
public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View view_btn_back;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // With no source given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has another type, so a layout change fails
    // here at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    view_btn_back = view;
    // The debouncing listener drops rapid repeat clicks, so onBack is not run twice for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener stops the button from keeping the activity reachable after unbind.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
  }
}
