package com.zallavia.WiseCharge;

import android.view.View;

import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.charging.Screens;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.pile.findPile.FindPileFragment;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the app-shell tests share: the stored state a past run left (guide seen, privacy accepted,
 * the seed user's login kept), and the main screen opened by its route as the splash opens it.
 */
final class Shell {

    private Shell() {
    }

    /**
     * Starts the backend stand-in on a new install's settings (blankj's SPUtils keeps the first
     * test's preferences in a static).
     */
    static Backend install() {
        Backend backend = Backend.start();
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        return backend;
    }

    /** Starts the backend stand-in; the guide was seen and privacy accepted on an earlier run. */
    static Backend start() {
        Backend backend = install();
        new SPProvider().setIsFirst(false);
        new SPProvider().setShowPrivacy(true);
        return backend;
    }

    /** As start(), with the seed user's login stored and signed in, as a past login left it. */
    static Backend startSignedIn() {
        Backend backend = start();
        new SPProvider().saveLogin(Screens.USER, DigestUtils.md5_32("abc12345"));
        Screens.signIn(backend);
        return backend;
    }

    /** Opens /main/toMain and lets its first session check and start-up requests finish. */
    static MainActivity main(Backend backend) throws Exception {
        int logins = backend.calls("center/login");
        MainActivity main = Screens.open(MainActivity.class, () -> new RouterMgr().openMain());
        boolean stored = new SPProvider().loadLoginName() != null && !new SPProvider().loadLoginName().isEmpty();
        Backend.waitFor(() -> !stored || backend.calls("center/login") > logins);
        ShadowLooper.idleMainLooper();
        return main;
    }

    static FindPileFragment home(MainActivity main) {
        return (FindPileFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Taps the view as the user does and lets the main looper run what the tap posted. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
