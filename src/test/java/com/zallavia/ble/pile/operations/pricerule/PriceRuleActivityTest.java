/*
 * Drives the price-rule screen through PileScreens and checks two things: what the pile object
 * receives, and what each page's list shows. open builds the PileScreens, sets the pile's version
 * and protocol, and opens the screen from the detail menu. tearDown then stops that pile after
 * each test. The static helpers act on the screen's fragments: rows flattens a page's list into
 * comparable strings, periodDialog, addPeriod and addOldPeriod fill the add-period dialog, confirm
 * closes it and issue taps the issue button. Each helper that taps calls pause first, and those
 * whose result is read at once idle the main looper.
 */
package com.zallavia.ble.pile.operations.pricerule;

import static com.zallavia.ble.pile.operations.PileScreens.pause;
import static com.zallavia.ble.pile.operations.PileScreens.views;
import static com.zallavia.ble.pile.operations.PileScreens.waitFor;
import static com.zallavia.ble.pile.operations.PileScreens.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.operations.PileScreens;
import com.zallavia.data.http.entity.PriceEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The pile's price rule shown, edited and issued over Bluetooth, and the cloud versions. */
@RunWith(RobolectricTestRunner.class)
public class PriceRuleActivityTest {
    /**
     * Assigned by open or directly by a test; tearDown dereferences it, so a test that throws
     * before assigning it also fails in tearDown with a NullPointerException.
     */
    PileScreens screens;

    @After
    public void tearDown() {
        screens.pile.stop();
    }

    /**
     * The pile's version and protocol are written before openDetail, so the detail page and the
     * price-rule screen see them from their first exchange; per the helper comments, protocol 109
     * gives the per-period price form and 108 the four-unit-price form.
     */
    PriceRuleActivity open(Integer roleCode, int pileVersion, int protocol) throws Exception {
        screens = new PileScreens(roleCode);
        screens.pile.version = pileVersion;
        screens.pile.protocolVersion = protocol;
        screens.openDetail();
        return screens.openFromMenu("费率下发", PriceRuleActivity.class);
    }

    @SuppressWarnings("unchecked")
    static List<String> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_container);
        List<String> rows = new ArrayList<>();
        for (PriceEntity e : ((BaseQuickAdapter<PriceEntity, ?>) list.getAdapter()).getData()) {
            rows.add(e == null ? null : e.getTime() + " " + e.getFlag() + " " + e.getPrice().setScale(2, java.math.RoundingMode.HALF_UP)
                    + "/" + e.getServiceAmount().setScale(2, java.math.RoundingMode.HALF_UP));
        }
        return rows;
    }

    static void setText(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    /** Taps the add row of the edit page and fills the period dialog: end time, flag, price, fee. */
    static void addPeriod(Fragment page, int hour, int minute, int flag, String price, String fee) {
        // Only the end time is picked; the read-back rows show each period starting where the
        // previous one ended, so ends at 08:00 then 23:59 give 00:00~08:00 and 08:00~00:00.
        Dialog dialog = periodDialog(page, hour, minute);
        ((EditText) dialog.findViewById(R.id.et_flag)).setText(String.valueOf(flag));
        ((EditText) dialog.findViewById(R.id.et_price)).setText(price);
        ((EditText) dialog.findViewById(R.id.et_priceServers)).setText(fee);
        // confirm asserts the dialog closed, so a period the dialog refuses fails here rather than
        // later at issue.
        confirm(dialog);
    }

    /** Below protocol 109 the add row opens the dialog that picks one of the four unit prices. */
    static void addOldPeriod(Fragment page, int hour, int minute, int flagButton) {
        Dialog dialog = periodDialog(page, hour, minute);
        // The flag comes from a radio button, not typed text; in the old-protocol test rb_p, rb_j
        // and rb_g come back as flags 2, 0 and 3 carrying the matching tier prices.
        dialog.findViewById(flagButton).performClick();
        confirm(dialog);
    }

    static Dialog periodDialog(Fragment page, int hour, int minute) {
        pause();
        // The first btn_add found in the page's view tree is tapped, after the pause every tapping
        // helper makes first.
        views(page.getView(), R.id.btn_add).get(0).performClick();
        Dialog dialog = PileScreens.dialog();
        TimePicker end = dialog.findViewById(R.id.tp_endtime);
        end.setHour(hour);
        end.setMinute(minute);
        return dialog;
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.rtv_binding).performClick();
        // Idling the main looper runs the work the click posted, so the dialog can close before
        // the check below.
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
    }

    static void issue(Fragment page) {
        pause();
        // Idling after the tap lets the form checks post their toast before a test reads
        // PileScreens.toast synchronously; a reply from the pile still needs waitToast.
        page.getView().findViewById(R.id.btn_Issue).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newProtocolPileShowsItsRuleAndKeepsTheEditedRuleIssuedWith0x1A() throws Exception {
        // No role code and protocol 109: the pile's own three-period rule is read back into the
        // first page.
        PriceRuleActivity screen = open(null, 1, 109);
        waitFor(() -> rows(screen.Fragment1).size() == 3);
        assertEquals("[00:00~08:00 3 0.50/0.60, 08:00~22:00 1 1.00/0.60, 22:00~00:00 3 0.50/0.60]", rows(screen.Fragment1).toString());

        // Two periods ending 08:00 and 23:59 cover the day; the version field is read before
        // issuing because the pile must end up holding that same version.
        addPeriod(screen.Fragment2, 8, 0, 2, "0.8", "0.4");
        addPeriod(screen.Fragment2, 23, 59, 0, "1.5", "0.7");
        String version = ((TextView) screen.Fragment2.getView().findViewById(R.id.et_rates_name)).getText().toString();
        issue(screen.Fragment2);

        waitToast("下发成功");
        // Exactly one 0x1A frame reached the pile; its stored periods read as start hour, start
        // minute, flag: 00:00 flag 2, then 08:00 flag 0.
        assertEquals(1, screens.pile.received(0x1A).size());
        assertEquals(version, screens.pile.ruleVersion);
        assertArrayEquals(new int[]{0, 0, 2}, screens.pile.periods.get(0));
        assertArrayEquals(new int[]{8, 0, 0}, screens.pile.periods.get(1));
        // the pile answers the rule it keeps when the page asks again
        waitFor(() -> rows(screen.Fragment1).size() == 2);
        assertEquals("[00:00~08:00 2 0.80/0.40, 08:00~00:00 0 1.50/0.70]", rows(screen.Fragment1).toString());
        assertTrue(screens.closeReleasesTheService());
    }

    @Test
    public void oldProtocolIssueChecksTheFormThenTheRuleGoesWith0x11AndComesBack() throws Exception {
        // Protocol 108 shows the old form; each refused issue below leaves one fault for the toast
        // to name: empty version, fewer than two periods, no 23:59 end, empty amount, malformed
        // amount, zero price, price over 6.5, fee over 6.5.
        PriceRuleActivity screen = open(null, 1, 108);
        waitFor(() -> rows(screen.Fragment1).size() == 3);
        Fragment edit = screen.Fragment2;
        setText(edit, R.id.et_rates_name, "");
        issue(edit);
        assertEquals("版本号不能为空", PileScreens.toast());
        // First row is the unit prices, second the service fees, columns the tiers j, f, p, g,
        // matching the ids array cell for cell.
        String[][] prices = {{"1.5", "1.2", "0.8", "0.3"}, {"0.7", "0.6", "0.4", "0.2"}};
        int[][] ids = {{R.id.et_pice_j, R.id.et_pice_f, R.id.et_pice_p, R.id.et_pice_g}, {R.id.et_server_j, R.id.et_server_f, R.id.et_server_p, R.id.et_server_g}};
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < 4; i++) {
                setText(edit, ids[k][i], prices[k][i]);
            }
        }
        addOldPeriod(edit, 8, 0, R.id.rb_p);
        setText(edit, R.id.et_rates_name, "2601020001");
        issue(edit);
        assertEquals("至少添加两个时间段", PileScreens.toast());
        addOldPeriod(edit, 20, 0, R.id.rb_j);
        setText(edit, R.id.et_rates_name, "2601020001");
        issue(edit);
        assertEquals("时间段必须以23：59结束", PileScreens.toast());
        addOldPeriod(edit, 23, 59, R.id.rb_g);
        setText(edit, R.id.et_rates_name, "2601020001");
        // Clearing one fee field makes the empty-amount case; typing "." next makes the
        // malformed-number case.
        setText(edit, R.id.et_server_g, "");
        issue(edit);
        assertEquals("金额不能为空", PileScreens.toast());
        setText(edit, R.id.et_server_g, ".");
        issue(edit);
        assertEquals("请输入正确金额数字", PileScreens.toast());
        setText(edit, R.id.et_server_g, "0.2");
        setText(edit, R.id.et_pice_f, "0");
        issue(edit);
        assertEquals("电价金额不能为0", PileScreens.toast());
        setText(edit, R.id.et_pice_f, "6.6");
        issue(edit);
        assertEquals("蓝牙充电桩下发尖峰平谷电费参数超出最大边界6.5元", PileScreens.toast());
        setText(edit, R.id.et_pice_f, "1.2");
        setText(edit, R.id.et_server_j, "6.6");
        issue(edit);
        assertEquals("蓝牙充电桩下发尖峰平谷服务费参数超出最大边界6.5元", PileScreens.toast());
        // None of the refused attempts sent a 0x11 frame.
        assertEquals(0, screens.pile.received(0x11).size());
        // a refused issue leaves the add row in place
        assertEquals(null, rows(edit).get(3));

        setText(edit, R.id.et_server_j, "0.7");
        issue(edit);
        waitToast("下发成功");
        assertEquals("2601020001", screens.pile.ruleVersion);
        // Tier values reach the pile multiplied by 10000, prices then fees in j, f, p, g order:
        // 1.5 becomes 15000, 0.3 becomes 3000, fee 0.2 becomes 2000.
        assertArrayEquals(new int[]{15000, 12000, 8000, 3000, 7000, 6000, 4000, 2000}, screens.pile.tierPrices);
        waitFor(() -> rows(screen.Fragment1).size() == 3);
        // Read back, each period carries its tier's price and fee by flag: p gave 2 with
        // 0.80/0.40, j gave 0 with 1.50/0.70, g gave 3 with 0.30/0.20, and the 23:59 end shows as
        // 00:00.
        assertEquals("[00:00~08:00 2 0.80/0.40, 08:00~20:00 0 1.50/0.70, 20:00~00:00 3 0.30/0.20]", rows(screen.Fragment1).toString());
    }

    @Test
    public void operatorPileGetsItsVersionFromTheCloudAndIssuesAStoredCloudVersion() throws Exception {
        // Role code 0 plus the device fields set below make this an operator pile; the cloud
        // version is seeded before the screen opens so the cloud page can find it.
        screens = new PileScreens(0);
        // Two periods, 00:00~12:00 flag 1 and 12:00~23:59 flag 2, stored as version 2511300001
        // under this pile's serial.
        com.google.gson.JsonObject stored = com.google.gson.JsonParser.parseString("{\"serialnum\":\"" + PileScreens.SERIAL
                + "\",\"versionName\":\"2511300001\",\"ruleType\":1,\"ruleDatas\":[{\"time\":\"00:00~12:00\",\"flag\":1,"
                + "\"price\":0.9,\"serviceAmount\":0.5},{\"time\":\"12:00~23:59\",\"flag\":2,\"price\":1.1,\"serviceAmount\":0.5}]}").getAsJsonObject();
        screens.backend.state.list("ruleVersions").add(stored);
        // an operator pile is one the server knows, in a station's group, offline
        com.google.gson.JsonObject device = screens.backend.state.find("devices", "serialnum", PileScreens.SERIAL);
        device.addProperty("groupId", "1");
        device.addProperty("groupName", "滨江充电站");
        device.addProperty("version", 0);
        // The backend record and the pile both report version 0.
        screens.pile.version = 0;
        screens.openDetail();
        PriceRuleActivity screen = screens.openFromMenu("费率下发", PriceRuleActivity.class);
        waitFor(() -> rows(screen.Fragment1).size() == 3);

        // an edited rule takes the version the cloud generates; the issued rule is uploaded to it
        Fragment edit = screen.Fragment2;
        addPeriod(edit, 8, 0, 2, "0.8", "0.4");
        addPeriod(edit, 23, 59, 0, "1.5", "0.7");
        // The expected version is today's date in yyMMdd, in the default time zone, followed by
        // 0002; the waitFor holds until the cloud's answer has filled the field.
        String today = new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date());
        EditText version = edit.getView().findViewById(R.id.et_rates_name);
        waitFor(() -> version.getText().toString().equals(today + "0002"));
        issue(edit);
        waitToast("下发成功");
        assertEquals(today + "0002", screens.pile.ruleVersion);
        // The issued rule is uploaded, growing the cloud list from the one seeded version to two.
        waitFor(() -> screens.backend.state.list("ruleVersions").size() == 2);

        // the cloud page lists the pile's versions as the name is typed, and issues the one found
        Fragment cloud = screen.Fragment3;
        EditText name = cloud.getView().findViewById(R.id.et_rates_name);
        // A partial name lists matches as it is typed; only the seeded version starts with 2511.
        name.setText("2511");
        RecyclerView found = cloud.getView().findViewById(R.id.rv_srean);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // The full name plus btn_search loads that version's periods into the cloud page, shown as
        // stored, with 23:59 kept.
        name.setText("2511300001");
        cloud.getView().findViewById(R.id.btn_search).performClick();
        waitFor(() -> rows(cloud).size() == 2);
        assertEquals("[00:00~12:00 1 0.90/0.50, 12:00~23:59 2 1.10/0.50]", rows(cloud).toString());
        issue(cloud);
        // Issuing the cloud version sends a second 0x1A, and its second period reaches the pile as
        // 12:00 flag 2.
        waitFor(() -> screens.pile.received(0x1A).size() == 2);
        waitFor(() -> "2511300001".equals(screens.pile.ruleVersion));
        assertArrayEquals(new int[]{12, 0, 2}, screens.pile.periods.get(1));
    }
}
