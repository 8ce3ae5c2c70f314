/*
 * Tests the detail screen for a pile that the server lists as an operator (station) pile rather
 * than a home pile. Each test rewrites the seeded device record on the backend and saves a login.
 * It then opens the screen with that record, as the home screen does, and picks the first gun
 * before acting. Checks cover the frames the pile received, the backend's orders, call counts and
 * uploads, and the intents the screen starts.
 */
package com.zallavia.ble.pile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallavia.ble.pile.BlePileScreens;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.prefs.SPProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** An operator pile: the pile the server knows and charges for. */
@RunWith(RobolectricTestRunner.class)
public class OperatorPileTest extends BlePileScreens {

    /** The seed's pile made an operator pile of a station (operator version), opened as the home screen opens it. */
    PileDetailActivity openOperatorPile(int online) throws Exception {
        // The pile object and the server's device record are both set to version 0, so the two
        // agree on the operator version the screen waits for.
        pile.version = 0;
        JsonObject device = backend.state.find("devices", "serialnum", SERIAL);
        device.addProperty("name", "蓝牙运营桩");
        device.addProperty("groupId", "1");
        device.addProperty("groupName", "滨江充电站");
        device.addProperty("tenantId", "1");
        device.addProperty("tenantName", "示例运营商");
        device.addProperty("address", "滨江路1号");
        // The caller's flag goes straight into the record: the refusal test passes 1 to get an
        // online pile, and the others pass 0.
        device.addProperty("online", online);
        device.addProperty("version", 0);
        // This number is the one the service-phone dialog and the dial intent show later.
        device.addProperty("telphone", "4000000009");
        new SPProvider().saveLogin(OWNER, "abc12345");
        // The record is serialised at this point, so every field change above must be made before
        // this call; later edits reach the screen only when it reads the device again.
        PileDetailActivity activity = open(device.toString(), 0);
        TextView operate = activity.findViewById(R.id.tv_device_operate);
        // Both conditions must hold before the gun is tapped: the label ends with the
        // operator-version text, and the server was asked for the client's permissions at least
        // once.
        waitFor(() -> operate.getText().toString().endsWith("运营版") && backend.calls("charge/getClientPermissions") >= 1);
        // the user picks the gun
        laidOut(activity.findViewById(R.id.rv_gun_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Time passes before the next tap, as before each repeated tap in these tests.
        pause(1100);
        return activity;
    }

    @Test
    public void startOnAnOperatorPileWritesTheServersFrameAndOpensTheCharge() throws Exception {
        // The start path runs in this order: start, accept the terms ("同意"), then a confirmation
        // dialog that shows the card balance, then "充电".
        PileDetailActivity activity = openOperatorPile(0);
        activity.btnStartCharge.performClick();
        click("同意");
        // The balance is printed with two decimals; the refusal test sets it to 3.0 and looks for
        // "3.00元".
        waitFor(() -> dialogWith("120.50元") != null);
        click("充电");
        waitFor(() -> pile.received(0x07).size() == 1);
        JsonObject order = backend.state.list("bleStartOrders").get(0).getAsJsonObject();
        // The frame the pile got is compared byte for byte with the hex the server stored on the
        // order, so the app forwards the server's frame rather than building its own.
        assertEquals(order.get("data").getAsString(), SerialPortUtil.bytesToHexStringEmpty(pile.received(0x07).get(0)));
        assertEquals("8800000001", pile.account);

        Intent charging = started(activity);
        assertEquals("com.zallavia.ble.pile.charging.ChargingActivity", charging.getComponent().getClassName());
        assertEquals("8800000001", charging.getStringExtra("Account"));
        // The order number travels as an int extra with 0 as the default, and is compared as text
        // with the server's string.
        assertEquals(order.get("orderNum").getAsString(), String.valueOf(charging.getIntExtra("orderNum", 0)));
        // The start result of an operator pile goes to the server
        waitFor(() -> uploads("receiveStartStopChargeResult") == 1);
    }

    @Test
    public void startIsRefusedOnAnOnlinePileUnderTheMinimumBalanceAndWithoutLogin() throws Exception {
        // An online pile is refused with a toast as soon as start is tapped, before any terms or
        // balance dialog.
        PileDetailActivity activity = openOperatorPile(1);
        activity.btnStartCharge.performClick();
        assertEquals("在线桩不能通过蓝牙启动充电", ShadowToast.getTextOfLatestToast());

        JsonObject device = backend.state.find("devices", "serialnum", SERIAL);
        device.addProperty("online", 0);
        device.addProperty("name", "蓝牙运营桩(离线)");
        // The card balance drops to 3.0, and the confirmation dialog should then show "3.00元".
        backend.state.find("cards", "account", "8800000001").addProperty("balance", 3.0);
        // back on the screen, it reads the device again
        detail.pause().resume();
        TextView name = activity.findViewById(R.id.tv_device_name);
        // The new name appearing proves the device was read again, so the offline flag and balance
        // are in effect before start is tapped.
        waitFor(() -> "蓝牙运营桩(离线)".equals(name.getText().toString()));
        pause(1100);
        activity.btnStartCharge.performClick();
        click("同意");
        assertTrue(dialogWith("3.00元") != null);
        click("取消");

        // With the user signed out, start opens the login screen instead of any dialog.
        Auth.destory();
        pause(1100);
        activity.btnStartCharge.performClick();
        Intent login = started(activity);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().endsWith("LoginActivity"));
        // These counts cover all three refused attempts: none reached the server's start command
        // or sent the pile a start frame.
        assertEquals(0, backend.calls("findPile/sendStartChargeCmd"));
        assertEquals(0, pile.received(0x07).size());
    }

    @Test
    public void refundModeIsShownAndOpensItsChoiceAndTheServicePhoneIsCalled() throws Exception {
        JsonObject mode = new JsonObject();
        mode.addProperty("serialnum", SERIAL);
        mode.addProperty("loginName", OWNER);
        mode.addProperty("merchantRefundMode", 0);
        mode.addProperty("userRefundMode", 0);
        mode.addProperty("type", 0);
        // The refund-mode record is added before the screen opens, so its first load finds it;
        // with both modes and type at 0, the row reads "即充即退".
        backend.state.list("refundModes").add(mode);
        PileDetailActivity activity = openOperatorPile(0);
        TextView refund = activity.findViewById(R.id.tv_refund_value);
        waitFor(() -> "即充即退".equals(refund.getText().toString()));
        activity.mLayoutToRefundChoose.performClick();
        Intent choose = started(activity);
        assertTrue(choose.getComponent().getClassName().endsWith("WithholdingActivity"));
        // The choice screen gets page type 0 and the pile's serial; -1 as the default makes a
        // missing extra fail.
        assertEquals(0, choose.getIntExtra("pageType", -1));
        assertEquals(SERIAL, choose.getStringExtra("serialNum"));

        // CALL_PHONE is granted before the tap; the test then expects the service-phone dialog
        // straight away.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pause(1100);
        activity.ivCall.performClick();
        assertTrue(dialogWith("客服电话:4000000009") != null);
        click("确定");
        Intent call = started(activity);
        // A dial intent is expected, which opens the dialer with the number, not a direct call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000009", call.getDataString());
    }
}
