package com.zallavia.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavia.backend.Backend;
import com.zallavia.charging.real_charging.RealChargingActivity;
import com.zallavia.charging.record.detail.BillDetailActivity;
import com.zallavia.charging.record.list.ChargeRecordActivity;
import com.zallavia.charging.record.list.ChargeRecordAdapter;
import com.zallavia.data.route.RouterMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * C6-C9: the charge records (/record/chargeRecord) list the user's orders by status tab; a tap
 * checks the order with the server and opens its bill or its live charging; an issuing order can be
 * reported for repair.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordActivityTest {

    private Backend backend;
    private final RouterMgr router = new RouterMgr();
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        backend = Backend.start();
        Screens.signIn(backend);
    }

    private ChargeRecordAdapter adapterOf(ChargeRecordActivity activity) {
        return (ChargeRecordAdapter) ((RecyclerView) activity.findViewById(R.id.rv_records)).getAdapter();
    }

    @Test
    public void theTabsListTheUsersOrdersAndAFinishedOneOpensItsBill() throws Exception {
        Screens.order(backend, "A1", "1", "DC0000000001", now - 60_000);
        Screens.order(backend, "A2", "0", "AC0000000002", now - 3_600_000);
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, router::openChargeRecord);

        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 1);
        assertEquals("A1", adapterOf(records).getItem(0).getOrderNum());
        records.findViewById(R.id.tv_status_finshed).performClick();
        Backend.waitFor(() -> "A2".equals(adapterOf(records).getItem(0).getOrderNum()));
        assertEquals(1, adapterOf(records).getItemCount());

        adapterOf(records).getOnItemClickListener().onItemClick(adapterOf(records), null, 0);
        Intent bill = Screens.nextStarted();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("A2", bill.getStringExtra("orderNum"));

        BillDetailActivity detail = Screens.start(bill);
        RecyclerView rows = detail.findViewById(R.id.rv_container);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        String shown = Screens.texts(rows);
        assertTrue(shown, shown.contains("A2"));
        assertTrue(shown, shown.contains("01:02:05"));
        assertTrue(shown, shown.contains("12.500"));
        assertTrue(shown, shown.contains("交流"));
    }

    @Test
    public void aChargingOrderOpensLiveChargingButAChangedOneReloads() throws Exception {
        Screens.order(backend, "B1", "1", "DC0000000001", now - 60_000);
        Screens.order(backend, "B2", "1", "AC0000000002", now - 30_000);
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, () -> router.openChargeRecord(0));
        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 2);

        int b1 = "B1".equals(adapterOf(records).getItem(0).getOrderNum()) ? 0 : 1;
        adapterOf(records).getOnItemClickListener().onItemClick(adapterOf(records), null, b1);
        Intent live = Screens.nextStarted();
        assertEquals(RealChargingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("DC0000000001", live.getStringExtra("serialnum"));
        assertEquals("B1", live.getStringExtra("orderNum"));
        assertEquals("1", live.getStringExtra("gun"));

        // The server settled B2 meanwhile: the tap says so and opens nothing.
        backend.state.find("orders", "orderNum", "B2").addProperty("status", "0");
        adapterOf(records).getOnItemClickListener().onItemClick(adapterOf(records), null, 1 - b1);
        Backend.waitFor(() -> "该订单状态已改变".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anIssuingOrderIsReportedForRepair() throws Exception {
        Screens.order(backend, "C1", "3", "AC0000000003", now - 60_000);
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, () -> router.openChargeRecord(2));
        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 1);

        adapterOf(records).getOnItemChildClickListener().onItemChildClick(adapterOf(records), null, 0);
        Screens.clickInLatestDialog(records.getString(R.string.submit));
        Backend.waitFor(() -> records.getString(R.string.repairs_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("3", backend.state.find("orders", "orderNum", "C1").get("status").getAsString());
        assertEquals(1, backend.calls("charge/applyRepair"));
    }
}
