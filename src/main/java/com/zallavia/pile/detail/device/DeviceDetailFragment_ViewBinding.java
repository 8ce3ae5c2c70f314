/*
 * Connects a DeviceDetailFragment's views once its layout exists. The constructor finds ten
 * required views by id and casts each one into its target field. It also gives the start-charge
 * view a debounced listener that calls target.onStartCharge(). unbind() reverses these steps,
 * setting the same fields to null and removing the listener. It can succeed only once, because it
 * clears its own target reference first.
 */
package com.zallavia.pile.detail.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;

public class DeviceDetailFragment_ViewBinding implements Unbinder {
  private DeviceDetailFragment target;

  /**
   * Kept so that unbind() can remove the listener from the same view it was set on.
   */
  private View tvStartChargeView;

  public DeviceDetailFragment_ViewBinding(final DeviceDetailFragment target, View source) {
    this.target = target;

    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceCompany = Utils.findRequiredViewAsType(source, R.id.tv_device_company, "field 'mTvDeviceCompany'", TextView.class);
    target.mTvDeviceStation = Utils.findRequiredViewAsType(source, R.id.tv_device_station, "field 'mTvDeviceStation'", TextView.class);
    target.mTvDeviceChargeType = Utils.findRequiredViewAsType(source, R.id.tv_device_charge_type, "field 'mTvDeviceChargeType'", TextView.class);
    target.mTvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceTypeName'", TextView.class);
    target.mTvRatedV = Utils.findRequiredViewAsType(source, R.id.tv_rated_v, "field 'mTvRatedV'", TextView.class);
    target.mTvRatedC = Utils.findRequiredViewAsType(source, R.id.tv_rated_c, "field 'mTvRatedC'", TextView.class);
    target.mTvRatedP = Utils.findRequiredViewAsType(source, R.id.tv_rated_p, "field 'mTvRatedP'", TextView.class);
    target.mRvChargePrice = Utils.findRequiredViewAsType(source, R.id.rv_charge_price, "field 'mRvChargePrice'", RecyclerView.class);
    target.mRvGun = Utils.findRequiredViewAsType(source, R.id.rv_gun_list, "field 'mRvGun'", RecyclerView.class);
    // Fetched as a plain View with no cast, since only a listener is attached. The description
    // string names the bound method in the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.tv_start_charge, "method 'onStartCharge'");
    tvStartChargeView = view;
    // Butterknife's debouncing listener ignores repeat clicks that arrive before it re-enables, so
    // a quick double tap starts only one onStartCharge call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartCharge();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDetailFragment target = this.target;
    // A second unbind() call fails here, because the first call already set the target reference
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mTvDeviceCompany = null;
    target.mTvDeviceStation = null;
    target.mTvDeviceChargeType = null;
    target.mTvDeviceTypeName = null;
    target.mTvRatedV = null;
    target.mTvRatedC = null;
    target.mTvRatedP = null;
    target.mRvChargePrice = null;
    target.mRvGun = null;

    // Detaching the listener also releases the anonymous listener's captured reference to the
    // fragment.
    tvStartChargeView.setOnClickListener(null);
    tvStartChargeView = null;
  }
}
