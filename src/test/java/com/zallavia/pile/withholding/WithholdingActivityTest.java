/*
 * Follows the refund setting from a pile's network detail to the withholding screen, then checks
 * what the backend stores. The test logs in, saves the credentials through SPProvider, and opens
 * the detail for one serial, waiting for its refund value to load. It then taps the refund row,
 * checks the intent's pageType of 0, and saves the second refund option.
 */
package com.zallavia.pile.withholding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From an online pile's refund row, /pile/toWithholding sets the user's refund mode for the
 * pile, and the backend stand-in keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class WithholdingActivityTest {

    @Test
    public void theRefundRowOfAPileSetsInstantRefundForTheUserThere() throws Exception {
        Backend backend = PileTestSupport.start();
        PileTestSupport.login(backend);
        // The login name and password are also saved locally, alongside the backend login.
        new SPProvider().saveLogin(PileTestSupport.LOGIN, "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2_DeviceDetailActivity.class).putExtra("serialNum", "DC0000000001");
        V2_DeviceDetailActivity detail = Robolectric.buildActivity(V2_DeviceDetailActivity.class, intent).setup().get();
        // The refund value fills in only after the detail's request answers, and the row is tapped
        // only after that.
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_refund_value)).getText().length() > 0);
        PileTestSupport.idle();

        detail.findViewById(R.id.layout_toRefundChoose).performClick();
        Intent toWithholding = PileTestSupport.nextStarted(WithholdingActivity.class);
        assertEquals(0, toWithholding.getIntExtra("pageType", -1));
        WithholdingActivity withholding = PileTestSupport.launch(toWithholding);
        // The first option starts checked and the second is enabled, so a click can switch to it.
        assertTrue(withholding.refundtype1.isChecked());
        assertTrue(withholding.refundtype2.isEnabled());

        withholding.refundtype2.performClick();
        withholding.SaveBtn.performClick();
        // Saving finishes the screen once the backend has accepted. The stored record is read only
        // after that.
        Backend.waitFor(withholding::isFinishing);

        JsonObject mode = backend.state.find("refundModes", "serialnum", "DC0000000001");
        assertEquals(PileTestSupport.LOGIN, mode.get("loginName").getAsString());
        // The second option is stored as userRefundMode 0 in the record for this serial, together
        // with the user's login name.
        assertEquals(0, mode.get("userRefundMode").getAsInt());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }
}
