/*
 * Exports the pile's records through the record-export screen and checks the progress texts, the
 * frames the pile received and the updateLog rows saved locally. exportChargeRecords seeds three
 * short records under key 2 and opens the screen. It then asks for alarm records, which finish
 * with a no-records toast, then exports charge records and waits for the final count. kept reads
 * back every updateLog row through GreenDao. The two tests run the same export under protocols 108
 * and 109 and compare the frame types each uses.
 */
package com.zallavia.ble.pile.operations.record;

import static com.zallavia.ble.pile.operations.PileScreens.pause;
import static com.zallavia.ble.pile.operations.PileScreens.waitFor;
import static com.zallavia.ble.pile.operations.PileScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.operations.PileScreens;
import com.zallavia.data.db.DBHelper;
import com.zallavia.data.db.GreenDaoProvider;
import com.zallavia.data.entity.updateLog;
import com.zallavia.library.common.APP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pile's records exported one by one and kept for the main screen's upload. */
@RunWith(RobolectricTestRunner.class)
public class ExportRecordsActivityTest {
    PileScreens screens;

    @After
    public void tearDown() {
        screens.pile.stop();
    }

    /** Exports the pile's three charge records; the progress texts the screen showed. */
    List<String> exportChargeRecords(int protocol) throws Exception {
        screens = new PileScreens(0);
        screens.pile.protocolVersion = protocol;
        List<byte[]> records = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Record i is i, 0x20, 0x26, 0x01, 0x02, 0x10 + i; for i = 2 that is 02 20 26 01 02
            // 12, the text later found in the saved rows.
            records.add(new byte[]{(byte) i, 0x20, 0x26, 0x01, 0x02, (byte) (0x10 + i)});
        }
        screens.pile.records.put(2, records);
        screens.openDetail();
        ExportRecordsActivity screen = screens.openFromMenu("记录导出", ExportRecordsActivity.class);
        List<String> shown = new ArrayList<>();
        TextView progress = screen.findViewById(R.id.rate_of_progress);
        // The watcher records every text the progress view shows, so intermediate counts such as
        // 2/3 are kept although the test waits only for the last one.
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        pause();
        // The alarm export runs first and must report no records before the charge export starts.
        screen.findViewById(R.id.btn_alarmRecord).performClick();
        waitToast("无记录");
        pause();
        screen.findViewById(R.id.btn_chargeRecord).performClick();
        waitFor(() -> "成功导出记录 3".equals(progress.getText().toString()));
        return shown;
    }

    List<updateLog> kept() {
        // Each call builds a new DBHelper on APP.getInstance() and lists every updateLog row.
        return new GreenDaoProvider(new DBHelper(APP.getInstance())).listAllUpdateLog();
    }

    @Test
    public void oldProtocolExportsWith0x14AndCountsTheRecords() throws Exception {
        List<String> shown = exportChargeRecords(108);
        assertEquals(Arrays.asList("正在导出记录 1/3", "正在导出记录 2/3", "正在导出记录 3/3", "成功导出记录 3"), shown);
        // Old protocol: three 0x95 frames, one per record, and one 0x96.
        assertEquals(3, screens.pile.received(0x95).size());
        assertEquals(1, screens.pile.received(0x96).size());
        List<updateLog> kept = kept();
        // One row per record, each with the pile's serial and log type 2, its bytes stored as
        // space-separated hex text.
        assertEquals(3, kept.size());
        assertEquals(PileScreens.SERIAL, kept.get(0).getSerialNum());
        assertEquals(2, (int) kept.get(0).getLogType());
        StringBuilder frames = new StringBuilder();
        for (updateLog log : kept) {
            frames.append(log.getContext()).append('|');
        }
        for (int i = 1; i <= 3; i++) {
            // Each record's bytes must appear in some row; the rows are joined with |, so their
            // order is not checked.
            assertTrue(frames.toString(), frames.toString().contains("0" + i + " 20 26 01 02 1" + i));
        }
        assertTrue(screens.closeReleasesTheService());
    }

    @Test
    public void newProtocolExportsWith0x20AfterTheHeader() throws Exception {
        List<String> shown = exportChargeRecords(109);
        assertEquals(Arrays.asList("正在导出记录 1/3", "正在导出记录 2/3", "正在导出记录 3/3", "成功导出记录 3"), shown);
        // New protocol: one 0xA1, three 0xA2 and one 0xA3.
        assertEquals(1, screens.pile.received(0xA1).size());
        assertEquals(3, screens.pile.received(0xA2).size());
        assertEquals(1, screens.pile.received(0xA3).size());
        // the header and the three records
        assertEquals(4, kept().size());
    }
}
