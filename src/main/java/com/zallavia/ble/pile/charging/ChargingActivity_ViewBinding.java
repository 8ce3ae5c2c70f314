/*
 * Connects a ChargingActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id under a source view, stores it in an activity field, and wires four views to
 * click handlers on the activity; unbind reverses all of it. The one-argument constructor searches
 * the window's decor view, so it must run after the activity's content is set. A view that is
 * missing or of the wrong type makes the lookup fail with the quoted field description. unbind can
 * run only once.
 */
package com.zallavia.ble.pile.charging;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;
import com.zallavia.data.widget.BatteryAnimationView;
import com.zallavia.library.widget.TitleBar;

public class ChargingActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being bound. unbind clears it, and a null value marks the binding as
     * already cleared.
     */
    private ChargingActivity target;

    /**
     * These four fields keep the views that carry click listeners, so unbind can detach those
     * listeners later.
     */
    private View view2131492973;
    private View view2131492980;
    private View view2131492972;
    private View view2131492990;

    public ChargingActivity_ViewBinding(ChargingActivity target) {
        // The decor view is used as the source so the lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public ChargingActivity_ViewBinding(final ChargingActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mChargeP = Utils.findRequiredViewAsType(source, R.id.tv_charge_p, "field 'mChargeP'", TextView.class);
        target.mChargeTimeRemainingTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_remaining, "field 'mChargeTimeRemainingTv'", TextView.class);
        target.mChargeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mChargeTimeTv'", TextView.class);
        target.mChargeBatteryTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_battery, "field 'mChargeBatteryTv'", TextView.class);
        target.mChargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mChargeMoneyTv'", TextView.class);
        // This view is both a field and a click target, so it is found untyped, then cast for the
        // field, and the same View object is kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_option, "field 'mChargeOptionTv' and method 'stopCharge'");
        target.mChargeOptionTv = Utils.castView(view, R.id.tv_option, "field 'mChargeOptionTv'", TextView.class);
        view2131492990 = view;
        // A DebouncingOnClickListener ignores clicks that arrive before the previous click has
        // been handled and re-enabled, so a quick double tap does not call stopCharge twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopCharge(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charging_rule, "field 'mChargingRuleTv' and method 'chargingRule'");
        target.mChargingRuleTv = Utils.castView(view, R.id.tv_charging_rule, "field 'mChargingRuleTv'", TextView.class);
        view2131492973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chargingRule(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'mServicePhoneTv' and method 'servicePhone'");
        target.mServicePhoneTv = Utils.castView(view, R.id.tv_service_phone, "field 'mServicePhoneTv'", TextView.class);
        view2131492980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.servicePhone(p0);
            }
        });
        target.mVerticalLine2Tv = Utils.findRequiredViewAsType(source, R.id.tv_vertical_line2, "field 'mVerticalLine2Tv'", TextView.class);
        target.mStationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationNameTv'", TextView.class);
        target.mGunNameTv = Utils.findRequiredViewAsType(source, R.id.tv_gun_name, "field 'mGunNameTv'", TextView.class);
        target.mChargeVoTv = Utils.findRequiredViewAsType(source, R.id.tv_rated_v, "field 'mChargeVoTv'", TextView.class);
        target.mChargeCuTv = Utils.findRequiredViewAsType(source, R.id.tv_rated_c, "field 'mChargeCuTv'", TextView.class);
        target.mBavRatedChargeing = Utils.findRequiredViewAsType(source, R.id.bav_rated_chargeing, "field 'mBavRatedChargeing'", BatteryAnimationView.class);
        // Only a click handler is bound here, and no activity field holds this view.
        view = Utils.findRequiredView(source, R.id.tv_refresh_realdata, "method 'refreshRealdata'");
        view2131492972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshRealdata(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the lines below can
        // still reach the activity.
        ChargingActivity target = this.target;
        // A second unbind finds target null and throws instead of repeating the teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mChargeP = null;
        target.mChargeTimeRemainingTv = null;
        target.mChargeTimeTv = null;
        target.mChargeBatteryTv = null;
        target.mChargeMoneyTv = null;
        target.mChargeOptionTv = null;
        target.mChargingRuleTv = null;
        target.mServicePhoneTv = null;
        target.mVerticalLine2Tv = null;
        target.mStationNameTv = null;
        target.mGunNameTv = null;
        target.mChargeVoTv = null;
        target.mChargeCuTv = null;
        target.mBavRatedChargeing = null;

        // Each listener is removed as well as its view reference, so the views stop holding
        // anonymous listeners that reference the activity.
        view2131492990.setOnClickListener(null);
        view2131492990 = null;
        view2131492973.setOnClickListener(null);
        view2131492973 = null;
        view2131492980.setOnClickListener(null);
        view2131492980 = null;
        view2131492972.setOnClickListener(null);
        view2131492972 = null;
    }
}
