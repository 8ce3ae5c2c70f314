/*
 * Robolectric tests drive the home screen's personal drawer in MainActivity against a Backend
 * object. The tests edit the backend's state lists between steps and read its per-endpoint call
 * counts to see what the screen requested. Each test gets its backend from Shell.start or
 * Shell.startSignedIn, builds the main screen with Shell.main, and opens the menu by clicking the
 * personal button in the home fragment's view. Screens the drawer launches are read back with
 * Screens.nextStarted and, where a test goes on inside them, launched with Screens.start. Tests
 * that depend on the periodic session check swap RxJava's computation scheduler for a
 * TestScheduler and reset the plugins in a finally block.
 */
package com.zallavia.WiseCharge;

import static com.zallavia.WiseCharge.Shell.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.charging.Screens;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.personal.appoint.AppointActivity;
import com.zallavia.personal.feedback.FeedBackActivity;
import com.zallavia.personal.login.view.LoginActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The personal drawer that the home screen's "my" button opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Whether the drawer is open, once its slide-in has run: the frames that Android draws while
     * the clock moves on (the drawer settles while it is drawn).
     */
    private static boolean open(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.main_drawer);
        // The bitmap is only a target for draw calls. The 20 frames of 16 ms each give the drawer
        // 320 ms of main-looper time before its state is read.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
        // Read only after every frame has run, so the answer reflects where the drawer ends up,
        // not where it started.
        return drawer.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Both parts must hold: a hidden badge that still holds the expected text counts as not shown.
     * That makes it usable as a waitFor condition while the badge is still updating.
     */
    private static boolean shows(MainActivity main, int id, String text) {
        TextView view = main.findViewById(id);
        return view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString());
    }

    private static void openMenu(MainActivity main) {
        // The button is found through the view of the home fragment that Shell.home returns, then
        // tapped like a user would.
        click(Shell.home(main).getView().findViewById(R.id.iv_to_personal));
    }


    /**
     * Builds one feedback record in the shape kept in the backend's feedbacks list, with isRead 0
     * and a reply set. Records like this raise the unread badge, as the 99+ test relies on. The
     * index keeps the ids distinct: 0 gives R0, 1 gives R1.
     */
    private static JsonObject unreadReply(int i) {
        JsonObject item = new JsonObject();
        item.addProperty("id", "R" + i);
        item.addProperty("uid", "1001");
        item.addProperty("merchantId", "1");
        item.addProperty("tenantName", "示例运营商");
        item.addProperty("content", "反馈" + i);
        item.addProperty("status", 0);
        item.addProperty("isRead", 0);
        item.addProperty("reply", "已处理");
        item.addProperty("createTime", "2026/12/02 09:00:00");
        item.addProperty("updateTime", "2026/12/02 10:00:00");
        return item;
    }

    @Test
    public void loggedInTheMenuShowsTheMaskedPhoneTheInvoiceRowAndTheUnreadReplies() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        View invoice = main.findViewById(R.id.tr_invoice);
        openMenu(main);
        assertTrue(open(main));
        // The signed-in user's number is shown with four middle digits replaced by asterisks.
        assertEquals("138****0001", Screens.text(main, R.id.tv_phone));
        // Waits until this opening has made exactly one getIsInvoice call and the badge shows the
        // one unread reply the signed-in user starts with.
        Backend.waitFor(() -> backend.calls("center/getIsInvoice") == 1 && shows(main, R.id.tv_feedBack_num, "1"));
        assertEquals(View.VISIBLE, invoice.getVisibility());

        // every order of the user invoiced since: center/getIsInvoice answers an error
        for (com.google.gson.JsonElement order : backend.state.list("chargeOrders")) {
            order.getAsJsonObject().addProperty("invoiceId", "I1");
        }
        // Reopening the menu sends getIsInvoice again, and its error answer is what hides the
        // invoice row.
        openMenu(main);
        Backend.waitFor(() -> invoice.getVisibility() == View.GONE);
    }

    /** The badge caps at "99+", and reading a reply on the feedback screen lowers it. */
    @Test
    public void theFeedbackBadgeShows99PlusAndFallsWhenARepliesIsRead() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        openMenu(main);
        Backend.waitFor(() -> shows(main, R.id.tv_feedBack_num, "1"));

        click(main.findViewById(R.id.tr_advice));
        // The feedback screen is launched by hand from the intent the row started, since the test
        // then works inside it.
        FeedBackActivity feedback = Screens.start(Screens.nextStarted());
        RecyclerView list = feedback.findViewById(com.zallavia.personal.R.id.list_feedback);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at a fixed size so that findViewByPosition(0) has a
        // row to return. The 4000 px height leaves room for the single item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        click(list.getLayoutManager().findViewByPosition(0).findViewById(com.zallavia.personal.R.id.layout_feedBack));
        // Tapping the row marks the reply read on the server; the next menu opening reads that
        // change.
        Backend.waitFor(() -> backend.calls("center/isReadFeedBack") == 1);
        feedback.finish();
        openMenu(main);
        // With no unread replies left, the badge is hidden rather than showing 0.
        Backend.waitFor(() -> main.findViewById(R.id.tv_feedBack_num).getVisibility() == View.GONE);

        // 120 unread records is more than 99, so the badge is capped at 99+ instead of showing
        // 120.
        for (int i = 0; i < 120; i++) backend.state.list("feedbacks").add(unreadReply(i));
        openMenu(main);
        Backend.waitFor(() -> shows(main, R.id.tv_feedBack_num, "99+"));
    }

    @Test
    public void notLoggedInTheMenuButtonOpensTheLogin() throws Exception {
        Backend backend = Shell.start();
        MainActivity main = Shell.main(backend);
        openMenu(main);
        // Without a session the button never opens the drawer. It starts the login screen instead
        // and sends no login request.
        assertFalse(open(main));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(0, backend.calls("center/login"));
    }

    /** The session ended with the menu open: 联系客服 asks for the login first. */
    @Test
    public void signedOutTheServiceRowOpensTheLogin() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        openMenu(main);
        // The session ends while the drawer is already open, so the row must check the login when
        // it is tapped, not when the menu was opened.
        Auth.destory();
        click(main.findViewById(R.id.tr_srevice_call));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /**
     * With the login stored but no session, the menu waits ("正在登录") for a login with the stored
     * credentials, then opens.
     */
    @Test
    public void withAStoredLoginTheMenuLogsInFirst() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now returns this clock, so the 15-second
        // check runs only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Backend backend = Shell.startSignedIn();
            MainActivity main = Shell.main(backend);
            // Ends the session but keeps the login that startSignedIn stored, which is the state
            // this test needs.
            Auth.destory();
            // Baseline count, so the later assertion counts only logins made after the menu was
            // tapped.
            int logins = backend.calls("center/login");
            openMenu(main);
            // its own login, or, within 3 s (wall clock) of the last one, the next 15-s check's
            Backend.waitFor(() -> {
                clock.advanceTimeBy(15, TimeUnit.SECONDS);
                // Each poll moves the Rx clock forward, then runs queued main-looper work so a
                // finished login can reach the screen before open is checked.
                ShadowLooper.idleMainLooper();
                return open(main);
            });
            assertTrue(Auth.isLogin());
            assertTrue(backend.calls("center/login") > logins);
            assertEquals("138****0001", Screens.text(main, R.id.tv_phone));
        } finally {
            // Puts the default schedulers back even if an assertion above fails, so later tests
            // are unaffected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void logOutEndsTheSessionForgetsTheLoginAndOpensTheLogin() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        openMenu(main);
        click(main.findViewById(R.id.rtv_exitlogin));
        // Logging out asks for confirmation first; the button labelled with the submit string
        // confirms it.
        Screens.clickInLatestDialog(main.getString(R.string.submit));
        Backend.waitFor(() -> backend.calls("center/logout") == 1 && !Auth.isLogin());
        assertFalse(Auth.isLogin());
        // The stored password may be cleared to null or to an empty string; either one counts as
        // forgotten.
        assertTrue(new SPProvider().loadPassword() == null || new SPProvider().loadPassword().isEmpty());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // With no session, the phone label falls back to the unlogin text.
        assertEquals(main.getString(R.string.unlogin), Screens.text(main, R.id.tv_phone));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /**
     * An owner (role "0" within the authorization's time window) gets the BLE key row; the
     * dialog checks the custom key, stores it and makes it the pile login key; "built-in" drops it.
     */
    @Test
    public void theKeyDialogChecksStoresAndAppliesTheBleKey() throws Exception {
        Backend backend = Shell.startSignedIn();
        JsonObject authorize = new JsonObject();
        authorize.addProperty("roleCode", "0");
        authorize.addProperty("serialnums", "AC0000000002");
        // The window runs from one hour before now to one hour after, so the owner check passes
        // whenever the test runs.
        authorize.addProperty("startTime", System.currentTimeMillis() - 3600_000L);
        authorize.addProperty("endTime", System.currentTimeMillis() + 3600_000L);
        authorize.addProperty("updateTime", 7L);
        // Added to the test user before the main screen is built; the key row's visibility is
        // asserted straight after startup.
        backend.state.find("users", "loginName", Screens.USER).add("btUserAuthorize", authorize);
        MainActivity main = Shell.main(backend);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tr_pwd).getVisibility());
        String builtIn = Config.SECRET_KEY;

        click(main.findViewById(R.id.tr_pwd));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // rb_pwd2 picks the custom key. Confirming with the field still empty is refused with the
        // first toast.
        click(dialog.findViewById(R.id.rb_pwd2));
        EditText key = dialog.findViewById(R.id.cil_pwd);
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("自定义密钥不能为空", ShadowToast.getTextOfLatestToast());
        // Five characters fail the eight-character rule. Ab12Cd34, eight letters and digits, then
        // passes.
        key.setText("Ab12C");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入8位数字或大小写字母", ShadowToast.getTextOfLatestToast());
        key.setText("Ab12Cd34");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Ab12Cd34", Config.SECRET_KEY);
        // The accepted key is saved in the defaultPwd preferences file, under a key of the same
        // name.
        assertEquals("Ab12Cd34", main.getSharedPreferences("defaultPwd", 0).getString("defaultPwd", ""));

        // opened again it shows the stored key masked, and keeps it when confirmed as it is
        java.lang.reflect.Field lastTap = MainActivity.class.getDeclaredField("ClickInterval");
        // The field is private, so it is set through reflection. Zeroing it before each tap keeps
        // that tap from being rejected as a quick repeat.
        lastTap.setAccessible(true);
        lastTap.setLong(main, 0); // the user waits a second between taps
        click(main.findViewById(R.id.tr_pwd));
        dialog = ShadowDialog.getLatestDialog();
        // The masked form keeps the first two and the last two characters: Ab12Cd34 is shown as
        // Ab****34.
        assertEquals("Ab****34", ((TextView) dialog.findViewById(R.id.cil_pwd)).getText().toString());
        // Confirming the masked text unchanged keeps the stored key rather than saving the
        // asterisks.
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("Ab12Cd34", Config.SECRET_KEY);

        lastTap.setLong(main, 0);
        click(main.findViewById(R.id.tr_pwd));
        dialog = ShadowDialog.getLatestDialog();
        // rb_pwd1 is the built-in choice. Confirming it empties the stored preference, and
        // SECRET_KEY stops being the custom key.
        click(dialog.findViewById(R.id.rb_pwd1));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("", main.getSharedPreferences("defaultPwd", 0).getString("defaultPwd", ""));
        assertFalse("Ab12Cd34".equals(Config.SECRET_KEY));
    }

    @Test
    public void theAppointmentRowOpensTheAppointmentScreenWhoseBackClosesIt() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        openMenu(main);
        click(main.findViewById(R.id.tr_charge_appoint));
        AppointActivity appoint = Screens.start(Screens.nextStarted());
        assertTrue(Screens.texts(appoint.getWindow().getDecorView()).contains(appoint.getString(com.zallavia.personal.R.string.appoint_title)));
        // The title bar's first child is tapped as its back control; the cast treats mTitleBar as
        // a ViewGroup.
        click(((ViewGroup) appoint.mTitleBar).getChildAt(0));
        assertTrue(appoint.isFinishing());
    }
    /** Each row opens its route (the screens behind them have their own tests). */
    @Test
    public void eachRowOpensItsRoute() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        openMenu(main);
        // Each entry pairs a row id with an ARouter path beginning with a slash, or else with an
        // agreement type. All agreement types share the single agreement route.
        Object[][] rows = {
                {R.id.tr_invoice, "/personal/toInvoiceControl"}, {R.id.tr_my_wallet, "/personal/toMyAccount"},
                {R.id.tr_bill_detail, "/personal/toBill"}, {R.id.tr_charge_record, "/record/chargeRecord"},
                {R.id.tr_update_password, "/personal/toUpdatePwd"}, {R.id.tr_change_phone, "/personal/toChangePhone"},
                {R.id.tr_bindcar, "/personal/toBindCar"}, {R.id.tr_srevice_call, "/personal/toCustomerService"},
                {R.id.tr_refund, "/personal/toRefundRecord"}, {R.id.tr_about_us, "/personal/toAboutUs"},
                {R.id.tr_advice, "/personal/toFeedBack"}, {R.id.tv_cancellation, "/personal/toCancellation"},
                {R.id.tr_update, "/pile/toPileUpdateDown"},
                {R.id.tr_privacy, "用户协议及隐私政策"}, {R.id.tr_jurisdiction, "个人信息与权限"},
                {R.id.tr_information_gathering, "个人信息收集清单"}, {R.id.tr_third_party, "第三方信息共享清单"},
                {R.id.tr_disclaimers, "免责声明"}};
        java.lang.reflect.Field lastTap = MainActivity.class.getDeclaredField("ClickInterval");
        lastTap.setAccessible(true);
        for (Object[] row : rows) {
            lastTap.setLong(main, 0); // the user waits a second between taps
            click(main.findViewById((Integer) row[0]));
            Intent started = Screens.nextStarted();
            String path = (String) row[1];
            // For an agreement row, the started intent must carry the type in AgreementType, and
            // the route checked becomes the login-agreement path.
            if (!path.startsWith("/")) {
                assertEquals(path, started.getStringExtra("AgreementType"));
                path = "/personal/toLoginAgreement";
            }
            com.alibaba.android.arouter.facade.Postcard route = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path);
            // completion fills in the postcard's destination class from ARouter's route tables.
            // The started activity must be that class, and the path serves as the failure message.
            com.alibaba.android.arouter.core.LogisticsCenter.completion(route);
            assertEquals(path, route.getDestination().getName(), started.getComponent().getClassName());
        }
    }
}
