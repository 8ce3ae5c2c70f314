/*
 * Opens the station detail screen with a station passed as JSON in the "station" extra, then
 * checks what it shows and where taps lead. open waits until the device list has two entries and
 * exactly one findPile/findGroupDetail request, then lays the list out so its rows exist. A device
 * row opens the network device detail with its serial. The distance view starts NavigationActivity
 * with the station's coordinates, or, once a map app's package is installed, a chooser whose first
 * item launches that app with a navi URI. find searches a view tree depth first for the first view
 * of a type.
 */
package com.zallavia.pile.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavia.backend.Backend;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;
import com.zallavia.pile.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * A station's detail at /pile/toStationDetail lists its devices, and a device opens its
 * detail; its distance opens navigation, the built-in one when no map app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest {

    private StationDetailActivity open(Backend backend) throws Exception {
        // Only id, name and coordinates are passed in. The address checked later comes from the
        // server's reply.
        String station = "{\"id\":\"1\",\"name\":\"滨江充电站\",\"lat\":30.21,\"lgt\":120.21}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class).putExtra("station", station);
        StationDetailActivity activity = Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
        // Waiting on both the list size and the request count keeps a partly loaded screen from
        // passing.
        Backend.waitFor(() -> activity.getDataList().size() == 2 && backend.calls("findPile/findGroupDetail") == 1);
        PileTestSupport.idle();
        // measure(0, 0) gives an UNSPECIFIED spec on both axes. The layout then fixes 480 by 2000
        // so the rows exist as child views.
        activity.mRvContainer.measure(0, 0);
        activity.mRvContainer.layout(0, 0, 480, 2000);
        return activity;
    }

    @Test
    public void theStationListsItsDevicesAndOneOpensItsDetail() throws Exception {
        Backend backend = PileTestSupport.start();
        StationDetailActivity activity = open(backend);
        // the header (row 0) shows the station as the server gave it, then one row a device
        TextView address = activity.mRvContainer.getChildAt(0).findViewById(R.id.tv_station_address);
        assertEquals("滨江路1号", address.getText().toString());
        // Child 2 is the second device row: child 0 is the header and child 1 the first device.
        TextView device = activity.mRvContainer.getChildAt(2).findViewById(R.id.tv_device_name);
        assertEquals("2号交流桩", device.getText().toString());

        activity.mRvContainer.getChildAt(2).findViewById(R.id.rl_content).performClick();
        Intent detail = PileTestSupport.nextStarted(V2_DeviceDetailActivity.class);
        assertEquals("AC0000000002", detail.getStringExtra("serialNum"));

    }

    @Test
    public void navigationTakesTheBuiltInRouteUnlessAMapAppIsInstalled() throws Exception {
        Backend backend = PileTestSupport.start();
        StationDetailActivity activity = open(backend);
        View distance = activity.mRvContainer.getChildAt(0).findViewById(R.id.tv_station_distance);
        distance.performClick();
        Intent navigation = PileTestSupport.nextStarted(NavigationActivity.class);
        // These are the coordinates from the passed JSON, compared with a tolerance of 1e-6.
        assertEquals(30.21, navigation.getDoubleExtra("destinationPositionLat", 0), 1e-6);
        assertEquals(120.21, navigation.getDoubleExtra("destinationPositionLgt", 0), 1e-6);

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering this package with the shadow package manager is what switches the tap from
        // the built-in route to the chooser.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        distance.performClick();
        PileTestSupport.idle();
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The chooser holds two items, with the installed map app first.
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("高德地图", choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        Intent app = PileTestSupport.nextStarted();
        assertTrue(app.getDataString(), app.getDataString().startsWith("androidamap://navi?"));
        // The destination is handed to the app as lat and lon query parameters.
        assertTrue(app.getDataString(), app.getDataString().contains("&lat=30.21&lon=120.21"));
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns the first match in pre-order, or null when no view of the type exists in
                // the tree.
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
