/*
 * Drives the firmware download screen under Robolectric against the Backend handle returned by
 * PileTestSupport.start. The first test gives the test login a role "0" authorization. It logs in
 * through the login screen and follows the drawer row, which becomes visible only after login,
 * into the download screen. The second test opens the screen directly and walks through its input
 * checks. Both tests go through ask, which types a version, presses the fetch button and drains
 * the main looper so queued handlers run before the assertions.
 */
package com.zallavia.pile.pile_update;

import static com.zallavia.pile.PileTestSupport.dialogText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.login.view.LoginActivity;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An operations user (role "0") finds the firmware row in the drawer; the screen downloads a
 * firmware package from the backend stand-in and keeps it; and the checks of the version asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PileUpdateDownActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Each test starts the backend before building any screen. The returned handle exposes the
        // stored state and per-endpoint call counts used by the assertions.
        backend = PileTestSupport.start();
    }

    private PileUpdateDownActivity screen() {
        return Robolectric.buildActivity(PileUpdateDownActivity.class).setup().get();
    }

    /**
     * The version field is set and the button clicked directly. Idling runs only queued
     * main-looper work, so callers still use Backend.waitFor where a network reply matters.
     */
    private static void ask(PileUpdateDownActivity screen, String version) {
        screen.VersionName.setText(version);
        screen.getNew.performClick();
        PileTestSupport.idle();
    }

    @Test
    public void anOperationsUserDownloadsAFirmwarePackageFromTheDrawersRow() throws Exception {
        JsonObject authorize = new JsonObject();
        authorize.addProperty("roleCode", "0");
        authorize.addProperty("serialnums", "ZL0000000009");
        // The window runs from a minute ago to an hour ahead, so the authorization is current when
        // the login happens.
        authorize.addProperty("startTime", System.currentTimeMillis() - 60_000);
        authorize.addProperty("endTime", System.currentTimeMillis() + 3_600_000);
        // The authorization is attached to the stored user record before logging in, so the login
        // that follows can pick it up.
        backend.state.find("users", "loginName", PileTestSupport.LOGIN).add("btUserAuthorize", authorize);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PileTestSupport.idle();
        // Before login the update row is hidden. It must turn visible only after the role "0"
        // authorization has come in with the login.
        assertEquals(View.GONE, main.findViewById(com.zallavia.WiseCharge.R.id.tr_update).getVisibility());

        new RouterMgr().openLogin();
        LoginActivity login = PileTestSupport.launch(PileTestSupport.nextStarted(LoginActivity.class));
        ((CusInputLayout) login.findViewById(com.zallavia.personal.R.id.cil_phone)).getEdittext().setText(PileTestSupport.LOGIN);
        ((CusInputLayout) login.findViewById(com.zallavia.personal.R.id.cil_password)).getEdittext().setText("abc12345");
        login.findViewById(com.zallavia.personal.R.id.rtv_login).performClick();
        // Login completes asynchronously, so this polls until Auth reports a session. Idling then
        // lets the main screen refresh its drawer.
        Backend.waitFor(Auth::isLogin);
        PileTestSupport.idle();
        View row = main.findViewById(com.zallavia.WiseCharge.R.id.tr_update);
        assertEquals(View.VISIBLE, row.getVisibility());

        row.performClick();
        PileUpdateDownActivity screen = PileTestSupport.launch(PileTestSupport.nextStarted(PileUpdateDownActivity.class));
        ask(screen, "V1.0.1");
        // The wait is on the success dialog, since that appears only after the file has been
        // written.
        Backend.waitFor(() -> dialogText().contains("保存成功，升级文件24小时内有效"));

        File kept = new File(screen.getFilesDir(), "version/V1.0.1");
        // The kept file must equal the served firmware byte for byte. The source is read from the
        // stubs directory relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/firmware/V1.0.1.bin")), Files.readAllBytes(kept.toPath()));
        // One cached version gives one list row and enables the delete-all control.
        assertEquals(1, screen.versionList.getAdapter().getItemCount());
        assertTrue(screen.delAll.isEnabled());
    }

    @Test
    public void theVersionAskedForIsCheckedFirst() throws Exception {
        PileUpdateDownActivity screen = screen();
        // An empty version is refused on the device with a toast. No request is counted for it,
        // which the final count of 2 depends on.
        ask(screen, "");
        assertEquals("请输入版本号", ShadowToast.getTextOfLatestToast());

        ask(screen, "V9.9.9");
        // An unknown version gets the server's not-found toast, and the version directory stays
        // absent or empty.
        Backend.waitFor(() -> "文件不存在，请联系系统管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(screen.getFilesDir(), "version").list() == null || new File(screen.getFilesDir(), "version").list().length == 0);

        ask(screen, "V1.0.1");
        // This is the first real download. Waiting for the file and then idling lets the screen
        // finish updating its list before the repeat.
        Backend.waitFor(() -> new File(screen.getFilesDir(), "version/V1.0.1").exists());
        PileTestSupport.idle();
        ask(screen, "V1.0.1");
        // Asking again for a version already cached shows a prompt to cache it again instead of
        // downloading at once.
        assertTrue(dialogText(), dialogText().contains("该版本已缓存，是否需要重新缓存"));
        // Two requests were made: V9.9.9 and the first V1.0.1. The empty input and the repeated
        // ask sent none.
        assertEquals(2, backend.calls("findPile/receiveUpgradeFileParam"));
    }
}
