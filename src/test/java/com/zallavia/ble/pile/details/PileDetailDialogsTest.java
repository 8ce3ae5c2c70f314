/*
 * Tests the owner's actions from the detail screen: reserving and cancelling a gun, binding and
 * unbinding an unbound home pile, and adding and removing family accounts within their limits.
 * Further cases read, scan and write the pile's QR code, restart the pile, and read the price when
 * replies come in pieces. Two helpers find the text field inside the family dialog's phone input,
 * type a number and tap add. Checks cover the pile's recorded state (gun status, booking minutes,
 * QR code, frames), the backend's records and call counts, the list SPProvider keeps, toasts and
 * dialogs.
 */
package com.zallavia.ble.pile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.ble.pile.BlePileScreens;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.details.dialog.BindingDialog;
import com.zallavia.ble.pile.details.dialog.RelativeAccountDialog;
import com.zallavia.charging.Screens;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.ScanOnResult;
import com.zallavia.data.prefs.SPProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** What the owner does from the detail screen's buttons and menu. */
@RunWith(RobolectricTestRunner.class)
public class PileDetailDialogsTest extends BlePileScreens {

    @Test
    public void ownerReservesTheGunAndCancelsTheReservation() throws Exception {
        PileDetailActivity activity = openAsOwner();
        pause(1100);
        activity.btnOrderCharge.performClick();
        Dialog appointment = dialog();
        // the dialog checks the span against the phone's wall clock: from two hours on, one hour long
        int start = (new Date().getHours() + 2) % 24;
        TimePicker from = appointment.findViewById(R.id.tp_starttime);
        from.setHour(start);
        from.setMinute(0);
        TimePicker to = appointment.findViewById(R.id.tp_endtime);
        to.setHour((start + 1) % 24);
        to.setMinute(30);
        appointment.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "取消预约".equals(activity.btnOrderCharge.getText().toString()));
        assertTrue(ShadowToast.showedToast("预约成功"));
        assertFalse(appointment.isShowing());
        assertEquals(6, pile.gunStatus);
        // The pile keeps booking times as minutes since midnight: a start at 14:00 gives 840, and
        // an end at 15:30 gives 930.
        assertEquals(start * 60, pile.bookStart);
        assertEquals(((start + 1) % 24) * 60 + 30, pile.bookEnd);
        // While the gun is booked, the start button is hidden and only the cancel path is offered.
        assertEquals(View.GONE, activity.btnStartCharge.getVisibility());

        pause(1100);
        activity.btnOrderCharge.performClick();
        waitFor(() -> "预约充电".equals(activity.btnOrderCharge.getText().toString()));
        assertTrue(ShadowToast.showedToast("取消预约成功"));
        assertEquals(1, pile.gunStatus);
        // Cancelling puts the gun back to status 1 and clears the booking start to -1.
        assertEquals(-1, pile.bookStart);
    }

    @Test
    public void unboundHomePileIsBoundToTheUserThenUnbound() throws Exception {
        // A saved login without registering the owner leaves the pile unbound, so the screen
        // offers the binding dialog with the saved phone filled in.
        new SPProvider().saveLogin(OWNER, "abc12345");
        PileDetailActivity activity = open();
        waitFor(() -> dialog() instanceof BindingDialog && dialog().isShowing());
        assertEquals(OWNER, ((EditText) dialog().findViewById(R.id.et_phone)).getText().toString());
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> activity.cvSetting.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("绑定充电桩成功"));
        // Binding adds one registration to the owner's record on the server.
        assertEquals(1, backend.state.find("users", "loginName", OWNER).getAsJsonArray("btUserRegisterList").size());

        menu(activity, "解除绑定");
        // The unbind dialog shows the phone but does not let it be edited.
        assertFalse(((EditText) dialog().findViewById(R.id.et_phone)).isEnabled());
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("解除绑定成功"));
        // Unbinding closes the screen and empties the owner's registration list on the server.
        assertEquals(0, backend.state.find("users", "loginName", OWNER).getAsJsonArray("btUserRegisterList").size());
    }

    /** The field the user types into. */
    static EditText editText(View view) {
        // The search is depth first in child order and returns the first text field found; a view
        // that is itself a text field is returned as is, and null means none exists below it.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void addFamily(Dialog family, String phone) {
        // The phone input wraps its text field, so the helper searches inside it before typing.
        editText(family.findViewById(R.id.cil_phone)).setText(phone);
        family.findViewById(R.id.btn_add).performClick();
        // A short looper pause lets the add's checks and any server call run before the caller
        // asserts.
        pause(50);
    }

    @Test
    public void ownerAddsAFamilyAccountAndRemovesIt() throws Exception {
        PileDetailActivity activity = openAsOwner();
        menu(activity, "亲情账号");
        Dialog family = dialog();
        assertTrue(family instanceof RelativeAccountDialog);
        addFamily(family, "13900000002");
        RecyclerView list = family.findViewById(R.id.rv_container);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("添加成功"));
        JsonArray onServer = backend.state.find("users", "loginName", OWNER).getAsJsonArray("allFamilyUserList");
        assertEquals("13900000002", onServer.get(0).getAsJsonObject().get("mobile").getAsString());
        // Besides the server, the phone's stored family list for this serial now holds the new
        // account.
        assertEquals(1, new SPProvider().loadFamilyUserList(SERIAL).size());

        // Each row's select icon starts the removal, which a "确定" confirmation completes.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_gun_select).performClick();
        click("确定");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(ShadowToast.showedToast("移除成功"));
        assertEquals(0, onServer.size());
    }

    @Test
    public void familyAccountsAreAtMostSixValidPhonesNotTheOwnerAndNoRepeat() throws Exception {
        registerOwner(OWNER);
        List<BtFamilyUser> five = new ArrayList<>();
        JsonArray onServer = backend.state.find("users", "loginName", OWNER).getAsJsonArray("allFamilyUserList");
        for (int i = 1; i <= 5; i++) {
            JsonObject one = new JsonObject();
            one.addProperty("id", "f" + i);
            one.addProperty("serialnum", SERIAL);
            one.addProperty("pMobile", OWNER);
            one.addProperty("mobile", "1390000000" + i);
            one.addProperty("status", 1);
            onServer.add(one);
            five.add(new Gson().fromJson(one, BtFamilyUser.class));
        }
        // as a login keeps them
        new SPProvider().saveFamilyUserList(five);
        PileDetailActivity activity = openAsOwner();
        menu(activity, "亲情账号");
        Dialog family = dialog();
        // Four rejections come first, in this order: a number too short, the owner's own number,
        // and one already listed; none of them calls the server.
        addFamily(family, "1390000");
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());
        addFamily(family, OWNER);
        assertEquals("不能添加桩主号码为亲情账号", ShadowToast.getTextOfLatestToast());
        addFamily(family, "13900000003");
        assertTrue(dialogWith("该账号已经在用户亲情列表") != null);
        click("确定");
        assertEquals(0, backend.calls("center/addFamilyUserBind"));

        addFamily(family, "13900000006");
        RecyclerView list = family.findViewById(R.id.rv_container);
        // Six rows are the five seeded accounts plus the one just added, and at six the error tip
        // shows.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, family.findViewById(R.id.dialog_error_tip).getVisibility());
        addFamily(family, "13900000007");
        // A seventh is refused locally, so the server saw one add call in total and still holds
        // six accounts.
        assertEquals("最多添加6个亲情账号", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.calls("center/addFamilyUserBind"));
        assertEquals(6, onServer.size());
    }

    @Test
    public void ownerReadsThePilesQrCodeScansANewOneAndSetsIt() throws Exception {
        pile.qrCode = "https://pile.example.net/p/" + SERIAL;
        PileDetailActivity activity = openAsOwner();
        menu(activity, "二维码设置");
        Dialog qr = dialog();
        EditText code = qr.findViewById(R.id.et_qCode);
        // Opening the dialog reads the code from the pile into the field.
        waitFor(() -> pile.qrCode.equals(code.getText().toString()));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        qr.findViewById(R.id.btn_toScan).performClick();
        Intent scan = started(activity);
        assertEquals("com.zallavia.pile.scan.ScanActivity", scan.getComponent().getClassName());
        // The scan screen is asked to hand its result back rather than act on it.
        assertTrue(scan.getBooleanExtra("isResult", false));
        // what the scan screen hands back once the camera read a code
        String scanned = "https://pile.example.net/p/ZL202601010000000009";
        ScanOnResult result = new ScanOnResult();
        result.setQR_CODE(true);
        result.setResult(scanned);
        result.setSerialnum("ZL202601010000000009");
        // The scan result arrives on the bus under the tag "scanOnResult", and the dialog copies
        // its text into the field.
        RxBus.get().post("scanOnResult", result);
        pause(50);
        assertEquals(scanned, code.getText().toString());

        qr.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> !qr.isShowing());
        assertTrue(ShadowToast.showedToast("设置成功！"));
        assertEquals(scanned, pile.qrCode);
        // At least three QR reads in total means the pile was read again after the new code was
        // set.
        waitFor(() -> pile.received(0x0D).size() >= 3);
    }

    @Test
    public void ownerRestartsThePileAndIsSentHome() throws Exception {
        PileDetailActivity activity = openAsOwner();
        menu(activity, "桩体重启");
        click("确定");
        Intent home = started(activity);
        assertEquals(1, pile.received(0x19).size());
        // Bytes 5 to 15 of the restart frame carry the owner's phone number as text.
        assertEquals(OWNER, new String(pile.received(0x19).get(0), 5, 11));
        assertTrue(ShadowToast.showedToast("指令下发成功"));
        assertEquals("com.zallavia.WiseCharge.main.MainActivity", home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void priceReadInSplitNotificationsIsShownAndDetailedByPeriod() throws Exception {
        // the pile's notifications carry 7 bytes each: every reply comes in pieces
        pile.notifySize = 7;
        PileDetailActivity activity = openAsOwner();
        TextView price = activity.findViewById(R.id.tv_price_value);
        waitFor(() -> price.getText().toString().endsWith("元/度"));
        pause(1100);
        activity.findViewById(R.id.btn_price_details).performClick();
        Dialog rules = dialog();
        assertTrue(rules.isShowing());
        RecyclerView periods = rules.findViewById(R.id.rv_container);
        // The price details list one row per period from the pile's rule, three here.
        assertEquals(3, periods.getAdapter().getItemCount());
        String shown = Screens.texts(laidOut(periods));
        assertTrue(shown, shown.contains("08:00~22:00"));
    }
}
