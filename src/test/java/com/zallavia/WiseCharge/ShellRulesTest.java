package com.zallavia.WiseCharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.WiseCharge.splash.SplashActivity;
import com.zallavia.backend.Backend;
import com.zallavia.charging.Screens;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.about.AboutUsActivity;
import com.zallavia.personal.bindacr.view.BindCarActivity;
import com.zallavia.personal.login.view.LoginActivity;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;
import com.zallavia.pile.scan.ScanActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The rules the shell's jobs rest on: the route interceptors, what the auto-login keeps, and the
 * end of the session checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    /**
     * The main looper is idled first so that any start a route posted has reached the shadow.
     * getNextStartedActivity removes the intent it returns, so each call uses up one start, and a
     * second call returns null when only one start happened.
     */
    private static String started() {
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theInterceptorsGateRoutesOnLoginNetworkAndCameraPermission() throws Exception {
        // Guide and privacy are settled but nobody is signed in, so the first routes run as a
        // guest.
        Backend backend = Shell.start();
        // A bare activity that gives the ARouter navigations a context, and gives access to the
        // connectivity service whose network is taken away further down.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterMgr router = new RouterMgr();

        // the login gate: a listed path sends a guest to the login, others pass
        router.openBindCar();
        assertEquals(LoginActivity.class.getName(), started());
        // Nothing else was queued, so the guest got only the login and not the bind-car screen as
        // well.
        assertNull(started());
        router.openAboutUs();
        assertEquals(AboutUsActivity.class.getName(), started());
        // The same path passes once a session exists.
        Screens.signIn(backend);
        router.openBindCar();
        assertEquals(BindCarActivity.class.getName(), started());

        // the device detail needs the network
        ARouter.getInstance().build("/pile/toDeviceDetail").withString("serialNum", "DC0000000001").navigation(host);
        assertEquals(V2_DeviceDetailActivity.class.getName(), started());
        // With no active network the same device-detail route is refused: nothing starts and a
        // toast is shown.
        Shadows.shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ARouter.getInstance().build("/pile/toDeviceDetail").withString("serialNum", "DC0000000001").navigation(host);
        assertNull(started());
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());

        // the scanner needs the camera
        ARouter.getInstance().build("/pile/toScan").navigation(host);
        // The camera permission has not been granted yet, so the scan route is refused with a
        // toast; granting it on the next lines lets the same route through.
        assertNull(started());
        assertEquals("使用扫码功能需要开启相机权限", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ARouter.getInstance().build("/pile/toScan").navigation(host);
        assertEquals(ScanActivity.class.getName(), started());
    }

    /**
     * Builds the server's btUserAuthorize for the seed user. start and end are epoch milliseconds
     * that bound the window the auto-login compares the current time against.
     */
    private static JsonObject authorize(long start, long end) {
        JsonObject authorize = new JsonObject();
        authorize.addProperty("roleCode", "1");
        authorize.addProperty("serialnums", "AC0000000002");
        authorize.addProperty("startTime", start);
        authorize.addProperty("endTime", end);
        authorize.addProperty("updateTime", 3L);
        return authorize;
    }

    /**
     * The login count is read before the splash is built, so the wait needs a login from this
     * launch and not an earlier one. It then waits until the splash has asked to start its next
     * screen.
     */
    private static void launch(Backend backend) throws Exception {
        int logins = backend.calls("center/login");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Backend.waitFor(() -> backend.calls("center/login") > logins && Auth.isLogin());
        Screens.waitAdvancing(() -> Screens.peekStarted(splash) != null);
    }

    /**
     * The start's auto-login keeps the pile authorization only while now is inside its window, and
     * the splash applies the stored BLE key.
     */
    @Test
    public void theAutoLoginKeepsTheAuthorizationOnlyInsideItsWindow() throws Exception {
        Backend backend = Shell.startSignedIn();
        // Clears the in-memory session so that the splash has to log in again from the stored
        // credentials.
        Auth.destory();
        // The key stored under defaultPwd is expected to reach Config.SECRET_KEY through the
        // splash.
        RuntimeEnvironment.getApplication().getSharedPreferences("defaultPwd", 0).edit().putString("defaultPwd", "Ab12Cd34").commit();
        JsonObject user = backend.state.find("users", "loginName", Screens.USER);
        long now = System.currentTimeMillis();
        // 3600_000 ms is one hour, so the window runs from an hour ago to an hour ahead and
        // contains now, and the authorization is kept.
        user.add("btUserAuthorize", authorize(now - 3600_000L, now + 3600_000L));
        launch(backend);
        assertEquals("AC0000000002", new SPProvider().loadAuthorize().getSerialnums());
        assertEquals("Ab12Cd34", Config.SECRET_KEY);

        // From two hours ago to one hour ago: the window has ended, so after this launch the
        // stored serials are empty.
        user.add("btUserAuthorize", authorize(now - 7200_000L, now - 3600_000L));
        Auth.destory();
        launch(backend);
        assertTrue(new SPProvider().loadAuthorize().getSerialnums() == null || new SPProvider().loadAuthorize().getSerialnums().isEmpty());

        // one stored by an earlier start, whose window has not begun on the server
        new SPProvider().saveAuthorize(com.zallavia.data.http.secrectManage.GsonUtils.fromJson(
                authorize(now - 3600_000L, now + 3600_000L).toString(), com.zallavia.data.entity.BtUserAuthorize.class));
        user.add("btUserAuthorize", authorize(now + 3600_000L, now + 7200_000L));
        Auth.destory();
        launch(backend);
        assertTrue(new SPProvider().loadAuthorize().getSerialnums() == null || new SPProvider().loadAuthorize().getSerialnums().isEmpty());
    }

    /** A check under way when the main screen closes is the last one. */
    @Test
    public void theSessionChecksEndWithTheMainScreen() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here on, computation-scheduler timers fire only on advanceTimeBy. The finally block
        // resets the plugins so that later tests get the real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Backend backend = Shell.startSignedIn();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Setting up the main screen makes the first check.
            Backend.waitFor(() -> backend.calls("center/login") == 1);
            // (the checks are also spaced 3 s apart on the wall clock)
            Thread.sleep(3200);
            ShadowLooper.idleMainLooper();
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            // its answer is still on its way when the screen closes
            for (int i = 0; i < 1000 && backend.calls("center/login") < 2; i++) Thread.sleep(10);
            main.pause().stop().destroy();
            // The same real wait and virtual 15 s as before the close, which would produce a third
            // login if the checks outlived the screen. The count must still be 2.
            Thread.sleep(3200);
            ShadowLooper.idleMainLooper();
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            Thread.sleep(500);
            assertEquals(2, backend.calls("center/login"));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
