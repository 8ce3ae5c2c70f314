/*
 * Tests the detail screen for a home pile. The cases cover the owner's connection, login, menu and
 * layout; starting with and without a connected gun; a wrong key; a missing gun or login;
 * operations refused while the pile charges; and starting with no network. Each test sets the
 * pile's state, such as gun status or key, before opening. It then acts through taps and checks
 * frames by code, backend uploads, toasts, dialogs and started intents.
 */
package com.zallavia.ble.pile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.ble.pile.BlePileScreens;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The detail screen, opened as the program opens it, connects to the pile and logs in. */
@RunWith(RobolectricTestRunner.class)
public class PileDetailActivityTest extends BlePileScreens {

    @Test
    public void ownerConnectsLogsInAndSeesThePileItsGunAndTheOwnersMenu() throws Exception {
        // Registering the owner first is what makes the settings card appear; waiting for it to
        // show marks that connect and login are done.
        registerOwner("13800000001");
        PileDetailActivity activity = open();
        waitFor(() -> activity.cvSetting.getVisibility() == View.VISIBLE);

        assertEquals(SERIAL, ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        // The pile reports one gun, so the list holds exactly one item.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_gun_list)).getAdapter().getItemCount());
        RecyclerView menu = activity.findViewById(R.id.rv_setting_list);
        List<String> items = new ArrayList<>();
        for (Item item : ((BaseQuickAdapter<Item, ?>) menu.getAdapter()).getData()) {
            items.add(item.getItemName());
        }
        // containsAll accepts extra menu items and any order; only these six names must be
        // present.
        assertTrue(items.toString(), items.containsAll(Arrays.asList("记录导出", "二维码设置", "费率下发", "桩体设置", "桩体升级", "桩体日志")));
        // the new protocol (109) asks for the rule with 0x1B; the QR code is read too
        assertTrue(pile.received(0x1B).size() >= 1 && pile.received(0x0D).size() >= 1);
        assertTrue(backend.state.list("pileUploads").toString().contains("receiveLogin"));
        // below the owner's menu, the charge buttons keep their room on the screen
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue(activity.btnStartCharge.getGlobalVisibleRect(shown));
        // A visible height equal to the full height means the menu above does not push the button
        // partly off screen or clip it.
        assertTrue(shown.height() > 0 && shown.height() == activity.btnStartCharge.getHeight());
    }

    @Test
    public void startOnAHomePileSendsTheStartWithTheOwnersAccountAndThePileStartsCharging() throws Exception {
        PileDetailActivity activity = openAsOwner();
        activity.findViewById(R.id.btn_start_charge).performClick();
        waitFor(() -> pile.received(0x07).size() == 1);
        byte[] start = pile.received(0x07).get(0);
        // Byte 14 of the start frame is 1 here, and bytes 15 to 25 hold the owner's 11-character
        // phone number as text.
        assertEquals(1, start[14]);
        assertEquals("13800000001", new String(start, 15, 11));
        // After the start, the pile's gun status is 2, the same value that gives a charging pile
        // in the refusal test.
        assertEquals(2, pile.gunStatus);
    }

    @Test
    public void startWithTheGunNotConnectedAsksToConnectItAndSendsNothing() throws Exception {
        // The gun status is set to 0 before the screen opens, so the screen reads it during login.
        pile.gunStatus = 0;
        PileDetailActivity activity = openAsOwner();
        activity.findViewById(R.id.btn_start_charge).performClick();
        // One second of looper time lets the dialog show; the check then confirms no start frame
        // left.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, pile.received(0x07).size());
    }

    @Test
    public void loginWithAWrongKeyIsRefusedWithItsMessageAndClosesTheScreen() throws Exception {
        // The pile's key is changed before opening, so the login does not match it.
        pile.key = "OTHERKEY";
        registerOwner(OWNER);
        PileDetailActivity activity = open();
        waitFor(() -> dialogWith("登录失败") != null);
        // After a failed login the owner's settings stay hidden, and confirming the message closes
        // the screen.
        assertEquals(View.GONE, activity.cvSetting.getVisibility());
        click("确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAsksForAGunThenForALoginOnAHomePileOpenedFromTheHomeScreen() throws Exception {
        registerOwner(OWNER);
        // the home screen opens the pile without a gun; no login name was saved on this phone
        PileDetailActivity activity = open("", 0);
        waitFor(() -> activity.cvSetting.getVisibility() == View.VISIBLE);
        activity.btnStartCharge.performClick();
        // The first tap is refused for the missing gun; the second, with a gun picked, is refused
        // for the missing login.
        assertEquals("请选中充电枪", ShadowToast.getTextOfLatestToast());
        laidOut(activity.findViewById(R.id.rv_gun_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        pause(1100);
        activity.btnStartCharge.performClick();
        assertEquals("请先登录用户", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pile.received(0x07).size());
    }

    @Test
    public void restartAndQrCodeAreRefusedWhileThePileCharges() throws Exception {
        // A status of 2 makes the start button read "查看充电" instead of offering a start.
        pile.gunStatus = 2;
        PileDetailActivity activity = openAsOwner();
        assertEquals("查看充电", activity.btnStartCharge.getText().toString());
        menu(activity, "桩体重启");
        assertEquals("充电中不可以操作", ShadowToast.getTextOfLatestToast());
        menu(activity, "二维码设置");
        // Submitting with no QR text fails the rule check first; the charging refusal only appears
        // once a valid address is entered.
        dialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), "请检查二维码规则是否正确".equals(ShadowToast.getTextOfLatestToast()));
        ((android.widget.EditText) dialog().findViewById(R.id.et_qCode)).setText("https://pile.example.net/p/" + SERIAL);
        dialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("充电中不可以操作", ShadowToast.getTextOfLatestToast());
        // Neither refused action wrote a frame with either code to the pile.
        assertEquals(0, pile.received(0x19).size() + pile.received(0x0E).size());
    }

    @Test
    public void withoutNetworkTheChargeStartsAndNothingIsUploaded() throws Exception {
        PileDetailActivity activity = openAsOwner();
        // The upload count is taken before the network goes away, so only later uploads would
        // change it.
        int realData = uploads("receiveRealData");
        Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.btnStartCharge.performClick();
        // the pile's first real data opens the charging screen
        assertEquals("com.zallavia.ble.pile.charging.ChargingActivity", started(activity).getComponent().getClassName());
        // time enough for an upload to have reached the server
        pause(1000);
        // An unchanged count means no real-data upload was made while offline.
        assertEquals(realData, uploads("receiveRealData"));
    }
}
