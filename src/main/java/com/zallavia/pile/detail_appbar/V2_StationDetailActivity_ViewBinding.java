/*
 * Connects a V2_StationDetailActivity's view fields to its layout and wires three click targets to
 * activity methods, then undoes both in unbind. Each id is looked up under the root view and cast
 * to the field's type. The distance text, back icon and call icon are also kept in private fields
 * with a debouncing listener, so unbind can detach them. unbind runs only once per binding.
 */
package com.zallavia.pile.detail_appbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class V2_StationDetailActivity_ViewBinding implements Unbinder {
  private V2_StationDetailActivity target;

  /**
   * Only the three clickable views are kept here, because plain display fields need no listener
   * cleanup.
   */
  private View distanceView;

  private View backView;

  private View callView;

  public V2_StationDetailActivity_ViewBinding(V2_StationDetailActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public V2_StationDetailActivity_ViewBinding(final V2_StationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if its id is missing or the view has another class, and
    // the message names the field.
    target.mRvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRvContainer'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", TextView.class);
    // The distance text is both a display field and the trigger for onNavigation, so tapping the
    // shown distance starts that handler.
    view = Utils.findRequiredView(source, R.id.tv_station_distance, "field 'mTvStationDistance' and method 'onNavigation'");
    target.mTvStationDistance = Utils.castView(view, R.id.tv_station_distance, "field 'mTvStationDistance'", TextView.class);
    distanceView = view;
    // The debouncing listener ignores a second tap until the main thread re-enables clicks, so
    // onNavigation runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigation();
      }
    });
    target.mTvStationAddress = Utils.findRequiredViewAsType(source, R.id.tv_station_address, "field 'mTvStationAddress'", TextView.class);
    target.mTvStationQuick = Utils.findRequiredViewAsType(source, R.id.tv_station_quick, "field 'mTvStationQuick'", TextView.class);
    target.mTvStationSlow = Utils.findRequiredViewAsType(source, R.id.tv_station_slow, "field 'mTvStationSlow'", TextView.class);
    target.mTvStationDcFree = Utils.findRequiredViewAsType(source, R.id.tv_station_dc_free, "field 'mTvStationDcFree'", TextView.class);
    target.mTvStationAcFree = Utils.findRequiredViewAsType(source, R.id.tv_station_ac_free, "field 'mTvStationAcFree'", TextView.class);
    target.mTvChargePrice = Utils.findRequiredViewAsType(source, R.id.tv_charge_price, "field 'mTvChargePrice'", TextView.class);
    target.mTvPrakPrice = Utils.findRequiredViewAsType(source, R.id.tv_praking_price, "field 'mTvPrakPrice'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    target.mTvPrakInfo = Utils.findRequiredViewAsType(source, R.id.tv_praking_info, "field 'mTvPrakInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'toBack' and method 'OnBack'");
    target.toBack = Utils.castView(view, R.id.iv_back, "field 'toBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'toCall' and method 'OnCallClick'");
    target.toCall = Utils.castView(view, R.id.iv_call, "field 'toCall'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCallClick();
      }
    });
  }

  @Override
  public void unbind() {
    V2_StationDetailActivity target = this.target;
    // A second unbind throws, since this.target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContainer = null;
    target.mRefresh = null;
    target.mTvStationName = null;
    target.mTvStationDistance = null;
    target.mTvStationAddress = null;
    target.mTvStationQuick = null;
    target.mTvStationSlow = null;
    target.mTvStationDcFree = null;
    target.mTvStationAcFree = null;
    target.mTvChargePrice = null;
    target.mTvPrakPrice = null;
    target.mTvOpenTime = null;
    target.mTvPrakInfo = null;
    target.toBack = null;
    target.toCall = null;

    // Detaching listeners drops each view's link to the captured activity, a link that nulling the
    // fields alone would leave in place.
    distanceView.setOnClickListener(null);
    distanceView = null;
    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
