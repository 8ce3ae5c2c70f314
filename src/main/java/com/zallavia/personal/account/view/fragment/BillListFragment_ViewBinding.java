/*
 * Stores BillListFragment's list and refresh layout, found under the root view passed in, in the
 * fragment's fields, and clears them in unbind. A binding can be unbound only once.
 */
package com.zallavia.personal.account.view.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

public class BillListFragment_ViewBinding implements Unbinder {
  private BillListFragment target;

  /**
   * There is no one-argument constructor here, so the caller must supply the fragment's root view.
   */
  public BillListFragment_ViewBinding(BillListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BillListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
