/*
 * Tests the feedback screen against a local Backend: sending to a chosen operator, expanding a
 * reply, and the content and operator checks that keep submit disabled. setUp waits until the
 * adapter exists and the first operator is preselected. The tests then act on the screen's fields
 * and compare the result with the feedbacks in backend.state and with backend.calls.
 */
package com.zallavia.personal.feedback;

import static com.zallavia.personal.PersonalScreens.click;
import static com.zallavia.personal.PersonalScreens.host;
import static com.zallavia.personal.PersonalScreens.open;
import static com.zallavia.personal.PersonalScreens.row;
import static com.zallavia.personal.PersonalScreens.signIn;
import static com.zallavia.personal.PersonalScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Send feedback to an operator, read the replies (which lowers the unread count). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private Backend backend;
    private FeedBackActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = signIn();
        screen = open(host(), () -> new RouterMgr().openFeedBack());
        until(() -> screen.mAdapter != null && "示例运营商".equals(screen.mTvMerchantChoose.getText().toString()));
    }

    /** The replies the user has not read yet, as the server counts them (center/getFeedBackCount). */
    private int unread() {
        // Read from backend.state on every call, so the count reflects what the screen's requests
        // have changed.
        int count = 0;
        for (com.google.gson.JsonElement e : backend.state.list("feedbacks")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("status").getAsInt() == 0 && item.get("isRead").getAsInt() == 0) count++;
        }
        return count;
    }

    @Test
    public void feedbackGoesToTheChosenOperatorAndTheScreenCloses() throws Exception {
        click(screen.findViewById(R.id.rl_merchant_choose));
        // Row 1 of the operator list is the second operator, and the saved feedback records it as
        // merchantId 2.
        click(row(screen.merchantList, 1).findViewById(R.id.city_name));
        assertEquals("西湖能源", screen.mTvMerchantChoose.getText().toString());
        screen.mXetContent.setText("西湖充电站地锁无法降下");
        assertTrue(screen.mRtvSubmit.isEnabled());
        click(screen.mRtvSubmit);
        until(screen::isFinishing);
        assertEquals("意见反馈提交成功", ShadowToast.getTextOfLatestToast());
        // The seed already holds one feedback at index 0, so the new one is at index 1.
        JsonObject sent = backend.state.list("feedbacks").get(1).getAsJsonObject();
        assertEquals("2", sent.get("merchantId").getAsString());
        assertEquals("西湖充电站地锁无法降下", sent.get("content").getAsString());
    }

    @Test
    public void expandingAReplyShowsItAndMarksItRead() throws Exception {
        assertEquals(1, unread());
        View item = row(screen.feedbackList, 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_isRead).getVisibility());
        click(item.findViewById(R.id.layout_feedBack));
        // Expanding sends one isRead request and a second list request; the first list request
        // came when the screen loaded.
        until(() -> backend.calls("center/isReadFeedBack") == 1 && backend.calls("center/getFeedBackList") == 2);
        // The row is looked up again after the list is refreshed.
        View expanded = row(screen.feedbackList, 0);
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.layout_merchant_reply).getVisibility());
        assertEquals(View.GONE, expanded.findViewById(R.id.tv_isRead).getVisibility());
        assertEquals(0, unread());
    }

    @Test
    public void theContentIsRequiredAndCappedAt200Characters() {
        click(screen.mRtvSubmit);
        assertEquals(screen.getString(R.string.feekback_null), ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        // 201 characters is one past the cap: the field keeps 200 and shows the length error
        // toast.
        for (int i = 0; i < 201; i++) text.append('字');
        screen.mXetContent.setText(text);
        assertEquals(200, screen.mXetContent.getText().length());
        assertEquals(screen.getString(R.string.feedBack_error), ShadowToast.getTextOfLatestToast());
        screen.mXetContent.setText("");
        assertFalse(screen.mRtvSubmit.isEnabled());
        assertEquals(0, backend.calls("center/feedBack"));
    }

    @Test
    public void withNoOperatorChosenSubmitStaysOff() throws Exception {
        // Clearing the operator name is enough to keep submit disabled even with content.
        screen.mTvMerchantChoose.setText("");
        screen.mXetContent.setText("有内容");
        assertFalse(screen.mRtvSubmit.isEnabled());
    }
}
