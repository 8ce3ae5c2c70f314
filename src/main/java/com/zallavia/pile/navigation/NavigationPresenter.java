/*
 * initEndPoint stores the destination, then initLocationClient asks AMap for a single fix with
 * this presenter as listener. onLocationChanged turns that fix into the start point, registers
 * mNaviListener on the AMapNavi instance and requests a driving route. The listener starts GPS
 * navigation once the route is ready, and reports failure or arrival to the view. detachView shuts
 * down the location client and the navigation.
 */
package com.zallavia.pile.navigation;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.zallavia.library.base.RxPresenter;

import java.util.Collections;

import javax.inject.Inject;

/**
 * In-app navigation on AMap: one location fix is the start, the station is the end; a driving
 * route between them is calculated and then followed.
 */
public class NavigationPresenter extends RxPresenter<NavigationContract.View>
        implements NavigationContract.Presenter, AMapLocationListener {

    private AMapLocationClient mLocationClient;
    private AMapNavi mAMapNavi;
    private NaviLatLng mEndPoint;

    private final SimpleNaviListener mNaviListener = new SimpleNaviListener() {
        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            // Calculating a route does not begin guidance; navigation only starts with this
            // startNavi call.
            mAMapNavi.startNavi(NaviType.GPS);
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            // The view can already be detached when a navigation callback arrives, so the call is
            // skipped then.
            if (mView != null) {
                mView.failNavi();
            }
        }

        @Override
        public void onArriveDestination() {
            if (mView != null) {
                mView.exitNavi();
            }
        }
    };

    @Inject
    public NavigationPresenter() {
    }

    @Override
    public void initEndPoint(LatLng point) {
        mEndPoint = new NaviLatLng(point.latitude, point.longitude);
    }

    @Override
    public void initLocationClient(Activity ac) {
        try {
            mLocationClient = new AMapLocationClient(ac.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // A one-shot fix means onLocationChanged runs once, so the route is planned from a
            // single start point and not recalculated as the user moves.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Creating or starting the location client can throw, and any such failure ends
            // navigation.
            Log.e("NavigationPresenter", "location client", e);
            mView.failNavi();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (mView == null) {
            return;
        }
        // AMap reports a usable fix with error code 0. Any other code, a null location or a
        // missing end point aborts navigation.
        if (location == null || location.getErrorCode() != 0 || mEndPoint == null) {
            mView.failNavi();
            return;
        }
        NaviLatLng start = new NaviLatLng(location.getLatitude(), location.getLongitude());
        try {
            mAMapNavi = AMapNavi.getInstance(mView.getApp());
            // The listener is added before the route is requested, so the calculation result
            // reaches it.
            mAMapNavi.addAMapNaviListener(mNaviListener);
            // The route has no waypoints and uses strategy 0; a false return is treated as failure
            // at once.
            if (!mAMapNavi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(mEndPoint), null, 0)) {
                mView.failNavi();
            }
        } catch (Exception e) {
            Log.e("NavigationPresenter", "route", e);
            mView.failNavi();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Releasing the client and removing the listener stop late callbacks into a detached
        // presenter, and stopNavi ends guidance when the screen closes.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(mNaviListener);
            mAMapNavi.stopNavi();
        }
    }
}
