/*
 * Opens the station map at a fix given through a system property, then swaps AMap's native
 * delegate for a proxy. The proxy records every marker added, answers the screen's marker list and
 * turns screen points into coordinates around the place held in the shared array shown. Tests call
 * the presenter's camera callback directly to zoom or pan, then check the number of findGroup
 * searches and of markers left on the screen. Another test clicks a station marker and follows its
 * popup to navigation and the station's detail.
 */
package com.zallavia.pile.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Point;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IProjection;
import com.zallavia.backend.Backend;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.navigation.NavigationActivity;
import com.zallavia.pile.station.StationDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The station map searches around the location fix, marks the stations found, and a marker's
 * popup opens the station's detail or navigation (no map app installed, so the built-in one).
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @After
    public void tearDown() {
        // Cleared so the fix doesn't carry over into later tests.
        System.clearProperty(AMapLocationClient.LOCATION_SETTING);
    }

    /**
     * The activity is only created first, so the recording delegate is in place before start and
     * resume trigger the first search. That search must mark exactly two stations.
     */
    private static MapActivity open(Backend backend, List<Marker>[] markers) throws Exception {
        // the fix lies ~1.5 km from 滨江充电站 and ~6 km from 西湖充电站
        System.setProperty(AMapLocationClient.LOCATION_SETTING, "30.20,120.20");
        // The screen centre starts at the fix; a test that pans moves it.
        shown[0] = 30.20;
        shown[1] = 120.20;
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).create();
        MapActivity map = controller.get();
        // mAMap exists after create, and the proxy has to wrap it before any marker is added.
        markers[0] = recordMarkers(map.mAMap);
        controller.start().resume().visible();
        Backend.waitFor(() -> markers[0].size() == 2);
        return map;
    }

    /** The place at the screen's centre. */
    private static final double[] shown = new double[2];

    /** All the markers the map was given. */
    private static final List<Marker> added = new ArrayList<>();

    /**
     * AMap's screen queries need its native renderer, which the JVM lacks: the map's own delegate
     * keeps working, the markers added since the last clear stand for those on the screen, and the
     * screen shows 0.0003° a pixel around the place shown (the fix).
     */
    @Test
    public void zoomingOutSearchesAgainAndReplacesTheMarkers() throws Exception {
        Backend backend = PileTestSupport.start();
        @SuppressWarnings("unchecked") List<Marker>[] markers = new List[1];
        MapActivity map = open(backend, markers);
        // The presenter is private in MVPActivity and read by reflection, so the test can finish
        // camera moves without a gesture.
        Field presenter = MVPActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        MapPresenter camera = (MapPresenter) presenter.get(map);
        // At the fix and zoom 15, a second search redraws the same two stations: 2 from opening
        // plus 2 makes 4 added.
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(30.2, 120.2), 15, 0, 0));
        Backend.waitFor(() -> added.size() == 4);
        // Still 2 on screen, because clear() emptied the proxy's list before the new markers were
        // added.
        assertEquals(2, map.mAMap.getMapScreenMarkers().size());
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(30.2, 120.2), 16, 0, 0)); // zooming in
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(30.2, 120.2), 13, 0, 0)); // and out
        // Zooming in to 16 adds nothing; zooming out to 13 searches again, so 6 added and 3
        // findGroup calls in all: opening, 15 and 13.
        Backend.waitFor(() -> added.size() == 6);
        assertEquals(3, backend.calls("findPile/findGroup"));
        assertEquals(2, map.mAMap.getMapScreenMarkers().size());
    }

    @Test
    public void zoomingOutAfterPanningAwaySearchesTheAreaShown() throws Exception {
        Backend backend = PileTestSupport.start();
        @SuppressWarnings("unchecked") List<Marker>[] markers = new List[1];
        MapActivity map = open(backend, markers);
        Field presenter = MVPActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        // panned ~120 km away from the fix, where no station is
        shown[0] = 31.20;
        shown[1] = 121.47;
        ((MapPresenter) presenter.get(map)).onCameraChangeFinish(new CameraPosition(new LatLng(31.20, 121.47), 13, 0, 0));
        // The second call is the search for the panned area; the first came from opening.
        Backend.waitFor(() -> backend.calls("findPile/findGroup") == 2);
        // No marker count changes to wait on when nothing is found, so the test allows time for
        // the empty answer before checking.
        Thread.sleep(1000);
        PileTestSupport.idle();
        assertEquals(0, map.mAMap.getMapScreenMarkers().size());
    }

    /**
     * Clears the global record, then replaces the private mapDelegate with a proxy that forwards
     * every call to the real delegate. The screen marker query and the projection are answered by
     * the proxy itself, and clear() also empties the proxy's list. Each addMarker result is kept
     * in both lists.
     */
    static List<Marker> recordMarkers(AMap map) throws Exception {
        added.clear();
        Field field = AMap.class.getDeclaredField("mapDelegate");
        field.setAccessible(true);
        IAMap real = (IAMap) field.get(map);
        List<Marker> markers = new ArrayList<>();
        field.set(map, Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class}, (proxy, method, args) -> {
            if (method.getName().equals("getMapScreenMarkers")) {
                // A copy, so later clears don't change a list the app already holds.
                return new ArrayList<>(markers);
            }
            if (method.getName().equals("getAMapProjection")) {
                // The centre of a 320×240-style grid, (160,240), maps to shown, with 3e-4 degrees
                // a pixel and y growing downward. For example, point (320,0) with shown at
                // 30.20,120.20 gives latitude 30.20+0.072=30.272 and longitude
                // 120.20+0.048=120.248. Every other projection method returns null.
                return new Projection((IProjection) Proxy.newProxyInstance(IProjection.class.getClassLoader(), new Class<?>[]{IProjection.class},
                        (p, m, a) -> m.getName().equals("fromScreenLocation")
                                ? new LatLng(shown[0] - (((Point) a[0]).y - 240) * 3e-4, shown[1] + (((Point) a[0]).x - 160) * 3e-4) : null));
            }
            if (method.getName().equals("clear")) {
                markers.clear();
            }
            try {
                Object result = method.invoke(real, args);
                if (method.getName().equals("addMarker")) {
                    markers.add((Marker) result);
                    added.add((Marker) result);
                }
                return result;
            } catch (InvocationTargetException e) {
                // The real delegate's exception is rethrown instead of its reflective wrapper.
                throw e.getCause();
            }
        }));
        return markers;
    }

    @Test
    public void stationsAroundTheFixAreMarkedAndTheirPopupOpensDetailAndNavigation() throws Exception {
        Backend backend = PileTestSupport.start();
        @SuppressWarnings("unchecked") List<Marker>[] found = new List[1];
        MapActivity map = open(backend, found);
        List<Marker> markers = found[0];

        Marker marker = null;
        for (Marker m : markers) {
            // Each marker carries its Station as its object, so the station is found by name, not
            // by position in the list.
            if ("滨江充电站".equals(((Station) m.getObject()).getName())) marker = m;
        }
        // The station lies at 30.21,120.21, one hundredth of a degree each way from the fix
        // 30.20,120.20, which the popup shows as 1.5km.
        assertEquals(30.21, marker.getPosition().latitude, 1e-6);
        map.onMarkerClick(marker);
        PileTestSupport.idle();
        assertEquals("滨江充电站", map.mStationPop.mTvStationName.getText().toString());
        assertEquals("1.20", map.mStationPop.mTvChargePrice.getText().toString());
        assertEquals("1.5km", map.mStationPop.mTvStationDistance.getText().toString());

        // The distance text starts navigation to the station's own coordinates.
        map.mStationPop.mTvStationDistance.performClick();
        Intent navigation = PileTestSupport.nextStarted(NavigationActivity.class);
        assertEquals(30.21, navigation.getDoubleExtra("destinationPositionLat", 0), 1e-6);
        assertEquals(120.21, navigation.getDoubleExtra("destinationPositionLgt", 0), 1e-6);

        // The popup's station row starts the detail with the station as a JSON extra; the seeded
        // station has id "1".
        map.mStationPop.getPopupWindowView().findViewById(com.zallavia.pile.R.id.item_station).performClick();
        Intent detail = PileTestSupport.nextStarted(StationDetailActivity.class);
        assertEquals("1", GsonUtils.fromJson(detail.getStringExtra("station"), Station.class).getId());
    }
}
