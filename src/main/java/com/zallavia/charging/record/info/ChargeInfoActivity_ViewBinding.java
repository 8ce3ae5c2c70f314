/*
 * Connects ChargeInfoActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, assigns the eight view fields, and attaches
 * debounced click listeners that call onBack and complete. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.zallavia.charging.record.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.charging.R;

public class ChargeInfoActivity_ViewBinding implements Unbinder {
  private ChargeInfoActivity target;

  private View backView;

  private View completeView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public ChargeInfoActivity_ViewBinding(ChargeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeInfoActivity_ViewBinding(ChargeInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails when its id is not found; the quoted string names the field in that error.
    target.mOrderDateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDateTv'", TextView.class);
    target.mStationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationNameTv'", TextView.class);
    target.mStationAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_station_adress, "field 'mStationAddressTv'", TextView.class);
    target.mPileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pile_name, "field 'mPileNameTv'", TextView.class);
    target.mChargeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mChargeTimeTv'", TextView.class);
    target.mChargeBatteryTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_battery, "field 'mChargeBatteryTv'", TextView.class);
    target.mChargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mChargeMoneyTv'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    // The clicked views are kept so that unbind can remove their listeners.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_complete, "method 'complete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // complete receives the clicked view, while onBack takes no argument.
        target.complete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeInfoActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderDateTv = null;
    target.mStationNameTv = null;
    target.mStationAddressTv = null;
    target.mPileNameTv = null;
    target.mChargeTimeTv = null;
    target.mChargeBatteryTv = null;
    target.mChargeMoneyTv = null;
    target.mImg = null;

    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
