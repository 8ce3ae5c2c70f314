/*
 * Wires a ChargingActivity's view fields and click handlers to views found by id under a root
 * view, and later undoes that wiring. The constructor looks up each required view, casts it to the
 * field's type and assigns it to the activity. Four views also get debouncing click listeners that
 * forward to activity methods, and those four views are kept here so unbind can detach their
 * listeners. unbind clears the activity's fields and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.zallavia.charging.real;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.charging.R;
import com.zallavia.charging.widget.wave.ChargingView;
import com.zallavia.library.widget.TitleBar;

public class ChargingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses null here to detect a repeated unbind.
   */
  private ChargingActivity target;

  /**
   * Each of these four fields keeps a clickable view only so unbind can remove its listener.
   */
  private View view476;

  private View view503;

  private View view240;

  private View view399;

  /**
   * Uses the activity window's decor view as the root, so the layout must already be set on the
   * activity, or the required lookups fail.
   */
  public ChargingActivity_ViewBinding(ChargingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargingActivity_ViewBinding(final ChargingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mChargingView = Utils.findRequiredViewAsType(source, R.id.charging_view, "field 'mChargingView'", ChargingView.class);
    target.mChargeBatteryPercentTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_battery_percent, "field 'mChargeBatteryPercentTv'", TextView.class);
    target.mChargeTimeRemainingTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_remaining, "field 'mChargeTimeRemainingTv'", TextView.class);
    target.mChargeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mChargeTimeTv'", TextView.class);
    target.mChargeBatteryTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_battery, "field 'mChargeBatteryTv'", TextView.class);
    target.mChargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mChargeMoneyTv'", TextView.class);
    target.mChargeOptionTv = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'mChargeOptionTv'", TextView.class);
    // When a view is both a field and a click target, it is found once untyped, cast for the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_charging_rule, "field 'mChargingRuleTv' and method 'chargingRule'");
    target.mChargingRuleTv = Utils.castView(view, R.id.tv_charging_rule, "field 'mChargingRuleTv'", TextView.class);
    view240 = view;
    // A debouncing listener keeps rapid repeat taps from each reaching the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargingRule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'mServicePhoneTv' and method 'servicePhone'");
    target.mServicePhoneTv = Utils.castView(view, R.id.tv_service_phone, "field 'mServicePhoneTv'", TextView.class);
    view399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.servicePhone(p0);
      }
    });
    target.mStationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationNameTv'", TextView.class);
    target.mGunNameTv = Utils.findRequiredViewAsType(source, R.id.tv_gun_name, "field 'mGunNameTv'", TextView.class);
    target.mChargeVoTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_vo, "field 'mChargeVoTv'", TextView.class);
    target.mChargeCuTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_cu, "field 'mChargeCuTv'", TextView.class);
    target.mLayoutTitleBg = Utils.findRequiredViewAsType(source, R.id.layout_title_bg, "field 'mLayoutTitleBg'", LinearLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutSoc = Utils.findRequiredViewAsType(source, R.id.layout_soc, "field 'mLayoutSoc'", LinearLayout.class);
    target.mLayoutRemaining = Utils.findRequiredViewAsType(source, R.id.layout_remaining, "field 'mLayoutRemaining'", LinearLayout.class);
    // This view gets no field; it is bound only so its click reaches stopCharge.
    view = Utils.findRequiredView(source, R.id.zrl_option, "method 'stopCharge'");
    view476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopCharge(p0);
      }
    });
    // Likewise bound only for its click, which goes to refreshRealdata.
    view = Utils.findRequiredView(source, R.id.tv_refresh_realdata, "method 'refreshRealdata'");
    view503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshRealdata(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargingActivity target = this.target;
    // Makes unbind one-shot: a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbind.
    target.mTitleBar = null;
    target.mChargingView = null;
    target.mChargeBatteryPercentTv = null;
    target.mChargeTimeRemainingTv = null;
    target.mChargeTimeTv = null;
    target.mChargeBatteryTv = null;
    target.mChargeMoneyTv = null;
    target.mChargeOptionTv = null;
    target.mChargingRuleTv = null;
    target.mServicePhoneTv = null;
    target.mStationNameTv = null;
    target.mGunNameTv = null;
    target.mChargeVoTv = null;
    target.mChargeCuTv = null;
    target.mLayoutTitleBg = null;
    target.mLayoutBottom = null;
    target.mLayoutSoc = null;
    target.mLayoutRemaining = null;

    // Each anonymous listener captures the activity, so leaving it set would keep the activity
    // reachable from the view.
    view240.setOnClickListener(null);
    view240 = null;
    view399.setOnClickListener(null);
    view399 = null;
    view476.setOnClickListener(null);
    view476 = null;
    view503.setOnClickListener(null);
    view503 = null;
  }
}
