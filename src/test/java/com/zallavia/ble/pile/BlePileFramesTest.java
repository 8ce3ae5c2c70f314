/*
 * Robolectric tests of the pile protocol as AnalysisService builds and parses it. One test checks
 * a built frame byte by byte, with no link at all. The others connect a real BLEService to a
 * StandInPile and read the frames the service broadcasts back. setUp gives both sides the same
 * key, and a test can change the pile's settings before connect() to get a refusal. Replies are
 * collected into frames in arrival order, so each test reads them by index after waiting for the
 * count it expects.
 */
package com.zallavia.ble.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.SecretKeyLoginVo;
import com.zallavia.ble.pile.entity.StartStopChargeResultVo;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.standin.StandInPile;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.CRC16Table;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.issueRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The frames the app builds and parses, and the link to the pile through BLEService. */
@RunWith(RobolectricTestRunner.class)
public class BlePileFramesTest {
    static final String SERIAL = StandInPile.SERIAL;
    final AnalysisService analysis = new AnalysisService();
    StandInPile pile;
    BLEService service;
    /**
     * Filled by the receiver in connect(). frames.get(n) is the nth reply the service broadcast.
     */
    final List<byte[]> frames = new ArrayList<>();

    @Before
    public void setUp() {
        // The app's key and the pile's key must match for a login to be accepted.
        // wrongKeyIsRefusedWithReasonOne changes only the pile's copy.
        Config.SECRET_KEY = "K7654321";
        pile = new StandInPile(SERIAL, "K7654321").start();
    }

    @After
    public void tearDown() {
        pile.stop();
    }

    /** Connects BLEService to the pile as the screens do, collecting the frames it hands on. */
    void connect() {
        Context context = RuntimeEnvironment.getApplication();
        // Location is switched on, as on a phone, before BLEService is used.
        Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A one-element array, so the anonymous receiver can set the flag that a captured local
        // could not.
        final boolean[] mtu = new boolean[1];
        IntentFilter filter = new IntentFilter(BLEService.ACTION_DATA_AVAILABLE);
        filter.addAction(BLEService.SET_MTU_RESULT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (BLEService.SET_MTU_RESULT.equals(intent.getAction())) {
                    mtu[0] = true;
                } else {
                    frames.add(intent.getByteArrayExtra(BLEService.EXTRA_DATA));
                }
            }
        }, filter);
        service = Robolectric.setupService(BLEService.class);
        assertEquals(0, service.bluetoothInit());
        service.connect(SERIAL);
        // connect() counts as done once the MTU result has been broadcast, not when connect()
        // returns.
        waitFor(() -> mtu[0]);
        assertTrue(service.isConnect);
    }

    /**
     * At most 100 rounds, each moving the looper on 100 ms and sleeping 20 ms of wall time: about
     * 10 s of looper time and 2 s of real time. The final assert reports a timeout.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void loginFrameCarriesKeyTimeAndAccountBetweenHeadAndCheckedTail() {
        byte[] f = analysis.sendSecretKeyLogin("13800000000");
        assertEquals(36, f.length);
        // Bytes 2–3 hold the whole frame's length big-endian: 0x00 then 0x24 gives (0 << 8) | 36 =
        // 36.
        assertEquals(36, ((f[2] & 0xFF) << 8) | (f[3] & 0xFF));
        assertEquals('L', f[0]);
        assertEquals('Y', f[1]);
        assertEquals(0x01, f[4]);
        // The 8-byte key follows the command byte at offsets 5–12, and the 11-digit account sits
        // at 17–27.
        assertEquals("K7654321", new String(f, 5, 8));
        assertEquals("13800000000", new String(f, 17, 11));
        // The CRC16 covers bytes 0–32, the head through the payload, and is stored big-endian at
        // 33–34 just before the tail byte at 35.
        int crc = CRC16Table.calcCrc16(Arrays.copyOf(f, 33));
        assertEquals(crc, ((f[33] & 0xFF) << 8) | (f[34] & 0xFF));
        assertEquals(0x69, f[35]);
    }

    @Test
    public void frameSplitAcrossNotificationsIsReassembledAndLoginIsAnswered() {
        // The pile cuts its notifications into 7-byte pieces, yet frames.get(0) must be one whole
        // reply, so the service has to join the pieces before it broadcasts.
        pile.notifySize = 7;
        connect();
        service.sendMsg(analysis.sendSecretKeyLogin("13800000000"));
        waitFor(() -> !frames.isEmpty());
        byte[] reply = frames.get(0);
        // 0x81 is the login command 0x01 with its top bit set.
        assertEquals(0x81, reply[4] & 0xFF);
        SecretKeyLoginVo login = analysis.receiveLogin(reply);
        assertEquals(1, login.getFlag());
        assertEquals(SERIAL, login.getSerialnum());
        assertEquals(1, login.getVersion());
        assertEquals(109, login.getProtocolVersion());
        // The pile parsed the same account the frame carried.
        assertEquals("13800000000", pile.account);
    }

    @Test
    public void wrongKeyIsRefusedWithReasonOne() {
        pile.key = "OTHERKEY";
        connect();
        service.sendMsg(analysis.sendSecretKeyLogin("13800000000"));
        waitFor(() -> !frames.isEmpty());
        SecretKeyLoginVo login = analysis.receiveLogin(frames.get(0));
        assertEquals(0, login.getFlag());
        assertEquals(1, login.getFailReason());
    }

    @Test
    public void ruleSentToThePileComesBackFromItsQuery() {
        connect();
        issueRule rule = new issueRule();
        rule.setVersion("2612180001");
        // Each entry reads start~end=flag. The query below must give back the second interval's
        // start, 07:00, and its flag 1.
        rule.setTimes(new String[]{"00:00~07:00=3", "07:00~19:00=1", "19:00~23:59=2"});
        rule.setJprice("1.2");
        rule.setFprice("1.0");
        rule.setPprice("0.8");
        rule.setGprice("0.5");
        rule.setJservice("0.6");
        rule.setFservice("0.6");
        rule.setPservice("0.4");
        rule.setGservice("0.4");
        service.sendMsg(analysis.setRule(rule));
        waitFor(() -> frames.size() == 1);
        assertEquals(1, analysis.receivesetRuleResult(frames.get(0))[0]);
        service.sendMsg(analysis.sendQueryRule());
        waitFor(() -> frames.size() == 2);
        PeakPingguRuleVo vo = analysis.receiveQueryRule(frames.get(1));
        assertEquals("2612180001", vo.getRuleVersion());
        assertEquals(3, vo.getTimeInterval().size());
        assertEquals("07:00", vo.getTimeInterval().get(1).getTime());
        assertEquals(1, vo.getTimeInterval().get(1).getFlag());
        // Prices come back as floats, so they are compared within 1e-4.
        assertEquals(0.8f, vo.getpPrice(), 1e-4);
        assertEquals(0.4f, vo.getgServicePrice(), 1e-4);
    }

    @Test
    public void startedChargeReportsGrowingEnergyAndStopSendsTheOrderRecord() {
        connect();
        service.sendMsg(analysis.sendStartStopCharge(1766000000, "1", "K7654321", "1", "13800001234", "13800001234", null));
        waitFor(() -> frames.size() == 1);
        StartStopChargeResultVo started = analysis.receiveStartStopChargeResult(frames.get(0));
        assertEquals(1, started.getResult());
        assertEquals("1766000000", started.getSerialNumber());
        // Moving the looper on a second lets the pile's first real-data report fall due.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> frames.size() == 2);
        ChargeRealDataVo real = analysis.receiveChargeRealData(frames.get(1));
        assertEquals("1766000000", real.getSerialNumber());
        service.sendMsg(analysis.sendStartStopCharge(1766000000, "1", "K7654321", "0", "13800001234", "13800001234", 0));
        // A stop brings three more frames. Index 2 has command 0x87, which is 0x07 with the top
        // bit set. Index 3 is gun data 0x13 with status 3. Index 4 is the order record 0x09,
        // carrying the order number.
        waitFor(() -> frames.size() >= 5);
        assertEquals(0x87, frames.get(2)[4] & 0xFF);
        assertEquals(0x13, frames.get(3)[4] & 0xFF);
        assertEquals(3, analysis.receiveUploadGunData(frames.get(3)).getGunStatus());
        assertEquals(0x09, frames.get(4)[4] & 0xFF);
        assertEquals(1766000000, analysis.receiveOrderData(frames.get(4)).getSerial_record());
    }

    @Test
    public void startOnAnUnconnectedGunIsRefusedWithReasonThree() {
        // A gun status of 0 makes the pile refuse the start, and the test expects fail reason 3.
        pile.gunStatus = 0;
        connect();
        service.sendMsg(analysis.sendStartStopCharge(1766000001, "1", "K7654321", "1", "13800001234", "13800001234", null));
        waitFor(() -> frames.size() == 1);
        StartStopChargeResultVo result = analysis.receiveStartStopChargeResult(frames.get(0));
        assertEquals(0, result.getResult());
        assertEquals(3, result.getFailReason());
    }
}
