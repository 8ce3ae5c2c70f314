/*
 * Checks the password login screen against a Backend. setUp starts a backend, resets the screens,
 * clears the session and opens the login screen by its route, and each test then fills it through
 * login. Phone and password are checked on the screen before any request, and the server's answer
 * decides between a session and a refusal message.
 */
package com.zallavia.personal.login;

import static com.zallavia.personal.Screens.open;
import static com.zallavia.personal.Screens.tap;
import static com.zallavia.personal.Screens.toast;
import static com.zallavia.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.personal.Screens;
import com.zallavia.personal.login.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Signing in with phone and password, as the app opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;
    /**
     * Opened fresh in setUp for each test.
     */
    private LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Screens.beforeEach();
        Auth.destory();
        screen = open(() -> new RouterMgr().openLogin(), LoginActivity.class);
    }

    /**
     * Types both fields and taps submit without waiting; callers wait for the outcome themselves.
     */
    private void login(String phone, String password) {
        type(screen, R.id.cil_phone, phone);
        type(screen, R.id.cil_password, password);
        tap(screen, R.id.rtv_login);
    }

    @Test
    public void theRightPasswordSignsInKeepsTheUserAndClosesTheScreen() throws Exception {
        // the typed number is laid out with room beside the clear icon
        type(screen, R.id.cil_phone, "13800000001");
        // Runs layout so the edit text gets its measured width.
        ShadowLooper.idleMainLooper();
        assertTrue(((CusInputLayout) screen.findViewById(R.id.cil_phone)).getEdittext().getWidth() > 0);

        login("13800000001", "abc12345");
        Backend.waitFor(Auth::isLogin);

        assertEquals("13800000001", Auth.getUser().getLoginName());
        assertEquals("登录成功", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login("13800000001", "wrong123");
        // Waits for the single login request and its refusal toast.
        Backend.waitFor(() -> backend.calls("center/login") == 1 && "密码错误".equals(toast()));

        assertFalse(Auth.isLogin());
        // The screen stays open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachInputIsCheckedBeforeAnythingIsSent() {
        login("", "abc12345");
        assertEquals(screen.getString(R.string.text_account_cannot_null), toast());
        login("13800000001", "");
        assertEquals(screen.getString(R.string.text_password_cannot_null), toast());
        // Ten digits are refused as a wrong account number.
        login("1380000000", "abc12345");
        assertEquals(screen.getString(R.string.text_account_wrong), toast());
        // Eleven digits starting with 2 are refused as well.
        login("23800000001", "abc12345");
        assertEquals(screen.getString(R.string.text_account_wrong), toast());
        // None of the four attempts reached the server.
        assertEquals(0, backend.calls("center/login"));
    }
}
