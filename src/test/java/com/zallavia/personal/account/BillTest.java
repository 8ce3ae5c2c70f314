/*
 * Drives the bill screen, opened through the router, against a local Backend and checks its detail
 * and statistics pages. setUp rewrites every seeded bill's updateTime before signing in and
 * opening the screen, so the shifted data is in place before the screen loads. Each test finds its
 * page fragment with find, waits on a list with shown or on a filled text, and then reads the text
 * views of rows. In the statistics list a header row and the year rows come before the months, and
 * the indices used in that test account for this.
 */
package com.zallavia.personal.account;

import static com.zallavia.personal.PersonalScreens.row;
import static com.zallavia.personal.Screens.open;
import static com.zallavia.personal.Screens.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallavia.backend.Backend;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.personal.R;
import com.zallavia.personal.Screens;
import com.zallavia.personal.account.adapter.StatisticsListAdapter;
import com.zallavia.personal.account.view.BillActivity;
import com.zallavia.personal.account.view.fragment.BillListFragment;
import com.zallavia.personal.account.view.fragment.PageDetailFragment;
import com.zallavia.personal.account.view.fragment.PageStatisticsFragment;
import com.zallavia.personal.account.view.fragment.StatisticsChartFragment;
import com.zallavia.personal.account.view.fragment.StatisticsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The bill list by type, the yearly statistics that open into months, the year's chart
 * totals. The seed holds a recharge and a consumption in March of last year, a recharge and a
 * refund in January of this year.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    private BillActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend backend = Backend.start();
        Screens.beforeEach();
        // the seed's bills are of this year and last year whenever the test runs
        Calendar calendar = Calendar.getInstance();
        // shift is the current year minus the constant, and it is added to every bill. A bill
        // whose year equals the constant lands in the current year, and one from the year before
        // lands in last year. The month and day are kept.
        int shift = calendar.get(Calendar.YEAR) - 2026;
        for (com.google.gson.JsonElement bill : backend.state.list("bills")) {
            calendar.setTimeInMillis(bill.getAsJsonObject().get("updateTime").getAsLong());
            calendar.add(Calendar.YEAR, shift);
            bill.getAsJsonObject().addProperty("updateTime", calendar.getTimeInMillis());
        }
        signIn(backend, "13800000001");
        screen = open(() -> new RouterMgr().openBill(), BillActivity.class);
    }

    /**
     * Returns the first fragment of the given type among the manager's current fragments, or fails
     * the test with the type's simple name. It does not search child managers, so nested pages
     * need their parent's getChildFragmentManager.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Waits first for the adapter to report exactly rows items, then for the RecyclerView to have
     * laid out exactly that many children. After that, getChildAt returns a bound row for every
     * index below rows; a wrong count keeps the condition false.
     */
    private static RecyclerView shown(View view, int id, int rows) throws Exception {
        RecyclerView list = view.findViewById(id);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        Backend.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBillListShowsRechargesAndRefundsOnTheirTabs() throws Exception {
        PageDetailFragment detail = find(screen.getSupportFragmentManager(), PageDetailFragment.class);
        // Index 0 of the detail page's child fragments is the tab shown first, filled by the
        // seed's two recharges.
        BillListFragment recharges = (BillListFragment) detail.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = shown(recharges.getView(), R.id.recyclerView, 2);
        assertEquals("+50.00", text(list.getChildAt(0), R.id.tv_money));
        assertEquals("充值", text(list.getChildAt(1), R.id.tv_ops_des));

        ((RadioButton) detail.getView().findViewById(R.id.rb_money_extract)).setChecked(true);
        BillListFragment refunds = (BillListFragment) detail.getChildFragmentManager().getFragments().get(1);
        RecyclerView refundList = shown(refunds.getView(), R.id.recyclerView, 1);
        assertEquals("-20.00", text(refundList.getChildAt(0), R.id.tv_money));
        assertEquals("退款", text(refundList.getChildAt(0), R.id.tv_ops_des));
    }

    @Test
    public void theStatisticsListsYearsThatOpenIntoTheirMonths() throws Exception {
        PageStatisticsFragment statistics = find(screen.getSupportFragmentManager(), PageStatisticsFragment.class);
        StatisticsListFragment yearly = find(statistics.getChildFragmentManager(), StatisticsListFragment.class);
        // There are three rows: the header at 0, this year at 1 and last year at 2, so
        // getChildAt(2) is last year's collapsed row.
        RecyclerView list = shown(yearly.getView(), R.id.rv_statistics_list, 3);
        View lastYear = list.getChildAt(2);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), text(lastYear, R.id.tv_year));
        assertEquals("点击展开", text(lastYear, R.id.tv_month));
        assertEquals("30.50", text(lastYear, R.id.tv_consume));

        lastYear.performClick();
        // the year's twelve months, newest first, under it
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // getData holds no header, so this year is at 0, last year at 1, and the months from
        // December down start at 2. Month m sits at 2 + (12 − m), so March gives 2 + 9 = 11.
        Bill march = (Bill) ((StatisticsListAdapter) list.getAdapter()).getData().get(2 + 9);
        assertEquals("3", march.getMonth());
        assertEquals(100.0, march.getRechargeMoney().doubleValue(), 0.001);
        // Power carries three decimals, so its delta is finer than the money's.
        assertEquals(20.125, march.getChargePower().doubleValue(), 0.0001);
        // a month without bills shows zero amounts (row 0 is the list's header)
        View december = row(list, 3);
        assertEquals("12", text(december, R.id.tv_month));
        assertEquals("0.00", text(december, R.id.tv_recharge));
        assertEquals("0.000", text(december, R.id.tv_charge_power));
    }

    @Test
    public void theChartShowsThisYearsTotals() throws Exception {
        PageStatisticsFragment statistics = find(screen.getSupportFragmentManager(), PageStatisticsFragment.class);
        StatisticsChartFragment chart = find(statistics.getChildFragmentManager(), StatisticsChartFragment.class);
        View view = chart.getView();
        // A non-empty recharge total marks the chart as filled before any field is read.
        Backend.waitFor(() -> text(view, R.id.tv_recharge_total).length() > 0);

        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(view, R.id.rtv_year));
        // Only this year's January bills count here: the recharge sets the recharge total, nothing
        // was consumed, and 20.00 matches the refund's amount.
        assertEquals("50.00", text(view, R.id.tv_recharge_total));
        assertEquals("0.00", text(view, R.id.tv_consume));
        assertEquals("20.00", text(view, R.id.tv_money_total));
    }
}
