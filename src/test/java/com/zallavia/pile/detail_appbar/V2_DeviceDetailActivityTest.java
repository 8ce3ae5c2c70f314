package com.zallavia.pile.detail_appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.ble.pile.details.PileDetailActivity;
import com.zallavia.charging.real_charging.RealChargingActivity;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.personal.account.view.RechargeMoneyActivity;
import com.zallavia.personal.login.view.LoginActivity;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.PileConstants;
import com.zallavia.pile.withholding.WithholdingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An online pile's detail at /pile/toDeviceDetail: a charge, discharge or battery check
 * started there on a picked gun is started on the backend stand-in's pile; its checks; the
 * factory settings.
 */
@RunWith(RobolectricTestRunner.class)
public class V2_DeviceDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = PileTestSupport.start();
    }

    /**
     * Waits for both the device name and at least one gun row, so a later pickGun has a child to
     * click. The final idle also clears the repeated-click guard.
     */
    private V2_DeviceDetailActivity open(String serial) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2_DeviceDetailActivity.class).putExtra("serialNum", serial);
        V2_DeviceDetailActivity activity = Robolectric.buildActivity(V2_DeviceDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> activity.mTvDeviceName.getText().length() > 0 && activity.mRvGun.getChildCount() > 0);
        PileTestSupport.idle();
        return activity;
    }

    /**
     * Idles before the click so the click guard doesn't swallow it, and after it so the selection
     * is applied before a start button is pressed.
     */
    private static void pickGun(V2_DeviceDetailActivity activity, int position) {
        PileTestSupport.idle();
        activity.mRvGun.getChildAt(position).performClick();
        PileTestSupport.idle();
    }

    private static JsonObject gun(Backend backend, String serial, String gunNum) {
        for (JsonElement gun : backend.state.find("devices", "serialnum", serial).getAsJsonArray("guns")) {
            if (gunNum.equals(gun.getAsJsonObject().get("gunNum").getAsString())) return gun.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void aSerialTypedOnTheHomeScreenOpensItsPileWithItsRatingOperatorAndType() throws Exception {
        // Goes through the home screen's find-pile dialog instead of open(), so the serial reaches
        // the detail as the app passes it.
        V2_DeviceDetailActivity activity = PileTestSupport.openFromHome(PileTestSupport.home(), "DC0000000001");
        assertEquals("60.0", activity.mTvRatedP.getText().toString());
        assertEquals(activity.getString(R.string.item_device_company_name) + "示例运营商", activity.mTvDeviceCompany.getText().toString());
        // type 16 also discharges and checks batteries
        assertEquals("请点击充电或放电", activity.mTvGunlistTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.btnStartDischarge.getVisibility());
        assertEquals(View.VISIBLE, activity.btnBatteryCheck.getVisibility());
    }

    @Test
    public void aChargeStartedOnAPickedGunOpensLiveCharging() throws Exception {
        PileTestSupport.login(backend);
        V2_DeviceDetailActivity activity = open("DC0000000001");
        // The price loads on its own request after the detail shows, so the test waits for it
        // before starting a charge.
        Backend.waitFor(() -> "1.2000元/度".contentEquals(activity.mTvPriceValue.getText())); // the station's price
        pickGun(activity, 0);
        activity.btnStartCharge.performClick();
        // The confirm dialog lists the seeded card's balance before it offers the charge button.
        assertNotNull(PileTestSupport.inDialog("120.50元")); // the seeded user's card
        PileTestSupport.inDialog("充电").performClick();

        // the pile starts the order; the order poll and the live data pushed for the gun open
        // the live charging screen of that order
        Intent live = PileTestSupport.nextStarted(RealChargingActivity.class);
        // The order poll must have run at least once, so the order and gun state read below are
        // those the pile set.
        Backend.waitFor(() -> backend.calls("center/findOrderDetail") > 0);
        // The first order with status "1" is the one this charge started. The gun picked at
        // position 0 is gun "1", whose status is then "2".
        JsonObject order = backend.state.find("orders", "status", "1");
        assertEquals("1", order.get("chargeType").getAsString());
        assertEquals("8800000001", order.get("account").getAsString());
        assertEquals("2", gun(backend, "DC0000000001", "1").get("status").getAsString());
        assertEquals("DC0000000001", live.getStringExtra("serialnum"));
        assertEquals("1", live.getStringExtra("gun"));
        assertEquals(order.get("orderNum").getAsString(), live.getStringExtra("orderNum"));
        assertEquals("8800000001", live.getStringExtra("account"));
    }

    @Test
    public void aRuleWithoutAServiceFeeShowsTheFeeAsZeroInThePriceDetails() throws Exception {
        // the station answers its all-day price with no service fee
        backend.on("center/findDeviceRule", call -> {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", "00:00~23:59");
            slot.addProperty("price", "1.2");
            JsonArray rules = new JsonArray();
            rules.add(slot);
            return rules;
        });
        V2_DeviceDetailActivity activity = open("DC0000000001");
        Backend.waitFor(() -> "1.2000元/度".contentEquals(activity.mTvPriceValue.getText()));
        activity.findViewById(R.id.btn_price_details).performClick();
        PileTestSupport.idle();
        // The missing fee shows as 0.0000 next to the 1.2 price, both padded to four decimals.
        assertTrue(PileTestSupport.dialogText(), PileTestSupport.dialogText().contains("电费：1.2000元/度 服务费：0.0000元/度"));
    }

    @Test
    public void dischargeAndBatteryCheckStartWithThePicked24VAuxPower() throws Exception {
        PileTestSupport.login(backend);
        // a pile with both 12V and 24V aux power
        backend.state.find("devices", "serialnum", "DC0000000001").addProperty("sourceType", 1);
        V2_DeviceDetailActivity activity = open("DC0000000001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_fyvo_24).getVisibility());
        activity.findViewById(R.id.tv_fyvo_24).performClick();
        // The 24V warning must show and be submitted before the choice counts; both starts below
        // then carry it.
        PileTestSupport.inDialog("24V辅源主要用于大巴，请确认车辆辅源是否为24V！");
        PileTestSupport.inDialog(activity.getString(R.string.submit)).performClick();
        PileTestSupport.idle();

        pickGun(activity, 0);
        assertEquals(View.VISIBLE, activity.btnStartDischarge.getVisibility());
        activity.btnStartDischarge.performClick();
        PileTestSupport.inDialog("确认开始放电？");
        PileTestSupport.inDialog(activity.getString(R.string.submit)).performClick();
        // Exactly one call, so the submit started one discharge and no retry.
        Backend.waitFor(() -> backend.calls("charge/startDisCharge") == 1);

        // Position 1 is gun "2", which the battery-check order's gunNo confirms.
        pickGun(activity, 1);
        activity.btnBatteryCheck.performClick();
        PileTestSupport.inDialog("确认开始电池检测？");
        PileTestSupport.inDialog(activity.getString(R.string.submit)).performClick();
        Backend.waitFor(() -> backend.calls("charge/batteryCheck") == 1);

        JsonObject discharge = backend.state.find("orders", "chargeType", "2");
        JsonObject check = backend.state.find("orders", "chargeType", "3");
        assertEquals("2", discharge.get("chargeType").getAsString());
        assertEquals("1", discharge.get("gunNo").getAsString());
        assertEquals("1", discharge.get("fyvo").getAsString());
        assertEquals("3", check.get("chargeType").getAsString());
        assertEquals("2", check.get("gunNo").getAsString());
        assertEquals("1", check.get("fyvo").getAsString());
    }

    @Test
    public void aStartIsCheckedForLoginCardBalanceAndAConnectedGun() throws Exception {
        // setUp logs no one in, so the first start press must open the login screen.
        V2_DeviceDetailActivity activity = open("DC0000000001");
        // without a picked gun the buttons stay off
        assertFalse(activity.btnStartCharge.isEnabled());
        pickGun(activity, 0);
        activity.btnStartCharge.performClick();
        assertNotNull(PileTestSupport.nextStarted(LoginActivity.class));

        PileTestSupport.login(backend);
        // The first card is taken out and kept, so the user has no card; it is added back later as
        // the same object.
        JsonObject card = backend.state.list("cards").remove(0).getAsJsonObject();
        PileTestSupport.idle();
        activity.btnStartCharge.performClick();
        assertNotNull(PileTestSupport.inDialog("0.00元")); // no card
        PileTestSupport.inDialog("充值").performClick();
        assertNotNull(PileTestSupport.nextStarted(RechargeMoneyActivity.class));
        // Dismissed so the next inDialog can't match a text on this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        backend.state.list("cards").add(card);
        // Set after re-adding, which works because the list holds this very object.
        card.addProperty("balance", 3);
        PileTestSupport.idle();
        activity.btnStartCharge.performClick();
        assertNotNull(PileTestSupport.inDialog("3.00元")); // under the minimum of 5
        // A balance under the minimum shows no charge button at all.
        assertNull(PileTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充电"));
        ShadowDialog.getLatestDialog().dismiss();

        card.addProperty("balance", 50);
        gun(backend, "DC0000000001", "1").addProperty("status", "0"); // not plugged in
        PileTestSupport.idle();
        activity.btnStartCharge.performClick();
        PileTestSupport.inDialog("充电").performClick();
        assertNotNull(PileTestSupport.inDialog("请将充电枪与汽车连接"));
        assertEquals(0, backend.calls("charge/startCharge"));
    }

    @Test
    public void theRefundRowNeedsALoginAndTheBleButtonOpensTheBlePile() throws Exception {
        V2_DeviceDetailActivity ac = open("AC0000000002");
        // Hidden until an authorisation for this serial is saved.
        assertEquals(View.GONE, ac.toBle.getVisibility()); // not authorised for this pile
        ac.findViewById(R.id.layout_toRefundChoose).performClick();
        assertEquals("请登录后在设置退款模式", ShadowToast.getTextOfLatestToast());

        PileTestSupport.login(backend);
        // Saved after login, then the detail is reopened so the new activity reads both the login
        // and the authorisation.
        ac.mDataManager.getSpProvider().saveAuthorize(authorize());
        ac = open("AC0000000002");
        ac.findViewById(R.id.layout_toRefundChoose).performClick();
        Intent refund = PileTestSupport.nextStarted(WithholdingActivity.class);
        assertEquals("AC0000000002", refund.getStringExtra("serialNum"));

        assertEquals(View.VISIBLE, ac.toBle.getVisibility());
        PileTestSupport.idle();
        ac.toBle.performClick();
        Intent ble = PileTestSupport.nextStarted(PileDetailActivity.class);
        assertEquals("AC0000000002", ble.getStringExtra("serialNum"));
    }

    /**
     * Authorises both seeded serials, joined by a comma, from one minute before now (60_000 ms) to
     * one hour after (3_600_000 ms), so "now" lies inside the window.
     */
    private static BtUserAuthorize authorize() {
        BtUserAuthorize authorize = new BtUserAuthorize();
        authorize.setRoleCode("0");
        authorize.setSerialnums("AC0000000002,DC0000000001");
        authorize.setStartTime(System.currentTimeMillis() - 60_000);
        authorize.setEndTime(System.currentTimeMillis() + 3_600_000);
        return authorize;
    }

    @Test
    public void onlyIdleOrConnectedGunsCanBePicked() {
        // Gun statuses "0" and "1" can be picked, "2" and "3" can't; the charge test above sees a
        // charging gun turn "2".
        assertTrue(PileConstants.isEnableSelectGun("0"));
        assertTrue(PileConstants.isEnableSelectGun("1"));
        assertFalse(PileConstants.isEnableSelectGun("2"));
        assertFalse(PileConstants.isEnableSelectGun("3"));
    }

    @Test
    public void factorySettingsShowOnlyForAnAuthorisedOnlineAcPileOfVersion409AndAreWritten() throws Exception {
        // Both piles start at version 409 so only type and authorisation differ in the first
        // check.
        backend.state.find("devices", "serialnum", "AC0000000002").addProperty("communicationVersion", "409");
        backend.state.find("devices", "serialnum", "DC0000000001").addProperty("communicationVersion", "409");

        V2_DeviceDetailActivity dc = open("DC0000000001");
        // Saved through the DC detail's provider; the details opened afterwards read the same
        // stored authorisation.
        dc.mDataManager.getSpProvider().saveAuthorize(authorize());
        // A DC pile stays without factory settings even when authorised at 409, and the AC pile
        // lacks them at 408.
        assertEquals(View.GONE, open("DC0000000001").layoutFactorySettings.getVisibility());
        backend.state.find("devices", "serialnum", "AC0000000002").addProperty("communicationVersion", "408");
        assertEquals(View.GONE, open("AC0000000002").layoutFactorySettings.getVisibility());
        backend.state.find("devices", "serialnum", "AC0000000002").addProperty("communicationVersion", "409");
        V2_DeviceDetailActivity ac = open("AC0000000002");
        assertEquals(View.VISIBLE, ac.layoutFactorySettings.getVisibility());

        // the settings are read from the pile and written back as changed
        ac.findViewById(R.id.btn_factory_settings).performClick();
        PileTestSupport.inDialog("出厂设置");
        Dialog settingsDialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) settingsDialog.findViewById(R.id.rg_bms)).check(R.id.rb_bms_3);
        settingsDialog.findViewById(R.id.tv_submit).performClick();
        assertNotNull(PileTestSupport.inDialog("操作成功"));
        JsonObject settings = backend.state.find("devices", "serialnum", "AC0000000002").getAsJsonObject("factorySettings");
        assertEquals(3, settings.get("bmsVersion").getAsInt());
        assertEquals(1, settings.get("alarmVoice").getAsInt());
    }
}
