/*
 * Binds a StatisticsChartFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it, and assigns it to the matching fragment field. It also routes clicks on
 * the year label to the fragment's selectDate. unbind reverses all of this: it nulls those fields,
 * detaches the click listener and clears the stored target, so each binding can be unbound once.
 */
package com.zallavia.personal.account.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.zallavia.personal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StatisticsChartFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields. It becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private StatisticsChartFragment target;
    /**
     * The year label is kept here so unbind can remove the click listener attached to it.
     */
    private View view2131427584;

    public StatisticsChartFragment_ViewBinding(StatisticsChartFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'mNestedScrollView'", NestedScrollView.class);
        // Looked up without a type first because this one view serves both the mYearTv field and
        // the click handler. The description names both, for the error raised when the id is
        // absent from the layout.
        View view = Utils.findRequiredView(source, R.id.rtv_year, "field 'mYearTv' and method 'selectDate'");
        target.mYearTv = Utils.castView(view, R.id.rtv_year, "field 'mYearTv'", RoundTextView.class);
        view2131427584 = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not run selectDate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDate(v);
            }
        });
        target.mRechargeTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_total, "field 'mRechargeTotalTv'", TextView.class);
        target.mConsumeTv = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mConsumeTv'", TextView.class);
        target.mMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'mMoneyTotal'", TextView.class);
        target.mChargePowerTv = Utils.findRequiredViewAsType(source, R.id.tv_charge_power, "field 'mChargePowerTv'", TextView.class);
        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
        target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combinedChart, "field 'combinedChart'", CombinedChart.class);
    }

    @Override
    public void unbind() {
        StatisticsChartFragment target = this.target;
        // A second call fails here instead of clearing fields on a fragment that is no longer
        // bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mNestedScrollView = null;
        target.mYearTv = null;
        target.mRechargeTotalTv = null;
        target.mConsumeTv = null;
        target.mMoneyTotal = null;
        target.mChargePowerTv = null;
        target.mBarChart = null;
        target.combinedChart = null;

        // The anonymous listener holds the fragment, so detaching it stops the view from keeping
        // the fragment reachable.
        view2131427584.setOnClickListener(null);
        view2131427584 = null;
    }
}
