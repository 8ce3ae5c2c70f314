/*
 * Defines the contract between the map screen and its presenter. The presenter exposes location()
 * to start locating. The view exposes the map objects plus callbacks the presenter uses to
 * recenter the camera, add station markers, deliver grouped results and report location errors.
 */
package com.zallavia.pile.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface MapContract {

    interface Presenter extends BasePresenter<MapContract.View> {

        void location();
    }

    interface View extends BaseView {

        MapView getMapView();

        AMap getAMap();

        void moveCamera(double lat, double lgt);

        void addStation(Station station);

        void onNearGroupResult(Object object);

        void showLocationError(String errStr);

    }

}
