/*
 * Exercises the wallet screen and the recharge and refund screens it leads to, against a local
 * Backend whose state the tests read back after each action. Robolectric does not start activities
 * by itself, so each step takes the intent the previous screen started, through nextStarted, and
 * builds the next activity from it in launch, recharge or refundForm. Assertions compare toasts,
 * dialog text and views with the backend's recharge orders, refunds and card balances.
 * backend.calls confirms that refund forms rejected on screen send no addRefundApply request.
 */
package com.zallavia.personal.account;

import static com.zallavia.personal.Screens.dialogText;
import static com.zallavia.personal.Screens.nextStarted;
import static com.zallavia.personal.Screens.open;
import static com.zallavia.personal.Screens.signIn;
import static com.zallavia.personal.Screens.tap;
import static com.zallavia.personal.Screens.tapDialog;
import static com.zallavia.personal.Screens.toast;
import static com.zallavia.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;
import com.zallavia.personal.Screens;
import com.zallavia.personal.account.view.MyAccountActivity;
import com.zallavia.personal.account.view.RechargeMoneyActivity;
import com.zallavia.personal.refund.RefundApply.RefundApplyActivity;
import com.zallavia.personal.refund.RefundRecord.RefundRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The wallet's cards, recharging one, applying for a refund, the records, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Screens.beforeEach();
        signIn(backend, "13800000001");
    }

    /**
     * Takes the next started intent, fails unless it targets type, and then runs that activity
     * through setup with the same intent, so the intent's extras reach it.
     */
    private static <T extends Activity> T launch(Class<T> type) throws Exception {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits only until at least one row is laid out; the callers read row 0 or the adapter's
     * count.
     */
    private static RecyclerView list(Activity screen, int id) throws Exception {
        RecyclerView list = screen.findViewById(id);
        Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private MyAccountActivity wallet() throws Exception {
        return open(() -> new RouterMgr().openMyAccount(), MyAccountActivity.class);
    }

    @Test
    public void theWalletListsTheUsersCards() throws Exception {
        View row = list(wallet(), R.id.rv_cards).getChildAt(0);

        assertEquals("示例运营商", text(row, R.id.tv_name));
        assertEquals("滨江路1号", text(row, R.id.tv_address));
        assertEquals("120.50元", text(row, R.id.tv_money));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rtv_recharge).getVisibility());
    }

    /**
     * Returns the controller rather than the activity so a test can pause and resume the recharge
     * screen. Fields are only touched once content_sv is visible.
     */
    private ActivityController<RechargeMoneyActivity> recharge() throws Exception {
        list(wallet(), R.id.rv_cards).getChildAt(0).findViewById(R.id.rtv_recharge).performClick();
        Intent intent = nextStarted();
        ActivityController<RechargeMoneyActivity> controller = Robolectric.buildActivity(RechargeMoneyActivity.class, intent).setup();
        RechargeMoneyActivity screen = controller.get();
        Backend.waitFor(() -> screen.findViewById(R.id.content_sv).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Fetched from backend.state on each call, so it includes orders created during the test.
     */
    private JsonArray orders() {
        return backend.state.list("rechargeOrders");
    }

    @Test
    public void aRechargeMakesTheOrderAndHandsItToThePaymentSdk() throws Exception {
        ActivityController<RechargeMoneyActivity> controller = recharge();
        RechargeMoneyActivity screen = controller.get();
        tap(screen, R.id.rl_wechatpay);
        type(screen, R.id.cil_money, "50");
        tap(screen, R.id.rtv_recharge);
        // The first payment choice fails with a toast, yet by then the order exists on the backend
        // with totalFee 50.
        Backend.waitFor(() -> "未安装微信客户端，支付失败".equals(toast()));
        assertEquals("50", orders().get(0).getAsJsonObject().get("totalFee").getAsString());

        // back on the screen (the submit button comes back on resume), UnionPay this time
        controller.pause().resume();
        tap(screen, R.id.rl_ylpay);
        tap(screen, R.id.rtv_recharge);
        Intent pay = nextStarted();
        // The second order's outTradeNo has to appear in the orderInfo extra handed to the payment
        // activity, so each tap creates an order of its own.
        assertTrue(pay.getStringExtra("orderInfo").contains(orders().get(1).getAsJsonObject().get("outTradeNo").getAsString()));
        controller.pause();
        // The payment SDK's activity, created from that intent, finishes at once. The recharge
        // screen is paused around it.
        assertTrue(Robolectric.buildActivity(com.chinapay.mobilepayment.activity.MainActivity.class, pay).create().get().isFinishing());
        controller.resume();
        // On resume the screen reports the unpaid result with a toast and stays open, and no order
        // is marked paid.
        assertEquals("未支付", toast());
        assertFalse(screen.isFinishing());
        for (int i = 0; i < orders().size(); i++) {
            assertEquals("unpaid", orders().get(i).getAsJsonObject().get("status").getAsString());
        }
    }

    @Test
    public void theAmountMustBePositiveAndWithinTheMaximum() throws Exception {
        RechargeMoneyActivity screen = recharge().get();
        type(screen, R.id.cil_money, "0");
        assertFalse(screen.findViewById(R.id.rtv_recharge).isEnabled());
        type(screen, R.id.cil_money, "12.345");
        // The edit text sits inside the cil_money view, so it is found through that container. An
        // amount with three decimals is refused, which leaves it empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.cil_money).findViewById(R.id.edittext)).getText().toString());
        type(screen, R.id.cil_money, "99999999");
        assertTrue(toast().startsWith("金额不能大于"));
        type(screen, R.id.cil_money, "12.34");
        assertTrue(screen.findViewById(R.id.rtv_recharge).isEnabled());
    }

    @Test
    public void typingOverPartOfTheAmountReplacesThatPart() throws Exception {
        RechargeMoneyActivity screen = recharge().get();
        type(screen, R.id.cil_money, "12.34");
        TextView money = screen.findViewById(R.id.cil_money).findViewById(R.id.edittext);
        // the user selects "34" and types 5
        money.getEditableText().replace(3, 5, "5");
        assertEquals("12.5", money.getText().toString());
    }

    private RefundApplyActivity refundForm() throws Exception {
        // The router call only starts the wallet. Its intent is built into a controller so the
        // wallet can be destroyed once the refund form is launched.
        new RouterMgr().openMyAccount();
        ActivityController<MyAccountActivity> wallet = Robolectric.buildActivity(MyAccountActivity.class, nextStarted()).setup();
        list(wallet.get(), R.id.rv_cards).getChildAt(0).findViewById(R.id.rtv_refund).performClick();
        RefundApplyActivity form = launch(RefundApplyActivity.class);
        wallet.pause().stop().destroy();
        return form;
    }

    private void apply(RefundApplyActivity form, String money, String payee, String phone) throws Exception {
        // the form takes one submit a second
        long next = System.currentTimeMillis() + 1100;
        Backend.waitFor(() -> System.currentTimeMillis() > next);
        type(form, R.id.cil_balance, money);
        type(form, R.id.cil_payee, payee);
        type(form, R.id.cil_phone, phone);
        tap(form, R.id.rtv_submit);
    }

    @Test
    public void aRefundIsAppliedForShownInTheRecordsAndWithdrawn() throws Exception {
        RefundApplyActivity form = refundForm();
        assertEquals("卡号：8800000001", text(form.getWindow().getDecorView(), R.id.tv_card_no));
        apply(form, "20.5", "张三", "13800000001");
        Backend.waitFor(() -> dialogText().contains("申请退款成功"));
        // The wallet showed 120.50 on this card, and applying for 20.5 takes it off at once: 120.5
        // − 20.5 = 100.0.
        assertEquals(100.0, backend.state.find("cards", "account", "8800000001").get("balance").getAsDouble(), 0.001);

        tapDialog("确定");
        RefundRecordActivity records = launch(RefundRecordActivity.class);
        View row = list(records, R.id.rl_refund_list).getChildAt(0);
        assertTrue(text(row, R.id.tv_money).contains("20.5"));
        assertEquals("取消退款", text(row, R.id.rtv_refund_status));

        row.findViewById(R.id.rtv_refund_status).performClick();
        tapDialog(records.getString(R.string.yes));
        Backend.waitFor(() -> "退款申请取消成功".equals(toast()));
        JsonObject refund = backend.state.list("refunds").get(0).getAsJsonObject();
        // Cancelling sets the refund's status to 1 and returns the 20.5, which restores the
        // balance to 120.5.
        assertEquals(1, refund.get("status").getAsInt());
        assertEquals(120.5, backend.state.find("cards", "account", "8800000001").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void theRecordsAreFilteredByStatus() throws Exception {
        RefundApplyActivity form = refundForm();
        apply(form, "10", "张三", "13800000001");
        Backend.waitFor(() -> dialogText().contains("申请退款成功"));
        RefundRecordActivity records = open(() -> new RouterMgr().openRefundRecord(), RefundRecordActivity.class);
        RecyclerView list = list(records, R.id.rl_refund_list);

        View main = records.findViewById(R.id.refresh_layout);
        // With only a pending refund, the refunded filter has nothing and hides the refresh
        // layout; the pending filter shows it again with the one item.
        tap(records, R.id.tv_status_refunded);
        Backend.waitFor(() -> main.getVisibility() == View.GONE);
        tap(records, R.id.tv_status_refunding);
        Backend.waitFor(() -> main.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theRefundFormChecksItsFields() throws Exception {
        RefundApplyActivity form = refundForm();
        apply(form, "", "张三", "13800000001");
        assertEquals("退款金额不能为空", toast());
        apply(form, "10", "", "13800000001");
        assertEquals("收款人不能为空", toast());
        apply(form, "10", "张三", "");
        assertEquals("联系方式不能为空", toast());
        apply(form, "10", "张三", "12345");
        assertEquals("请检查手机号格式是否正确", toast());
        assertEquals(0, backend.calls("center/addRefundApply"));
    }
}
