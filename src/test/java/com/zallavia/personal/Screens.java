package com.zallavia.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.host.RouteCache;
import com.zallavia.library.widget.CusInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the personal tests do as the user and as Android: open a screen the way the app opens it
 * (a RouterMgr call, then the started intent is launched), type, tap, read toasts and dialogs.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * What a new process would start with, for this test: ARouter keeps its state in statics from
     * the first test's Application on, so it is started over on this one (see RouteCache); and
     * ButterKnife's click debounce, whose re-enable a previous test's looper never ran, is open;
     * and the RxBus has none of the earlier tests' screens still registered.
     */
    public static void beforeEach() throws Exception {
        java.lang.reflect.Field registered = com.hwangjr.rxbus.Bus.class.getDeclaredField("registered");
        registered.setAccessible(true);
        ((java.util.Map<?, ?>) registered.get(com.hwangjr.rxbus.RxBus.get())).clear();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                "com.alibaba.android.arouter.launcher._ARouter"}) {
            java.lang.reflect.Field hasInit = Class.forName(type).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        RouteCache.fill(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Signs the seeded user in on the stand-in and in the app (Auth), as a past login left it. */
    public static User signIn(Backend backend, String loginName) {
        JsonObject user = backend.state.find("users", "loginName", loginName).deepCopy();
        user.addProperty("token", backend.state.login(user));
        User appUser = GsonUtils.fromJson(user.toString(), User.class);
        Auth.setUser(appUser);
        return appUser;
    }

    /** Runs the app's navigation and launches the activity that it started. */
    public static <T extends Activity> T open(Runnable navigation, Class<T> type) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // starts the app asked for earlier in the test and that the test did not follow
        }
        navigation.run();
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started (waiting for ARouter's interceptor thread if need be). */
    public static Intent nextStarted() throws Exception {
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((CusInputLayout) activity.findViewById(id)).getEdittext().setText(text);
    }

    public static void type(View root, int id, String text) {
        ((CusInputLayout) root.findViewById(id)).getEdittext().setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's DebouncingOnClickListener lets the next click through once the main
        // looper has run
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the latest dialog, joined by "|". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** Taps the latest dialog's button that shows the text. */
    public static void tapDialog(String text) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
