/*
 * Connects a StationDetailFragment to its layout. The constructor looks up seven views by id,
 * stores them in the fragment's fields and wires the distance text to onNavigation. unbind undoes
 * all of this, so it must follow the constructor and may run only once.
 */
package com.zallavia.pile.detail.station;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.zallavia.ui.RefreshLayout.KHRefreshLayout;

public class StationDetailFragment_ViewBinding implements Unbinder {
    private StationDetailFragment target;

    private View view7f0b02a4;

    public StationDetailFragment_ViewBinding(final StationDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has another type, rather than leaving the field null.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_station_detail, "field 'mRefresh'", KHRefreshLayout.class);
        target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDeviceList'", RecyclerView.class);
        target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_station_distance, "field 'mTvStationDistance' and method 'onNavigation'");
        target.mTvStationDistance = Utils.castView(view, R.id.tv_station_distance, "field 'mTvStationDistance'", TextView.class);
        view7f0b02a4 = view;
        // The debouncing listener ignores clicks that land before the main thread re-enables it,
        // so a quick double tap calls onNavigation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavigation();
            }
        });
        target.mTvStationAddress = Utils.findRequiredViewAsType(source, R.id.tv_station_address, "field 'mTvStationAddress'", TextView.class);
        target.mTvStationQuick = Utils.findRequiredViewAsType(source, R.id.tv_station_quick, "field 'mTvStationQuick'", TextView.class);
        target.mTvStationSlow = Utils.findRequiredViewAsType(source, R.id.tv_station_slow, "field 'mTvStationSlow'", TextView.class);
    }

    @Override
    public void unbind() {
        StationDetailFragment target = this.target;
        // A second unbind throws because target was cleared the first time; removing the listener
        // also stops the view from holding the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mRvDeviceList = null;
        target.mTvStationName = null;
        target.mTvStationDistance = null;
        target.mTvStationAddress = null;
        target.mTvStationQuick = null;
        target.mTvStationSlow = null;

        view7f0b02a4.setOnClickListener(null);
        view7f0b02a4 = null;
    }
}
