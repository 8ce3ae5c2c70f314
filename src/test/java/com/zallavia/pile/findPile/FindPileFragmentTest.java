package com.zallavia.pile.findPile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.backend.Backend;
import com.zallavia.charging.record.list.ChargeRecordActivity;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;
import com.zallavia.pile.map.MapActivity;
import com.zallavia.pile.scan.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen in MainActivity: a serial number typed there opens its pile, with the
 * dialog's checks and the server's messages; its buttons open scan, map and the charge records.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPileFragmentTest {

    private Backend backend;
    private FindPileFragment home;

    @Before
    public void setUp() {
        backend = PileTestSupport.start();
        home = PileTestSupport.home();
    }

    /**
     * Each call opens the find-pile dialog anew, types the serial and confirms it.
     */
    private Dialog type(String serial) {
        return PileTestSupport.typeSerial(home, serial);
    }

    @Test
    public void aTypedSerialOpensItsOnlinePile() throws Exception {
        type("DC0000000001");
        Intent next = PileTestSupport.nextStarted(V2_DeviceDetailActivity.class);
        assertEquals("DC0000000001", next.getStringExtra("serialNum"));
        // One lookup only: the detail is started from this answer, not after a second request.
        assertEquals(1, backend.calls("charge/findDeviceDetail"));
    }

    @Test
    public void theDialogChecksTheSerialAndShowsTheServersMessages() throws Exception {
        Dialog dialog = type("");
        TextView tip = dialog.findViewById(R.id.tv_tip);
        assertEquals("内容为空", tip.getText().toString());
        dialog = type("DC 01");
        assertEquals("仅支持大小写字母和数字，请检查是否存在空格", tip.getText().toString());
        // Both refusals happen in the dialog itself, so the lookup count is still zero.
        assertEquals(0, backend.calls("charge/findDeviceDetail"));

        type("XX0000000009");
        // The unknown serial makes the first lookup and ends in a toast, not a detail.
        Backend.waitFor(() -> "未查询到此桩".equals(ShadowToast.getTextOfLatestToast()));

        // Flagged after the home screen opened; the next lookup reads it. The count of 2 covers
        // the unknown and the disabled serial.
        backend.state.find("devices", "serialnum", "AC0000000002").addProperty("disabled", true);
        type("AC0000000002");
        assertNotNull(PileTestSupport.inDialog("该设备已禁用"));
        assertEquals(2, backend.calls("charge/findDeviceDetail"));
    }

    @Test
    public void theButtonsOpenScanMapAndChargeRecords() throws Exception {
        // Both permissions are granted up front, so the scan and map clicks run with them already
        // held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        home.getView().findViewById(R.id.tv_to_scan).performClick();
        assertNotNull(PileTestSupport.nextStarted(ScanActivity.class));
        // Idling between clicks clears the repeated-click guard so the map click is not dropped.
        PileTestSupport.idle();
        home.getView().findViewById(R.id.iv_to_map).performClick();
        assertNotNull(PileTestSupport.nextStarted(MapActivity.class));
        PileTestSupport.idle();
        // the session refresh reports a running charge: the banner shows it and opens the records
        PileTestSupport.login(backend);
        // The logged-in user is round-tripped through JSON to add a running charge with one order,
        // then stored again as a User.
        JsonObject user = GsonUtils.fromJson(GsonUtils.toJson(Auth.getUser()), JsonObject.class);
        user.addProperty("charging", true);
        user.add("orderVoList", GsonUtils.fromJson("[{\"serialnum\":\"DC0000000001\",\"gunNo\":\"1\",\"orderNum\":\"1\"}]", JsonArray.class));
        Auth.setUser(GsonUtils.fromJson(user.toString(), User.class));
        // Posting this event makes the home screen re-read the user, as after a session refresh;
        // one order gives the banner text with 1.
        RxBus.get().post("CHECK_LOGIN_RESULT", "");
        PileTestSupport.idle();
        TextView banner = home.getView().findViewById(R.id.iv_to_charge_list);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("您有1个充电订单正在进行，点击查看", banner.getText().toString());
        banner.performClick();
        assertNotNull(PileTestSupport.nextStarted(ChargeRecordActivity.class));
    }
}
