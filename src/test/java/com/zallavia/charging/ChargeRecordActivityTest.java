/*
 * Drives the charge-record list and bill-detail screens under Robolectric against a Backend that
 * is started, with the user signed in, before each test. Each test seeds orders into backend.state
 * through Screens.order, navigates with RouterMgr, and starts the activity that the route's intent
 * named through Screens.open. It then polls the list's ChargeRecordAdapter until the backend's
 * answer has arrived. Assertions read adapter items, the texts of laid-out rows, toasts, backend
 * call counts and the next started intent. The status-routing test calls toNextActivity directly
 * with Orders built from JSON.
 */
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
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The charge records (/record/chargeRecord) list the user's orders by status tab; a tap
 * checks the order with the server and opens its bill or its live charging; an issuing order can be
 * reported for repair.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordActivityTest {

    /**
     * Assigned in setUp before each test; tests seed orders into its state and count the calls it
     * received.
     */
    private Backend backend;
    /**
     * Each navigation goes through this RouterMgr, and Screens.open then picks up the intent it
     * started.
     */
    private final RouterMgr router = new RouterMgr();
    /**
     * One clock reading per test instance, so seeded createTime values keep a fixed order: now -
     * 60_000 is newer than now - 3_600_000.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        backend = Backend.start();
        // Sign-in looks up the seed user in the freshly started backend's state, so it must follow
        // Backend.start.
        Screens.signIn(backend);
    }

    /**
     * Returns null until the activity has set an adapter on rv_records, so every wait checks for
     * null before counting items.
     */
    private ChargeRecordAdapter adapterOf(ChargeRecordActivity activity) {
        return (ChargeRecordAdapter) ((RecyclerView) activity.findViewById(R.id.rv_records)).getAdapter();
    }

    @Test
    public void aChargeStartedOnAPileTypedOnTheHomeScreenIsListedWithItsStationsAddress() throws Exception {
        new SPProvider().saveLogin(Screens.USER, DigestUtils.md5_32("abc12345")); // kept from a past login
        V2_DeviceDetailActivity pile = PileTestSupport.openFromHome(PileTestSupport.home(), "AC0000000002");
        pile.mRvGun.getChildAt(0).performClick();
        PileTestSupport.idle();
        pile.btnStartCharge.performClick();
        PileTestSupport.inDialog("充电").performClick();
        // Exactly one startCharge must have reached the backend before the record list asks for
        // orders.
        Backend.waitFor(() -> backend.calls("charge/startCharge") == 1);

        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, router::openChargeRecord);
        RecyclerView list = records.findViewById(R.id.rv_records);
        // A count of one means the order of the charge just started has been listed.
        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 1);
        // Robolectric does not lay out views by itself; measuring and laying out with a tall
        // height creates the row views, so Screens.texts can read their TextViews.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("2号交流桩"));
        assertTrue(shown, shown.contains("浙江省杭州市滨江区滨江路1号"));
    }

    @Test
    public void theTabsListTheUsersOrdersAndATapOpensAFinishedOnesBill() throws Exception {
        // A1 has status 1 and A2 status 0. The default tab lists only A1, and the finished tab
        // shows A2 at position 0 next to the order already in the seed.
        Screens.order(backend, "A1", "1", "DC0000000001", now - 60_000);
        Screens.order(backend, "A2", "0", "AC0000000002", now - 3_600_000);
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, router::openChargeRecord);

        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 1);
        assertEquals("A1", adapterOf(records).getItem(0).getOrderNum());
        records.findViewById(R.id.tv_status_finshed).performClick();
        // Tapping the tab sends a new request; A2 at position 0 shows that the finished tab's
        // answer has replaced A1's list.
        Backend.waitFor(() -> "A2".equals(adapterOf(records).getItem(0).getOrderNum()));
        assertEquals(2, adapterOf(records).getItemCount()); // and the seed's order

        // Calls the listener directly with a null view and position 0, as the adapter would report
        // a tap on the first row; the finished order opens BillDetailActivity with its orderNum
        // extra.
        adapterOf(records).getOnItemClickListener().onItemClick(adapterOf(records), null, 0);
        Intent bill = Screens.nextStarted();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("A2", bill.getStringExtra("orderNum"));

    }

    @Test
    public void aTabPagesBy15AndAPullReloadsItsFirstPage() throws Exception {
        // Sixteen finished orders one minute apart, P1 newest and P16 oldest; with the seed's
        // order the tab holds 17, one more than a first page of 15.
        for (int i = 1; i <= 16; i++) {
            Screens.order(backend, "P" + i, "0", "AC0000000002", now - i * 60_000L);
        }
        // The argument picks the tab opened first; here it is the tab that lists the status 0
        // orders.
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, () -> router.openChargeRecord(1));
        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 15);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = records.findViewById(R.id.refresh_layout);
        // autoLoadMore asks for the second page; waitAdvancing moves the looper clock a second per
        // try, so the footer's animation and the load can finish.
        refresh.autoLoadMore();
        Screens.waitAdvancing(() -> adapterOf(records).getItemCount() == 17); // and the seed's order
        // Index 15 is the first item after the first page of 15, so P16 was appended by the second
        // page.
        assertEquals("P16", adapterOf(records).getItem(15).getOrderNum());

        // once the footer has closed, a pull reloads the first page
        Screens.waitAdvancing(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // P0 is added only after the footer has closed, so the reload, not an earlier load, is
        // what brings it in.
        Screens.order(backend, "P0", "0", "AC0000000002", now);
        refresh.autoRefresh();
        Screens.waitAdvancing(() -> "P0".equals(adapterOf(records).getItem(0).getOrderNum()));
        // The refresh replaced the 17 items with a first page of 15 instead of adding to them.
        assertEquals(15, adapterOf(records).getItemCount());
    }

    @Test
    public void theBillDetailListsTheOrdersRows() throws Exception {
        Screens.order(backend, "A2", "0", "AC0000000002", now - 3_600_000);
        // openBillDetail takes the order number and the station name that the detail shows.
        BillDetailActivity detail = Screens.open(BillDetailActivity.class, () -> router.openBillDetail("A2", "滨江充电站"));
        RecyclerView rows = detail.findViewById(R.id.rv_container);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        String shown = Screens.texts(rows);
        assertTrue(shown, shown.contains("A2"));
        assertTrue(shown, shown.contains("滨江充电站"));
        // These are Screens.order's defaults as formatted: chargeTime 3725 s as 01:02:05,
        // chargePower 12.5 with three decimals, orderMoney 15.0 with two.
        assertTrue(shown, shown.contains("01:02:05"));
        assertTrue(shown, shown.contains("12.500"));
        assertTrue(shown, shown.contains("15.00"));
        assertTrue(shown, shown.contains("交流"));
    }

    @Test
    public void theBillDetailOfAnOrderWithoutADeviceTypeListsItsRows() throws Exception {
        // Removing deviceType from the seeded JSON checks that the detail still fills its rows
        // when the field is absent.
        Screens.order(backend, "A3", "0", "AC0000000002", now - 3_600_000).remove("deviceType");
        BillDetailActivity detail = Screens.open(BillDetailActivity.class, () -> router.openBillDetail("A3", "滨江充电站"));
        RecyclerView rows = detail.findViewById(R.id.rv_container);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        assertTrue(Screens.texts(rows).contains("A3"));
    }

    @Test
    public void anOrderWhoseStatusChangedOnTheServerOpensNothing() throws Exception {
        Screens.order(backend, "B2", "1", "AC0000000002", now - 30_000);
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, () -> router.openChargeRecord(0));
        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 1);

        // The server settled B2 meanwhile: the tap says so, opens nothing and reloads the tab.
        backend.state.find("orders", "orderNum", "B2").addProperty("status", "0");
        adapterOf(records).getOnItemClickListener().onItemClick(adapterOf(records), null, 0);
        Backend.waitFor(() -> "该订单状态已改变".equals(ShadowToast.getTextOfLatestToast()));
        // The reload shows up as a second getOrdersClassify call; the first one loaded the tab
        // when it opened.
        Screens.waitAdvancing(() -> backend.calls("center/getOrdersClassify") == 2);
        // Null means the tap started no activity from the list screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void anIssuingOrderIsReportedForRepair() throws Exception {
        Screens.order(backend, "C1", "3", "AC0000000003", now - 60_000);
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, () -> router.openChargeRecord(2));
        Backend.waitFor(() -> adapterOf(records) != null && adapterOf(records).getItemCount() == 1);

        // The row's child-click listener is the repair action; it opens a dialog whose submit
        // button sends applyRepair.
        adapterOf(records).getOnItemChildClickListener().onItemChildClick(adapterOf(records), null, 0);
        Screens.clickInLatestDialog(records.getString(R.string.submit));
        Backend.waitFor(() -> records.getString(R.string.repairs_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the report, the backend no longer holds C1 at status 3.
        assertNotEquals("3", backend.state.find("orders", "orderNum", "C1").get("status").getAsString());
        assertEquals(1, backend.calls("charge/applyRepair"));
    }

    /** What the app opened from the screen or the application since the last call, or null. */
    private static String opened(ChargeRecordActivity from) {
        // Idling first lets any navigation posted to the main looper run. The activity is checked
        // before the application because a start may be recorded on either.
        org.robolectric.shadows.ShadowLooper.shadowMainLooper().idle();
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aRecordOpensTheScreenOfItsStatus() throws Exception {
        ChargeRecordActivity records = Screens.open(ChargeRecordActivity.class, router::openChargeRecord);
        Backend.waitFor(() -> backend.calls("center/getOrdersClassify") == 1);
        String bill = BillDetailActivity.class.getName();
        String live = RealChargingActivity.class.getName();
        String ble = com.zallavia.ble.pile.charging.ChargingActivity.class.getName();
        // Each row holds the status, the chargeType, then the expected activity class name or
        // null; status 1 with chargeType 8 opens the BLE charging screen rather than
        // RealChargingActivity.
        String[][] cases = {
                {"0", "1", bill}, {"3", "1", bill}, {"5", "1", bill},
                {"1", "1", live}, {"6", "1", live}, {"1", "8", ble},
                {"2", "1", null}, {"4", "1", null}, {"8", "1", null}, {"9", "1", null}};
        for (String[] c : cases) {
            // Each case gets its own order number, R plus status plus type, e.g. R18 for status 1
            // with type 8.
            com.google.gson.JsonObject json = Screens.order(backend, "R" + c[0] + c[1], c[0], "DC0000000001", now);
            json.addProperty("chargeType", c[1]);
            // The Order is parsed from the same JSON with GsonUtils, so it carries the field names
            // the backend sends.
            Order order = GsonUtils.fromJson(json.toString(), Order.class);
            records.toNextActivity(order);
            // opened consumes the intent it returns, so each case sees only what its own
            // toNextActivity call started.
            assertEquals("status " + c[0] + ", charge type " + c[1], c[2], opened(records));
        }
    }
}
