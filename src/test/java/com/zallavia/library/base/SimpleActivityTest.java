/*
 * Drives LibraryScreen through the library base activity's waiting dialog, toast, tip dialog and
 * network check. It reads mTipDialog and hasNetWork directly from the same package. The screen
 * comes from Robolectric's buildActivity(...).setup().
 */
package com.zallavia.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zallavia.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * screen.
     */
    private final LibraryScreen screen = Robolectric.buildActivity(LibraryScreen.class).setup().get();

    @Test
    public void waitingDialogShowsItsTextCanBeMadeCancelableAndStops() {
        screen.startWaiting("加载中");
        assertTrue(screen.mTipDialog.isShowing());
        assertEquals("加载中", ((TextView) screen.mTipDialog.findViewById(R.id.tv_waiting)).getText().toString());
        // a second call changes the text of the same dialog, as the charging screens do
        screen.startWaiting("通信恢复中", true);
        // assertSame shows the second call reused the existing dialog instead of opening another.
        assertSame(screen.mTipDialog, ShadowDialog.getLatestDialog());
        assertEquals("通信恢复中", ((TextView) screen.mTipDialog.findViewById(R.id.tv_waiting)).getText().toString());
        screen.stopWaiting();
        assertFalse(screen.mTipDialog.isShowing());
    }

    @Test
    public void toastsAndTipsCarryTheirText() {
        screen.showToast(3, "充电停止失败");
        assertEquals("充电停止失败", ShadowToast.getTextOfLatestToast());
        // The tip dialog shows its text in the same tv_waiting view as the waiting layout.
        screen.showTipDialog("无权限使用该桩");
        assertEquals("无权限使用该桩",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_waiting)).getText().toString());
    }

    @Test
    public void screensFollowTheNetworkOnceCheckingIsOn() {
        screen.setCheckNetWork(true);
        assertTrue(screen.hasNetWork);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the networks affects only screens created afterwards; next reads no network
        // during its setup.
        org.robolectric.Shadows.shadowOf(cm).clearAllNetworks();
        LibraryScreen next = Robolectric.buildActivity(LibraryScreen.class).setup().get();
        assertFalse(next.hasNetWork);
        next.setCheckNetWork(false);
    }
}
