/*
 * Checks how StatusActivity switches LibraryScreen between its main view (tv_waiting), the loading
 * view and the error view. statusError hides the main view and shows the error view with its
 * message, and a tap on that view reaches reTry, which LibraryScreen counts. statusEmpty reuses
 * the error view with another message. statusLoadingInLayout shows view_loading and hides the
 * error view. statusSuccess brings the main view back and hides loading.
 */
package com.zallavia.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.zallavia.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

    @Test
    public void errorViewShowsTheMessageAndItsTapRunsReTry() {
        LibraryScreen screen = Robolectric.buildActivity(LibraryScreen.class).setup().get();
        // Taken before any status change so that the same view instance is checked afterwards.
        View main = screen.findViewById(R.id.tv_waiting);

        screen.statusError();

        View error = screen.getViewError();
        assertNotNull(error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, main.getVisibility());
        assertEquals("加载失败,重新加载", ((TextView) error.findViewById(R.id.error_message)).getText().toString());
        // The click goes to reTry, so retries moves from 0 to 1.
        error.performClick();
        assertEquals(1, screen.retries);
    }

    @Test
    public void emptyLoadingAndSuccessShowOneViewAtATime() {
        LibraryScreen screen = Robolectric.buildActivity(LibraryScreen.class).setup().get();
        View main = screen.findViewById(R.id.tv_waiting);
        View loading = screen.findViewById(R.id.view_loading);

        screen.statusEmpty();
        // The empty state uses the same error view as statusError, differing only in its message.
        assertEquals("暂无数据,刷新试试",
                ((TextView) screen.getViewError().findViewById(R.id.error_message)).getText().toString());
        screen.statusLoadingInLayout("");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, screen.getViewError().getVisibility());
        screen.statusSuccess();
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }
}
