package com.zallavia.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.charging.real_charging.RealChargingActivity;
import com.zallavia.charging.record.info.ChargeInfoActivity;
import com.zallavia.library.common.APP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * C1-C3, C10: live charging (/charging/toRealCharging) shows what the pile pushes over the
 * WebSocket, refreshes at most every 30 s; a settled order's summary (/record/chargeInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class RealChargingActivityTest {

    private Backend backend;
    private JsonObject order;

    @Before
    public void setUp() {
        backend = Backend.start();
        Screens.signIn(backend);
        order = Screens.order(backend, "L1", "1", "DC0000000001", System.currentTimeMillis() - 120_000);
        order.remove("chargeTime");
    }

    /** The intent RouterMgr.openRealCharging sends (its string extras). */
    private RealChargingActivity open() {
        Intent intent = new Intent(APP.getInstance(), RealChargingActivity.class)
                .putExtra("serialnum", "DC0000000001").putExtra("gun", "1")
                .putExtra("orderNum", "L1").putExtra("account", Screens.USER);
        return Robolectric.buildActivity(RealChargingActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePushedChargeAndTheSummaryOfTheOrder() throws Exception {
        RealChargingActivity live = open();
        assertEquals("DC0000000001 / A枪", Screens.text(live, R.id.tv_gun_name));
        // 60 kW at 500 V, pushed over the WebSocket
        Backend.waitFor(() -> "500.0".equals(Screens.text(live, R.id.tv_rated_v)));
        assertEquals("120.00", Screens.text(live, R.id.tv_rated_c));
        assertEquals("60.00", Screens.text(live, R.id.tv_charge_p));
        assertTrue(Double.parseDouble(Screens.text(live, R.id.tv_charge_battery)) >= 2.0);

        // C10: the order summary that a stop opens (/record/chargeInfo)
        ChargeInfoActivity info = Screens.open(ChargeInfoActivity.class, () -> com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/record/chargeInfo").withString("serialnum", "DC0000000001").withString("orderNum", "L1")
                .navigation(live));
        Backend.waitFor(() -> Screens.text(info, R.id.tv_station_name).length() > 0);
        assertEquals("滨江充电站", Screens.text(info, R.id.tv_station_name));
        assertTrue(Screens.text(info, R.id.tv_charge_time).startsWith("00:02:"));
    }

    @Test
    public void liveDataRefreshesAtMostOnceIn30Seconds() throws Exception {
        RealChargingActivity live = open();
        Backend.waitFor(() -> backend.calls("charge/reqRealData") == 1);
        Backend.waitFor(() -> "500.0".equals(Screens.text(live, R.id.tv_rated_v)));

        live.findViewById(R.id.tv_refresh_realdata).performClick();
        Backend.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.calls("charge/reqRealData"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        live.findViewById(R.id.tv_refresh_realdata).performClick();
        Backend.waitFor(() -> "请勿频繁刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.calls("charge/reqRealData"));

    }

    @Test
    public void missingExtrasCloseTheScreen() {
        Intent intent = new Intent(APP.getInstance(), RealChargingActivity.class).putExtra("serialnum", "DC0000000001");
        RealChargingActivity live = Robolectric.buildActivity(RealChargingActivity.class, intent).setup().get();
        assertTrue(live.isFinishing());
        assertEquals(live.getString(R.string.params_error), ShadowToast.getTextOfLatestToast());
    }
}
