/*
 * Exercises the pile-settings screen over one PileScreens per test. setUp opens the screen and
 * waits until the read-back server port shows 8080, so every test starts after the first parameter
 * read. row finds a SettingValue by its display name in the adapter's data, and typeIn opens that
 * row's edit dialog and types a value. enter then submits and returns the toast; typing returns
 * the toast raised while typing plus what the field kept. Tests check written values in the pile's
 * settings map, presets saved and re-sent, the restart on leaving, and that invalid input sends no
 * 0x04.
 */
package com.zallavia.ble.pile.operations.setting;

import static com.zallavia.ble.pile.operations.PileScreens.dialog;
import static com.zallavia.ble.pile.operations.PileScreens.pause;
import static com.zallavia.ble.pile.operations.PileScreens.tapInDialog;
import static com.zallavia.ble.pile.operations.PileScreens.toast;
import static com.zallavia.ble.pile.operations.PileScreens.waitFor;
import static com.zallavia.ble.pile.operations.PileScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.operations.PileScreens;
import com.zallavia.ble.pile.operations.setting.dialog.SettingValue;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.library.widget.dialog.SimpleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The pile's parameters read (0x03) and written (0x04), saved presets, restart. */
@RunWith(RobolectricTestRunner.class)
public class PileSettingActivityTest {
    PileScreens screens;
    PileSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        screens = new PileScreens(0);
        screens.openDetail();
        screen = screens.openFromMenu("桩体设置", PileSettingActivity.class);
        waitFor(() -> "8080".equals(row("服务器端口").getValue()));
    }

    @After
    public void tearDown() {
        screens.pile.stop();
    }

    SettingValue row(String name) {
        for (SettingValue value : screen.mAdapter.getData()) {
            if (value.getName().equals(name)) {
                return value;
            }
        }
        // An unknown name fails with the name as message instead of returning null.
        throw new AssertionError(name);
    }

    /** Taps the row's value and types the value in the dialog that opens; the dialog. */
    @SuppressWarnings("unchecked")
    Dialog typeIn(String name, String value) {
        pause();
        BaseQuickAdapter<SettingValue, ?> adapter = screen.mAdapter;
        // The adapter's child-click listener is called directly, with a null view and the row's
        // index in the data.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, adapter.getData().indexOf(row(name)));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_value)).setText(value);
        return dialog;
    }

    /** Taps the row's value, types the value in the dialog that opens and submits it; the toast shown. */
    String enter(String name, String value) {
        Dialog dialog = typeIn(name, value);
        dialog.findViewById(R.id.tv_submit).performClick();
        // The toast is read right after submit; a success toast that depends on the pile's reply
        // comes later and is awaited with waitToast.
        String shown = toast();
        dialog.dismiss();
        return shown;
    }

    /** Types the value in the row's dialog: the toast shown while typing, and what the field kept. */
    String typing(String name, String value) {
        Dialog dialog = typeIn(name, value);
        // An empty part after | means the field refused the typed value, e.g. 7001 for the 0~7000
        // power limit.
        String shown = toast() + "|" + ((EditText) dialog.findViewById(R.id.et_value)).getText();
        dialog.dismiss();
        return shown;
    }

    @Test
    public void opsSetsAPortThePileKeepsSavesAPresetSendsItAgainAndRestartsThePile() {
        assertEquals(PileScreens.SERIAL, row("设备串号").getValue());
        assertEquals("pile.example.net", row("服务器地址").getValue());
        enter("服务器端口", "9090");
        waitToast("设置成功");
        // Key 0006 holds the port as two bytes, high first: 9090 is 0x23 0x82, and (0x23 << 8) |
        // 0x82 = 9090.
        assertEquals(9090, ((screens.pile.settings.get("0006")[0] & 0xFF) << 8) | (screens.pile.settings.get("0006")[1] & 0xFF));
        waitFor(() -> "9090".equals(row("服务器端口").getValue()));

        // the screen's values are kept under a name and sent again from the history
        pause();
        screen.findViewById(R.id.tv_save_setting).performClick();
        SimpleDialog name = (SimpleDialog) dialog();
        name.getEt().setText("站点A");
        tapInDialog("确定");
        waitToast("保存成功");
        // The pile's port is set to 7070 directly, so re-sending the preset must restore 9090
        // visibly.
        screens.pile.settings.put("0006", SerialPortUtil.unsignedShortToBytes(7070));
        waitFor(() -> screen.findViewById(R.id.tv_history_setting).isEnabled());
        screen.findViewById(R.id.tv_history_setting).performClick();
        Dialog history = dialog();
        RecyclerView presets = history.findViewById(R.id.rv_container);
        BaseQuickAdapter<String, ?> names = (BaseQuickAdapter<String, ?>) presets.getAdapter();
        assertEquals("[站点A]", names.getData().toString());
        // Choosing the only preset and tapping 下发 sends a second 0x04; the read-back row returns
        // to 9090.
        names.getOnItemClickListener().onItemClick(names, null, 0);
        tapInDialog("下发");
        waitFor(() -> screens.pile.received(0x04).size() == 2);
        waitFor(() -> "9090".equals(row("服务器端口").getValue()));

        // leaving after a change asks to restart the pile (0x19), which drops the link
        screen.onBack();
        // Confirming sends 0x19; once the success dialog is acknowledged, the next started
        // activity is MainActivity.
        tapInDialog(screen.getString(R.string.confirm));
        waitFor(() -> screens.pile.received(0x19).size() == 1);
        waitFor(() -> dialog().isShowing() && PileScreens.dialogTexts().contains("指令下发成功"));
        tapInDialog("确定");
        assertTrue(PileScreens.nextStarted().getComponent().getClassName().endsWith("MainActivity"));
        assertTrue(screens.closeReleasesTheService());
    }

    @Test
    public void eachSettingChecksItsValueAndNothingWrongIsSent() {
        // Each line is one invalid value whose toast names its rule: an http-prefixed or
        // three-part address, a serial shorter than 20, a MAC with five groups or a short last
        // group, port 0, and values just under each range.
        assertEquals("请确认IP地址或服务器地址(不用http和https)", enter("服务器地址", "httppile.example.net"));
        assertEquals("请确认IP地址或服务器地址(不用http和https)", enter("服务器地址", "1.2.3"));
        assertEquals("设备串号必须20位", enter("设备串号", "ZL2026"));
        assertEquals("请确认输入MAC地址格式是否正确", enter("本地MAC地址", "00:1A:2B:3C:4D"));
        assertEquals("请确认输入MAC地址格式是否正确", enter("本地MAC地址", "00:1A:2B:3C:4D:5"));
        assertEquals("请输入1-65535的端口号", enter("服务器端口", "0"));
        assertEquals("请输入1-65535的端口号", enter("运维服务器端口", "0"));
        assertEquals("只能输入30-7200的值", enter("s2开关时间（秒）", "29"));
        assertEquals("只能输入230.0-300.0的值", enter("过压阈值（v）", "229.9"));
        assertEquals("只能输入160.0-210.0的值", enter("欠压阈值（v）", "159"));
        assertEquals("请输入1-1440的值", enter("急停自恢复时长(分钟)", "0"));
        // the upper bounds are kept out while typing
        assertEquals("只能输入0~7000的值|", typing("功率限制值(W)", "7001"));
        assertEquals("只能输入0~200的值|", typing("枪温度告警阈值", "201"));
        assertEquals("只能输入1~65535的值|", typing("服务器端口", "65536"));
        // None of the rejected values reached the pile.
        assertEquals(0, screens.pile.received(0x04).size());
    }

    @Test
    public void presetsAreFiveAtMostWithAShortUniqueName() {
        // Names and toasts pair by index: empty, 21 characters, a first 站点A, its duplicate, then
        // four more, bringing the saved count to five.
        String[] names = {"", "一二三四五六七八九十一二三四五六七八九十A", "站点A", "站点A", "站点B", "站点C", "站点D", "站点E"};
        String[] shown = {"配置名称不能为空", "配置名称长度不能超过20位", "保存成功", "保存失败，该配置已存在", "保存成功", "保存成功", "保存成功", "保存成功"};
        for (int i = 0; i < names.length; i++) {
            pause();
            screen.findViewById(R.id.tv_save_setting).performClick();
            ((SimpleDialog) dialog()).getEt().setText(names[i]);
            tapInDialog("确定");
            // The name serves as the assertion message, so a failure shows which entry broke.
            assertEquals(names[i], shown[i], toast());
            dialog().dismiss();
        }
        pause();
        // With five saved, the save tap itself raises the limit toast.
        screen.findViewById(R.id.tv_save_setting).performClick();
        assertEquals("最多保存5个配置", toast());
    }
}
