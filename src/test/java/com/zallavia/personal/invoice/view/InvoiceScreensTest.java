package com.zallavia.personal.invoice.view;

import static com.zallavia.personal.PersonalScreens.click;
import static com.zallavia.personal.PersonalScreens.find;
import static com.zallavia.personal.PersonalScreens.host;
import static com.zallavia.personal.PersonalScreens.inDialog;
import static com.zallavia.personal.PersonalScreens.open;
import static com.zallavia.personal.PersonalScreens.pull;
import static com.zallavia.personal.PersonalScreens.row;
import static com.zallavia.personal.PersonalScreens.signIn;
import static com.zallavia.personal.PersonalScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zallavia.backend.Backend;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J20-J26: orders to invoice, the request, headers, history, one invoice and its orders. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceScreensTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = signIn();
    }

    /**
     * Opens the screen as the menu does and waits until its own first load (the autoRefresh of the
     * first merchant) has answered and nothing else is pending: one list request and one totals
     * request answered, the refresh finished, and no further request after another 2 s of the
     * looper's clock. A later answer would replace the list and drop a selection.
     */
    private InvoiceControlActivity control() throws Exception {
        InvoiceControlActivity screen = open(host(), () -> new RouterMgr().openInvoice());
        until(() -> backend.calls("center/getInvoiceOrderList") == 1 && backend.calls("center/getInvoiceSelectAllData") == 1
                && screen.mInvoiceAdapter != null && screen.totalMoney.signum() > 0
                && screen.mRefreshLayout.getState() == RefreshState.None);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, backend.calls("center/getInvoiceOrderList"));
        assertEquals(3, screen.mInvoiceAdapter.getItemCount());
        return screen;
    }

    /** Whether a dialog of the screen shows the text now (the tip closes itself after a moment). */
    private static boolean shown(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    private static void check(InvoiceControlActivity screen, int row) {
        click(row(screen.mRecyclerView, row).findViewById(R.id.tv_invoice_id));
    }

    private InvoiceDetailsActivity details(String money, String charge, String service, String merchantId) throws Exception {
        InvoiceDetailsActivity screen = open(host(), () -> new RouterMgr().opentoInvoiceDetails(money, charge, service,
                "示例运营商", merchantId, "1", "滨江充电站", "CD20261201001"));
        until(() -> screen.mInvoiceInfo != null && backend.calls("center/getInvoiceTitle") == 1);
        return screen;
    }

    /** Submits a request for the first order through the details screen; returns the screen. */
    private InvoiceDetailsActivity request() throws Exception {
        InvoiceDetailsActivity screen = details("32.80", "24.60", "8.20", "1");
        until(() -> "杭州示例科技有限公司".equals(screen.InvoiceHeaders.getText().toString()));
        screen.etPhone.getEdittext().setText("13800000001");
        click(screen.btnSubimt);
        click(inDialog("确定"));
        until(() -> screen.isFinishing());
        return screen;
    }

    @Test
    public void j20_checkingAnOrderSumsItAndOpensTheRequestWithItsAmounts() throws Exception {
        InvoiceControlActivity screen = control();
        assertEquals("示例运营商", screen.mBtnOperator.getText().toString());
        check(screen, 0);
        assertEquals("1 笔订单，共 32.80 元", screen.mTvOrderSum.getText().toString());

        click(screen.mBtnSubmit);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("32.80", next.getStringExtra("Money"));
        assertEquals("24.60", next.getStringExtra("ChargeAmount"));
        assertEquals("8.20", next.getStringExtra("ServiceAmount"));
        assertEquals("CD20261201001", next.getStringExtra("OrderIds"));
        assertEquals("1", next.getStringExtra("GroupId"));
    }

    @Test
    public void j20_oneStationAtATimeSelectAllAllOrdersAndTheTotals() throws Exception {
        InvoiceControlActivity screen = control();
        assertFalse(screen.mBtnSubmit.isEnabled());
        check(screen, 0);
        // the third order is at another station: it can't join the selection
        assertFalse(row(screen.mRecyclerView, 2).findViewById(R.id.tv_invoice_id).isEnabled());
        check(screen, 1);
        assertEquals("2 笔订单，共 49.20 元", screen.mTvOrderSum.getText().toString());

        click(screen.mAllChoose);
        assertEquals("3 笔订单，共 77.70 元", screen.mTvOrderSum.getText().toString());
        // taking one order out by its row keeps the others
        click(row(screen.mRecyclerView, 1));
        assertFalse(screen.mAllChoose.isChecked());
        assertEquals(2, screen.mInvoiceAdapter.getCheckItem().size());
        assertEquals("2 笔订单，共 61.30 元", screen.mTvOrderSum.getText().toString());
        assertTrue(screen.mBtnSubmit.isEnabled());

        // all orders on the server: the server's totals, sent as "all"
        click(screen.mAllOrderChoose);
        assertFalse(screen.mAllChoose.isChecked());
        assertEquals("3 笔订单，共 77.70 元", screen.mTvOrderSum.getText().toString());
        click(screen.mBtnSubmit);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("all", next.getStringExtra("OrderIds"));
        assertEquals("77.70", next.getStringExtra("Money"));
        click(screen.mAllOrderChoose);
        assertEquals("0 笔订单，共 0.00 元", screen.mTvOrderSum.getText().toString());
        assertFalse(screen.mBtnSubmit.isEnabled());
    }

    @Test
    public void j20_anotherMerchantReloadsItsOrdersCountingOnlyTheElectricityFee() throws Exception {
        InvoiceControlActivity screen = control();
        check(screen, 0);
        click(screen.mBtnOperator);
        android.widget.ListView list = screen.Operatorspiner.getContentView().findViewById(R.id.listview1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(shown("当前商户仅电费支持开发票"));
        until(() -> backend.calls("center/getInvoiceOrderList") == 2 && screen.mInvoiceAdapter.getItemCount() == 1);
        assertEquals("0 笔订单，共 0.00 元", screen.mTvOrderSum.getText().toString());
        assertEquals("西湖能源", screen.mBtnOperator.getText().toString());
        assertFalse(screen.mBtnSubmit.isEnabled());
        check(screen, 0);
        assertEquals("1 笔订单，共 7.50 元", screen.mTvOrderSum.getText().toString());
    }

    @Test
    public void j21_theRequestIsFilledWithTheDefaultHeaderConfirmedAndStored() throws Exception {
        InvoiceDetailsActivity screen = request();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(Shadows.shadowOf(screen).getResultIntent().getBooleanExtra("isEdit", false));
        JsonObject invoice = backend.state.list("invoices").get(0).getAsJsonObject();
        assertEquals("杭州示例科技有限公司", invoice.get("enterprise").getAsString());
        assertEquals("81", invoice.get("fplxdm").getAsString());
        assertEquals(1, invoice.get("status").getAsInt());
    }

    @Test
    public void j21_theFormChecksHeaderNamePhoneAndMail() throws Exception {
        InvoiceDetailsActivity screen = details("32.80", "24.60", "8.20", "1");
        screen.InvoiceHeaders.setText("");
        click(screen.btnSubimt);
        assertEquals("企业名称、纳税人识别号不能为空！", ShadowToast.getTextOfLatestToast());
        screen.InvoiceHeaders.setText("杭州示例科技有限公司");
        screen.InvoiceNumber.setText("");
        click(screen.btnSubimt);
        assertEquals("企业名称、纳税人识别号不能为空！", ShadowToast.getTextOfLatestToast());

        screen.InvoiceType.check(R.id.rb_invoiceType2);
        click(screen.btnSubimt);
        assertEquals("纳税人姓名不能为空", ShadowToast.getTextOfLatestToast());
        screen.etUserName.getEdittext().setText("张三");
        click(screen.btnSubimt);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        screen.etPhone.getEdittext().setText("1380000000");
        click(screen.btnSubimt);
        assertEquals(screen.getString(R.string.text_phone_wrong), ShadowToast.getTextOfLatestToast());
        screen.etPhone.getEdittext().setText("13800000001");
        screen.etMail.getEdittext().setText("a@b");
        click(screen.btnSubimt);
        assertEquals(screen.getString(R.string.text_email_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.calls("center/makeInvoice"));
    }

    @Test
    public void j21_aMerchantWithoutServiceFeeInvoicesTheElectricityFeeOnly() throws Exception {
        InvoiceDetailsActivity screen = details("9.50", "7.50", "2.00", "2");
        assertEquals("7.50", screen.mInvoiceInfo.getMoney().toPlainString());
        assertEquals("0.00", screen.mInvoiceInfo.getServiceAmount().toPlainString());
        assertTrue(inDialog("当前商户仅电费支持开发票") != null);
    }

    @Test
    public void j22_j23_headersAreAddedMadeDefaultAndPicked() throws Exception {
        InvoiceHeadersActivity headers = open(host(), () -> new RouterMgr().opentoInvoiceHeaders());
        pull(headers.mRefreshLayout);
        until(() -> headers.mHeadersAdapter != null && headers.mHeadersAdapter.getItemCount() == 1);

        HeaderEditActivity edit = open(headers, () -> click(headers.findViewById(R.id.addButton)));
        click(edit.mEtEnterprise.getRootView().findViewById(R.id.rtv_submit));
        assertEquals("企业名称不能为空!", ShadowToast.getTextOfLatestToast());
        edit.mEtEnterprise.setText("西湖示例有限公司");
        click(edit.findViewById(R.id.rtv_submit));
        assertEquals("纳税人识别号不能为空！", ShadowToast.getTextOfLatestToast());
        edit.mEtNsrsbh.setText("91330100MA2B");
        click(edit.findViewById(R.id.rtv_submit));
        assertEquals("纳税人识别号格式错误", ShadowToast.getTextOfLatestToast());
        edit.mEtNsrsbh.setText("91330106MA2BYYYY1K");
        click(edit.findViewById(R.id.rtv_submit));
        until(edit::isFinishing);
        assertTrue(Shadows.shadowOf(edit).getResultIntent().getBooleanExtra("isEdit", false));
        assertEquals(2, backend.state.list("invoiceTitles").size());

        pull(headers.mRefreshLayout);
        until(() -> headers.mHeadersAdapter.getItemCount() == 2);
        // the new header becomes the default: only one stays default, here and on the server
        CheckBox second = row(headers.mRecyclerView, 1).findViewById(R.id.tv_default);
        click(second);
        until(() -> !((CheckBox) row(headers.mRecyclerView, 0).findViewById(R.id.tv_default)).isChecked());
        assertEquals(0, backend.state.list("invoiceTitles").get(0).getAsJsonObject().get("status").getAsInt());

        click(row(headers.mRecyclerView, 1));
        InvoiceHeadersInfo picked = (InvoiceHeadersInfo) Shadows.shadowOf(headers).getResultIntent().getSerializableExtra("header");
        assertEquals("西湖示例有限公司", picked.getEnterprise());

        InvoiceDetailsActivity screen = details("32.80", "24.60", "8.20", "1");
        until(() -> "西湖示例有限公司".equals(screen.InvoiceHeaders.getText().toString()));
    }

    @Test
    public void j24_j25_j26_aRequestIsPendingThenIssuedItsPdfDownloadsAndItListsItsOrders() throws Exception {
        request();
        InvoiceHistoryActivity history = open(host(), () -> new RouterMgr().opentoInvoiceHistory());
        until(() -> history.mInvoiceAdapter != null && history.mInvoiceAdapter.getItemCount() == 1);
        assertEquals("1", history.status);

        history.mHeader.check(R.id.rb_header2);
        until(() -> "2".equals(history.status) && history.mInvoiceAdapter.getItemCount() == 1
                && history.mInvoiceAdapter.getItem(0).getStatus() == 2);
        InvoiceInfoActivity info = open(history, () -> click(row(history.mRecyclerView, 0)));
        assertEquals("增值税普通发票", info.tvInvoiceType.getText().toString());
        assertEquals("杭州示例科技有限公司", info.tvEnterprise.getText().toString());
        assertTrue(info.btnDownLoad.isEnabled());

        click(info.btnDownLoad);
        click(inDialog("确定"));
        Intent view = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        byte[] pdf = new OkHttpClient().newCall(new Request.Builder().url(view.getDataString()).build()).execute().body().bytes();
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));

        InvoiceOrderActivity orders = open(info, () -> click(info.findViewById(R.id.to_OrderList)));
        until(() -> orders.mInvoiceAdapter != null && orders.mInvoiceAdapter.getItemCount() == 1);
        TextView number = row(orders.mRecyclerView, 0).findViewById(R.id.tv_invoice_id);
        assertEquals("订单号：CD20261201001", number.getText().toString());
    }
}
