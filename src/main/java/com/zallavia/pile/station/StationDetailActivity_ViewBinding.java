/*
 * Connects the station detail screen's views to its activity. The constructor finds the refresh
 * layout and the list, which must exist in the layout, and stores them in the activity's fields.
 * It hooks the back and call views to onBack and onCall, and keeps those two views so unbind can
 * detach their listeners later. unbind clears the fields and may run only once.
 */
package com.zallavia.pile.station;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zallavia.pile.R;

/**
 * Binds the station detail screen's list, its refresh layout and the back and call handlers.
 */
public class StationDetailActivity_ViewBinding implements Unbinder {
  private StationDetailActivity target;

  private View viewBack;

  private View viewCall;

  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRvContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    // DebouncingOnClickListener sits between the click and the handler, so doClick runs only for
    // the clicks it lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onCall'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRvContainer = null;

    // The kept views are needed here, because the click listeners hold the activity until they are
    // removed.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
