/*
 * Binds the real-time charging screen's views into the activity's fields and connects four
 * clickable text views to the activity's handlers, in the generated ButterKnife style.
 * Construction looks up each view under a root and throws if one is missing or of the wrong type.
 * Unbind must then be called once to null those fields and detach the click listeners, and a
 * second call throws.
 */
package com.zallavia.charging.real_charging;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.charging.R;
import com.zallavia.charging.widget.BatteryAnimationView;
import com.zallavia.library.widget.TitleBar;

public class RealChargingActivity_ViewBinding implements Unbinder {

  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private RealChargingActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View optionView;
  private View chargingRuleView;
  private View refreshRealdataView;
  private View servicePhoneView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this runs.
   */
  public RealChargingActivity_ViewBinding(RealChargingActivity activity){
    this(activity,activity.getWindow().getDecorView());
  }

  public RealChargingActivity_ViewBinding(final RealChargingActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mChargePTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_p, "field 'mChargePTv'", TextView.class);
    target.mChargeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mChargeTimeTv'", TextView.class);
    target.mChargeBatteryTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_battery, "field 'mChargeBatteryTv'", TextView.class);
    target.mChargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mChargeMoneyTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports each.
    View view = Utils.findRequiredView(source, R.id.tv_option, "field 'mChargeOptionTv' and method 'stopCharge'");
    target.mChargeOptionTv = Utils.castView(view, R.id.tv_option, "field 'mChargeOptionTv'", TextView.class);
    optionView = view;
    // The debouncing listener suppresses a second click that arrives in quick succession, so a
    // rapid double tap does not reach stopCharge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopCharge(v);
      }
    });
    View view1 = Utils.findRequiredView(source, R.id.tv_charging_rule, "field 'mChargingRuleTv' and method 'chargingRule'");
    target.mChargingRuleTv = Utils.castView(view1, R.id.tv_charging_rule, "field 'mChargingRuleTv'", TextView.class);
    chargingRuleView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.chargingRule(v);
      }
    });
    // The divider views have no handlers and are bound only as fields.
    target.mVerticalLineTv1 = Utils.findRequiredViewAsType(source, R.id.tv_vertical_line1, "field 'mVerticalLineTv1'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_refresh_realdata, "field 'mRefreshRealdataTv' and method 'refreshRealdata'");
    target.mRefreshRealdataTv = Utils.castView(view2, R.id.tv_refresh_realdata, "field 'mRefreshRealdataTv'", TextView.class);
    refreshRealdataView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
          target.refreshRealdata(v);
      }
    });
    target.mVerticalLineTv2 = Utils.findRequiredViewAsType(source, R.id.tv_vertical_line2, "field 'mVerticalLineTv2'", TextView.class);
    View view3 = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'mServicePhoneTv' and method 'servicePhone'");
    target.mServicePhoneTv = Utils.castView(view3, R.id.tv_service_phone, "field 'mServicePhoneTv'", TextView.class);
    servicePhoneView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.servicePhone(v);
      }
    });
    target.mStationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationNameTv'", TextView.class);
    target.mGunNameTv = Utils.findRequiredViewAsType(source, R.id.tv_gun_name, "field 'mGunNameTv'", TextView.class);
    target.mChargeVoTv = Utils.findRequiredViewAsType(source, R.id.tv_rated_v, "field 'mChargeVoTv'", TextView.class);
    target.mChargeCuTv = Utils.findRequiredViewAsType(source, R.id.tv_rated_c, "field 'mChargeCuTv'", TextView.class);
    target.mChargeSOC = Utils.findRequiredViewAsType(source, R.id.tv_soc, "field 'mChargeSOC'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    // The last lookup is a custom view; the cast fails with an exception if the layout holds
    // another type at that id.
    target.mBavRatedChargeing = Utils.findRequiredViewAsType(source, R.id.bav_rated_chargeing, "field 'mBavRatedChargeing'", BatteryAnimationView.class);
  }

  @Override public void unbind() {
    RealChargingActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The target reference is dropped first, so a later call hits the check above even if a step
    // below throws.
    this.target = null;
    target.mTitleBar = null;
    target.mChargePTv = null;
    target.mChargeTimeTv = null;
    target.mChargeBatteryTv = null;
    target.mChargeMoneyTv = null;
    target.mChargeOptionTv = null;
    target.mChargingRuleTv = null;
    target.mVerticalLineTv1 = null;
    target.mRefreshRealdataTv = null;
    target.mVerticalLineTv2 = null;
    target.mServicePhoneTv = null;
    target.mStationNameTv = null;
    target.mGunNameTv = null;
    target.mChargeVoTv = null;
    target.mChargeCuTv = null;
    target.mChargeSOC = null;
    target.mUnitTv = null;
    target.mBavRatedChargeing = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture the target.
    optionView.setOnClickListener(null);
    optionView = null;
    chargingRuleView.setOnClickListener(null);
    chargingRuleView = null;
    refreshRealdataView.setOnClickListener(null);
    refreshRealdataView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;
  }
}
