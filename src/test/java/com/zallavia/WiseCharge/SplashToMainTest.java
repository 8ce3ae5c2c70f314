/*
 * A Robolectric test that starts from the launcher intent with stored credentials and follows the
 * splash through one login to the main screen hosting FindPileFragment. It checks that exactly one
 * center/login call was made and that the splash finishes once the main screen is up.
 */
package com.zallavia.WiseCharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.WiseCharge.splash.SplashActivity;
import com.zallavia.backend.Backend;
import com.zallavia.charging.Screens;
import com.zallavia.data.auth.Auth;
import com.zallavia.library.common.APP;
import com.zallavia.pile.findPile.FindPileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher starts the splash, which logs in with the stored credentials and, after its
 * count-down, opens /main/toMain: MainActivity hosting FindPileFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {

    @Test
    public void theSplashLogsInAndOpensTheMainScreen() throws Exception {
        // Backend.start is called directly here, so the stored state Shell would supply is written
        // by hand below, without signing in.
        Backend backend = Backend.start();
        APP app = APP.getInstance();
        com.zallavia.data.prefs.SPProvider sp = new com.zallavia.data.prefs.SPProvider();
        sp.setIsFirst(false);
        sp.setShowPrivacy(true);
        // Only the MD5 of the password is stored, as a past login left it. The splash has to log
        // in with it itself.
        sp.saveLogin(Screens.USER, com.zallavia.data.http.secrectManage.DigestUtils.md5_32("abc12345"));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, SplashActivity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Backend.waitFor(Auth::isLogin);
        assertEquals(1, backend.calls("center/login"));

        // Screens.waitAdvancing keeps going until the splash's count-down has run out and it has
        // asked for its next screen.
        Screens.waitAdvancing(() -> Screens.peekStarted(splash) != null);
        Intent main = Screens.peekStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Screens.start(main);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof FindPileFragment);
        // Lets the splash's posted finish run before isFinishing is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
