/*
 * Exercises the live-charging screen and the charge summary under Robolectric. setUp starts the
 * Backend, signs in, and seeds order L1 with status 1 on DC0000000001, created two minutes earlier
 * and without chargeTime. open builds the string extras the route would send, and openWithPush
 * waits until the backend's first WebSocket push has put 500.0 on screen. Tests then change the
 * shared order JSON and wait for the screen to react through toasts, dialogs, started intents or
 * backend call counts. Screens.waitAdvancing moves the main looper clock so that polls and
 * throttles run without real delays.
 */
package com.zallavia.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.charging.real_charging.RealChargingActivity;
import com.zallavia.charging.record.info.ChargeInfoActivity;
import com.zallavia.library.common.APP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Live charging (/charging/toRealCharging) shows what the pile pushes over the
 * WebSocket, stops the charge and opens its summary (/record/chargeInfo), refreshes at most every
 * 30 s, shows the pile's price rules and calls the station.
 */
@RunWith(RobolectricTestRunner.class)
public class RealChargingActivityTest {

    private Backend backend;
    /**
     * The same JsonObject that sits in backend.state, so changing it changes what the backend
     * reports.
     */
    private JsonObject order;

    @Before
    public void setUp() {
        backend = Backend.start();
        Screens.signIn(backend);
        order = Screens.order(backend, "L1", "1", "DC0000000001", System.currentTimeMillis() - 120_000);
        // With chargeTime removed, showsThePushedCharge expects a shown time starting with 00:02:,
        // two minutes after createTime.
        order.remove("chargeTime");
    }

    /** The intent RouterMgr.openRealCharging sends (its string extras). */
    private RealChargingActivity open() {
        // With serialnum alone the screen closes, as missingExtrasCloseTheScreen checks.
        Intent intent = new Intent(APP.getInstance(), RealChargingActivity.class)
                .putExtra("serialnum", "DC0000000001").putExtra("gun", "1")
                .putExtra("orderNum", "L1").putExtra("account", Screens.USER);
        // setup takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(RealChargingActivity.class, intent).setup().get();
    }

    private RealChargingActivity openWithPush() throws Exception {
        RealChargingActivity live = open();
        // 500.0 appears on tv_rated_v only after a push, so callers start from a screen that shows
        // live data.
        Backend.waitFor(() -> "500.0".equals(Screens.text(live, R.id.tv_rated_v)));
        return live;
    }

    @Test
    public void showsThePushedCharge() throws Exception {
        RealChargingActivity live = open();
        assertEquals("DC0000000001 / A枪", Screens.text(live, R.id.tv_gun_name));
        // 60 kW at 500 V, pushed over the WebSocket
        Backend.waitFor(() -> "500.0".equals(Screens.text(live, R.id.tv_rated_v)));
        // The current is 60000 W / 500 V = 120 A, shown with two decimals.
        assertEquals("120.00", Screens.text(live, R.id.tv_rated_c));
        assertEquals("60.00", Screens.text(live, R.id.tv_charge_p));
        // The energy keeps growing while charging, so only a lower bound is checked.
        assertTrue(Double.parseDouble(Screens.text(live, R.id.tv_charge_battery)) >= 2.0);
        assertTrue(Screens.text(live, R.id.tv_charge_time).startsWith("00:02:"));
    }

    @Test
    public void aQueuedChargeShowsTheQueueTipUntilItStarts() throws Exception {
        RealChargingActivity live = openWithPush();
        // The change is made under backend.state's lock, since the backend's answers may read the
        // order from another thread.
        synchronized (backend.state) {
            order.addProperty("queuingStatus", 1);
        }
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("目前处于排队状态中"));
        synchronized (backend.state) {
            order.addProperty("queuingStatus", 0);
        }
        // Clearing queuingStatus is reported with this toast on a later push.
        Backend.waitFor(() -> "取消排队状态，正式开启充电".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aChargeEndedAtThePileOpensTheSummaryOnceSettled() throws Exception {
        RealChargingActivity live = openWithPush();
        synchronized (backend.state) {
            order.addProperty("status", "0");
        }
        // the next push reports the pile idle; the order is polled until it is settled
        Screens.waitAdvancing(() -> Screens.peekStarted(live) != null);
        assertEquals(ChargeInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // No stopCharge call was made: the summary was reached only through the pile's report and
        // the polling.
        assertEquals(0, backend.calls("charge/stopCharge"));
    }

    @Test
    public void stopSettlesTheOrderAndOpensItsSummary() throws Exception {
        RealChargingActivity live = openWithPush();
        // tv_option asks for confirmation first; only the dialog's submit sends stopCharge.
        live.findViewById(R.id.tv_option).performClick();
        Screens.clickInLatestDialog(live.getString(R.string.submit));
        Backend.waitFor(() -> backend.calls("charge/stopCharge") == 1);
        // The backend's stopCharge settles the shared JSON order, setting its status to 0.
        assertEquals("0", order.get("status").getAsString());

        // the order is polled every 6 s until it is settled, then the summary opens
        Screens.waitAdvancing(() -> Screens.peekStarted(live) != null);
        Intent summary = Screens.nextStarted();
        assertEquals(ChargeInfoActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("L1", summary.getStringExtra("orderNum"));
        // The live screen finishes itself when it opens the summary.
        assertTrue(live.isFinishing());
        ChargeInfoActivity info = Screens.start(summary);
        Backend.waitFor(() -> Screens.text(info, R.id.tv_charge_money).length() > 0);
        // The summary shows orderMoney with two decimals, 15.0 as 15.00.
        assertEquals(new java.text.DecimalFormat("0.00").format(order.get("orderMoney").getAsDouble()),
                Screens.text(info, R.id.tv_charge_money));
    }

    @Test
    public void liveDataRefreshesAtMostOnceIn30Seconds() throws Exception {
        // The pile's communicationVersion is set to 409 before opening; with it the screen calls
        // reqRealData once on open and shows the refresh control.
        backend.state.find("devices", "serialnum", "DC0000000001").addProperty("communicationVersion", "409");
        RealChargingActivity live = open();
        Backend.waitFor(() -> backend.calls("charge/reqRealData") == 1);
        Backend.waitFor(() -> "500.0".equals(Screens.text(live, R.id.tv_rated_v)));
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_refresh_realdata).getVisibility());

        live.findViewById(R.id.tv_refresh_realdata).performClick();
        Backend.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.calls("charge/reqRealData"));
        // One second later is still inside the 30-second window, so the next tap only toasts and
        // reqRealData stays at 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        live.findViewById(R.id.tv_refresh_realdata).performClick();
        Backend.waitFor(() -> "请勿频繁刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.calls("charge/reqRealData"));
    }

    @Test
    public void thePriceRuleDialogShowsThePilesRules() throws Exception {
        RealChargingActivity live = openWithPush();
        // Waits both for the findDeviceRule answer and for the dialog field to be set before
        // tapping.
        Backend.waitFor(() -> backend.calls("center/findDeviceRule") == 1
                && ReflectionHelpers.getField(live, "mChargingRuleDialog") != null);
        ShadowLooper.shadowMainLooper().idle();
        live.findViewById(R.id.tv_charging_rule).performClick();
        ShadowLooper.shadowMainLooper().idle();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        String shown = Screens.texts(rules.getWindow().getDecorView());
        // the station's 1.20 yuan all day; the end 23:59 is shown as 00:00
        assertTrue(shown, shown.contains("00:00~00:00"));
        // Prices are shown with four decimals, 1.20 as 1.2000.
        assertTrue(shown, shown.contains("1.2000元/度"));
    }

    @Test
    public void aRuleWithoutAServiceFeeShowsTheFeeAsZero() throws Exception {
        // the station answers its all-day price with no service fee
        backend.on("center/findDeviceRule", call -> {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", "00:00~23:59");
            slot.addProperty("price", "1.2");
            JsonArray rules = new JsonArray();
            rules.add(slot);
            return rules;
        });
        RealChargingActivity live = openWithPush();
        Backend.waitFor(() -> ReflectionHelpers.getField(live, "mChargingRuleDialog") != null);
        ShadowLooper.shadowMainLooper().idle();
        live.findViewById(R.id.tv_charging_rule).performClick();
        ShadowLooper.shadowMainLooper().idle();
        String shown = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The missing serviceFee field is shown as 0.0000.
        assertTrue(shown, shown.contains("电费：1.2000元/度 服务费：0.0000元/度"));
    }

    @Test
    public void callingTheStationDialsItsServicePhone() throws Exception {
        Shadows.shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        RealChargingActivity live = openWithPush();
        live.findViewById(R.id.tv_service_phone).performClick();
        Screens.clickInLatestDialog(live.getString(R.string.submit));
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
    }

    @Test
    public void theSummaryShowsTheSettledOrderAndCompletesToTheMainScreen() throws Exception {
        Screens.order(backend, "S1", "0", "AC0000000002", System.currentTimeMillis() - 7_200_000);
        // Opens the summary through its ARouter path with serialnum and orderNum extras, as the
        // route would.
        ChargeInfoActivity info = Screens.open(ChargeInfoActivity.class, () -> ARouter.getInstance()
                .build("/record/chargeInfo").withString("serialnum", "AC0000000002").withString("orderNum", "S1")
                .navigation(APP.getInstance()));
        Backend.waitFor(() -> Screens.text(info, R.id.tv_station_name).length() > 0);
        assertEquals("滨江充电站", Screens.text(info, R.id.tv_station_name));
        // The same defaults as Screens.order: 3725 s, 12.5 and 15.0.
        assertEquals("01:02:05", Screens.text(info, R.id.tv_charge_time));
        assertEquals("12.500", Screens.text(info, R.id.tv_charge_battery));
        assertEquals("15.00", Screens.text(info, R.id.tv_charge_money));

        info.findViewById(R.id.rtv_complete).performClick();
        assertTrue(info.isFinishing());
        // rtv_complete finishes the summary and returns to MainActivity.
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingExtrasCloseTheScreen() {
        Intent intent = new Intent(APP.getInstance(), RealChargingActivity.class).putExtra("serialnum", "DC0000000001");
        RealChargingActivity live = Robolectric.buildActivity(RealChargingActivity.class, intent).setup().get();
        assertTrue(live.isFinishing());
        // The screen finishes during setup and shows params_error, here with gun, orderNum and
        // account missing.
        assertEquals(live.getString(R.string.params_error), ShadowToast.getTextOfLatestToast());
    }
}
