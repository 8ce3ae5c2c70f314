/*
 * Drives the account screens against the backend started in setUp: changing the password, changing
 * the phone through the password page or the old phone's code page, and cancelling the account.
 * Each flow opens its screen through RouterMgr, types into the CusInputLayout fields and taps the
 * buttons. It then waits for the answer and reads toasts, dialogs, the sign-in state and the
 * backend's records. Private fragment fields, namely the captcha key and the page's step, are read
 * by reflection.
 */
package com.zallavia.personal.account;

import static com.zallavia.personal.Screens.dialogText;
import static com.zallavia.personal.Screens.open;
import static com.zallavia.personal.Screens.signIn;
import static com.zallavia.personal.Screens.tap;
import static com.zallavia.personal.Screens.tapDialog;
import static com.zallavia.personal.Screens.toast;
import static com.zallavia.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.backend.PersonalAccountEndpoints;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;
import com.zallavia.personal.Screens;
import com.zallavia.personal.account.view.CancellationActivity;
import com.zallavia.personal.changePhone.view.ChangePhoneActivity;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByPwdFragment;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByVCodeFragment;
import com.zallavia.personal.password.view.UpdatePwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Change the password, change the phone (by password, by the old phone's code), cancel. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new backend is started for each test, so changed passwords, moved phones and removed users
     * do not carry into the next test.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Starts the backend, resets the app's statics and ARouter, and then signs the seeded user
        // in on both sides, so each test begins logged in with a valid token.
        backend = Backend.start();
        Screens.beforeEach();
        signIn(backend, "13800000001");
    }

    private UpdatePwdActivity changePassword(String old, String fresh, String confirm) throws Exception {
        UpdatePwdActivity screen = open(() -> new RouterMgr().openUpdatePwd(), UpdatePwdActivity.class);
        type(screen, R.id.cil_oldpwd, old);
        type(screen, R.id.cil_newpwd, fresh);
        type(screen, R.id.cil_confirmpwd, confirm);
        // the user typed there, so the field has the focus that submitting reads
        View field = screen.findViewById(R.id.cil_confirmpwd).findViewById(R.id.edittext);
        // Both the view and the activity's shadow are given the focus, so getCurrentFocus returns
        // the confirm field when submitting reads it.
        assertTrue(field.requestFocus());
        org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(field);
        tap(screen, R.id.rtv_submit);
        return screen;
    }

    @Test
    public void changingThePasswordSignsOutAndTheNewPasswordIsTheOneThatWorks() throws Exception {
        UpdatePwdActivity screen = changePassword("abc12345", "newpass9", "newpass9");
        // Waits for the answer, which signs the user out, before reading the success dialog.
        Backend.waitFor(() -> !Auth.isLogin());

        assertTrue(dialogText().contains("密码修改成功"));
        tapDialog("我知道了");
        assertTrue(screen.isFinishing());
        // The backend stores the MD5 of the password, so the stored value is compared with
        // DigestUtils.md5_32 of the new text.
        assertEquals(DigestUtils.md5_32("newpass9"),
                backend.state.find("users", "loginName", "13800000001").get("passwordMd5").getAsString());
    }

    @Test
    public void thePasswordChecksStopTheRequest() throws Exception {
        changePassword("abc12345", "abc12345", "abc12345");
        assertEquals("新密码不能与原密码相同", toast());
        changePassword("abc12345", "newpass9", "newpass8");
        assertEquals("两次输入的新密码不一致", toast());
        changePassword("abc12345", "new9", "new9");
        assertEquals("密码长度须为6-18位", toast());
        // None of the three local refusals above reached the backend; only the wrong old password
        // below is checked there, and the user stays signed in.
        assertEquals(0, backend.calls("center/changpassword"));

        changePassword("wrong999", "newpass9", "newpass9");
        Backend.waitFor(() -> "原密码错误".equals(toast()));
        assertTrue(Auth.isLogin());
    }

    @Test
    public void submittingWithNoFieldFocusedChangesThePassword() throws Exception {
        // Unlike changePassword, no field is given focus here, which covers a submit where
        // getCurrentFocus is null.
        UpdatePwdActivity screen = open(() -> new RouterMgr().openUpdatePwd(), UpdatePwdActivity.class);
        type(screen, R.id.cil_oldpwd, "abc12345");
        type(screen, R.id.cil_newpwd, "newpass9");
        type(screen, R.id.cil_confirmpwd, "newpass9");
        assertNull(screen.getCurrentFocus());
        tap(screen, R.id.rtv_submit);
        Backend.waitFor(() -> !Auth.isLogin());
        assertTrue(dialogText().contains("密码修改成功"));
    }

    /**
     * Reads a private field by reflection, looking only in the target's own class and not in its
     * superclasses.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Returns the first fragment of the given type among those held by the activity's fragment
     * manager, and fails the test when none is attached.
     */
    private <T extends Fragment> T page(ChangePhoneActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Types the captcha that the page shows and asks for the SMS code for the phone. */
    private String requestCode(Fragment page, String phone) throws Exception {
        Backend.waitFor(() -> field(page, "imgCodeKey") != null && !"".equals(field(page, "imgCodeKey")));
        // the captchas both pages asked for have come back by now: the page shows its last one
        long settled = System.currentTimeMillis() + 300;
        // Waits a further 300 ms so that a later captcha answer cannot replace the key after it
        // has been read.
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        // Asks the backend for the captcha answer that belongs to the page's current key and types
        // it into the captcha field.
        type(page.getView(), R.id.cil_imgCode, PersonalAccountEndpoints.captchaCode(backend, (String) field(page, "imgCodeKey")));
        page.getView().findViewById(R.id.rtv_getcode).performClick();
        // ButterKnife lets the submit click through once the main looper has run
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Waits for the backend to hold an SMS code for the phone; on timeout, the latest toast is
        // added to the error to show what the screen reported.
        try {
            Backend.waitFor(() -> PersonalAccountEndpoints.smsCode(backend, phone) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no code sent; the screen said " + toast(), e);
        }
        return PersonalAccountEndpoints.smsCode(backend, phone);
    }

    @Test
    public void thePhoneIsChangedWithThePassword() throws Exception {
        ChangePhoneActivity screen = open(() -> new RouterMgr().openChangePhone(), ChangePhoneActivity.class);
        ChangePhoneByPwdFragment page = page(screen, ChangePhoneByPwdFragment.class);
        View view = page.getView();
        type(view, R.id.cil_newPhone, "13700000003");
        String code = requestCode(page, "13700000003");
        type(view, R.id.cil_code, code);
        type(view, R.id.cil_pwd, "abc12345");
        view.findViewById(R.id.rtv_submit).performClick();
        try {
            Backend.waitFor(() -> dialogText().contains("更换成功"));
        } catch (AssertionError e) {
            throw new AssertionError("not changed; the screen said " + toast() + " / " + dialogText(), e);
        }

        assertFalse(Auth.isLogin());
        assertNotNull(backend.state.find("users", "loginName", "13700000003"));
        // Besides the new user record, the card linked to the account now carries the new phone as
        // its login name.
        assertEquals("13700000003", backend.state.find("cards", "account", "8800000001").get("loginName").getAsString());
    }

    @Test
    public void thePhoneIsChangedAfterTheOldPhonesCode() throws Exception {
        ChangePhoneActivity screen = open(() -> new RouterMgr().openChangePhone(), ChangePhoneActivity.class);
        ((android.widget.RadioButton) screen.findViewById(R.id.rb_oldPhone)).setChecked(true);
        // Checking the old-phone radio button just above switches the activity to the code page,
        // which page() then finds.
        ChangePhoneByVCodeFragment page = page(screen, ChangePhoneByVCodeFragment.class);
        View view = page.getView();
        // On the first step the new-phone field is disabled, and only the old phone's code is
        // asked for.
        assertFalse(((EditText) view.findViewById(R.id.cil_newPhone).findViewById(R.id.edittext)).isEnabled());

        type(view, R.id.cil_code, requestCode(page, "13800000001"));
        view.findViewById(R.id.rtv_submit).performClick();
        // The private step field turns 2 once the old phone's code is accepted, and the same page
        // then asks for the new phone and its code.
        Backend.waitFor(() -> (int) field(page, "step") == 2);

        type(view, R.id.cil_newPhone, "13600000004");
        type(view, R.id.cil_code, requestCode(page, "13600000004"));
        view.findViewById(R.id.rtv_submit).performClick();
        try {
            Backend.waitFor(() -> dialogText().contains("更换成功"));
        } catch (AssertionError e) {
            throw new AssertionError("not changed; the screen said " + toast() + " / " + dialogText(), e);
        }
        assertNotNull(backend.state.find("users", "loginName", "13600000004"));
        // The old login name is gone, so the user was moved to the new phone rather than copied.
        assertNull(backend.state.find("users", "loginName", "13800000001"));
    }

    /**
     * The cancel button stays disabled until the agreement box is ticked; the tap then opens a
     * dialog, where the password is typed and confirmed.
     */
    private CancellationActivity cancel(String password) throws Exception {
        CancellationActivity screen = open(() -> new RouterMgr().openCancellation(), CancellationActivity.class);
        assertFalse(screen.findViewById(R.id.rtv_cancellation).isEnabled());
        ((CheckBox) screen.findViewById(R.id.cb_isCancellation)).setChecked(true);
        tap(screen, R.id.rtv_cancellation);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd)).setText(password);
        tapDialog("确定");
        return screen;
    }

    @Test
    public void anAccountWithoutMoneyIsCancelledAndCanNoLongerSignIn() throws Exception {
        JsonObject card = backend.state.find("cards", "account", "8800000001");
        // Cancelling is refused while money is left, so the card's balance is set to 0 in the
        // backend's state first.
        card.addProperty("balance", 0);
        CancellationActivity screen = cancel("abc12345");
        Backend.waitFor(() -> dialogText().contains("注销成功"));

        assertNull(backend.state.find("users", "loginName", "13800000001"));
        tapDialog("确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancellingIsRefusedForAWrongPasswordOrMoneyLeftAndNeedsAPassword() throws Exception {
        // Three refusals in turn: an empty password is stopped on the screen with a toast, a wrong
        // one is refused by the backend, and the right one still fails because the seeded card has
        // money left.
        cancel("");
        assertEquals("请输入密码", toast());
        cancel("wrong999");
        Backend.waitFor(() -> dialogText().contains("注销失败") && dialogText().contains("密码错误"));
        cancel("abc12345");
        Backend.waitFor(() -> dialogText().contains("账户余额未退还"));
        assertNotNull(backend.state.find("users", "loginName", "13800000001"));
    }
}
