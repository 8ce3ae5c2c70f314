package com.zallavia.pile.detail_appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.utils.PileConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J7: an online pile's detail at /pile/toDeviceDetail; a charge started there is started on the
 * backend stand-in's pile.
 */
@RunWith(RobolectricTestRunner.class)
public class V2_DeviceDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = PileTestSupport.start();
    }

    private V2_DeviceDetailActivity open(String serial) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2_DeviceDetailActivity.class).putExtra("serialNum", serial);
        V2_DeviceDetailActivity activity = Robolectric.buildActivity(V2_DeviceDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> activity.mTvDeviceName.getText().length() > 0 && activity.mRvGun.getChildCount() > 0);
        PileTestSupport.idle();
        return activity;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void startWithFirstGun(V2_DeviceDetailActivity activity) {
        PileTestSupport.idle();
        activity.mRvGun.getChildAt(0).performClick();
        PileTestSupport.idle();
        activity.btnStartCharge.performClick();
    }

    @Test
    public void withoutAPickedGunNothingStarts() throws Exception {
        // no gun picked
        PileTestSupport.login(backend);
        PileTestSupport.addCard(backend, "C101", 3);
        V2_DeviceDetailActivity activity = open("DC0000000001");
        activity.btnStartCharge.performClick();
        PileTestSupport.idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(null, shown == null ? null : withText(shown.getWindow().getDecorView(), "充电"));

        assertEquals(0, backend.calls("charge/startCharge"));
    }

    @Test
    public void onlyIdleOrConnectedGunsCanBePicked() {
        assertTrue(PileConstants.isEnableSelectGun("0"));
        assertTrue(PileConstants.isEnableSelectGun("1"));
        assertFalse(PileConstants.isEnableSelectGun("2"));
        assertFalse(PileConstants.isEnableSelectGun("3"));
    }

    @Test
    public void factorySettingsShowOnlyForAnAuthorisedOnlineAcPileOfVersion409() throws Exception {
        BtUserAuthorize authorize = new BtUserAuthorize();
        authorize.setRoleCode("0");
        authorize.setSerialnums("AC0000000002,DC0000000001");
        authorize.setStartTime(System.currentTimeMillis() - 60_000);
        authorize.setEndTime(System.currentTimeMillis() + 3_600_000);
        backend.state.find("devices", "serialnum", "AC0000000002").addProperty("communicationVersion", "409");
        backend.state.find("devices", "serialnum", "DC0000000001").addProperty("communicationVersion", "409");

        V2_DeviceDetailActivity dc = open("DC0000000001");
        dc.mDataManager.getSpProvider().saveAuthorize(authorize);
        V2_DeviceDetailActivity ac = open("AC0000000002");
        assertEquals(View.VISIBLE, ac.layoutFactorySettings.getVisibility());

        dc = open("DC0000000001");
        assertEquals(View.GONE, dc.layoutFactorySettings.getVisibility());
    }
}
