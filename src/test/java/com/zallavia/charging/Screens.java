package com.zallavia.charging;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.secrectManage.GsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * What the charging and app-shell tests share: a signed-in user on the backend stand-in, orders in
 * its state, and starting the screen that the app itself asked for (the intent its route sent).
 */
public final class Screens {

    public static final String USER = "13800000001";

    private Screens() {
    }

    /** Signs the seed user in on the stand-in and in the app (Auth), as a login would. */
    public static User signIn(Backend backend) {
        JsonObject seed = backend.state.find("users", "loginName", USER);
        JsonObject answer = seed.deepCopy();
        answer.addProperty("token", backend.state.login(seed));
        User user = GsonUtils.fromJson(answer.toString(), User.class);
        Auth.setUser(user);
        return user;
    }

    /** An order of the user in the stand-in's state (JSON names of Order). */
    public static JsonObject order(Backend backend, String orderNum, String status, String serialnum, long createTime) {
        JsonObject device = backend.state.find("devices", "serialnum", serialnum);
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", orderNum);
        order.addProperty("orderId", backend.state.list("orders").size() + 1);
        order.addProperty("status", status);
        order.addProperty("chargeType", "1");
        order.addProperty("account", "8800000001");
        order.addProperty("loginName", USER);
        order.addProperty("serialnum", serialnum);
        order.addProperty("deviceSerialnum", serialnum);
        order.addProperty("deviceName", device.get("name").getAsString());
        order.addProperty("deviceType", device.get("deviceType").getAsString());
        order.addProperty("deviceTypeName", device.get("typeName").getAsString());
        order.addProperty("gunNo", "1");
        order.addProperty("deviceGun", "1");
        order.addProperty("groupName", device.get("groupName").getAsString());
        order.addProperty("createTime", createTime);
        order.addProperty("time", createTime);
        order.addProperty("updateTime", createTime);
        order.addProperty("chargeTime", 3725);
        order.addProperty("chargePower", 12.5);
        order.addProperty("orderMoney", 15.0);
        order.addProperty("totalAmount", 15.0);
        backend.state.list("orders").add(order);
        return order;
    }

    /** The next activity the app started (waiting for it, as routes may start it later). */
    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> {
            next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (next[0] == null && top != null) {
                // A route starts from the top activity (ActivityUtils), which is where Android records it.
                next[0] = Shadows.shadowOf(top).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The activity the app started from the screen or the application, if any (no waiting). */
    public static Intent peekStarted(Activity from) {
        Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Starts the activity that the app asked for with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the navigation, then starts the screen it asked for, which must be of the type. */
    public static <T extends Activity> T open(Class<T> type, Runnable navigation) throws Exception {
        navigation.run();
        Intent intent = nextStarted();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return start(intent);
    }

    /** Taps the view of the latest dialog that shows the text (an action of a SimpleDialog). */
    public static void clickInLatestDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog: " + texts(dialog.getWindow().getDecorView()));
        view.performClick();
        org.robolectric.shadows.ShadowLooper.shadowMainLooper().idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Like Backend.waitFor, moving the app's clock on a second at each try (count-downs, polls). */
    public static void waitAdvancing(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** The text of a TextView in the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
