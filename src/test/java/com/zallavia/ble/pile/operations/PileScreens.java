package com.zallavia.ble.pile.operations;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.details.PileDetailActivity;
import com.zallavia.ble.pile.entity.Item;
import com.zallavia.ble.pile.standin.StandInPile;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.User;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.host.RouteCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the BLE pile operation tests share: the backend and pile stand-ins, a signed-in user, the
 * pile's detail screen opened and logged in as the app does it, and the operation screen that its
 * menu opens (the intent the route sent).
 */
public class PileScreens {
    public static final String SERIAL = StandInPile.SERIAL;
    public static final String USER = "13800000001";
    public final Backend backend;
    public final StandInPile pile;
    public PileDetailActivity detail;
    ActivityController<? extends Activity> screen;

    /** roleCode null: the home pile's owner; 0: operations staff (bluetooth and parameter rights). */
    public PileScreens(Integer roleCode) throws Exception {
        backend = Backend.start();
        Auth.destory();
        BlePile.setPileCharging(false);
        BlePile.setPileOrderCharge(false);
        BlePile.setRuleVersion(null);
        Config.SECRET_KEY = "K7654321";
        pile = new StandInPile(SERIAL, "K7654321");
        StandInPile.hostBleService();
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        JsonObject account = backend.state.find("users", "loginName", USER);
        if (roleCode == null) {
            JsonObject register = new JsonObject();
            register.addProperty("serialnum", SERIAL);
            register.addProperty("mobile", USER);
            register.addProperty("status", 1);
            account.getAsJsonArray("btUserRegisterList").add(register);
        } else {
            account.addProperty("roleCode", roleCode);
        }
        User user = new Gson().fromJson(account, User.class);
        user.setToken(backend.state.login(account));
        Auth.setUser(user);
        new SPProvider().saveLogin(USER, "abc12345");
    }

    /** Starts the pile and opens its detail screen, which connects and logs in. */
    public PileDetailActivity openDetail() {
        pile.start();
        new RouterMgr().openBlePileDetail(SERIAL, null, 1);
        Intent intent = nextStarted();
        detail = Robolectric.buildActivity(PileDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.cv_setting).getVisibility() == View.VISIBLE && BlePile.getRuleVersion() != null);
        return detail;
    }

    /** Taps the detail's menu item with that name and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T openFromMenu(String name, Class<T> type) {
        RecyclerView menu = detail.findViewById(R.id.rv_setting_list);
        BaseQuickAdapter<Item, ?> adapter = (BaseQuickAdapter<Item, ?>) menu.getAdapter();
        List<String> names = new ArrayList<>();
        for (Item item : adapter.getData()) {
            names.add(item.getItemName());
        }
        assertTrue(names.toString(), names.contains(name));
        adapter.getOnItemClickListener().onItemClick(adapter, null, names.indexOf(name));
        Intent intent = nextStarted();
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        screen = Robolectric.buildActivity(type, intent).setup();
        return (T) screen.get();
    }

    /** Leaves the screen last opened from the menu (through its onDestroy); true if it let go of the pile's service. */
    public boolean closeReleasesTheService() {
        int bound = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        screen.pause().stop().destroy();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() == bound - 1;
    }

    public static Intent nextStarted() {
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (and the pile's replies) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the app's clock pass, so a tap is not taken as a repeated one. */
    public static void pause() {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    public static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with that text. */
    public static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The visible views with that id under root, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static void collect(View view, int id, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    public static View withText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text of the latest dialog. */
    public static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        texts(dialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out.toString();
    }

    /** Taps the view of the latest dialog that shows the text. */
    public static void tapInDialog(String text) {
        View view = withText(dialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + dialogTexts(), view != null);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
