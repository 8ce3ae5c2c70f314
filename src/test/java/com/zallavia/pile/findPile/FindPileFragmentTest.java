package com.zallavia.pile.findPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J1: the home screen in MainActivity; a pile found online opens its network detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPileFragmentTest {

    @Test
    public void theHomeScreenOpensAnOnlinePilesNetworkDetail() throws Exception {
        Backend backend = PileTestSupport.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PileTestSupport.idle();
        FindPileFragment home = (FindPileFragment) main.getSupportFragmentManager().findFragmentById(com.zallavia.WiseCharge.R.id.fl_container);
        assertNotNull(home);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tv_find_pile).getVisibility());

        Device device = GsonUtils.fromJson(backend.state.find("devices", "serialnum", "DC0000000001").toString(), Device.class);
        home.toDeviceDetail(device);

        Intent next = PileTestSupport.nextStarted(V2_DeviceDetailActivity.class);
        assertEquals("DC0000000001", next.getStringExtra("serialNum"));
    }
}
