package com.zallavia.pile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.host.RouteCache;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;
import com.zallavia.pile.findPile.FindPileFragment;
import com.zallavia.utils.tools.KHClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * What the pile tests share: logging the seeded user in on the backend stand-in and following
 * the activity that the app started.
 */
public final class PileTestSupport {
    public static final String LOGIN = "13800000001";

    private PileTestSupport() {
    }

    /**
     * Starts the backend stand-in and ARouter afresh: ARouter's state is static, so the router that
     * an earlier test's Application started would otherwise stay without routes.
     */
    public static Backend start() {
        Backend backend = Backend.start();
        Auth.destory();
        org.robolectric.shadows.ShadowDialog.reset();
        return backend;
    }

    /** The home screen (MainActivity's FindPileFragment), as the app opens it. */
    public static FindPileFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return (FindPileFragment) main.getSupportFragmentManager().findFragmentById(com.zallavia.WiseCharge.R.id.fl_container);
    }

    /** Types the serial into the home screen's find-pile dialog and confirms it; returns the dialog. */
    public static Dialog typeSerial(FindPileFragment home, String serial) {
        idle();
        home.getView().findViewById(R.id.tv_find_pile).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CusInputLayout) dialog.findViewById(R.id.et_serialNum)).getEdittext().setText(serial);
        dialog.findViewById(R.id.btn_comfig).performClick();
        return dialog;
    }

    /** Types the serial on the home screen and starts the online pile's detail it opens, once loaded. */
    public static V2_DeviceDetailActivity openFromHome(FindPileFragment home, String serial) throws Exception {
        typeSerial(home, serial);
        V2_DeviceDetailActivity detail = launch(nextStarted(V2_DeviceDetailActivity.class));
        Backend.waitFor(() -> detail.mTvDeviceName.getText().length() > 0 && detail.mRvGun.getChildCount() > 0);
        idle();
        return detail;
    }

    public static void login(Backend backend) {
        JsonObject answer = backend.state.find("users", "loginName", LOGIN).deepCopy();
        answer.remove("password");
        answer.addProperty("token", backend.state.login(backend.state.find("users", "loginName", LOGIN)));
        // the server's login answer lists the user's running orders; none yet
        answer.add("orderVoList", new com.google.gson.JsonArray());
        Auth.setUser(com.zallavia.data.http.secrectManage.GsonUtils.fromJson(answer.toString(), User.class));
    }

    /**
     * Lets the main looper run on and the clock move past the repeated-click guard, whose last
     * click (static) may come from an earlier test's clock.
     */
    public static void idle() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        try {
            Field lastClick = KHClickUtils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start an activity of that class and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> {
            Intent intent;
            while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Starts the activity of an intent that the app started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the latest dialog while it shows, each followed by "|". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with that text in the latest dialog shown, once it shows. */
    public static View inDialog(String text) throws Exception {
        View[] found = new View[1];
        Backend.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && (found[0] = withText(shown.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }
}
