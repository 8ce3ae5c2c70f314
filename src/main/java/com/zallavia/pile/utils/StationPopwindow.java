/*
 * A popup that slides in to show one charging station's name, address, distance, charger counts,
 * prices, opening hours and logo, and keeps a map Marker for the caller. onCreatePopupView
 * inflates popup_station and stores the views; setData fills them from a Station; the listener
 * setters attach clicks to the distance text and to the station card. setData and the listener
 * setters use fields assigned in onCreatePopupView, so they work only after it has run.
 */
package com.zallavia.pile.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.model.Marker;
import com.zallavia.data.config.Config;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.common.APP;
import com.zallavia.library.configuration.GlideApp;
import com.zallavia.pile.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 电站popwindow
 */
public class StationPopwindow extends BasePopupWindow {

    private View contentView;
    private View view;
    private ImageView mIvStationIcon;

    public TextView mTvStationName;
    public TextView mTvStationDistance;
    public TextView mTvStationAddress;
    public TextView mTvStationQuick;
    public TextView mTvStationSlow;

    public TextView mTvChargePrice;
    public TextView mTvPrakPrice;
    public TextView mTvOpenTime;
    public TextView mTvPrakInfo;
    private Marker marker;

    public StationPopwindow(Context context) {
        super(context);
    }

    public StationPopwindow(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides vertically from offset 1 to 0 over 250 ms; the exit animation runs the same path
        // in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 250);
    }


    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 250);
    }

    @Override
    public View getClickToDismissView() {
        // The popup's outer window view is returned as the view whose click dismisses the popup.
        return getPopupWindowView();
    }


    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_station, null);
        // item_station is the inner card: it holds every child view, is animated by initAnimaView
        // and gets the pop click listener.
        view = contentView.findViewById(R.id.item_station);
        mIvStationIcon = (ImageView) view.findViewById(R.id.iv_station_img);

        mTvStationName =(TextView) view.findViewById(R.id.tv_station_name);
        mTvStationDistance =(TextView) view.findViewById(R.id.tv_station_distance);
        mTvStationAddress =(TextView) view.findViewById(R.id.tv_station_address);
        mTvStationQuick =(TextView) view.findViewById(R.id.tv_station_quick);
        mTvStationSlow =(TextView) view.findViewById(R.id.tv_station_slow);

        mTvChargePrice =(TextView) view.findViewById(R.id.tv_charge_price);
        mTvPrakPrice =(TextView) view.findViewById(R.id.tv_praking_price);
        mTvOpenTime =(TextView) view.findViewById(R.id.tv_open_time);
        mTvPrakInfo =(TextView) view.findViewById(R.id.tv_praking_info);
        ButterKnife.bind(view);
        return contentView;
    }

    @Override
    public View initAnimaView() {
        // Show and exit animations move only the card, not the whole inflated layout.
        return view;
    }

    public StationPopwindow setData(Station data) {
        mTvStationName.setText(data.getName());
        mTvStationAddress.setText(data.getAddress());
        // The distance and the quick and slow charger texts are formatted by PileConstants from
        // the whole Station.
        mTvStationDistance.setText(PileConstants.getDistanceDes(data));
        mTvStationQuick.setText(PileConstants.getQuickDes(data));
        mTvStationSlow.setText(PileConstants.getSlowDes(data));

        // Each optional text shows "暂无" when its value is null or empty, e.g. a null
        // getGroupPrice() displays "暂无".
        if (null != data.getGroupPrice() && !data.getGroupPrice().equals("")) {
            mTvChargePrice.setText(data.getGroupPrice());
        } else {
            mTvChargePrice.setText("暂无");
        }

        if (null != data.getParkingFees() && !data.getParkingFees().equals("")) {
            mTvPrakPrice.setText(data.getParkingFees());
        } else {
            mTvPrakPrice.setText("暂无");
        }

        if (null != data.getOpeningHours() && !data.getOpeningHours().equals("")) {
            mTvOpenTime.setText(data.getOpeningHours());
        } else {
            mTvOpenTime.setText("暂无");
        }

        if (null != data.getParkingInfo() && !data.getParkingInfo().equals("")) {
            mTvPrakInfo.setText(data.getParkingInfo());
        } else {
            mTvPrakInfo.setText("暂无");
        }

        // The logo URL is Config.FILE_SERVICE_HOST followed by the group logo path. Glide is
        // started with the application instance rather than the popup's context, and the
        // placeholder icon shows until the image loads.
        GlideApp.with(APP.getInstance()).load(Config.FILE_SERVICE_HOST + data.getGroupLogoPath()).placeholder(R.drawable.icon_map_group).into(mIvStationIcon);

        // Returns this so that setData can be chained with the listener setters.
        return this;
    }

    public StationPopwindow setOnNavigationClicListener(View.OnClickListener v) {
        // The distance text serves as the navigation button.
        mTvStationDistance.setOnClickListener(v);
        return this;
    }

    public StationPopwindow setOnPopClickListener(View.OnClickListener v) {
        // A click anywhere on the station card that no child handles goes to this listener.
        view.setOnClickListener(v);
        return this;
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * Only stored here; the caller uses it to tie the popup to the marker that opened it.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
