/*
 * Binds BillDetailActivity's views from its layout. The constructor looks up the list and the
 * refresh layout by id into the activity's fields and wires the back icon to onBack, and unbind
 * undoes all of this. Binding has to happen after the content view is set, because a required view
 * that cannot be found throws at lookup.
 */
package com.zallavia.charging.record.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zallavia.charging.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  private View backView;

  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // With no explicit root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
