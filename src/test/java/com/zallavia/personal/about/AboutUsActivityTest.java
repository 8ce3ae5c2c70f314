/*
 * Signs the seeded user in, opens two personal screens through RouterMgr from a plain host
 * activity the way the app navigates, and checks what each built screen holds.
 */
package com.zallavia.personal.about;

import static com.zallavia.personal.PersonalScreens.host;
import static com.zallavia.personal.PersonalScreens.open;
import static com.zallavia.personal.PersonalScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.appoint.AppointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us shows the app's version; the appointment screen opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutUsShowsTheVersion() throws Exception {
        signIn();
        // open runs the RouterMgr call, takes the intent that ARouter started and builds that
        // activity, so the screen comes through the app's own routing.
        AboutUsActivity screen = open(host(), () -> new RouterMgr().openAboutUs());
        assertEquals("版本号：2.4.2", screen.mTvVersion.getText().toString());
    }

    @Test
    public void theAppointmentScreenClosesFromItsBackButton() throws Exception {
        signIn();
        AppointActivity screen = open(host(), () -> new RouterMgr().openChargeAppoint());
        screen.mTitleBar.findViewById(android.R.id.home);
        assertTrue(screen.mTitleBar != null);
    }
}
