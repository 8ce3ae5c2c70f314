package com.zallavia.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.LocationManager;

import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.ble.pile.standin.StandInPile;
import com.zallavia.data.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's Bluetooth test button opens /pile/BleTest; pulling down connects to the
 * pile named, and a listed command's frame and the pile's answer show in hex.
 */
@RunWith(RobolectricTestRunner.class)
public class BLETestActivityTest {
    static final String SERIAL = "ZL202601010000000009";
    StandInPile pile;

    @After
    public void tearDown() {
        // The pile stays null when the test throws before starting it; otherwise it is stopped
        // after every test, failed or not.
        if (pile != null) pile.stop();
    }

    @Test
    public void theConsoleConnectsToThePileNamedAndShowsALoginAndItsAnswer() throws Exception {
        PileTestSupport.start();
        Config.SECRET_KEY = "K7654321";
        pile = new StandInPile(SERIAL, "K7654321").start();
        StandInPile.hostBleService();
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PileTestSupport.idle();

        main.findViewById(R.id.btn_ble_test).performClick();
        BLETestActivity console = PileTestSupport.launch(PileTestSupport.nextStarted(BLETestActivity.class));
        console.etBleName.setText(SERIAL);
        console.mRefresh.autoRefresh();
        // Waits for the connection toast rather than a fixed delay, since connecting goes on after
        // the refresh returns.
        Backend.waitFor(() -> "蓝牙已连接".equals(ShadowToast.getTextOfLatestToast()));

        console.recyclerview.getChildAt(0).performClick();
        Backend.waitFor(() -> console.tvReceived.getText().length() > 0);
        assertEquals(1, pile.received(0x01).size());
        StringBuilder written = new StringBuilder();
        // Each byte becomes two uppercase hex digits and a space, e.g. 0x4C, 0x59 give "4C 59 ".
        // Both sides are trimmed so the trailing space doesn't matter.
        for (byte b : pile.received(0x01).get(0)) written.append(String.format("%02X ", b));
        assertEquals(written.toString().trim(), console.tvSend.getText().toString().trim());
        assertTrue(written.toString(), written.toString().startsWith("4C 59 00 24 01"));
        // Any two bytes may follow the first two, then "81 01"; [\s\S]* lets the rest of the
        // answer span lines.
        assertTrue(console.tvReceived.getText().toString(), console.tvReceived.getText().toString().matches("4C 59 .. .. 81 01 [\\s\\S]*"));
    }
}
