/*
 * Everything runs on the main looper's handler. start() switches the adapter on, names the remote
 * device after the serial and reports it to each registered LE scan callback every 200 ms until
 * stop(). A GATT connection to that device is routed through the inner Link, which passes each
 * event on to the app's own callback and queues every written chunk for take(). take() keeps
 * unused bytes in inbox between writes, cuts out whole frames by their length field, records each
 * one in received and dispatches it by function code. The handlers change the public fields and
 * answer through send(), which posts the framed reply after replyDelayMs and delivers it in
 * notification-sized pieces while connected.
 */
package com.zallavia.ble.pile.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.CRC16Table;
import com.zallavia.ble.pile.utils.HexStrUtil;
import com.zallavia.ble.pile.utils.SerialPortUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a charging pile reached over Bluetooth LE (a device: not rebuilt).
 * It lives on Robolectric's Bluetooth shadows: it advertises its serial as its LE name to the app's
 * scan, takes the GATT connection (service FFF0, notify FFF1, write FFF2) and the MTU, reassembles
 * the frames the app writes ('L' 'Y' | length | code | body | CRC16 | 0x69, numbers big-endian) and
 * answers each from its own state: the key it logs in with, its device type, the price rule and QR
 * code it was given, the charge it started (energy growing with time), the order record when the
 * charge stops, the reservation, its parameters, record export, log print and firmware blocks.
 */
public class StandInPile {
    /** The serial of the home pile that the backend stand-in's seed holds (stubs/backend/seed.json). */
    public static final String SERIAL = "ZL202601010000000001";
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String serial;
    public String key;
    public int deviceType = 1;
    /** 0 operator pile, 1 home pile. */
    public int version = 1;
    public int protocolVersion = 109;
    /** Gun A status: 0 idle, 1 connected, 2 charging, 3 done, 4 fault, 6 booked. */
    public int gunStatus = 1;
    public int ratedVx10 = 2200, ratedAx10 = 320, ratedPx10 = 70;
    public String softwareVersion = "V1.0.0";
    /** Largest notification the pile sends; 0 means MTU - 3. */
    public int notifySize = 0;
    public long replyDelayMs = 10;

    // price rule: version, periods {HH, MM, flag}, per-period prices of the new protocol, tier prices x10000
    public String ruleVersion = "2601010001";
    public List<int[]> periods = new ArrayList<>();
    public int[] tierPrices = {12000, 10000, 8000, 5000, 6000, 6000, 6000, 6000};
    public String qrCode = "";
    public final Map<String, byte[]> settings = new LinkedHashMap<>();
    public final Map<Integer, List<byte[]>> records = new LinkedHashMap<>();
    public final List<String> logLines = new ArrayList<>();

    // the charge
    public int orderNo;
    public String account = "";
    public long chargeStartMs;
    public boolean orderAcknowledged;
    public int bookStart = -1, bookEnd = -1;
    public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    int firmwareLength, firmwareSum;
    public int blockSize = 128;
    int exportType, exportIndex;
    boolean exportNew;

    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    public boolean connected;
    int mtu = 23;

    final Handler handler = new Handler(Looper.getMainLooper());
    BluetoothDevice device;
    BluetoothGatt gatt;
    BluetoothGattCallback app;
    BluetoothGattCharacteristic notifyChar;
    final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    boolean advertising;

    public StandInPile(String serial, String key) {
        this.serial = serial;
        this.key = key;
        periods.add(new int[]{0, 0, 3});
        periods.add(new int[]{8, 0, 1});
        periods.add(new int[]{22, 0, 3});
        settings.put("0002", ascii(serial, 20));
        settings.put("0003", ascii(softwareVersion, 10));
        settings.put("0005", ascii("pile.example.net", 40));
        settings.put("0006", SerialPortUtil.unsignedShortToBytes(8080));
        settings.put("000D", new byte[]{1});
        settings.put("001A", new byte[]{1});
        settings.put("0025", SerialPortUtil.shortToBytes2((short) 2640));
    }

    /** Switches the phone's Bluetooth on and starts advertising the pile. */
    public StandInPile start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        device = adapter.getRemoteDevice("00:11:22:33:44:" + String.format("%02X", serial.hashCode() & 0xFF));
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(serial);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        advertising = true;
        handler.post(advertise);
        return this;
    }

    /**
     * The host's part of binding BLEService (Robolectric creates no service on bindService): the
     * service is created and started as Android does, and its binder is what bindService hands to
     * the screens, one service shared by all of them as on a device.
     */
    public static BLEService hostBleService() {
        BLEService service = Robolectric.setupService(BLEService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLEService.class);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), BLEService.class), service.onBind(intent));
        return service;
    }

    public void stop() {
        advertising = false;
        handler.removeCallbacksAndMessages(null);
    }

    final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            ShadowBluetoothAdapter shadowAdapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter.getLeScanCallbacks())) {
                callback.onLeScan(device, -50, new byte[0]);
            }
            handler.postDelayed(this, 200);
        }
    };

    void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        app = shadowGatt.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyChar = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(writeChar);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyChar);
        shadowGatt.setGattCallback(new Link());
        handler.postDelayed(() -> {
            connected = true;
            newGatt.connect();
        }, replyDelayMs);
    }

    /** Sits between the shadow GATT and the app's callback: sees what the app writes. */
    class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            mtu = newMtu;
            app.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] chunk = characteristic.getValue().clone();
            handler.post(() -> take(chunk));
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    /** Reassembles the written chunks into frames. */
    synchronized void take(byte[] chunk) {
        inbox.write(chunk, 0, chunk.length);
        byte[] buf = inbox.toByteArray();
        int start = 0;
        while (buf.length - start >= 4) {
            if (buf[start] != 'L' || buf[start + 1] != 'Y') {
                start++;
                continue;
            }
            int len = ((buf[start + 2] & 0xFF) << 8) | (buf[start + 3] & 0xFF);
            if (len < 8 || buf.length - start < len) {
                break;
            }
            byte[] frame = new byte[len];
            System.arraycopy(buf, start, frame, 0, len);
            start += len;
            received.add(frame);
            handle(frame);
        }
        inbox.reset();
        inbox.write(buf, start, buf.length - start);
    }

    /** The frames the app wrote with the given function code. */
    public List<byte[]> received(int code) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : received) {
            if ((frame[4] & 0xFF) == code) {
                list.add(frame);
            }
        }
        return list;
    }

    void handle(byte[] f) {
        switch (f[4] & 0xFF) {
            case 0x01: login(f); break;
            case 0x03: readSettings(f); break;
            case 0x04: writeSettings(f); break;
            case 0x07: startStop(f); break;
            case 0x0A: updateStart(f); break;
            case 0x8B: updateBlock(f); break;
            case 0x0D: send(0x8D, concat(new byte[]{1, (byte) qrCode.length()}, qrCode.getBytes())); break;
            case 0x0E:
                qrCode = new String(f, 6, f[5] & 0xFF);
                send(0x8E, new byte[]{1});
                break;
            case 0x10: send(0x90, oldRule()); break;
            case 0x11: setOldRule(f); break;
            case 0x1B: send(0x9B, newRule()); break;
            case 0x1A: setNewRule(f); break;
            case 0x12: send(0x92, realData()); break;
            case 0x89: case 0x9C: orderAcknowledged = true; break;
            case 0x17: book(f); break;
            case 0x19:
                send(0x99, new byte[]{1});
                handler.postDelayed(this::restart, 500);
                break;
            case 0x14: exportStart(f, false); break;
            case 0x20: exportStart(f, true); break;
            case 0x95: case 0xA2: exportNext(); break;
            case 0xA1: exportNext(); break;
            case 0x1D: printLog(f); break;
            default: break;
        }
    }

    void login(byte[] f) {
        String sentKey = new String(f, 5, 8, Charset.forName("ISO-8859-1")).trim();
        boolean ok = sentKey.equals(key);
        if (ok) {
            account = SerialPortUtil.bytesToAscii(java.util.Arrays.copyOfRange(f, 17, 33));
        }
        byte[] body = new byte[35];
        body[0] = 1;
        body[1] = (byte) deviceType;
        System.arraycopy(ascii(serial, 20), 0, body, 2, 20);
        body[22] = (byte) version;
        body[23] = (byte) gunStatus;
        body[24] = 0;
        body[25] = (byte) (ok ? 1 : 0);
        body[26] = (byte) (ok ? 0 : 1);
        put2(body, 27, ratedVx10);
        put2(body, 29, ratedAx10);
        put2(body, 31, ratedPx10);
        put2(body, 33, protocolVersion);
        send(0x81, body);
    }

    void startStop(byte[] f) {
        String sentKey = new String(f, 6, 8, Charset.forName("ISO-8859-1")).trim();
        boolean start = f[14] == 1;
        int serialNo = SerialPortUtil.bytesToInt2(java.util.Arrays.copyOfRange(f, 35, 39));
        int reason = 0;
        if (!sentKey.equals(key)) {
            reason = 1;
        } else if (start && gunStatus == 0) {
            reason = 3;
        } else if (start && gunStatus == 2) {
            reason = 4;
        }
        if (start && reason == 0) {
            orderNo = serialNo;
            account = SerialPortUtil.bytesToAscii(java.util.Arrays.copyOfRange(f, 15, 31));
            chargeStartMs = System.currentTimeMillis();
            orderAcknowledged = false;
            gunStatus = 2;
        }
        byte[] body = concat(new byte[]{1, (byte) (start ? 1 : 0), (byte) (reason == 0 ? 1 : 0), (byte) reason},
                SerialPortUtil.intToBytes2(start ? serialNo : orderNo));
        send(0x87, body);
        if (start && reason == 0) {
            handler.postDelayed(this::pushRealData, 1000);
        } else if (!start && reason == 0 && gunStatus == 2) {
            byte[] order = orderRecord();
            gunStatus = 3;
            send(0x13, gunStatusBody());
            send(0x09, order);
        }
    }

    void pushRealData() {
        if (gunStatus == 2 && connected) {
            send(0x08, realData());
            handler.postDelayed(this::pushRealData, 10000);
        }
    }

    /** Charged energy grows 7 kWh an hour at 1.2 yuan per kWh. */
    int seconds() {
        return gunStatus == 2 ? (int) ((System.currentTimeMillis() - chargeStartMs) / 1000) : 0;
    }

    int energyX10000() {
        return seconds() * 70000 / 3600;
    }

    byte[] realData() {
        byte[] b = new byte[46];
        int e = energyX10000();
        System.arraycopy(SerialPortUtil.intToBytes2(e / 100), 0, b, 1, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(e * 12 / 10), 0, b, 5, 4);
        System.arraycopy(SerialPortUtil.intToBytes2((int) (chargeStartMs / 1000)), 0, b, 9, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(seconds()), 0, b, 13, 4);
        b[0] = 1;
        put2(b, 17, gunStatus == 2 ? 2200 : 0);
        put2(b, 19, gunStatus == 2 ? 3180 : 0);
        b[21] = 50;
        System.arraycopy(SerialPortUtil.intToBytes2(orderNo), 0, b, 30, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(e), 0, b, 39, 4);
        return b;
    }

    byte[] orderRecord() {
        byte[] b = new byte[204];
        int e = energyX10000();
        b[0] = 1;
        b[1] = 1;
        System.arraycopy(ascii(account, 20), 0, b, 3, 20);
        System.arraycopy(SerialPortUtil.intToBytes2(seconds()), 0, b, 48, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(e * 12 / 10), 0, b, 52, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(e), 0, b, 56, 4);
        String fmt = "yyyyMMddHHmmss";
        System.arraycopy(HexStrUtil.str2Bcd(new java.text.SimpleDateFormat(fmt).format(new java.util.Date(chargeStartMs))), 0, b, 87, 7);
        System.arraycopy(HexStrUtil.str2Bcd(new java.text.SimpleDateFormat(fmt).format(new java.util.Date())), 0, b, 94, 7);
        System.arraycopy(SerialPortUtil.intToBytes2(orderNo), 0, b, 109, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(e * 2 / 10), 0, b, 113, 4);
        System.arraycopy(SerialPortUtil.intToBytes2(e * 12 / 10), 0, b, 117, 4);
        System.arraycopy(ascii(ruleVersion, 10), 0, b, 121, 10);
        b[179] = 1;
        System.arraycopy(ascii(serial, 20), 0, b, 180, 20);
        System.arraycopy(SerialPortUtil.intToBytes2(e), 0, b, 200, 4);
        return b;
    }

    byte[] gunStatusBody() {
        return new byte[]{1, 1, 0x10, 0x00, 1, (byte) gunStatus};
    }

    void book(byte[] f) {
        boolean book = f[5] == 1;
        if (book && gunStatus == 0) {
            send(0x97, new byte[]{0, 6});
            return;
        }
        if (book && gunStatus == 6) {
            send(0x97, new byte[]{0, 3});
            return;
        }
        int start = (f[6] & 0xFF) * 60 + (f[7] & 0xFF), end = (f[8] & 0xFF) * 60 + (f[9] & 0xFF);
        if (book && end == start) {
            send(0x97, new byte[]{0, 2});
            return;
        }
        bookStart = book ? start : -1;
        bookEnd = book ? end : -1;
        gunStatus = book ? 6 : 1;
        send(0x97, new byte[]{1, 0});
        send(0x13, gunStatusBody());
    }

    void restart() {
        connected = false;
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    byte[] oldRule() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(ascii(ruleVersion, 10), 0, 10);
        b.write(periods.size());
        for (int[] p : periods) {
            b.write(HexStrUtil.str2Bcd(String.format("%02d%02d", p[0], p[1])), 0, 2);
            b.write(p[2]);
        }
        for (int price : tierPrices) {
            b.write(SerialPortUtil.unsignedShortToBytes(price), 0, 2);
        }
        return b.toByteArray();
    }

    byte[] newRule() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(ascii(ruleVersion, 10), 0, 10);
        b.write(periods.size());
        for (int[] p : periods) {
            b.write(HexStrUtil.str2Bcd(String.format("%02d%02d", p[0], p[1])), 0, 2);
            b.write(p[2]);
            b.write(SerialPortUtil.unsignedShortToBytes(tierPrices[p[2]]), 0, 2);
            b.write(SerialPortUtil.unsignedShortToBytes(tierPrices[4 + p[2]]), 0, 2);
        }
        return b.toByteArray();
    }

    void setOldRule(byte[] f) {
        if (gunStatus == 2) {
            send(0x91, concat(new byte[]{0}, ascii(ruleVersion, 10), new byte[]{7}));
            return;
        }
        ruleVersion = SerialPortUtil.bytesToAscii(java.util.Arrays.copyOfRange(f, 5, 15));
        int n = f[15] & 0xFF;
        periods.clear();
        int i = 16;
        for (int k = 0; k < n; k++, i += 3) {
            periods.add(new int[]{bcd(f[i]), bcd(f[i + 1]), f[i + 2]});
        }
        for (int k = 0; k < 8; k++, i += 2) {
            tierPrices[k] = ((f[i] & 0xFF) << 8) | (f[i + 1] & 0xFF);
        }
        send(0x91, concat(new byte[]{1}, ascii(ruleVersion, 10), new byte[]{0}));
    }

    void setNewRule(byte[] f) {
        if (gunStatus == 2) {
            send(0x9A, concat(new byte[]{7}, ascii(softwareVersion, 10)));
            return;
        }
        ruleVersion = SerialPortUtil.bytesToAscii(java.util.Arrays.copyOfRange(f, 5, 15));
        int n = f[15] & 0xFF;
        periods.clear();
        int i = 16;
        for (int k = 0; k < n; k++, i += 7) {
            int flag = f[i + 2];
            periods.add(new int[]{bcd(f[i]), bcd(f[i + 1]), flag});
            if (flag >= 0 && flag < 4) {
                tierPrices[flag] = ((f[i + 3] & 0xFF) << 8) | (f[i + 4] & 0xFF);
                tierPrices[4 + flag] = ((f[i + 5] & 0xFF) << 8) | (f[i + 6] & 0xFF);
            }
        }
        send(0x9A, concat(new byte[]{0}, ascii(softwareVersion, 10)));
    }

    void readSettings(byte[] f) {
        int n = f[5] & 0xFF;
        ByteArrayOutputStream units = new ByteArrayOutputStream();
        int count = 0;
        for (int k = 0; k < n; k++) {
            String code = HexStrUtil.bcd2Str(new byte[]{f[6 + 2 * k], f[7 + 2 * k]}).toUpperCase();
            byte[] value = settings.get(code);
            if (value == null) {
                value = new byte[lengthOf(code)];
            }
            units.write(f[6 + 2 * k]);
            units.write(f[7 + 2 * k]);
            units.write(value.length);
            units.write(value, 0, value.length);
            count++;
        }
        send(0x83, concat(new byte[]{1, (byte) count}, units.toByteArray()));
    }

    void writeSettings(byte[] f) {
        int n = f[5] & 0xFF;
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(n);
        int i = 6;
        for (int k = 0; k < n; k++) {
            String code = HexStrUtil.bcd2Str(new byte[]{f[i], f[i + 1]}).toUpperCase();
            int len = f[i + 2] & 0xFF;
            settings.put(code, java.util.Arrays.copyOfRange(f, i + 3, i + 3 + len));
            if ("0003".equals(code)) {
                softwareVersion = SerialPortUtil.bytesToAscii(settings.get(code));
            }
            result.write(f[i]);
            result.write(f[i + 1]);
            result.write(gunStatus == 2 ? 0 : 1);
            i += 3 + len;
        }
        send(0x84, result.toByteArray());
    }

    static int lengthOf(String code) {
        for (com.zallavia.ble.pile.utils.BtDataCode c : com.zallavia.ble.pile.utils.BtDataCode.values()) {
            if (c.getCode().equals(code)) {
                return c.getLength();
            }
        }
        return 1;
    }

    void updateStart(byte[] f) {
        if (gunStatus == 2) {
            send(0x8A, new byte[]{4});
            return;
        }
        firmwareLength = SerialPortUtil.bytesToInt2(java.util.Arrays.copyOfRange(f, 6, 10));
        firmwareSum = SerialPortUtil.bytesToInt2(java.util.Arrays.copyOfRange(f, 10, 14));
        firmware.reset();
        send(0x8A, new byte[]{0});
        requestBlock(0);
    }

    void requestBlock(int index) {
        send(0x0B, concat(SerialPortUtil.shortToBytes2((short) index), SerialPortUtil.shortToBytes2((short) blockSize)));
    }

    void updateBlock(byte[] f) {
        int index = ((f[5] & 0xFF) << 8) | (f[6] & 0xFF);
        firmware.write(f, 7, f.length - 10);
        if (firmware.size() >= firmwareLength) {
            int sum = 0;
            for (byte b : firmware.toByteArray()) {
                sum += b & 0xFF;
            }
            send(0x0C, new byte[]{(byte) (sum == firmwareSum ? 1 : 0)});
        } else {
            requestBlock(index + 1);
        }
    }

    void exportStart(byte[] f, boolean isNew) {
        exportNew = isNew;
        exportType = f[6] & 0xFF;
        exportIndex = 0;
        List<byte[]> list = records.get(exportType);
        int count = list == null ? 0 : list.size();
        send(isNew ? 0xA0 : 0x94, concat(new byte[]{(byte) (count == 0 ? 2 : 0)}, SerialPortUtil.shortToBytes2((short) count)));
        if (count > 0) {
            if (isNew) {
                send(0x21, new byte[]{(byte) exportType});
            } else {
                exportNext();
            }
        }
    }

    void exportNext() {
        List<byte[]> list = records.get(exportType);
        if (list == null) {
            return;
        }
        if (exportIndex < list.size()) {
            byte[] record = list.get(exportIndex++);
            if (exportNew) {
                send(0x22, concat(SerialPortUtil.shortToBytes2((short) exportIndex), new byte[]{(byte) record.length}, record));
            } else {
                send(0x15, concat(SerialPortUtil.shortToBytes2((short) exportIndex), SerialPortUtil.shortToBytes2((short) list.size()), record));
            }
        } else if (exportIndex == list.size()) {
            exportIndex++;
            send(exportNew ? 0x23 : 0x16, new byte[]{1});
        }
    }

    void printLog(byte[] f) {
        boolean start = f[5] == 1;
        send(0x9D, new byte[]{1, 0});
        if (start) {
            for (String line : logLines) {
                send(0x1E, line.getBytes(Charset.forName("GB2312")));
            }
        }
    }

    /** Builds a frame and notifies it to the app, split to the notification size. */
    public void send(int code, byte[] body) {
        final byte[] frame = frame(code, body);
        handler.postDelayed(() -> notifyApp(frame), replyDelayMs);
    }

    void notifyApp(byte[] frame) {
        if (!connected || app == null) {
            return;
        }
        int size = notifySize > 0 ? notifySize : Math.max(20, mtu - 3);
        for (int i = 0; i < frame.length; i += size) {
            notifyChar.setValue(java.util.Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size)));
            app.onCharacteristicChanged(gatt, notifyChar);
        }
    }

    public static byte[] frame(int code, byte[] body) {
        int len = body.length + 8;
        byte[] f = new byte[len];
        f[0] = 'L';
        f[1] = 'Y';
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        f[4] = (byte) code;
        System.arraycopy(body, 0, f, 5, body.length);
        int crc = CRC16Table.calcCrc16(java.util.Arrays.copyOf(f, len - 3));
        f[len - 3] = (byte) (crc >> 8);
        f[len - 2] = (byte) crc;
        f[len - 1] = 0x69;
        return f;
    }

    static int bcd(byte b) {
        return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
    }

    static void put2(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }

    static byte[] ascii(String s, int len) {
        return java.util.Arrays.copyOf(s.getBytes(Charset.forName("ISO-8859-1")), len);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            b.write(p, 0, p.length);
        }
        return b.toByteArray();
    }
}
