/*
 * Drives the invoice screens under Robolectric against a signed-in Backend. Each test opens a
 * screen by its route or by a click on the screen before it, waits with until for the requests and
 * views it needs, then checks both the views and what the Backend recorded. The private helpers
 * build on one another: control loads the order list, request submits an invoice from it, history
 * opens the history holding that request, and issued opens that invoice from the history's second
 * tab. Results of finished screens reach the screen that started them only through back, so every
 * flow that returns a result calls it before asserting on the caller.
 */
package com.zallavia.personal.invoice.view;

import static com.zallavia.personal.PersonalScreens.click;
import static com.zallavia.personal.PersonalScreens.find;
import static com.zallavia.personal.PersonalScreens.host;
import static com.zallavia.personal.PersonalScreens.inDialog;
import static com.zallavia.personal.PersonalScreens.open;
import static com.zallavia.personal.PersonalScreens.row;
import static com.zallavia.personal.PersonalScreens.signIn;
import static com.zallavia.personal.PersonalScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zallavia.backend.Backend;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Orders to invoice, the request, headers, history, one invoice and its orders. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceScreensTest {

    /**
     * Backend for the current test; assertions read its per-path request counts and its stored
     * state, such as the invoices and invoice titles lists.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // signIn runs before every test, so each screen starts with a session, and counts such as
        // calls(path) == 1 are read against the backend it returns.
        backend = signIn();
    }

    /**
     * Waits until the list's answer (the calls-th request to the path) is in and nothing else is
     * pending: the loaded condition holds, the refresh has finished, and another 2 s of the
     * looper's clock bring no further request. A later answer would replace the list (and drop a
     * selection), so clicks come after this.
     */
    private void settle(SmartRefreshLayout layout, String path, int calls, Callable<Boolean> loaded) throws Exception {
        // The call count pins which answer is meant, the loaded condition shows the screen has
        // used it, and the refresh state rules out a pull-to-refresh that is still running.
        until(() -> backend.calls(path) == calls && loaded.call() && layout.getState() == RefreshState.None);
        // Advancing the looper's clock lets any delayed task that would reload the list run now
        // rather than after the test's clicks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Fails when that idle period started one more request, for example a count that goes from
        // 1 to 2.
        assertEquals(calls, backend.calls(path));
    }

    /** The order list as the menu opens it, after its own first load (the first merchant's). */
    private InvoiceControlActivity control() throws Exception {
        // open runs the lambda from the host activity and returns the InvoiceControlActivity it
        // starts.
        InvoiceControlActivity screen = open(host(), () -> new RouterMgr().openInvoice());
        // Loaded means the adapter exists, the select-all data request has run once and the total
        // is above zero, so the server-wide totals that later sums compare against are already in.
        settle(screen.mRefreshLayout, "center/getInvoiceOrderList", 1, () -> screen.mInvoiceAdapter != null
                && backend.calls("center/getInvoiceSelectAllData") == 1 && screen.totalMoney.signum() > 0);
        // The first merchant has three orders; the sums below give them as 32.80 and 16.40 at one
        // station and 28.50 at another.
        assertEquals(3, screen.mInvoiceAdapter.getItemCount());
        return screen;
    }

    /**
     * Clicks the order-number view in the row at adapter position row, counted from 0, which
     * selects or unselects that order.
     */
    private static void check(InvoiceControlActivity screen, int row) {
        click(row(screen.mRecyclerView, row).findViewById(R.id.tv_invoice_id));
    }

    /** Hands the result of the finished screen to the one that started it, as Android does. */
    private static void back(Activity to, Activity from) {
        // Passes the finished activity's request intent, result code and result intent to the
        // starting activity through its shadow, so the starter's result handling runs.
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
        // Runs the main looper so work posted by that result handling, such as a list reload, has
        // started before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Whether a dialog shows the text now (a tip closes itself after a moment). */
    private static boolean shown(String text) {
        // Looks at each dialog the shadows have recorded, skips any no longer showing, and
        // searches its decor view for a view with the text.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return true;
        }
        // Also false when no dialog was shown at all.
        return false;
    }

    /** The request screen opened by its route with the amounts the order list hands it. */
    private InvoiceDetailsActivity details(String money, String charge, String service, String merchantId) throws Exception {
        // The route carries the amount, electricity fee, service fee, operator name and merchant
        // id, followed by further route values that end with the order number; the merchant id
        // decides which merchant settings the screen loads.
        InvoiceDetailsActivity screen = open(host(), () -> new RouterMgr().opentoInvoiceDetails(money, charge, service,
                "示例运营商", merchantId, "1", "滨江充电站", "CD20261201001"));
        // The wait passes only while exactly one title request has been made and the screen's
        // invoice info has been built from the route values.
        until(() -> screen.mInvoiceInfo != null && backend.calls("center/getInvoiceTitle") == 1);
        return screen;
    }

    /**
     * Requests an invoice for the first order from the order list, with the default
     * header, and hands the result back to the list; returns the list.
     */
    private InvoiceControlActivity request() throws Exception {
        // Starts from the loaded list, so the list's own request count is 1 before any invoice
        // exists.
        InvoiceControlActivity control = control();
        // Selects the first order, 32.80 in all, which enables the submit button.
        check(control, 0);
        // The request screen is started from the list, so its result later goes back to the list
        // and not to the host.
        InvoiceDetailsActivity screen = open(control, () -> click(control.mBtnSubmit));
        // The title answer fills in the default header; submitting earlier would send an empty
        // header.
        until(() -> "杭州示例科技有限公司".equals(screen.InvoiceHeaders.getText().toString()));
        // The phone is the only field left to fill, and the form refuses to submit while it is
        // empty.
        screen.etPhone.getEdittext().setText("13800000001");
        click(screen.btnSubimt);
        // Submit opens a confirmation dialog, and the invoice is sent only after it is confirmed.
        click(inDialog("确定"));
        // The request screen finishes once the server has accepted the invoice, and only then is
        // its result ready to hand back.
        until(screen::isFinishing);
        back(control, screen);
        return control;
    }

    /** The history as the order list opens it, showing the pending request. */
    private InvoiceHistoryActivity history() throws Exception {
        InvoiceControlActivity control = request();
        // The history link is clicked on the list after the request exists on the server, so the
        // history can show it.
        InvoiceHistoryActivity history = open(control, () -> click(control.findViewById(R.id.tv_history)));
        // The first tab lists exactly one invoice: the request just made.
        until(() -> history.mInvoiceAdapter != null && history.mInvoiceAdapter.getItemCount() == 1);
        return history;
    }

    /** The issued invoice, opened from its row under the history's second tab. */
    private InvoiceInfoActivity issued() throws Exception {
        InvoiceHistoryActivity history = history();
        // Checking the second header tab sets the history's status to "2" and loads that tab's
        // invoices.
        history.mHeader.check(R.id.rb_header2);
        // Waits until the reload has landed: the single row is the same request, now with status
        // 2.
        until(() -> "2".equals(history.status) && history.mInvoiceAdapter.getItemCount() == 1
                && history.mInvoiceAdapter.getItem(0).getStatus() == 2);
        // Tapping the row opens the detail screen of that issued invoice.
        return open(history, () -> click(row(history.mRecyclerView, 0)));
    }

    @Test
    public void checkingAnOrderSumsItAndOpensTheRequestWithItsAmounts() throws Exception {
        InvoiceControlActivity screen = control();
        // The operator button starts on the first merchant's name.
        assertEquals("示例运营商", screen.mBtnOperator.getText().toString());
        check(screen, 0);
        // The sum line counts the selected orders and adds their amounts; the first order alone
        // comes to 32.80.
        assertEquals("1 笔订单，共 32.80 元", screen.mTvOrderSum.getText().toString());

        click(screen.mBtnSubmit);
        // The started activity is only recorded by the shadow, not created, so its extras can be
        // read straight from the intent.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32.80", next.getStringExtra("Money"));
        // The 32.80 is split into 24.60 electricity fee and 8.20 service fee, each passed as its
        // own extra.
        assertEquals("24.60", next.getStringExtra("ChargeAmount"));
        assertEquals("8.20", next.getStringExtra("ServiceAmount"));
        assertEquals("CD20261201001", next.getStringExtra("OrderIds"));
        assertEquals("1", next.getStringExtra("GroupId"));
    }

    @Test
    public void oneStationAtATimeSelectAllAllOrdersAndTheTotals() throws Exception {
        InvoiceControlActivity screen = control();
        // Nothing is selected yet, so submit starts disabled.
        assertFalse(screen.mBtnSubmit.isEnabled());
        check(screen, 0);
        // the third order is at another station: it can't join the selection
        assertFalse(row(screen.mRecyclerView, 2).findViewById(R.id.tv_invoice_id).isEnabled());
        // The second order is at the same station, so it joins the selection: 32.80 + 16.40 =
        // 49.20.
        check(screen, 1);
        assertEquals("2 笔订单，共 49.20 元", screen.mTvOrderSum.getText().toString());

        // Select all takes every listed order, the third station's one included: 49.20 + 28.50 =
        // 77.70.
        click(screen.mAllChoose);
        assertEquals("3 笔订单，共 77.70 元", screen.mTvOrderSum.getText().toString());
        // taking one order out by its row keeps the others
        click(row(screen.mRecyclerView, 1));
        // Removing one order clears the select-all box, and the sum drops by the second order's
        // 16.40 to 61.30.
        assertFalse(screen.mAllChoose.isChecked());
        assertEquals(2, screen.mInvoiceAdapter.getCheckItem().size());
        assertEquals("2 笔订单，共 61.30 元", screen.mTvOrderSum.getText().toString());
        // Two orders remain, so submit stays enabled.
        assertTrue(screen.mBtnSubmit.isEnabled());

        // all orders on the server: the server's totals, sent as "all"
        click(screen.mAllOrderChoose);
        // The server-wide option and the page's select-all box exclude each other, so choosing one
        // clears the other.
        assertFalse(screen.mAllChoose.isChecked());
        // Count and sum now come from the totals of the select-all data request, which match the
        // three listed orders.
        assertEquals("3 笔订单，共 77.70 元", screen.mTvOrderSum.getText().toString());
        click(screen.mBtnSubmit);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("all", next.getStringExtra("OrderIds"));
        assertEquals("77.70", next.getStringExtra("Money"));
        // Unchecking the server-wide option clears every selection, back to 0 orders and 0.00, and
        // disables submit.
        click(screen.mAllOrderChoose);
        assertEquals("0 笔订单，共 0.00 元", screen.mTvOrderSum.getText().toString());
        assertFalse(screen.mBtnSubmit.isEnabled());
    }

    @Test
    public void uncheckingOneOfTwoOrdersKeepsTheOtherStationOut() throws Exception {
        InvoiceControlActivity screen = control();
        check(screen, 0);
        // Checking and then unchecking the second order must leave only the first selected.
        check(screen, 1);
        check(screen, 1);
        assertEquals("1 笔订单，共 32.80 元", screen.mTvOrderSum.getText().toString());
        // The first order still ties the selection to its station, so the third order's box stays
        // disabled.
        assertFalse(row(screen.mRecyclerView, 2).findViewById(R.id.tv_invoice_id).isEnabled());
    }

    @Test
    public void anOrderTakenOutOfAllOrdersSendsTheOrdersLeft() throws Exception {
        InvoiceControlActivity screen = control();
        // All orders on the server are chosen first.
        click(screen.mAllOrderChoose);
        // Tapping the third row takes it out: 77.70 - 28.50 = 49.20 over two orders.
        click(row(screen.mRecyclerView, 2));
        assertEquals("2 笔订单，共 49.20 元", screen.mTvOrderSum.getText().toString());
        click(screen.mBtnSubmit);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // Once an order is taken out, the extra lists the remaining order numbers joined by commas
        // instead of the "all" marker.
        assertEquals("CD20261201001,CD20261202001", next.getStringExtra("OrderIds"));
        assertEquals("49.20", next.getStringExtra("Money"));
    }

    @Test
    public void anotherMerchantReloadsItsOrdersCountingOnlyTheElectricityFee() throws Exception {
        InvoiceControlActivity screen = control();
        // A selection made before switching merchants must not survive the reload.
        check(screen, 0);
        click(screen.mBtnOperator);
        // The merchant picker is a popup; its list view is read from the popup's content view.
        ListView list = screen.Operatorspiner.getContentView().findViewById(R.id.listview1);
        // Performs the item click at position 1, the second merchant, as a user tap would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Checked right after the pick, while the tip dialog is still open.
        assertTrue(shown("当前商户仅电费支持开发票"));
        // A second order list request brings the new merchant's single order.
        until(() -> backend.calls("center/getInvoiceOrderList") == 2 && screen.mInvoiceAdapter.getItemCount() == 1);
        assertEquals("西湖能源", screen.mBtnOperator.getText().toString());
        // The reload dropped the earlier selection: 0 orders, 0.00 and submit disabled.
        assertEquals("0 笔订单，共 0.00 元", screen.mTvOrderSum.getText().toString());
        assertFalse(screen.mBtnSubmit.isEnabled());
        check(screen, 0);
        // For this merchant the sum counts only the electricity fee, 7.50, the figure the
        // service-free test below also expects.
        assertEquals("1 笔订单，共 7.50 元", screen.mTvOrderSum.getText().toString());
    }

    @Test
    public void theOrderIsRequestedWithTheDefaultHeaderAndLeavesTheList() throws Exception {
        InvoiceControlActivity control = request();
        // The first invoice the Backend stored from the request.
        JsonObject invoice = backend.state.list("invoices").get(0).getAsJsonObject();
        // The header sent is the default one, and the order numbers are those of the single
        // checked order.
        assertEquals("杭州示例科技有限公司", invoice.get("enterprise").getAsString());
        assertEquals("81", invoice.get("fplxdm").getAsString());
        assertEquals("CD20261201001", invoice.get("orderNums").getAsString());
        // Status 1 is the value the history shows under its first tab, where the request waits as
        // pending.
        assertEquals(1, invoice.get("status").getAsInt());
        // the list reloads and no longer offers the order
        settle(control.mRefreshLayout, "center/getInvoiceOrderList", 2, () -> control.mInvoiceAdapter.getItemCount() == 2);
    }

    @Test
    public void theFormChecksHeaderTaxNumberNamePhoneMailAndTelephone() throws Exception {
        InvoiceDetailsActivity screen = details("32.80", "24.60", "8.20", "1");
        // Clearing the header alone blocks submit with the empty name or tax number toast.
        screen.InvoiceHeaders.setText("");
        click(screen.btnSubimt);
        assertEquals("企业名称、纳税人识别号不能为空！", ShadowToast.getTextOfLatestToast());
        screen.InvoiceHeaders.setText("杭州示例科技有限公司");
        // The same toast appears for an empty tax number, so the two fields are checked together.
        screen.InvoiceNumber.setText("");
        click(screen.btnSubimt);
        assertEquals("企业名称、纳税人识别号不能为空！", ShadowToast.getTextOfLatestToast());

        // The second type option switches to a personal invoice, which asks for a name and a phone
        // in that order.
        screen.InvoiceType.check(R.id.rb_invoiceType2);
        click(screen.btnSubimt);
        assertEquals("纳税人姓名不能为空", ShadowToast.getTextOfLatestToast());
        screen.etUserName.getEdittext().setText("张三");
        click(screen.btnSubimt);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits are too few, so the phone format toast appears.
        screen.etPhone.getEdittext().setText("1380000000");
        click(screen.btnSubimt);
        assertEquals(screen.getString(R.string.text_phone_wrong), ShadowToast.getTextOfLatestToast());
        screen.etPhone.getEdittext().setText("13800000001");
        // A mail address with no dot after the at sign is refused.
        screen.etMail.getEdittext().setText("a@b");
        click(screen.btnSubimt);
        assertEquals(screen.getString(R.string.text_email_wrong), ShadowToast.getTextOfLatestToast());
        screen.etMail.getEdittext().setText("a@b.cn");
        // A seven-digit registered telephone gets the phone format message prefixed with its field
        // label.
        screen.etTel.getEdittext().setText("0571123");
        click(screen.btnSubimt);
        assertEquals("注册电话：" + screen.getString(R.string.text_phone_wrong), ShadowToast.getTextOfLatestToast());
        // After all these attempts no confirmation dialog is open and no invoice request was sent.
        assertFalse(shown("确定"));
        assertEquals(0, backend.calls("center/makeInvoice"));
    }

    @Test
    public void aPersonalNameTypedBeforeTheMerchantSettingsArrive() throws Exception {
        InvoiceDetailsActivity screen;
        // The invoice type is switched and the name typed before any merchant setting or title
        // answer has been handled.
        synchronized (backend.state) { // the stand-in answers nothing meanwhile: a slow network
            screen = open(host(), () -> new RouterMgr().opentoInvoiceDetails("32.80", "24.60", "8.20",
                    "示例运营商", "1", "1", "滨江充电站", "CD20261201001"));
            screen.InvoiceType.check(R.id.rb_invoiceType2);
            screen.etUserName.getEdittext().setText("张三");
        }
        // The check runs only after both answers are in.
        until(() -> screen.mInvoiceInfo != null && backend.calls("center/getInvoiceTitle") == 1);
        // Those later answers must neither clear nor overwrite the name typed early.
        assertEquals("张三", screen.etUserName.getText().toString());
    }

    @Test
    public void aMerchantWithoutServiceFeeInvoicesTheElectricityFeeOnly() throws Exception {
        InvoiceDetailsActivity screen = details("9.50", "7.50", "2.00", "2");
        // Merchant 2 invoices only the electricity fee, so the 9.50 passed in becomes the 7.50
        // charge amount.
        assertEquals("7.50", screen.mInvoiceInfo.getMoney().toPlainString());
        // The service fee becomes zero and keeps its two decimals.
        assertEquals("0.00", screen.mInvoiceInfo.getServiceAmount().toPlainString());
        // The screen also opens a dialog telling the user so.
        assertTrue(inDialog("当前商户仅电费支持开发票") != null);
    }

    @Test
    public void aHeaderPickedFromTheListFillsTheRequest() throws Exception {
        InvoiceDetailsActivity screen = details("32.80", "24.60", "8.20", "1");
        until(() -> "杭州示例科技有限公司".equals(screen.InvoiceHeaders.getText().toString()));
        // Both fields are cleared so that the values checked below can only come from the picked
        // header.
        screen.InvoiceHeaders.setText("");
        screen.InvoiceNumber.setText("");
        // Tapping the header field opens the header list for a result.
        InvoiceHeadersActivity headers = open(screen, () -> click(screen.InvoiceHeaders));
        settle(headers.mRefreshLayout, "center/findInvoiceTitle", 1, () -> headers.mHeadersAdapter != null);
        // Picking a row finishes the list; its result fills both fields once handed back.
        click(row(headers.mRecyclerView, 0));
        assertTrue(headers.isFinishing());
        back(screen, headers);
        assertEquals("杭州示例科技有限公司", screen.InvoiceHeaders.getText().toString());
        assertEquals("91330100MA2AXXXX0D", screen.InvoiceNumber.getText().toString());
    }

    @Test
    public void aHeaderIsCheckedAddedEditedMadeTheDefaultAndAnotherDeleted() throws Exception {
        // Opened directly by its route; the count of two after one add shows that one header
        // exists at first.
        InvoiceHeadersActivity headers = open(host(), () -> new RouterMgr().opentoInvoiceHeaders());
        settle(headers.mRefreshLayout, "center/findInvoiceTitle", 1, () -> headers.mHeadersAdapter != null);

        // The add button opens an empty edit screen.
        HeaderEditActivity edit = open(headers, () -> click(headers.findViewById(R.id.addButton)));
        // Submit checks the name first, then whether a tax number is present, then its format.
        click(edit.findViewById(R.id.rtv_submit));
        assertEquals("企业名称不能为空!", ShadowToast.getTextOfLatestToast());
        edit.mEtEnterprise.setText("西湖示例有限公司");
        click(edit.findViewById(R.id.rtv_submit));
        assertEquals("纳税人识别号不能为空！", ShadowToast.getTextOfLatestToast());
        // Twelve characters fail the format check, while the eighteen-character number below
        // passes.
        edit.mEtNsrsbh.setText("91330100MA2B");
        click(edit.findViewById(R.id.rtv_submit));
        assertEquals("纳税人识别号格式错误", ShadowToast.getTextOfLatestToast());
        edit.mEtNsrsbh.setText("91330106MA2BYYYY1K");
        click(edit.findViewById(R.id.rtv_submit));
        // The edit screen finishes once the server has saved the header.
        until(edit::isFinishing);
        back(headers, edit);
        // Handing the result back reloads the list, the second title lookup, which now shows two
        // headers.
        settle(headers.mRefreshLayout, "center/findInvoiceTitle", 2, () -> headers.mHeadersAdapter.getItemCount() == 2);

        // The edit icon in the new header's row opens the edit screen filled with that header.
        HeaderEditActivity change = open(headers, () -> click(row(headers.mRecyclerView, 1).findViewById(R.id.toEdit)));
        assertEquals("西湖示例有限公司", change.mEtEnterprise.getText().toString());
        change.mEtEnterprise.setText("西湖示例股份有限公司");
        click(change.findViewById(R.id.rtv_submit));
        until(change::isFinishing);
        back(headers, change);
        // The third lookup shows the new name in that row's company line.
        settle(headers.mRefreshLayout, "center/findInvoiceTitle", 3, () -> "企业名称：西湖示例股份有限公司".equals(
                ((TextView) row(headers.mRecyclerView, 1).findViewById(R.id.tv_invoice_company)).getText().toString()));

        // the edited header becomes the default: only one stays default, here and on the server
        click(row(headers.mRecyclerView, 1).findViewById(R.id.tv_default));
        // Waits until the former default's box in the first row has been cleared.
        until(() -> !((CheckBox) row(headers.mRecyclerView, 0).findViewById(R.id.tv_default)).isChecked());
        // On the server the former default's status is now 0.
        assertEquals(0, backend.state.list("invoiceTitles").get(0).getAsJsonObject().get("status").getAsInt());
        // The former default in row 0 is deleted once the dialog is confirmed.
        click(row(headers.mRecyclerView, 0).findViewById(R.id.toDel));
        click(inDialog("确定"));
        // After the fourth lookup exactly one header remains, both on the server and in the list.
        until(() -> backend.calls("center/findInvoiceTitle") == 4 && backend.state.list("invoiceTitles").size() == 1
                && headers.mHeadersAdapter.getItemCount() == 1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // A new request screen now fills in the renamed header, the only one left and the default.
        InvoiceDetailsActivity screen = details("32.80", "24.60", "8.20", "1");
        until(() -> "西湖示例股份有限公司".equals(screen.InvoiceHeaders.getText().toString()));
    }

    @Test
    public void theHistoryShowsTheRequestPendingThenIssued() throws Exception {
        InvoiceHistoryActivity history = history();
        // The history opens on status "1", the tab for pending requests.
        assertEquals("1", history.status);
        View pending = row(history.mRecyclerView, 0);
        assertEquals("杭州示例科技有限公司", ((TextView) pending.findViewById(R.id.tv_invoice_company)).getText().toString());
        // The total line breaks the 32.80 into its 24.60 electricity fee and 8.20 service fee.
        assertEquals("共 32.80 元（电费 24.60 元+服务费 8.20 元）",
                ((TextView) pending.findViewById(R.id.tv_money_total)).getText().toString());

        // Switching to the second tab reloads with status "2" and lists the same request as
        // issued.
        history.mHeader.check(R.id.rb_header2);
        until(() -> "2".equals(history.status) && history.mInvoiceAdapter.getItemCount() == 1
                && history.mInvoiceAdapter.getItem(0).getStatus() == 2);
    }

    @Test
    public void anIssuedInvoiceShowsItsDetailsAndItsPdfDownloads() throws Exception {
        InvoiceInfoActivity info = issued();
        assertEquals("增值税普通发票", info.tvInvoiceType.getText().toString());
        assertEquals("企业", info.tvBillType.getText().toString());
        assertEquals("杭州示例科技有限公司", info.tvEnterprise.getText().toString());
        assertEquals("13800000001", info.tvMobile.getText().toString());
        // The download button is enabled for the issued invoice.
        assertTrue(info.btnDownLoad.isEnabled());

        click(info.btnDownLoad);
        // The download starts only after it is confirmed in a dialog.
        click(inDialog("确定"));
        // The confirmed download starts a view intent whose data is the file's URL.
        Intent view = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Fetches that URL with OkHttp to show it serves a real file.
        byte[] pdf = new OkHttpClient().newCall(new Request.Builder().url(view.getDataString()).build()).execute().body().bytes();
        // Decodes the first four bytes as ISO-8859-1, one char per byte, and expects the PDF
        // signature.
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
    }

    @Test
    public void anInvoiceListsTheOrdersItHolds() throws Exception {
        InvoiceInfoActivity info = issued();
        // The order-list link on the invoice opens the orders it holds.
        InvoiceOrderActivity orders = open(info, () -> click(info.findViewById(R.id.to_OrderList)));
        // The invoice holds exactly one order: the one requested.
        until(() -> orders.mInvoiceAdapter != null && orders.mInvoiceAdapter.getItemCount() == 1);
        TextView number = row(orders.mRecyclerView, 0).findViewById(R.id.tv_invoice_id);
        assertEquals("订单号：CD20261201001", number.getText().toString());
    }
}
