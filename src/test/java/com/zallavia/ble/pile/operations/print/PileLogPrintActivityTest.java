/*
 * Drives the pile-log screen through PileScreens and checks the frames the pile receives, the file
 * written and the backend upload. Each test builds its own PileScreens, may seed the pile's log
 * lines, opens the detail page and then the log screen from its menu; tearDown stops the pile. tap
 * pauses before every click so all taps go through one path. Starting and stopping both send 0x1D,
 * told apart by the byte at index 5.
 */
package com.zallavia.ble.pile.operations.print;

import static com.zallavia.ble.pile.operations.PileScreens.pause;
import static com.zallavia.ble.pile.operations.PileScreens.toast;
import static com.zallavia.ble.pile.operations.PileScreens.waitFor;
import static com.zallavia.ble.pile.operations.PileScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.operations.PileScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The pile's log printed on the screen (0x1D, lines 0x1E), saved to a file and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PileLogPrintActivityTest {
    /**
     * Assigned at the start of each test; tearDown dereferences it.
     */
    PileScreens screens;

    @After
    public void tearDown() {
        screens.pile.stop();
    }

    void tap(PileLogPrintActivity screen, int id) {
        pause();
        screen.findViewById(id).performClick();
    }

    @Test
    public void thePilesLogLinesArePrintedSavedAndUploaded() throws Exception {
        screens = new PileScreens(0);
        screens.pile.logLines.add("GUN1 idle");
        screens.pile.logLines.add("4G 信号 23");
        screens.openDetail();
        PileLogPrintActivity screen = screens.openFromMenu("桩体日志", PileLogPrintActivity.class);
        // Storage permission is granted up front so save writes straight to the Downloads
        // directory; the denied test below takes the asking path instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With nothing printed yet, save and upload are each refused with their own toast.
        tap(screen, R.id.btn_save);
        assertEquals("无可保存的日志内容", toast());
        tap(screen, R.id.btn_upload);
        assertEquals("无可上传的日志内容", toast());

        // btn_stop is the start/stop toggle: its label reads 开始 while idle and 停止 while printing.
        Button start = screen.findViewById(R.id.btn_stop);
        assertEquals("开始", start.getText().toString());
        tap(screen, R.id.btn_stop);
        RecyclerView lines = screen.findViewById(R.id.rv_print_list);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals("停止", start.getText().toString());
        // Byte 5 of the first 0x1D frame is 1 when printing starts; the frame sent on stopping
        // carries 2.
        assertEquals(1, screens.pile.received(0x1D).get(0)[5]);
        // Settings are refused while printing runs.
        tap(screen, R.id.btn_setting);
        assertEquals("请先停止打印再进行设置", toast());
        tap(screen, R.id.btn_stop);
        waitFor(() -> "开始".equals(start.getText().toString()));
        assertEquals(2, screens.pile.received(0x1D).get(1)[5]);

        // Save writes exactly one file in Downloads, named with the serial and an underscore and
        // holding both lines; success shows in a dialog, not a toast.
        tap(screen, R.id.btn_save);
        waitFor(() -> PileScreens.dialog() != null && PileScreens.dialogTexts().contains("文件保存成功"));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(PileScreens.SERIAL + "_"));
        String text = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("GUN1 idle") && text.contains("4G 信号 23"));

        tap(screen, R.id.btn_upload);
        waitToast("上传成功");
        // Upload appends to pileUploads; the last entry is checked for its kind, the serial and
        // the log text.
        JsonObject upload = screens.backend.state.list("pileUploads").get(screens.backend.state.list("pileUploads").size() - 1).getAsJsonObject();
        assertEquals("uploadPileLog", upload.get("kind").getAsString());
        assertEquals(PileScreens.SERIAL, upload.get("serialnum").getAsString());
        assertTrue(upload.get("data").getAsString().contains("4G 信号 23"));
        assertTrue(screens.closeReleasesTheService());
    }

    @Test
    public void followingToTheEndCanBeTurnedOffAndOnBeforeAnyLine() throws Exception {
        screens = new PileScreens(0);
        screens.openDetail();
        PileLogPrintActivity screen = screens.openFromMenu("桩体日志", PileLogPrintActivity.class);
        // The box starts checked, so two clicks bring it back to checked; this runs before any
        // line is printed.
        CheckBox follow = screen.findViewById(R.id.cb_toEnd);
        follow.performClick();
        follow.performClick();
        assertTrue(follow.isChecked());
    }

    @Test
    public void aSaveWhosePermissionIsDeniedTakesTheWaitAway() throws Exception {
        screens = new PileScreens(0);
        screens.pile.logLines.add("GUN1 idle");
        screens.openDetail();
        PileLogPrintActivity screen = screens.openFromMenu("桩体日志", PileLogPrintActivity.class);
        tap(screen, R.id.btn_stop);
        RecyclerView lines = screen.findViewById(R.id.rv_print_list);
        waitFor(() -> lines.getAdapter().getItemCount() == 1);
        tap(screen, R.id.btn_save);
        // Agreeing in the explanation dialog asks for the permission; the test then answers for
        // the system through the fragment tagged RxPermissions with a denial.
        PileScreens.tapInDialog("现在开启");
        screen.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(PileScreens.dialogTexts().contains("需要您手动开启手机存储权限"));
        // After the denial no shown dialog holding tv_waiting may still be up.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && shown.findViewById(R.id.tv_waiting) != null);
        }
    }

    @Test
    public void aTimedPrintWhoseDurationIsClearedKeepsItsDuration() throws Exception {
        screens = new PileScreens(0);
        screens.openDetail();
        PileLogPrintActivity screen = screens.openFromMenu("桩体日志", PileLogPrintActivity.class);
        tap(screen, R.id.btn_setting);
        Dialog setting = PileScreens.dialog();
        // Picks the second entry of the duration popup and confirms it, then empties the duration
        // field before submitting.
        setting.findViewById(R.id.btn_logTime).performClick();
        ListView times = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview1);
        times.performItemClick(null, 1, 1);
        PileScreens.tapInDialog("确定");
        ((EditText) setting.findViewById(R.id.et_logTime)).setText("");
        setting.findViewById(R.id.tv_submit).performClick();

        tap(screen, R.id.btn_stop);
        waitFor(() -> screens.pile.received(0x1D).size() == 1);
        // The start frame still carries 10 at index 7 although the duration field was emptied.
        assertEquals(10, screens.pile.received(0x1D).get(0)[7]);
    }
}
