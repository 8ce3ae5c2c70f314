/*
 * Checks under Robolectric that the manifest's application is the instance APP exposes, has the
 * expected package name, has started ARouter, and that ARouter maps the main route to
 * MainActivity.
 */
package com.zallavia.library.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.WiseCharge.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APPTest {

    @Test
    public void theManifestsApplicationStartsAndInitialisesTheRouter() {
        // RuntimeEnvironment returns the Application that Robolectric created from the manifest,
        // and the cast fails unless it is an APP.
        APP app = (APP) RuntimeEnvironment.getApplication();
        assertSame(app, APP.getInstance());
        assertEquals("com.zallavia.chargingStation", app.getPackageName());
        // throws InitException unless APP.onCreate ran ARouter.init
        assertNotNull(ARouter.getInstance());
    }

    @Test
    public void theMainRouteResolvesToMainActivity() {
        Postcard main = ARouter.getInstance().build("/main/toMain");
        // completion fills in the postcard's destination from ARouter's route tables without
        // starting anything, so the class can be compared directly.
        LogisticsCenter.completion(main);
        assertEquals(MainActivity.class, main.getDestination());
    }
}
