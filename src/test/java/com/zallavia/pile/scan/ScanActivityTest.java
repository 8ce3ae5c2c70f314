/*
 * Exercises the scan screen's album path and how it handles a decoded result under Robolectric.
 * Each test grants camera, storage and location permissions and makes sure ML Kit's context
 * exists. Pictures are QR codes drawn by qrPicture and delivered through pick, which clicks the
 * album button and its notice dialog, then answers the picker intent with a file URI. Because the
 * shadowed BarcodeScanning client finds nothing, decoding falls to the screen's own decoder. The
 * last two tests call resultContext directly to check how a decoded text is judged: refused when
 * it yields no serial, and gated by the locally saved authorization when offline.
 */
package com.zallavia.pile.scan;

import static com.zallavia.pile.PileTestSupport.dialogText;
import static com.zallavia.pile.PileTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.backend.Backend;
import com.zallavia.ble.pile.details.PileDetailActivity;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.detail_appbar.V2_DeviceDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * A pile's QR code, picked as a picture on the scan screen, is decoded by the app's
 * QRCodeDecoder and opens the pile as the code decides, or goes back to the caller by RxBus
 * "scanOnResult"; and the rules of a scanned code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanActivityTest.NoOnDeviceBarcodeModel.class)
public class ScanActivityTest {

    /**
     * ML Kit's barcode model runs in Google Play services' native module, which the JVM can't load:
     * here it finds no code in the picture, as ML Kit reports when its model reads nothing, and
     * the scan screen goes on to its own decoder.
     */
    @Implements(BarcodeScanning.class)
    public static class NoOnDeviceBarcodeModel {
        /**
         * Replaces the static factory so every client is a dynamic proxy. Its process method
         * returns an already completed task holding an empty list, and any other method returns
         * null.
         */
        @Implementation
        protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
            return (BarcodeScanner) Proxy.newProxyInstance(BarcodeScanner.class.getClassLoader(), new Class<?>[]{BarcodeScanner.class},
                    (proxy, method, args) -> method.getName().equals("process") ? Tasks.forResult(new ArrayList<>()) : null);
        }
    }

    private Backend backend;

    @Before
    public void setUp() {
        backend = PileTestSupport.start();
        // Permissions are granted up front so the screen's permission checks find them already
        // held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the host's part: Android creates the manifest's providers as the process starts
        try {
            // getInstance throws IllegalStateException until ML Kit is initialised. The provider
            // is set up only in that case, so a context created earlier in the same process is not
            // set up a second time.
            MlKitContext.getInstance();
        } catch (IllegalStateException notYet) {
            Robolectric.setupContentProvider(MlKitInitProvider.class, "com.zallavia.chargingStation.mlkitinitprovider");
        }
    }

    /** A QR code of the text, drawn with zxing's encoder and saved as a PNG picture. */
    private static File qrPicture(String text) throws Exception {
        // The text is encoded into a 300 by 300 matrix whose true entries are the dark cells.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Dark cells become black (0) and light cells white (0xFFFFFF), giving the decoder
                // full contrast.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The temp file is removed when the JVM exits. Until then its path is handed back as a
        // file URI.
        File file = File.createTempFile("pile-code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PileTestSupport.idle();
        return main;
    }

    /** Picks the picture in the album as a user does: the album button, the tip, the picker. */
    private void pick(ScanActivity scan, File picture) throws Exception {
        scan.findViewById(R.id.tv_album).performClick();
        PileTestSupport.idle();
        // The album button first shows a notice dialog. Its confirm button, found by its text,
        // leads on to the picker.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我已知悉").performClick();
        PileTestSupport.idle();
        ShadowActivity shadow = Shadows.shadowOf(scan);
        // The picker is started for a result, so its request intent is taken from the shadow
        // activity in order to reply to it.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Drains the application's queue of started activities so the picker's launch is not later
        // taken for the screen the scan opens.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker, which has no screen here
        }
        // Replies RESULT_OK with the picture's URI, which runs the screen's result handling as a
        // gallery reply would.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPictureOfAnOnlinePilesCodeOpensItsNetworkDetail() throws Exception {
        home().findViewById(R.id.tv_to_scan).performClick();
        ScanActivity scan = PileTestSupport.launch(PileTestSupport.nextStarted(ScanActivity.class));

        // Here the serial is carried in the sn query parameter. The next test carries it as the
        // last path segment.
        pick(scan, qrPicture("https://pile.example/scan?sn=DC0000000001"));

        Intent next = PileTestSupport.nextStarted(V2_DeviceDetailActivity.class);
        assertEquals("DC0000000001", next.getStringExtra("serialNum"));
        // Online, the screen makes one device-detail request before opening the network detail,
        // then finishes itself.
        assertEquals(1, backend.calls("charge/findDeviceDetail"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanningForAValueHandsThePilesSerialBackToTheInputDialog() throws Exception {
        MainActivity main = home();
        // This opens the find-pile input dialog. Its scan button starts the scan screen in result
        // mode.
        main.findViewById(R.id.tv_find_pile).performClick();
        PileTestSupport.idle();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.btn_toScan).performClick();
        Intent toScan = PileTestSupport.nextStarted(ScanActivity.class);
        // With isResult set to true, the screen must hand the decoded serial back rather than open
        // a pile.
        assertTrue(toScan.getBooleanExtra("isResult", false));
        ScanActivity scan = PileTestSupport.launch(toScan);

        pick(scan, qrPicture("https://pile.example/q/AC0000000002"));

        // The serial travels back by RxBus. The test waits for the screen to finish and then reads
        // the dialog's field.
        Backend.waitFor(scan::isFinishing);
        assertEquals("AC0000000002", ((CusInputLayout) input.findViewById(R.id.et_serialNum)).getText());
        // In result mode no device lookup is made.
        assertEquals(0, backend.calls("charge/findDeviceDetail"));
    }

    @Test
    public void aCodeThatIsNoPileSerialIsRefusedWithItsMessage() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // A text from which no serial is taken is refused with a dialog. No lookup follows and no
        // screen is started.
        scan.resultContext(true, "https://pile.example/about us");
        PileTestSupport.idle();
        assertTrue(dialogText(), dialogText().contains("非可识别二维码，请重新扫描"));
        assertEquals(0, backend.calls("charge/findDeviceDetail"));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineOnlyAUserAuthorisedForThePileIsLetThrough() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Marks the screen as offline, so it decides from the locally saved authorization instead
        // of asking the backend.
        scan.hasNetWork = false;
        scan.resultContext(true, "https://pile.example/q/ZL0000000009");
        PileTestSupport.idle();
        // With no saved authorization, the no-authorize tip shows and nothing is started.
        assertTrue(dialogText(), dialogText().contains(scan.getString(R.string.no_authorize_tip)));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        BtUserAuthorize authorize = new BtUserAuthorize();
        authorize.setRoleCode("0");
        // Serials are stored as a comma-separated list, with the scanned serial second. The window
        // runs from a minute ago to an hour ahead.
        authorize.setSerialnums("AC0000000002,ZL0000000009");
        authorize.setStartTime(System.currentTimeMillis() - 60_000);
        authorize.setEndTime(System.currentTimeMillis() + 3_600_000);
        scan.mDataManager.getSpProvider().saveAuthorize(authorize);
        // A new screen is built after the authorization has been saved, then scanned again while
        // offline.
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.hasNetWork = false;
        scan.resultContext(true, "https://pile.example/q/ZL0000000009");
        // Offline with a matching authorization, PileDetailActivity opens with the serial, and no
        // device-detail request is made.
        Intent detail = PileTestSupport.nextStarted(PileDetailActivity.class);
        assertEquals("ZL0000000009", detail.getStringExtra("serialNum"));
        assertEquals(0, backend.calls("charge/findDeviceDetail"));
    }
}
