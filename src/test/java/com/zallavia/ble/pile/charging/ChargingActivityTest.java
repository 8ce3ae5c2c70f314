package com.zallavia.ble.pile.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zallavia.ble.pile.BlePileScreens;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.details.PileDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The charge started on the detail screen watched, refreshed and stopped over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest extends BlePileScreens {

    @Test
    public void chargeIsWatchedRefreshedStoppedAndItsOrderAcknowledgedUploadedAndShown() throws Exception {
        PileDetailActivity detail = openAsOwner();
        detail.findViewById(R.id.btn_start_charge).performClick();
        // the pile starts, its first real data opens the charging screen
        Intent intent = started(detail);
        assertEquals(ChargingActivity.class.getName(), intent.getComponent().getClassName());
        int orderNum = intent.getIntExtra("orderNum", 0);
        assertEquals(orderNum, pile.orderNo);
        ChargingActivity charging = start(intent);
        assertEquals("220.0", ((TextView) charging.findViewById(R.id.tv_rated_v)).getText().toString());
        assertEquals("31.80", ((TextView) charging.findViewById(R.id.tv_rated_c)).getText().toString());
        assertEquals(SERIAL + "/A枪", ((TextView) charging.findViewById(R.id.tv_gun_name)).getText().toString());
        // bound to the shared service, it asks for the rule; then the user refreshes the real data
        waitFor(() -> pile.received(0x10).size() >= 1);
        charging.findViewById(R.id.tv_refresh_realdata).performClick();
        waitFor(() -> pile.received(0x12).size() == 1);

        charging.findViewById(R.id.tv_option).performClick();
        click("确定");
        waitFor(() -> pile.received(0x07).size() == 2);
        byte[] stop = pile.received(0x07).get(1);
        assertEquals(0, stop[14]);
        // the order record is uploaded, acknowledged to the pile, and its summary opens
        Intent summary = started(charging);
        assertEquals("com.zallavia.charging.record.info.ChargeInfoActivity", summary.getComponent().getClassName());
        assertEquals(String.valueOf(orderNum), summary.getStringExtra("orderNum"));
        waitFor(() -> pile.orderAcknowledged);
        assertEquals(1, pile.received(0x89).size());
        assertTrue(charging.isFinishing());
        // What the pile reported went to the server while online
        waitFor(() -> uploads("receiveUploadGunData") == 1);
        assertEquals(1, uploads("receiveOrderData"));
        assertTrue(uploads("receiveRealData") >= 1 && uploads("receiveLogin") >= 1);
    }

    @Test
    public void stopConfirmedBeforeTheScreenIsLinkedToThePileIsLeftForALaterStop() throws Exception {
        PileDetailActivity detail = openAsOwner();
        detail.findViewById(R.id.btn_start_charge).performClick();
        ActivityController<ChargingActivity> screen = Robolectric.buildActivity(ChargingActivity.class, started(detail)).create().start().postCreate(null).resume();
        // the user stops at once, before the screen has bound the Bluetooth service
        screen.get().findViewById(R.id.tv_option).performClick();
        click("确定");
        screen.visible();
        assertEquals(1, pile.received(0x07).size());
        // once linked, the stop goes to the pile
        waitFor(() -> pile.received(0x10).size() >= 1);
        pause(1100);
        screen.get().findViewById(R.id.tv_option).performClick();
        click("确定");
        waitFor(() -> pile.received(0x07).size() == 2);
    }
}
