package com.zallavia.ble.pile;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zallavia.charging.Screens;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.ble.pile.details.PileDetailActivity;
import com.zallavia.ble.pile.standin.StandInPile;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.User;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.host.RouteCache;
import com.zallavia.ble.pile.entity.Item;
import com.zallavia.data.entity.BtUserRegister;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the BLE pile screen tests share: the backend and the pile stand-ins started, the seed user
 * signed in, the detail screen opened by its route as the program opens it, and the screens it
 * starts.
 */
public abstract class BlePileScreens {
    public static final String SERIAL = StandInPile.SERIAL;
    public static final String OWNER = "13800000001";
    protected Backend backend;
    protected StandInPile pile;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Auth.destory();
        Config.SECRET_KEY = "K7654321";
        pile = new StandInPile(SERIAL, "K7654321").start();
        StandInPile.hostBleService();
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        JsonObject account = backend.state.find("users", "loginName", OWNER);
        User user = new Gson().fromJson(account, User.class);
        user.setToken(backend.state.login(account));
        Auth.setUser(user);
    }

    @After
    public void tearDown() {
        pile.stop();
    }

    /**
     * Runs the main looper until the condition holds, its clock moving on about as fast as the
     * wall clock, so that the app's timers and the pile's delays pass as they would (at most 60 s).
     */
    public static void waitFor(BooleanSupplier condition) {
        // wall-clock time from java.util.Date: the app's clock calls are the sandbox's
        long end = new java.util.Date().getTime() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", new java.util.Date().getTime() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            java.util.concurrent.locks.LockSupport.parkNanos(15_000_000L);
        }
    }

    /** The next activity the app started, from the application or from the screen. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next[0] == null && from != null) {
                next[0] = Shadows.shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the screen the app asked for with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The detail screen last opened, to pause and resume it. */
    protected ActivityController<PileDetailActivity> detail;

    public PileDetailActivity open() throws Exception {
        return open(null, 1);
    }

    /** Opens the detail screen as the home screen does, with the server's device (JSON) if any. */
    public PileDetailActivity open(String device, int gunNo) throws Exception {
        new RouterMgr().openBlePileDetail(SERIAL, device, gunNo);
        // the route's interceptors run on ARouter's executor, then the start comes back to the main thread
        detail = Robolectric.buildActivity(PileDetailActivity.class, started(null)).setup();
        return detail.get();
    }

    /** The user owns the pile on the server, and the app keeps it as a login keeps the user's piles. */
    public void registerOwner(String loginName) {
        JsonObject register = new JsonObject();
        register.addProperty("serialnum", SERIAL);
        register.addProperty("mobile", loginName);
        register.addProperty("status", 1);
        backend.state.find("users", "loginName", loginName).getAsJsonArray("btUserRegisterList").add(register);
        new SPProvider().saveRegister(Collections.singletonList(new Gson().fromJson(register, BtUserRegister.class)));
    }

    /** The owner, signed in with a saved login, on the detail screen with its menu shown. */
    public PileDetailActivity openAsOwner() throws Exception {
        registerOwner(OWNER);
        new SPProvider().saveLogin(OWNER, "abc12345");
        PileDetailActivity activity = open();
        waitFor(() -> activity.cvSetting.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Lets the time pass, on the wall clock too (the screens ignore a tap within a second of the last one). */
    public static void pause(long millis) {
        long end = new java.util.Date().getTime() + millis;
        waitFor(() -> new java.util.Date().getTime() >= end);
    }

    /** The list measured and laid out as on a phone's screen, its rows bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the item of the detail screen's setting menu that shows the name. */
    @SuppressWarnings("unchecked")
    public static void menu(PileDetailActivity activity, String name) {
        pause(1100);
        RecyclerView menu = laidOut(activity.findViewById(R.id.rv_setting_list));
        List<Item> items = ((BaseQuickAdapter<Item, ?>) menu.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemName().equals(name)) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog, latest first, that shows the text somewhere in it, or null. */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && Screens.texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the view of a showing dialog whose text is this (an action of a SimpleDialog). */
    public static void click(String text) {
        Dialog dialog = dialogWith(text);
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in a showing dialog; last toast: " + toast());
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** How many uploads of this kind the backend got from the app. */
    public int uploads(String kind) {
        return backend.state.list("pileUploads").toString().split("\"" + kind + "\"", -1).length - 1;
    }
}
