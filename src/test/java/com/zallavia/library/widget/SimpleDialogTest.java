/*
 * Builds SimpleDialogs the two ways the app does, through SimpleDialogFactory with a Builder and
 * through LibraryScreen's no-cancel alert. It reads the title, content and button row from the
 * dialog's views and clicks buttons to check when an action runs and when the dialog closes.
 */
package com.zallavia.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallavia.library.R;
import com.zallavia.library.base.LibraryScreen;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.library.widget.dialog.SimpleDialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleDialogTest {

    /**
     * A LibraryScreen activity that is created and resumed for each test instance gives the
     * dialogs their context.
     */
    private final LibraryScreen screen = Robolectric.buildActivity(LibraryScreen.class).setup().get();

    /**
     * Shows the given text and counts clicks in the one-element array, because the anonymous class
     * cannot assign a captured local. Its defaultDismiss result decides whether the dialog closes
     * after onClick.
     */
    private static Builder.Action action(final String text, final int[] clicks, final boolean dismiss) {
        return new Builder.Action() {
            @Override
            public void setContent(TextView tv) {
                tv.setText(text);
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                clicks[0]++;
            }

            @Override
            public boolean defaultDismiss() {
                return dismiss;
            }
        };
    }

    @Test
    public void builtDialogShowsTitleAndContentAndRunsTheAction() {
        int[] clicks = {0};
        SimpleDialog dialog = SimpleDialogFactory.create(new Builder(screen, (Builder.TextContent) tv -> tv.setText("确定要结束充电吗？"))
                .setTitle("温馨提示").addCancelBtn("取消").addAction(action("确定", clicks, true)));
        dialog.show();

        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        RelativeLayout content = dialog.findViewById(R.id.content);
        assertEquals("确定要结束充电吗？", ((TextView) content.getChildAt(0)).getText().toString());
        LinearLayout actions = dialog.findViewById(R.id.ll_dialog_actions);
        // cancel, divider, action
        assertEquals(3, actions.getChildCount());
        assertEquals("取消", ((TextView) actions.getChildAt(0)).getText().toString());
        // Index 2 is the added action, after the cancel button and the divider; its defaultDismiss
        // is true, so the dialog is gone once onClick has run.
        actions.getChildAt(2).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionThatKeepsTheDialogAndNoCancelAlertIgnoringBack() {
        int[] clicks = {0};
        screen.showAlertNoCancelBtn("温馨提示", tv -> tv.setText("设备通信断开"), action("确定", clicks, false));
        // showAlertNoCancelBtn does not return its dialog, so the test takes the latest one that
        // Robolectric saw shown.
        SimpleDialog dialog = (SimpleDialog) ShadowDialog.getLatestDialog();
        LinearLayout actions = dialog.findViewById(R.id.ll_dialog_actions);
        assertEquals(1, actions.getChildCount());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        actions.getChildAt(0).performClick();
        assertEquals(1, clicks[0]);
        // The action ran but returned false from defaultDismiss, so the dialog stays open, and
        // this alert also hides its close icon.
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.ivClose.getVisibility());
    }
}
