/*
 * Finds charging stations near the user and redraws them on an AMap view, driven by the map SDK's
 * location and camera callbacks. A failed fix is turned into a view message by its error code and
 * logged; the first good fix moves the camera there and runs findGroup. findGroup works out a
 * search radius from the visible map, asks PileApiModel for stations and replaces the station
 * markers with the result. Finished camera moves search again only on the first call or when
 * zooming out, and location() recentres on the last stored fix.
 */
package com.zallavia.pile.map;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.pile.utils.MapUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class MapPresenter extends RxPresenter<MapContract.View> implements MapContract.Presenter,
        AMapLocationListener, AMap.OnCameraChangeListener {

    /**
     * Cleared by the first successful fix and never set back in this class, so later fixes update
     * aMapLocation but don't move the camera or search.
     */
    private boolean isFirstLocation = true;

    @Inject
    PileApiModel mPileApiModel;
    /**
     * Last camera position seen by onCameraChangeFinish; it is null until that method first runs,
     * so its first call always searches.
     */
    private CameraPosition cameraPosition;

    @Inject
    public MapPresenter() {
    }

    @Override
    public void detachView() {
        super.detachView();
        mPileApiModel.detachView();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Assigned before the error check, so a null or failed fix replaces an earlier good one;
        // location() then refuses it because of its error code.
        aMapLocation = amapLocation;
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            if (mView != null) {
                // A null fix maps to -1, which falls to default like any code not listed: no
                // message is shown, but the failure is still logged below.
                switch (amapLocation == null ? -1 : amapLocation.getErrorCode()) {
                    case 6:
                        mView.showLocationError("定位服务返回定位失败，请检查手机定位服务后重新打开地图");
                        break;

                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        mView.showAlert("定位失败", "请检查网络正确连接后重新打开地图");
                        break;

                    case 7:
                        mView.showAlert("定位失败", "KEY鉴权失败，我们会尽快处理");
                        break;

                    case 8:
                    case 9:
                    case 10:
                        mView.showAlert("定位失败", "请尝试重新打开地图");
                        break;

                    case 11:
                    case 13:
                    case 14:
                    case 15:
                    case 18:
                    case 19:
                        mView.showAlert("定位失败", "请检查网络、GPS状态无误后重新打开地图");
                        break;

                    case 12:
                        mView.showAlert("定位失败", "定位信息获取失败，请检查应用是否授权定位权限与服务");
                        break;

                    case 20:
                        mView.showAlert("定位失败", "模糊定位异常，您可以尝试在权限管理中开启精准定位后，重新打开地图");
                        break;

                    default:
                        break;
                }
            }
            Log.e("AmapError", amapLocation == null ? "location Error, null location"
                    : "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            return;
        }

        // The coordinates stored here are those of the first good fix.
        if (isFirstLocation) {
            isFirstLocation = false;
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            mView.moveCamera(amapLocation.getLatitude(), amapLocation.getLongitude());
            findGroup(new LatLng(lat, lng));
        }
    }

    /**
     * Static, so the latest fix is shared by all MapPresenter instances and is kept after this
     * presenter is detached.
     */
    public static AMapLocation aMapLocation;

    private double lat;
    private double lng;
    private double distance;

    /**
     * 查询电站,并标记
     */
    public void findGroup(LatLng tempPoint) {
        // The radius is the distance from this screen-bound point of the current map to tempPoint,
        // so it grows as the visible area grows.
        LatLng northPoint = MapUtils.getScreenBoundPoint(mView.getMapView(), mView.getAMap(), true, true);

        double r;

        // 查询半径最大为20
        if (MapUtils.Distance(northPoint, tempPoint) > 20) {
            // Worked example: a distance of 35 gives r = 20, while one of 7.5 keeps r = 7.5; the
            // cap is in whatever unit MapUtils.Distance returns.
            r = 20;
        }
        else {
            r = MapUtils.Distance(northPoint, tempPoint);
        }
        distance = r;

        // The centre passed is tempPoint, which also sets the radius.
        mPileApiModel.findGroup(r, "", "", null, tempPoint.latitude, tempPoint.longitude, null, 1, Integer.MAX_VALUE,
                new CommonSubscriber<ResultList<Station>>(mView) {
                    @Override
                    public void onNext(ResultList<Station> stationResultList) {
                        // Markers already on the map are cleared first (the location dot stays), so
                        // each result replaces the last one instead of adding to it.
                        mView.getAMap().clear(true);
                        mView.getAMap().reloadMap();

                        for (Station s : stationResultList.getResult())
                            mView.addStation(s);
                    }
                });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The search centre is read from the map view, not from the cameraPosition argument.
        LatLng tempPoint = MapUtils.getMapCenterPoint(mView.getMapView(), mView.getAMap());
        // 不能让每次移动都查询，只在首次或缩小地图时查询
        if  (this.cameraPosition != null && this.cameraPosition.zoom <= cameraPosition.zoom) {
            // Saved even when skipping, so the next check compares against the newest zoom: going
            // from zoom 14 to 16 skips, then 16 to 15 searches because 15 < 16, and panning at the
            // same zoom never searches.
            this.cameraPosition = cameraPosition;
            return;
        }
        this.cameraPosition = cameraPosition;

        findGroup(tempPoint);
    }

    @Override
    public void location() {
        // Without a good stored fix, a toast is shown and no search runs.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // Uses the static fix, which later location callbacks keep overwriting, so this can
            // recentre on a newer point than the first fix.
            mView.moveCamera(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            findGroup(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            return;
        }
        KHToast.info("定位获取失败");
    }
}
