package com.zallavia.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zallavia.backend.Backend;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.host.RouteCache;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the personal screens: signs the seeded user in through the app's own login, and
 * opens a screen the way the program does (its RouterMgr call from the screen on top), then builds
 * the activity that ARouter asked Android to start.
 */
public final class PersonalScreens {

    private PersonalScreens() {
    }

    /**
     * Starts the backend stand-in and signs its seed user in (13800000001), as a past login left
     * it; first starts over what the app keeps in statics across tests (ARouter, whose state the
     * first test's Application set up; ButterKnife's click debounce; RxBus registrations).
     */
    public static Backend signIn() throws Exception {
        Field registered = Bus.class.getDeclaredField("registered");
        registered.setAccessible(true);
        ((Map<?, ?>) registered.get(RxBus.get())).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(type).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        RouteCache.fill(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        Backend backend = Backend.start();
        JsonObject user = backend.state.find("users", "loginName", "13800000001").deepCopy();
        user.addProperty("token", backend.state.login(user));
        Auth.setUser(GsonUtils.fromJson(user.toString(), User.class));
        return backend;
    }

    /** A plain activity on top for RouterMgr calls that navigate from the top activity. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the opening call, then builds the screen it started (for result or not). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Runnable navigation) throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drops what was started before and not followed
        }
        navigation.run();
        until(() -> app.peekNextStartedActivity() != null);
        Intent started = app.getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Lets the app run (network answers, and the main looper's clock, which animations and delayed
     * posts such as a pull-to-refresh's wait for) until the condition holds, for at most 10 s.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in time");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Pulls the list down as the user does, which runs the screen's refresh listener. (The screens'
     * own autoRefresh() animates towards that state, and that animation does not get there under
     * Robolectric.)
     */
    public static void pull(SmartRefreshLayout layout) throws Exception {
        Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    /** The row views a RecyclerView shows once laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The visible TextView under the view that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView showing the text in the dialog on top, or null when none shows it. */
    public static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
