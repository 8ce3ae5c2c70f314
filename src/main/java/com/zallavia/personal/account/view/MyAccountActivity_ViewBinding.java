/*
 * Looks up MyAccountActivity's refresh layout and card list under a root view and stores them in
 * the activity's fields, and unbind sets them back to null. A binding can be unbound only once.
 */
package com.zallavia.personal.account.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zallavia.personal.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Without a root, the views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;
    // Fails at once if either id is missing or the view has an unexpected type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
