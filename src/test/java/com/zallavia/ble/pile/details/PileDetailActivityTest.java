package com.zallavia.ble.pile.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.Item;
import com.zallavia.ble.pile.standin.StandInPile;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.User;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.host.RouteCache;
import com.zallavia.data.prefs.SPProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** B1: the detail screen, opened as the program opens it, connects to the pile and logs in. */
@RunWith(RobolectricTestRunner.class)
public class PileDetailActivityTest {
    static final String SERIAL = "ZL202601010000000001";
    Backend backend;
    StandInPile pile;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Auth.destory();
        // ARouter's state is static and keeps the first test's Application: start it on this one
        // (destroy works in debug mode only, and debug mode would rescan dex files for the routes)
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        java.lang.reflect.Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.set(null, false);
        RouteCache.fill(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        Config.SECRET_KEY = "K7654321";
        pile = new StandInPile(SERIAL, "K7654321").start();
        StandInPile.hostBleService();
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        JsonObject account = backend.state.find("users", "loginName", "13800000001");
        User user = new Gson().fromJson(account, User.class);
        user.setToken(backend.state.login(account));
        Auth.setUser(user);
    }

    @After
    public void tearDown() {
        pile.stop();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    PileDetailActivity open() {
        new RouterMgr().openBlePileDetail(SERIAL, null, 1);
        // the route's interceptors run on ARouter's executor, then the start comes back to the main thread
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PileDetailActivity.class, intent).setup().get();
    }

    void registerOwner(String loginName) {
        JsonObject register = new JsonObject();
        register.addProperty("serialnum", SERIAL);
        register.addProperty("mobile", loginName);
        register.addProperty("status", 1);
        backend.state.find("users", "loginName", loginName).getAsJsonArray("btUserRegisterList").add(register);
    }

    @Test
    public void ownerConnectsLogsInAndSeesThePileItsGunAndTheOwnersMenu() {
        registerOwner("13800000001");
        PileDetailActivity activity = open();
        waitFor(() -> activity.cvSetting.getVisibility() == View.VISIBLE);

        assertEquals(SERIAL, ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_gun_list)).getAdapter().getItemCount());
        RecyclerView menu = activity.findViewById(R.id.rv_setting_list);
        List<String> items = new ArrayList<>();
        for (Item item : ((BaseQuickAdapter<Item, ?>) menu.getAdapter()).getData()) {
            items.add(item.getItemName());
        }
        assertTrue(items.toString(), items.containsAll(Arrays.asList("记录导出", "二维码设置", "费率下发", "桩体设置", "桩体升级", "桩体日志")));
        // the new protocol (109) asks for the rule with 0x1B; the QR code is read too
        assertTrue(pile.received(0x1B).size() >= 1 && pile.received(0x0D).size() >= 1);
        assertTrue(backend.state.list("pileUploads").toString().contains("receiveLogin"));
    }

    PileDetailActivity openAsOwner() {
        registerOwner("13800000001");
        new SPProvider().saveLogin("13800000001", "abc12345");
        PileDetailActivity activity = open();
        waitFor(() -> activity.cvSetting.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void startOnAHomePileSendsTheStartWithTheOwnersAccountAndThePileStartsCharging() {
        PileDetailActivity activity = openAsOwner();
        activity.findViewById(R.id.btn_start_charge).performClick();
        waitFor(() -> pile.received(0x07).size() == 1);
        byte[] start = pile.received(0x07).get(0);
        assertEquals(1, start[14]);
        assertEquals("13800000001", new String(start, 15, 11));
        assertEquals(2, pile.gunStatus);
    }

    @Test
    public void startWithTheGunNotConnectedAsksToConnectItAndSendsNothing() {
        pile.gunStatus = 0;
        PileDetailActivity activity = openAsOwner();
        activity.findViewById(R.id.btn_start_charge).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, pile.received(0x07).size());
    }
}
