/*
 * Stores StatisticsListFragment's refresh layout and statistics list, found under the root view
 * passed in, in the fragment's fields, and clears them in unbind. A binding can be unbound only
 * once.
 */
package com.zallavia.personal.account.view.fragment;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

public class StatisticsListFragment_ViewBinding implements Unbinder {
  private StatisticsListFragment target;

  /**
   * The fragment must pass its own root view, because no constructor here finds one on its own.
   */
  public StatisticsListFragment_ViewBinding(StatisticsListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_statistics_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatisticsListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
