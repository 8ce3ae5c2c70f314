/*
 * Checks the customer service screen against a local Backend and Robolectric's permission and
 * activity shadows. setUp waits for two operators, the first with a phone number and the second
 * without. Tapping a row and confirming the dialog dials only when CALL_PHONE is granted. When the
 * permission is denied, the test delivers the refusal to the RxPermissions fragment itself.
 */
package com.zallavia.personal.customerservice;

import static com.zallavia.personal.PersonalScreens.click;
import static com.zallavia.personal.PersonalScreens.host;
import static com.zallavia.personal.PersonalScreens.inDialog;
import static com.zallavia.personal.PersonalScreens.open;
import static com.zallavia.personal.PersonalScreens.pull;
import static com.zallavia.personal.PersonalScreens.row;
import static com.zallavia.personal.PersonalScreens.signIn;
import static com.zallavia.personal.PersonalScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Call an operator's customer service. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    private CustomerServiceActivity screen;

    @Before
    public void setUp() throws Exception {
        signIn();
        screen = open(host(), () -> new RouterMgr().openCusimerService());
        pull(screen.mRefreshLayout);
        // The list is filled after a pull on the refresh layout, and the wait needs exactly two
        // rows.
        until(() -> screen.mCustomerServiceAdapter != null && screen.mCustomerServiceAdapter.getItemCount() == 2);
    }

    @Test
    public void confirmingDialsTheOperatorsNumberWhenThePermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(screen.mRecyclerView, 0));
        click(inDialog(screen.getString(R.string.submit)));
        // The dial is the next activity started on the application, and its data is a tel: URI
        // holding the first operator's number.
        Intent call = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("tel:4000000001", call.getDataString());
    }

    @Test
    public void withoutThePermissionNothingIsDialled() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        click(row(screen.mRecyclerView, 0));
        click(inDialog(screen.getString(R.string.submit)));
        // the system asks; the user refuses
        screen.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.tip_call_nopermission), ShadowToast.getTextOfLatestToast());
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // Passes when nothing was started, or when what was started carries no data, so no tel:
        // intent went out.
        assertNull(next == null ? null : next.getData());
    }

    @Test
    public void anOperatorWithoutANumberGetsATip() {
        click(row(screen.mRecyclerView, 1));
        assertNotNull(inDialog(screen.getString(R.string.tip_telphone_null)));
    }
}
