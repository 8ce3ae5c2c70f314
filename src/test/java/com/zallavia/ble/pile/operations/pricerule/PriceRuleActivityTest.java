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

/** B9: the pile's price rule shown, edited and issued over Bluetooth, and the cloud versions. */
@RunWith(RobolectricTestRunner.class)
public class PriceRuleActivityTest {
    PileScreens screens;

    @After
    public void tearDown() {
        screens.pile.stop();
    }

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
        pause();
        views(page.getView(), R.id.btn_add).get(0).performClick();
        Dialog dialog = PileScreens.dialog();
        TimePicker end = dialog.findViewById(R.id.tp_endtime);
        end.setHour(hour);
        end.setMinute(minute);
        ((EditText) dialog.findViewById(R.id.et_flag)).setText(String.valueOf(flag));
        ((EditText) dialog.findViewById(R.id.et_price)).setText(price);
        ((EditText) dialog.findViewById(R.id.et_priceServers)).setText(fee);
        dialog.findViewById(R.id.rtv_binding).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
    }

    static void issue(Fragment page) {
        pause();
        page.getView().findViewById(R.id.btn_Issue).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newProtocolPileShowsItsRuleAndKeepsTheEditedRuleIssuedWith0x1A() throws Exception {
        PriceRuleActivity screen = open(null, 1, 109);
        waitFor(() -> rows(screen.Fragment1).size() == 3);
        assertEquals("[00:00~08:00 3 0.50/0.60, 08:00~22:00 1 1.00/0.60, 22:00~00:00 3 0.50/0.60]", rows(screen.Fragment1).toString());

        addPeriod(screen.Fragment2, 8, 0, 2, "0.8", "0.4");
        addPeriod(screen.Fragment2, 23, 59, 0, "1.5", "0.7");
        String version = ((TextView) screen.Fragment2.getView().findViewById(R.id.et_rates_name)).getText().toString();
        issue(screen.Fragment2);

        waitToast("下发成功");
        assertEquals(1, screens.pile.received(0x1A).size());
        assertEquals(version, screens.pile.ruleVersion);
        assertArrayEquals(new int[]{0, 0, 2}, screens.pile.periods.get(0));
        assertArrayEquals(new int[]{8, 0, 0}, screens.pile.periods.get(1));
        // the pile answers the rule it keeps when the page asks again
        waitFor(() -> rows(screen.Fragment1).size() == 2);
        assertEquals("[00:00~08:00 2 0.80/0.40, 08:00~00:00 0 1.50/0.70]", rows(screen.Fragment1).toString());
    }
}
