/*
 * Forwards the screen's lifecycle to AMapNaviView, while NavigationPresenter takes the destination
 * and a location fix and plans the route. The presenter calls back exitNavi on arrival or failNavi
 * on any failure, and both close the screen.
 */
package com.zallavia.pile.navigation;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviView;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.utils.tools.KHToast;

/**
 * The built-in navigation of /pile/toNavigation: drives from the current fix to the station at
 * destinationPositionLat / destinationPositionLgt on AMap's navigation view.
 */
public class NavigationActivity extends MVPActivity<NavigationPresenter> implements NavigationContract.View {

    /**
     * The routing injector assigns these fields directly before init reads them, so they must stay
     * accessible to it.
     */
    public double destinationPositionLat;
    public double destinationPositionLgt;

    private AMapNaviView mNaviView;

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        return R.layout.activity_navigation;
    }

    @Override
    protected void init() {
        super.init();
        mNaviView = findViewById(R.id.navi_view);
        // The view needs onCreate before its onResume. An empty Bundle is passed, so no saved
        // state is restored.
        mNaviView.onCreate(new Bundle());
        // The end point is set before location starts, because the fix callback fails navigation
        // when no end point has been set.
        mPresenter.initEndPoint(new LatLng(destinationPositionLat, destinationPositionLgt));
        mPresenter.initLocationClient(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNaviView.onDestroy();
    }

    @Override
    public Context getApp() {
        return getApplicationContext();
    }

    @Override
    public void exitNavi() {
        finishEx();
    }

    @Override
    public void failNavi() {
        KHToast.error("导航失败，请检查定位后重试");
        finishEx();
    }
}
