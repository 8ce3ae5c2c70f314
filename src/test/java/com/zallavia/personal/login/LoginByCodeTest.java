/*
 * Drives the SMS-code screen against a Backend that can report the captcha and SMS codes it
 * issued, so each test reads them through PersonalAccountEndpoints and types them as a user would.
 * verifyPhone runs the steps in the order the screen needs them: phone, image code, code request,
 * wait for the countdown, SMS code, agreement, then submit, and it returns once Auth reports a
 * login. The tests that need them then set a password on the screen started next and sign in with
 * it on the login screen. Each test starts with a new backend, reset screens and no stored
 * session.
 */
package com.zallavia.personal.login;

import static com.zallavia.personal.Screens.dialogText;
import static com.zallavia.personal.Screens.nextStarted;
import static com.zallavia.personal.Screens.open;
import static com.zallavia.personal.Screens.tap;
import static com.zallavia.personal.Screens.tapDialog;
import static com.zallavia.personal.Screens.toast;
import static com.zallavia.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.backend.PersonalAccountEndpoints;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;
import com.zallavia.personal.Screens;
import com.zallavia.personal.login.view.LoginActivity;
import com.zallavia.personal.login.view.LoginAgreementActivity;
import com.zallavia.personal.login.view.LoginByCodeActivity;
import com.zallavia.personal.password.view.SetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SMS-code screen in its three modes (code login 4, register 0, forgotten password 1)
 * with its image captcha and countdown, setting the password after it, and the agreement texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeTest {

    /**
     * Backend started for this test; its state and call counts are read in the assertions.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Screens.beforeEach();
        // Clears any session left by an earlier test so that Auth.isLogin starts out false.
        Auth.destory();
    }

    private LoginByCodeActivity openCodeScreen(int loginType) throws Exception {
        LoginByCodeActivity screen = open(() -> new RouterMgr().openLoginByCode(loginType), LoginByCodeActivity.class);
        // Waits for the image captcha key, without which the expected captcha answer can't be
        // looked up.
        Backend.waitFor(() -> screen.imgCodeKey != null);
        return screen;
    }

    /** Reads the captcha, asks for the SMS code and types what the phone received. */
    private void verifyPhone(LoginByCodeActivity screen, String phone) throws Exception {
        type(screen, R.id.cil_phone, phone);
        // The captcha answer comes from the backend, looked up by the screen's image code key.
        type(screen, R.id.cil_imgCode, PersonalAccountEndpoints.captchaCode(backend, screen.imgCodeKey));
        tap(screen, R.id.rtv_getcode);
        // The SMS code exists only after the code request has been answered, so this waits before
        // reading it.
        codeSent(screen);
        // Types the SMS code the backend issued for this phone.
        type(screen, R.id.cil_code, PersonalAccountEndpoints.smsCode(backend, phone));
        ((CheckBox) screen.findViewById(R.id.cb_useragreement)).setChecked(true);
        tap(screen, R.id.rtv_login);
        // Returns only once Auth holds a session.
        Backend.waitFor(Auth::isLogin);
    }

    /** Waits for the SMS code request's answer: the get-code button starts counting down. */
    private static void codeSent(LoginByCodeActivity screen) throws Exception {
        TextView getCode = screen.findViewById(R.id.rtv_getcode);
        // The countdown text appears only after a successful answer, so its suffix shows the code
        // was sent.
        Backend.waitFor(() -> getCode.getText().toString().endsWith("s 后重发"));
    }

    private SetPwdActivity setPassword(String password) throws Exception {
        // The password screen is built from the intent the previous screen started, so it gets the
        // same extras.
        Intent intent = nextStarted();
        SetPwdActivity screen = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(screen, R.id.cil_password, password);
        tap(screen, R.id.rtv_submit);
        // The screen finishes once the server has accepted the password.
        Backend.waitFor(screen::isFinishing);
        return screen;
    }

    /** The main screen's session check signs in again with the login the app kept: a new token. */
    private static void sessionCheckSignsInAgain() throws Exception {
        // Keeps the token from the code login to compare against.
        String codeToken = Auth.getUser().getToken();
        // Starting the main screen runs its session check.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Passes only when a session exists under a different token, meaning the app signed in
        // again.
        Backend.waitFor(() -> Auth.isLogin() && !codeToken.equals(Auth.getUser().getToken()));
    }

    /** Signs in on the login screen: "ok", or the message shown. */
    private String passwordLogin(String phone, String password) throws Exception {
        // Drops the current session so that the login screen really signs in.
        Auth.destory();
        LoginActivity screen = open(() -> new RouterMgr().openLogin(), LoginActivity.class);
        type(screen, R.id.cil_phone, phone);
        type(screen, R.id.cil_password, password);
        tap(screen, R.id.rtv_login);
        // Waits for either outcome: a session, or the wrong-password toast.
        Backend.waitFor(() -> Auth.isLogin() || "密码错误".equals(toast()));
        return Auth.isLogin() ? "ok" : toast();
    }

    @Test
    public void codeLoginSignsTheUserInWithTheCodeSentToThePhone() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(4);
        verifyPhone(screen, "13800000001");

        assertEquals("13800000001", Auth.getUser().getLoginName());
        assertEquals("登录成功", toast());
        // The code screen closes itself after signing in.
        assertTrue(screen.isFinishing());
        sessionCheckSignsInAgain();
    }

    @Test
    public void registeringCreatesTheAccountAndThePasswordSetAfterwardsSignsIn() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(0);
        assertEquals("账号注册", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        verifyPhone(screen, "13900000002");
        assertEquals("注册成功", toast());
        // Confirming the register dialog starts the password screen read by setPassword.
        tapDialog("确定");

        setPassword("newpass1");
        assertEquals("密码设置成功", toast());
        // The server stores the 32-character MD5 of the new password, as DigestUtils computes it.
        assertEquals(DigestUtils.md5_32("newpass1"),
                backend.state.find("users", "loginName", "13900000002").get("passwordMd5").getAsString());
        assertEquals("ok", passwordLogin("13900000002", "newpass1"));
    }

    @Test
    public void registeringWithoutSettingAPasswordShowsTheInitialPasswordThatKeepsTheUserSignedIn() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(0);
        ((CheckBox) screen.findViewById(R.id.cb_setPassword)).setChecked(false);
        verifyPhone(screen, "13900000003");
        // Captures the password shown in the dialog for the sign-in at the end of the test.
        Matcher shown = Pattern.compile("您的初始密码为(\\w+)").matcher(dialogText());
        assertTrue(dialogText(), shown.find());
        tapDialog("确定");
        assertTrue(screen.isFinishing());
        sessionCheckSignsInAgain();
        // The shown password works on the login screen.
        assertEquals("ok", passwordLogin("13900000003", shown.group(1)));
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheCodeCheck() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(1);
        // In this mode the set-password option can't be toggled.
        assertFalse(screen.findViewById(R.id.cb_setPassword).isEnabled());
        verifyPhone(screen, "13800000001");
        assertEquals("验证成功", toast());

        setPassword("changed9");
        assertEquals("ok", passwordLogin("13800000001", "changed9"));
        // The old password no longer signs in.
        assertEquals("密码错误", passwordLogin("13800000001", "abc12345"));
    }

    @Test
    public void registeringAKnownPhoneGetsNoCodeButTheServersMessage() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(0);
        type(screen, R.id.cil_phone, "13800000001");
        type(screen, R.id.cil_imgCode, PersonalAccountEndpoints.captchaCode(backend, screen.imgCodeKey));
        tap(screen, R.id.rtv_getcode);
        // The server refuses the code request for a phone already registered, and its message
        // shows as a toast.
        Backend.waitFor(() -> "该手机号已注册".equals(toast()));

        // No SMS code was issued for that phone.
        assertNull(PersonalAccountEndpoints.smsCode(backend, "13800000001"));
    }

    @Test
    public void theCodeButtonCountsDownAndComesBackAfterAMinute() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(4);
        type(screen, R.id.cil_phone, "13800000001");
        type(screen, R.id.cil_imgCode, PersonalAccountEndpoints.captchaCode(backend, screen.imgCodeKey));
        tap(screen, R.id.rtv_getcode);
        codeSent(screen);
        TextView getCode = screen.findViewById(R.id.rtv_getcode);

        assertTrue(getCode.getText().toString().endsWith("s 后重发"));
        // The button stays disabled while it counts down.
        assertFalse(getCode.isEnabled());
        // Advancing the looper's clock by 61 s runs the whole minute of countdown.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.text_getcode), getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void signingInNeedsTheAgreementASentCodeAndTheSameImageCode() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(4);
        type(screen, R.id.cil_phone, "13800000001");
        type(screen, R.id.cil_imgCode, "1234");
        type(screen, R.id.cil_code, "5678");
        // Without the agreement box, submit stays disabled even with every field filled.
        assertFalse(screen.findViewById(R.id.rtv_login).isEnabled());
        ((CheckBox) screen.findViewById(R.id.cb_useragreement)).setChecked(true);
        assertTrue(screen.findViewById(R.id.rtv_login).isEnabled());

        tap(screen, R.id.rtv_login);
        // Login is refused on the screen itself because no code has been requested yet.
        assertEquals("请先成功获取验证码", toast());

        String captcha = PersonalAccountEndpoints.captchaCode(backend, screen.imgCodeKey);
        type(screen, R.id.cil_imgCode, captcha);
        tap(screen, R.id.rtv_getcode);
        codeSent(screen);
        // Types an image code other than the one used to request the SMS code; of the two fixed
        // values, at least one always differs from the captcha.
        type(screen, R.id.cil_imgCode, "0000".equals(captcha) ? "1111" : "0000");
        tap(screen, R.id.rtv_login);
        assertEquals("图形验证码不一致", toast());
        // The mismatch is caught before any verify-code login request is sent.
        assertEquals(0, backend.calls("center/verifyCodeLogin"));
    }

    @Test
    public void theAgreementLinksOpenTheirTexts() throws Exception {
        LoginByCodeActivity screen = openCodeScreen(0);
        tap(screen, R.id.tv_tip1);
        // The agreement screen is built from the intent the first link started.
        LoginAgreementActivity agreement = Robolectric.buildActivity(LoginAgreementActivity.class, nextStarted()).setup().get();

        assertEquals("个人信息收集清单", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(agreement.getString(R.string.agreement_gathering),
                ((TextView) agreement.findViewById(R.id.tv_context)).getText().toString());
        assertNotNull(agreement.findViewById(R.id.iv_back));
    }
}
