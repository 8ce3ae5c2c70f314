package com.zallavia.pile.utils;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

/**
 * Screen-to-map helpers for the station map: points of the visible map and distances in km.
 */
public class MapUtils {

    /**
     * The map point under a corner of the map view: the top or bottom edge, the left or right edge.
     */
    public static LatLng getScreenBoundPoint(MapView mapView, AMap aMap, boolean top, boolean left) {
        Point point = new Point(left ? 0 : mapView.getWidth(), top ? 0 : mapView.getHeight());
        return aMap.getProjection().fromScreenLocation(point);
    }

    /**
     * The map point at the centre of the map view.
     */
    public static LatLng getMapCenterPoint(MapView mapView, AMap aMap) {
        Point point = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        return aMap.getProjection().fromScreenLocation(point);
    }

    /**
     * Straight-line distance between two points, in kilometres.
     */
    public static double Distance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end) / 1000d;
    }
}
