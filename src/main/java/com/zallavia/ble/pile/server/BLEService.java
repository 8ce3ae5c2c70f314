/*
 * Runs a bound Android service that finds a BLE device by its advertised name, connects to it over
 * GATT and exchanges framed byte messages with it. connect() reuses a GATT device with that name
 * that is already connected, or else starts an LE scan bounded by a countdown. The GATT callback
 * then discovers services, enables notifications, asks for a larger MTU and widens the chunk size.
 * Outgoing bytes go through sendMsg or replyMsg, which split them into chunks; sendMsg also arms a
 * reply timer for each function code. Incoming notifications are spliced into frames that start
 * with 'L','Y' and carry a two-byte length; heartbeats are answered directly and other frames are
 * broadcast, cancelling their timer. Clients receive every result as a broadcast intent, and only
 * while isBLECallBack is true.
 */
package com.zallavia.ble.pile.server;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.FunctionCode;
import com.zallavia.ble.pile.utils.HexStrUtil;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.utils.tools.KHDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Clients bind through LocalBinder and call the public methods directly; all state lives in
 * instance fields that are shared between the caller thread, the scan callback, the GATT callback
 * thread and the short-lived threads started below.
 */
public class BLEService extends Service {


    private final static String TAG = "BluetoothleService";

    /**
     * Service and characteristic UUIDs used by writeData and by the notification setup; they are
     * looked up on the live BluetoothGatt each time rather than through the cached characteristic
     * fields.
     */
    String ecServerId = "0000FFF0-0000-1000-8000-00805F9B34FB";
    String ecWriteCharacteristicId = "0000FFF2-0000-1000-8000-00805F9B34FB";
    String ecReadCharacteristicId = "0000FFF1-0000-1000-8000-00805F9B34FB";


    BluetoothGattCallback mBluetoothGattCallback;
    /**
     * Filled in onServicesDiscovered from the BleSppGattAttributes UUIDs. They are only checked
     * for presence to decide whether the connection counts as usable.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * Action strings passed to broadcastUpdate; receivers register for these and read any payload
     * from EXTRA_DATA.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetoothle.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetoothle.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED";
    //未找到蓝牙GATT特征值
    public static final String ACTION_GATT_SERVICES_NO_DISCOVERED = "com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetoothle.ACTION_DATA_AVAILABLE";

    public static final String ACTION_GATT_CONNECTION_FAIL = "com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL";
    public static final String ACTION_GATT_CONNECTION_NOFIND = "com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND";

    //发送消息给BLE设备失败通知
    public static final String ACTION_WRITE_FAIL = "com.example.bluetoothle.WRITE_FAIL";
    //发送消息给BLE设备成功通知
    public static final String ACTION_WRITE_SUCCESSFUL = "com.example.bluetoothle.WRITE_SUCCESSFUL";
    //发送指令后 超过5秒未收到回复  响应超时
    public static final String SEND_DATA_TIMEOUT = "com.example.bluetoothle.SEND_DATA_TIMEOUT";
    //发送数据失败 蓝牙连接不可用
    public static final String SEND_DATA_FAIL = "com.example.bluetoothle.SEND_DATA_FAIL";
    //设置mtu改变的结果
    public static final String SET_MTU_RESULT = "com.example.bluetoothle.SET_MTU_RESULT";

    /**
     * Intent extra key under which broadcastUpdate attaches the byte payload, which is either the
     * frame received or the bytes that were sent.
     */
    public static final String EXTRA_DATA = "com.example.bluetoothle.EXTRA_DATA";

    /**
     * Created lazily by initLeScanCallback and set back to null by stopScan, so each connect()
     * call gets a fresh scan callback.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback;
    CountDownTimerUtils mLeScanCountDown;
    BluetoothManager bluetoothManager;

    BluetoothAdapter bluetoothAdapter = null;
    public BluetoothGatt bluetoothGatt = null;

    /**
     * True only after service discovery has found both characteristics, not merely after the link
     * comes up. This is why the disconnect handler can tell a lost connection from a failed
     * attempt.
     */
    public boolean isConnect = false;
    /**
     * Set while an LE scan is running. It is cleared first in stopScan so that scan results still
     * in flight are ignored by onLeScan.
     */
    boolean LeScaning = false;

    String BleName = "";

    /**
     * Counts back-to-back connection attempts that end in one of the retryable error statuses. It
     * is reset on a successful connect or after the tenth failure.
     */
    int reConnectionNum = 0; //自动重连次数

    /**
     * Largest payload per characteristic write. It starts at 20, which is the default 23-byte ATT
     * MTU less its 3-byte header, and onMtuChanged can only raise it.
     */
    int sendSize = 20;  //默认发送长度
    /**
     * Bytes received but not yet consumed as a frame by SplicingReceivedData and completeData. It
     * is rebuilt on every notification and trimmed as frames are cut off.
     */
    List<Byte> mNoCompleteData = null;

    /**
     * State of the streaming assembler initFrameAssembly: the frame being collected, the 1–3 spare
     * bytes carried over to the next call, and the expected frame length (0 when no frame is
     * open).
     */
    List<Byte> contextData = null; //当前包数据
    List<Byte> lastContextData = null;  //单桩多通道接口多出来的组
    short contextlen = 0;

    /**
     * One pending reply timer per expected reply function code, keyed by the code as a decimal
     * string. Every access is synchronized on the service instance.
     */
    HashMap<String, CountDownTimerUtils> replyCountDownTimer;//回复指令定时器

    /**
     * Gate for broadcastUpdate: while false, every broadcast is silently dropped, including
     * failure and data notifications.
     */
    boolean isBLECallBack = false; //是否允许蓝牙回调 界面在后台不接收蓝牙回调

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Teardown order on unbind: stop scanning and its timer, mute broadcasts, then ask for a
        // GATT disconnect. Because broadcasts are already off, the disconnect callback that
        // follows sends nothing.
        stopScan();
        offBLECallBack();
        closeBLEConnection();
        Log.e(TAG, "关闭蓝牙服务");
        return super.onUnbind(intent);
    }

    /**
     * Returns 0 when ready, 1 when there is no adapter, 2 when both the GPS and network location
     * providers are off, and 3 when the adapter is disabled. In that last case it also asks the
     * adapter to turn on, so callers can retry later.
     */
    public int bluetoothInit() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); //获取本地蓝牙适配器
        }
        if (bluetoothAdapter == null)
            return 1;
        // Location is checked before the adapter state, so code 2 wins even when Bluetooth is also
        // off.
        if (!isLocServiceEnable(this)) {
            return 2;
        }
        if (!getBluetoothAdapterState()) {
            openBluetoothAdapter();
            return 3;
        }
        return 0;
    }

    boolean getBluetoothAdapterState() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled(); //蓝牙是否打开
    }

    /**
     * 判断定位服务是否开启
     * Android6.0以上的权限要求
     *
     * @param context
     * @return true 表示开启 false表示关闭
     */
    private boolean isLocServiceEnable(Context context) {
        // Either provider being enabled counts as location on; only both off gives false.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS是否正常启动
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 判断网络是否正常启动
        return gps || network;
    }

    //打开蓝牙
    void openBluetoothAdapter() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable(); // 打开蓝牙
        }
    }

    /**
     * Precondition: bluetoothInit must have returned 0 so that bluetoothAdapter is set, since the
     * scan calls use it without a null check. A null name sends CONNECTION_NOFIND, but only if
     * broadcasts were already enabled, because the broadcast goes out before they are turned off.
     */
    public void connect(String BleName) {
        if (BleName == null) {
            broadcastUpdate(ACTION_GATT_CONNECTION_NOFIND,null); //蓝牙连接失败
            offBLECallBack();
            return;
        }
        this.BleName = BleName;
        // Stopping any earlier scan first also cancels the earlier scan countdown, so only the
        // timer created below can report a device as not found.
        stopScan();
        initLeScanCallback();
        //define 20 second
        mLeScanCountDown = CountDownTimerUtils.getCountDownTimer();

        // The countdown runs for 20 × Constants.MILLISECOND. When it ends without a connection it
        // stops the scan and reports the device as not found, then mutes broadcasts.
        mLeScanCountDown.setMillisInFuture(20 * Constants.MILLISECOND)
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if (!isConnect) { //连接情况下 不执行该里面的方法
                            bluetoothAdapter.stopLeScan(mLeScanCallback);
                            LeScaning = false;
                            Log.e("Bluetoothle Connection", "noFindDevices:" + BleName);
                            broadcastUpdate(ACTION_GATT_CONNECTION_NOFIND,null);
                            offBLECallBack();
                        }
                    }
                }).start();

        // Broadcasts are enabled before any connect attempt, so that the GATT callback's results
        // reach clients. A reused GATT callback is kept, because initBluetoothGattCallback only
        // builds one when the field is null.
        isBLECallBack = true;
        initBluetoothGattCallback();

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Profile 7 is BluetoothProfile.GATT, so this lists devices the system already holds a
        // GATT link to. A matching one is connected directly and no scan is needed.
        List<BluetoothDevice> bluetoothDeviceList = bluetoothManager.getConnectedDevices(7);

        for (BluetoothDevice bluetoothDevice : bluetoothDeviceList) {
            Log.e("Bluetoothle Connection", "未断开的蓝牙设备:" + bluetoothDevice.getName());
            // When several connected devices have the same name, each one gets a connectGatt call
            // and bluetoothGatt keeps the last one.
            if (!KHDataUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().equals(BleName)) {
                stopScan();
                if (Build.VERSION.SDK_INT >= 23) {
                    //android 6.0
                    bluetoothGatt = bluetoothDevice.connectGatt(BLEService.this, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    bluetoothGatt = bluetoothDevice.connectGatt(BLEService.this, false, mBluetoothGattCallback);
                }
            }
        }
        // The scan is only started when no direct connect was issued above and no scan is already
        // marked running.
        if (bluetoothGatt == null && !LeScaning) {
            LeScaning = true;
            bluetoothAdapter.startLeScan(mLeScanCallback); // 开始扫描蓝牙
        }
    }

    /**
     * On a name match the scan callback stops scanning and opens a GATT connection with the shared
     * GATT callback. Devices without a name, or those reported after scanning stopped, are
     * skipped.
     */
    void initLeScanCallback() {
        if (mLeScanCallback == null) {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    String deviceName = device.getName();
                    Log.i("Bluetoothle Connection", "deviceName:" + device.getName());
                    //如果停止扫描了，就不再匹配连接蓝牙，不走下面步骤了
                    if (!LeScaning) {
                        Log.i("Bluetoothle Connection", "已经停止搜索 不再匹配蓝牙 " + (KHDataUtils.isEmpty(deviceName)?"null name":deviceName)
                        + " Address:" + device.getAddress());
                        return;
                    }


                    if (BleName == null) {
                        return;
                    }

                    if (deviceName == null) {
                        return;
                    }
                    if (!KHDataUtils.isEmpty(device.getName()) && deviceName.equals(BleName)) {
                        // stopScan clears LeScaning, so later advertisements from the same device
                        // return early above instead of opening a second connection.
                        stopScan();
                        Log.i(TAG, "停止搜索 搜索到匹配蓝牙 " + (KHDataUtils.isEmpty(deviceName)?"null name":deviceName)
                                + " Address:" + device.getAddress());

                        isBLECallBack = true;

                        if (Build.VERSION.SDK_INT >= 23) {
                            //android 6.0
                            bluetoothGatt = device.connectGatt(BLEService.this, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            bluetoothGatt = device.connectGatt(BLEService.this, false, mBluetoothGattCallback);
                        }
                    }

                }
            };
        }
    }

    /**
     * Builds the single GATT callback only when none exists. The disconnect branch sets it back to
     * null, so the next connect() builds a fresh one.
     */
    void initBluetoothGattCallback() {

        if (mBluetoothGattCallback == null) {
            mBluetoothGattCallback = new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    super.onConnectionStateChange(gatt, status, newState);
                    Log.e("Bluetoothle Connection", "onConnectionStateChange status=" + status + "|newState=" + newState);
                    // A failed status is handled first. Retryable codes reconnect and return
                    // without looking at newState, status 8 falls through as an ordinary
                    // disconnect, and any other code reports a failure and then still runs the
                    // newState checks below.
                    if (status != BluetoothGatt.GATT_SUCCESS) {     //连接失败 异常错误
                        switch (status) {
                            case 0x85://133:
                            case 0x42://66:
                            case 0x3e://62:
                            case 0x101://257:
                                //133 ANDROID_SPECIFIC_ERROR 错误代码是Android特有的错误
                                Log.e("Bluetoothle Connection", "尝试再次连接");
                                // Each retry closes the failed client before opening a new one;
                                // without the close, the old client would stay registered
                                // alongside the new one.
                                gatt.close(); //需要关闭client
                                reConnectionNum++;
                                // Example: the tenth retryable failure in a row resets the counter
                                // to 0, clears bluetoothGatt and broadcasts CONNECTION_FAIL
                                // instead of starting an eleventh attempt.
                                if (reConnectionNum >= 10) { //重连十次 不再重连
                                    reConnectionNum = 0;
                                    isConnect = false;
                                    bluetoothGatt = null;
                                    broadcastUpdate(ACTION_GATT_CONNECTION_FAIL,null); //蓝牙连接失败
                                } else {        //继续连接几次 再次连接
                                    // The reconnect runs on a new thread after a 500 ms pause, so
                                    // the GATT callback thread is not blocked during the wait.
                                    new Thread(() -> {
                                        try {
                                            Thread.sleep(500);
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                //android 6.0
                                                bluetoothGatt = gatt.getDevice().connectGatt(BLEService.this, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                                            } else {
                                                bluetoothGatt = gatt.getDevice().connectGatt(BLEService.this, false, mBluetoothGattCallback);
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }).start();
                                }
                                return;
                            case 0x08://8:
                                //已经断开连接 连接超时 超距离 超时 正常
                                break;
                            default:
                                //其他更新连接状态
                                isConnect = false;
                                broadcastUpdate(ACTION_GATT_CONNECTION_FAIL,null); //蓝牙连接失败
                                break;
                        }
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        //已连接到GATT服务器 正在尝试启动服务发现
                        Log.i("Bluetoothl Connection", "已连接到GATT服务器，" + "正在尝试启动服务发现");
                        reConnectionNum = 0;
                        // The chunk size goes back to 20 for each new link, because the MTU is
                        // negotiated per connection and is only raised again once onMtuChanged
                        // succeeds.
                        sendSize = 20;
                        broadcastUpdate(ACTION_GATT_CONNECTED,null);
                        //一直持续运行，直到启用服务发现 参数 gatt属性为：services
                        bluetoothGatt.discoverServices();
                    }

                    // isConnect separates a working link that dropped (DISCONNECTED) from an
                    // attempt that never completed service discovery (CONNECTION_FAIL).
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        //已从GATT服务器断开
                        if (isConnect)
                            broadcastUpdate(ACTION_GATT_DISCONNECTED,null);
                        else
                            broadcastUpdate(ACTION_GATT_CONNECTION_FAIL,null); //蓝牙连接失败

                        // bluetoothGatt can be null here after the retry limit cleared it; then
                        // the callback's own gatt is borrowed so that closeBLEConnection has
                        // something to disconnect before it is closed.
                        if (bluetoothGatt != null) {
                            Log.i("Bluetoothle disconnect", "2：关闭蓝牙连接对象");
                            gatt.close(); //需要关闭client
                            bluetoothGatt.close();
                            Log.i("Bluetoothle disconnect", "3：释放蓝牙连接对象");
                            bluetoothGatt = null;
                        } else { //使用回调的gatt再次关闭连接
                            Log.i("Bluetoothle disconnect", "5：再一次关闭蓝牙连接");
                            bluetoothGatt = gatt;
                            closeBLEConnection();
                            gatt.close();
                            bluetoothGatt = null;
                        }
                        Log.i("Bluetoothle disconnect", "4：释放蓝牙回调对象");
                        // Dropping the callback forces initBluetoothGattCallback to make a new one
                        // on the next connect(), and the pending reply timers are cancelled so
                        // that no timeout fires for a dead link.
                        mBluetoothGattCallback = null;
                        isConnect = false;
                        //当前连接断开 清空定时器的所有回复指令
                        clearReplyCountDownTimer();
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    super.onServicesDiscovered(gatt, status);
                    bluetoothGatt = gatt;
                    List<BluetoothGattService> serviceList = gatt.getServices();
                    if (serviceList != null) {
                        for (BluetoothGattService gattService : serviceList) {
                            Log.e("Bluetoothle service", "UUID=:" + gattService.getUuid().toString());
                        }
                    }
                    // The failure is broadcast before offBLECallBack, so the client still receives
                    // it.
                    BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service));
                    if (mBluetoothGattService == null) {     //如果无法找到指定的BluetoothGattService服务，则return
                        Log.e("Bluetoothle service", "未找到定制服务");
                        broadcastUpdate(ACTION_GATT_CONNECTION_FAIL,null); //蓝牙连接失败
                        offBLECallBack();
                        closeBLEConnection(); //关闭蓝牙连接
                        return;
                    }
                    mNotifyCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic));
                    mWriteCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic));
                    // Only here does isConnect become true. sendMsg refuses to send until this
                    // point.
                    if (mNotifyCharacteristic != null && mWriteCharacteristic != null) {         //找到了该GATT特征值
                        isConnect = true;
                        stopScan();
                        broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED,null);

                        //开启通知
                        notifyBLECharacteristicValueChange(ecServerId, ecReadCharacteristicId);

                        // The MTU request waits 200 ms on a separate thread so that the descriptor
                        // write started by notifyBLECharacteristicValueChange can finish first,
                        // since the Android GATT client handles one request at a time.
                        new Thread(() ->{
                            try {
                                Thread.sleep(200);
                                setMtu(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }


                    //发送和通知服务都为空 认为连接失败
                    if (mWriteCharacteristic == null || mNotifyCharacteristic == null) {
                        // Checked independently of the block above, so a missing notify or write
                        // characteristic always ends in a failure and a disconnect.
                        broadcastUpdate(ACTION_GATT_CONNECTION_FAIL,null); //蓝牙连接失败
                        offBLECallBack();
                        closeBLEConnection(); //关闭蓝牙连接
                    }
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    super.onCharacteristicChanged(gatt, characteristic);
                    // Data that arrives after the link was marked down triggers another
                    // disconnect, yet the bytes are still passed on to the splicer below.
                    if (!isConnect) { //如果不在连接情况下，接到消息 进行断开连接
                        Log.i("Bluetoothle disconnect", "服务关闭后程序还能收到消息，重新执行一次断开操作");
                        bluetoothGatt = gatt;
                        closeBLEConnection();
                    }

                    final byte[] currentFrameBytes = characteristic.getValue();
                    if (currentFrameBytes != null) {
                        Log.i("Bluetoothle receive", "读取成功[hex]:" + HexStrUtil.bytesToHexString(currentFrameBytes));
                        // Notifications are parsed by SplicingReceivedData and completeData;
                        // initFrameAssembly is the separate streaming assembler with its own
                        // state.
                        SplicingReceivedData(currentFrameBytes);
                    }
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    Log.i("Bluetoothle Write","sendMsg success " + status);
                    super.onCharacteristicWrite(gatt, characteristic, status);
                }

                /**
                 * Callback indicating the MTU for a given device connection has changed.
                 * <p>
                 * <p>This callback is triggered in response to the {@link BluetoothGatt#requestMtu} function, or in
                 * response to a connection event.
                 *
                 * @param gatt The GATT database object
                 * @param mtu The new MTU size
                 * @param status {@link BluetoothGatt#GATT_SUCCESS} if the MTU has been changed successfully
                 */
                @Override
                public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                    super.onMtuChanged(gatt, mtu, status);
                    // Example: a negotiated MTU of 500 gives 497 bytes per write, while an MTU of
                    // 23 gives 20, which does not exceed the current size and leaves sendSize
                    // unchanged. SET_MTU_RESULT is broadcast whether or not the request succeeded.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.e("Bluetoothle Mtu", "onMtuChanged success MTU = " + mtu);
                        //减去所需的操作码的字节数
                        int sendLength = mtu - 3;
                        if (sendLength > sendSize) {
                            sendSize = sendLength;
                        }
                    } else {
                        Log.e("Bluetoothle Mtu", "onMtuChanged fail ");
                    }
                    broadcastUpdate(SET_MTU_RESULT,null);
                }
            };
        }
    }

    /**
     * 关闭BLE工具连接
     */
    public void closeBLEConnection() {
        // This only starts the disconnect. Closing and clearing bluetoothGatt happen later, in
        // onConnectionStateChange when STATE_DISCONNECTED arrives.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            Log.i("Bluetoothle disconnect", "1：开始断开蓝牙连接");
        }else {
            Log.i("Bluetoothle disconnect", "蓝牙连接已释放");
        }
    }

    /**
     * Needs bluetoothGatt to be set. It enables local delivery of notifications and then writes
     * the enable value to the characteristic's client configuration descriptor so that the
     * peripheral starts sending. The return value is not used by the shown caller.
     */
    boolean notifyBLECharacteristicValueChange(String uuidService, String uuidNotifyCharacteristic) {         //激活蓝牙监听通知
        //启用此特性通知
        BluetoothGattService mBluetoothGattService = bluetoothGatt.getService(UUID.fromString(uuidService));
        if (mBluetoothGattService == null) { //未找到指定uuidService的BluetoothGattService服务，则return false
            return false;
        }
        BluetoothGattCharacteristic mBluetoothGattCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(uuidNotifyCharacteristic));
        // setCharacteristicNotification only changes what the local stack forwards; the descriptor
        // write below is what tells the device to notify.
        if (!bluetoothGatt.setCharacteristicNotification(mBluetoothGattCharacteristic, true)) { //使此位置具备接收通知的条件
            return false;
        }
        for (BluetoothGattDescriptor mBluetoothGattDescriptor : mBluetoothGattCharacteristic.getDescriptors()) { //启用通知的配置
            // Only the client configuration descriptor (0x2902) turns notifications on; a write to
            // another one would keep the GATT busy and make the next write fail.
            if (!mBluetoothGattDescriptor.getUuid().equals(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))) continue;
            mBluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(mBluetoothGattDescriptor);
        }
        return true;
    }

    /**
     * 发送数据到蓝牙端-发送器
     * 向Characteristic中写入数据
     */
    public void writeData(byte[] data) {
        // The write silently does nothing when there is no GATT object, or when the service or
        // write characteristic cannot be found.
        if (bluetoothGatt == null)
            return;
        BluetoothGattService mBluetoothGattService = bluetoothGatt.getService(UUID.fromString(ecServerId));
        if (mBluetoothGattService == null) //若未找到指定BluetoothGattService服务，则return
            return;
        BluetoothGattCharacteristic mBluetoothGattCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(ecWriteCharacteristicId));
        if (mBluetoothGattCharacteristic == null) {
            Log.d("Bluetoothle service", "sendMsg: writeData 特征值为空 " + HexStrUtil.bytesToHexString(data));
            return;
        }
        mBluetoothGattCharacteristic.setValue(data);
        // writeCharacteristic returning true only means the write was started. WRITE_SUCCESSFUL
        // therefore reports a queued write, with the chunk bytes attached, and not a confirmed
        // delivery.
        if (bluetoothGatt.writeCharacteristic(mBluetoothGattCharacteristic)) {
            Log.d("Bluetoothle service", "sendMsg: writeData 下发帧数据: " + HexStrUtil.bytesToHexString(data));
            broadcastUpdate(ACTION_WRITE_SUCCESSFUL,data);
        } else {
            Log.e("Bluetoothle service", "sendMsg: writeData 下发帧数据失败: " + HexStrUtil.bytesToHexString(data));
            broadcastUpdate(ACTION_WRITE_FAIL,data);
        }
    }

    /**
     * 发送开始数据
     * 发送一条长帧数据时，数据量等于或大于 MTU 最大字节数减 3 时，"写响应"操作将被限制在第1个字节。对于长度为 20 个字节的协商 MTU，
     * 单个写请求可能侦测到的最大数据量为 17 个字节。长帧在BluetoothGatt 类中的处理方式为：
     * 1、首次将实际值写入第1个蓝牙包中，然后调用 onCharacterisiticWrite() 对操作进行确认。
     * 2、随后调用 onCharacterisiticChanged() 函数，以便从 Bluetooth 设备中检索下一个值。
     *
     * @param sendMsgBytes
     */
    public void sendData(byte[] sendMsgBytes) {
        // Splits the message into chunks of at most sendSize bytes. Example: 45 bytes with
        // sendSize 20 gives chunks of 20, 20 and 5. Each chunk is written after a 20 ms sleep on
        // the caller's thread, and an empty array writes nothing.
        int length = 0;
        byte[] bag = null;
        for (int i = 0; i < sendMsgBytes.length; i++) {
            if (length == 0) {
                // A new chunk buffer is sized at the start of each chunk: the full sendSize, or
                // just the remaining bytes when fewer are left. At i = 40 in the 45-byte example
                // it holds 5 bytes.
                int len = sendMsgBytes.length - i < sendSize ? (sendMsgBytes.length - i) : sendSize;
                bag = new byte[len];
            }

            bag[length] = sendMsgBytes[i];
            length++;

            // A chunk is flushed when it is full or when the last input byte has been copied.
            if (length == sendSize || (i + 1) == sendMsgBytes.length) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeData(bag);
                length = 0; //重置继续下一包收集
            }
        }
    }

    /**
     * 发送消息 不需要进行反正校验
     */
    public void sendMsg(final byte[] sendMsgBytes) {
        // When there is no usable link, nothing is sent, no timer is armed, and the bytes come
        // back to the client in a DISCONNECTED broadcast.
        if (!isConnect) {
            //蓝牙未连接 回调一次连接断开的结果，进行页面刷新
            broadcastUpdate(ACTION_GATT_DISCONNECTED,sendMsgBytes);
            return;
        }
        // Messages larger than one write are chunked; shorter ones go out in a single writeData
        // call.
        if (sendMsgBytes.length > sendSize) {
            sendData(sendMsgBytes);
        } else {
            writeData(sendMsgBytes);
        }
        // Arms the reply timer under the same lock that completeData, initFrameAssembly and
        // clearReplyCountDownTimer use. The message must have at least 5 bytes, because byte 4 is
        // read as the function code.
        synchronized (this) {
            if (replyCountDownTimer == null) {
                replyCountDownTimer = new HashMap<String, CountDownTimerUtils>();
            }
            // A reply code of 0 means no reply is awaited for this command, so no timer is
            // started.
            int functionCode = FunctionCode.getReplyFunctionCode(sendMsgBytes[4] & 0xff);
            if (functionCode == 0)
                return;
            CountDownTimerUtils mDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
            // After 5 × Constants.MILLISECOND without a matching reply, SEND_DATA_TIMEOUT is
            // broadcast with the original message bytes.
            mDownTimerUtils.setMillisInFuture(5 * Constants.MILLISECOND)
                    .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            broadcastUpdate(SEND_DATA_TIMEOUT,sendMsgBytes);
                        }
                    }).start();
            // Sending a second command that expects the same reply code cancels the earlier timer,
            // so at most one timeout per reply code is pending.
            if (replyCountDownTimer.containsKey("" + functionCode))
                replyCountDownTimer.get("" + functionCode).cancel();

            replyCountDownTimer.put("" + functionCode, mDownTimerUtils);
        }
    }

    /**
     * 回复消息
     *
     * @param replyMsgBytes
     */
    public void replyMsg(final byte[] replyMsgBytes) {
        // Chunked the same way as sendMsg but without the isConnect check and without a reply
        // timer. It is used for heartbeat answers, which arrive while the link is up.
        if (replyMsgBytes.length > sendSize) {
            sendData(replyMsgBytes);
        } else {
            writeData(replyMsgBytes);
        }
    }


    /**
     * 拼接接收到的蓝牙数据
     * 每次接收到蓝牙发来的数据
     * 就把二次未完成的数据拼接上
     *
     * @param currentFrameBytes 当前接收到字节数组
     */
    public void SplicingReceivedData(byte[] currentFrameBytes) {

        // Puts the leftover bytes in front of the new notification. Example: 6 pending bytes plus
        // 14 new ones give a 20-byte buffer.
        if (mNoCompleteData == null) {
            mNoCompleteData = new ArrayList<Byte>();
        }

        if (mNoCompleteData.size() != 0) {
            byte[] nocomplete = new byte[mNoCompleteData.size()];
            for (int i = 0; i < mNoCompleteData.size(); i++) {
                nocomplete[i] = mNoCompleteData.get(i);
            }
            byte[] data = new byte[nocomplete.length + currentFrameBytes.length];
            System.arraycopy(nocomplete, 0, data, 0, nocomplete.length); //未完成的帧
            System.arraycopy(currentFrameBytes, 0, data, nocomplete.length, currentFrameBytes.length); //接受到的不完整帧
            currentFrameBytes = data; //未完成帧和当前接收到不完整帧的 合集
        }

        // The whole combined buffer becomes the pending data. completeData then cuts complete
        // frames off its front or leaves it as is to wait for more bytes.
        mNoCompleteData = new ArrayList<Byte>();

        for (byte mData : currentFrameBytes) {
            mNoCompleteData.add(mData);
        }

        // Fewer than 4 bytes cannot hold the header and length, so they simply wait for the next
        // notification.
        if (currentFrameBytes.length >= 4) {
            completeData(currentFrameBytes);
        }

    }

    //完整的拼帧数据流
    void completeData(byte[] currentFrameBytes) {

        
        // The length in bytes 2–3 counts the whole frame from the first header byte, because the
        // frame is taken as the first contextLength bytes and its tail is read at index
        // contextLength − 1.
        if (currentFrameBytes[0] == 76 && currentFrameBytes[1] == 89) {//包头 LY
            byte[] bytes = new byte[2];
            bytes[0] = currentFrameBytes[2];
            bytes[1] = currentFrameBytes[3];
            // The byte order of the two length bytes is set by SerialPortUtil.bytesToShort2.
            short contextLength = SerialPortUtil.bytesToShort2(bytes);
            //指令包的总长度位,从4个字节（包头4个字节）到指令包结束的长度
            if (contextLength == 0 || currentFrameBytes.length < contextLength) //如果报文头中没有包含总长度 或者 当前帧的长度小于总长度值
            {
                return;      // 记录下没有完成的数据包 等下发数据进行拼接 收齐之后进行数据处理
            }
            // A frame with length below 5 has no byte at index 4 for the function code, so all
            // pending bytes are dropped.
            if (contextLength < 5) { //总长度不足以包含功能码 丢弃该帧
                mNoCompleteData = new ArrayList<Byte>();
                return;
            }
            // Example: a 14-byte buffer whose header says 10 gives a frame of bytes 0–9 and keeps
            // bytes 10–13 as the new pending data.
            List<Byte> data = new ArrayList<Byte>();     //完整回复的帧数据组
            mNoCompleteData = new ArrayList<Byte>();

            for (int i = 0; i < currentFrameBytes.length; i++) {
                if ((i + 1) <= contextLength) {
                    data.add(currentFrameBytes[i]);
                } else
                    mNoCompleteData.add(currentFrameBytes[i]);
            }
            byte[] conData = SerialPortUtil.listByteToByteArray(data);
            // A frame is accepted only when its last byte equals 105. On any other value the frame
            // and every trailing byte are discarded.
            if (conData[contextLength - 1] == 105) { //判断包尾校验 以及 帧的长度校验 

                int functionCode = conData[4] & 0xff;
                //Heart beat telegram 心跳电报直接回复  不需要通知给上层
                if (functionCode == 2) {
                    Log.i("心跳","心跳直接回复，不需要通知前端");
                    // Heartbeats (function code 2) are answered at once with the confirm frame
                    // from AnalysisService and are never broadcast or matched against a timer.
                    replyMsg(new AnalysisService().sendHeartBeatConfirm());
                } else {    //完整回复的帧
                    //每收到一次回复，则取消对应的倒计时
                    synchronized (this) {
                        // A reply cancels and removes the timer waiting for its function code, so
                        // no timeout is broadcast for it.
                        if (replyCountDownTimer != null && replyCountDownTimer.containsKey("" + functionCode)) {
                            replyCountDownTimer.get("" + functionCode).cancel();
                            replyCountDownTimer.remove("" + functionCode);
                        }
                    }
                    broadcastUpdate(ACTION_DATA_AVAILABLE, conData);
                }
                //回复之后 把剩余的帧如果数据长度大于包头或者包头部分  就递归调用 直到解析完所有的帧
                byte[] byteData = SerialPortUtil.listByteToByteArray(mNoCompleteData);
                // Only a remainder of more than 4 bytes is parsed again right away. A remainder of
                // exactly 4 bytes stays pending until the next notification arrives, even if it
                // already holds a full header.
                if (byteData.length > 0 && byteData.length > 4) { //不完整帧的长度大于0 且是一个帧的长度
                    completeData(byteData);
                }
            } else //不完整帧
                mNoCompleteData = new ArrayList<Byte>();
        } else if (currentFrameBytes[1] == 76 && currentFrameBytes[2] == 89) { //判断是否有包头 LY  先处理 多出一个字节的情况
            // With the header at offset 1 or 2, the stray leading bytes are dropped from the
            // pending data, but parsing waits for the next notification instead of running again
            // now.
            mNoCompleteData.remove(0);

        } else if (currentFrameBytes[2] == 76 && currentFrameBytes[3] == 89) {
            mNoCompleteData.remove(0); //先去掉首字节
            mNoCompleteData.remove(0); //再去掉第二个字节 一次性处理2个字节
        } else
            mNoCompleteData = new ArrayList<Byte>();
    }

    /**
     * 拼接上一次剩余的数据和当前接收到的帧，并按帧头组装完整帧
     * @param currentFrameBytes
     */
    //initFrameAssembly  此为单桩多通道回复帧 多余的需要拼接进其他帧  对于每一帧的组建都一样   上一帧的数据+当前帧的数据
    public void initFrameAssembly(byte[] currentFrameBytes) {

        // Streaming assembler: the open frame and its expected length survive between calls, so a
        // frame can span several notifications. Unlike completeData, it does not check the tail
        // byte.
        Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 接收到未处理的帧:" + HexStrUtil.bytesToHexString(currentFrameBytes));

        // The 1–3 bytes saved after the last completed frame are put in front of the new data and
        // the carry list is cleared.
        if (lastContextData != null && lastContextData.size() > 0) {

            byte[] lastData = new byte[lastContextData.size()];

            for (int i = 0; i < lastContextData.size(); i++) {
                lastData[i] = lastContextData.get(i);
            }

            byte[] byteFragment = new byte[lastData.length + currentFrameBytes.length];
            /**
             * 先将上次剩余的数据复制到byteFragment中，再将当前帧追加到byteFragment中。
             */
            System.arraycopy(lastData, 0, byteFragment, 0, lastData.length); //未完成的帧
            System.arraycopy(currentFrameBytes, 0, byteFragment, lastData.length, currentFrameBytes.length); //接受到的不完整帧

            currentFrameBytes = byteFragment;
            lastContextData = null; //不完整数据包 重置 需要收集下一帧信息


            Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 上次剩余的+接收到未处理的帧:" + HexStrUtil.bytesToHexString(currentFrameBytes));
        }

        //逐字节拼接帧数据
        for (int i = 0; i < currentFrameBytes.length; i++) {

            // A header is looked for only while no frame is open, and only when the two length
            // bytes are also present; otherwise the byte falls through to the carry or invalid
            // branches.
            if (i + 3 < currentFrameBytes.length && (currentFrameBytes[i]) == 0x4c && (currentFrameBytes[i + 1]) == 0x59 && contextData == null) {  //帧头校验前两位

                byte[] paramBytes = new byte[2];
                paramBytes[0] = currentFrameBytes[i + 2];
                paramBytes[1] = currentFrameBytes[i + 3];

                contextlen = SerialPortUtil.bytesToShort2(paramBytes);//获取数据区的长度
                // A length below 5 is refused: no frame is opened and the header bytes are logged
                // as invalid and dropped.
                if (contextlen >= 5) {
                    contextData = new ArrayList<Byte>();

                    Log.v("Bluetoothle 接收到的数据：","initFrameAssembly: 开始组装豹纹>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 接收到未处理帧头:" + HexStrUtil.bytesToHexString(currentFrameBytes));
                } else {
                    contextlen = 0;
                }
            }

            // The header byte itself is added in the same pass that opened the frame, so the count
            // includes the header, matching the length field.
            if (contextData != null) { //contextData不为null则认为已经拼接到多个桩数据
                contextData.add(currentFrameBytes[i]); //添加数据

                // When the frame is complete, the open-frame state is reset before dispatch, so
                // the next header in the same buffer can start a new frame.
                if (contextlen != 0 && contextData.size() == contextlen) //已经收集到一个完整帧
                {
                    byte[] conData = SerialPortUtil.listByteToByteArray(contextData);
                    contextData = null; //丢弃上次contextData的引用
                    contextlen = 0;
                    Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 接收到处理好的完整帧:  " + HexStrUtil.bytesToHexString(conData));
                    Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 结束组装豹纹:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                    // Dispatch matches completeData: heartbeats get an immediate confirm, and
                    // other frames cancel their reply timer and are broadcast.
                    int functionCode = conData[4] & 0xff;

                    if (functionCode == 2) //心跳包 直接回复
                    {
                        //直接回复心跳
                        Log.i("心跳","心跳直接回复，不需要通知前端");
                        replyMsg(new AnalysisService().sendHeartBeatConfirm());
                    } else {
                        synchronized (this) {
                            if (replyCountDownTimer != null && replyCountDownTimer.containsKey("" + functionCode)) //取消定时器 功能码对应
                            {
                                replyCountDownTimer.get("" + functionCode).cancel();
                                replyCountDownTimer.remove("" + functionCode);//移除当前功能码
                            }
                        }
                        broadcastUpdate(ACTION_DATA_AVAILABLE, conData);
                    }
                    // A carry list is started only when 1 to 3 bytes follow the completed frame,
                    // which is too few for the header check. Example: a 13-byte buffer with a
                    // frame ending at i = 9 leaves 3 bytes, and since 14 > 13 they are carried.
                    // With 4 or more bytes left, the loop finds the next header itself.
                    if ((i + 1) != currentFrameBytes.length && (i + 5) > currentFrameBytes.length) {
                        lastContextData = new ArrayList<Byte>();
                        Log.v("Bluetoothle 接收到的数据：","initFrameAssembly:声明下一组对象");
                    }
                }
            } else if (lastContextData != null) { //否则累积到下一组
                // Carried bytes skip header detection until the next call prepends them to fresh
                // data.
                lastContextData.add(currentFrameBytes[i]);
            } else {
                // Bytes outside any frame when no carry list is open are logged and lost.
                Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 无效帧：" + String.format("%02X ",currentFrameBytes[i]));
            }
        }

        // Only logs the carried bytes; they stay in lastContextData for the next call.
        if (lastContextData != null && lastContextData.size() > 0) {
            byte[] nocomplete = new byte[lastContextData.size()];
            for (int i = 0; i < lastContextData.size(); i++) {
                nocomplete[i] = lastContextData.get(i);
            }

            Log.v("Bluetoothle 接收到的数据：","initFrameAssembly 多余帧累积到下一组:" + HexStrUtil.bytesToHexString(nocomplete));
        }
    }

    /**
     * requestMtu exists from API 21, and the result comes back through onMtuChanged.
     */
    void setMtu(int mtu) {
        if (bluetoothGatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothGatt.requestMtu(mtu);
        }
    }

    /**
     * 重新添加监听耗时异步回调
     */
    public void onBLECallBack() {
        // Turns broadcasts back on, for example when a client comes back to the foreground;
        // nothing from the muted period is replayed.
        Log.e(TAG, "Connection: offBLECallBack 接收监听回调");
        isBLECallBack = true;
    }

    /**
     * 关闭监听耗时异步回调
     */
    public void offBLECallBack() {
        // Mutes every broadcast, including failures. Connection and data handling go on without
        // telling clients.
        Log.e(TAG, "Connection: offBLECallBack 取消监听回调");
        isBLECallBack = false;
    }

    /**
     * 停止搜索蓝牙
     */
    public void stopScan() {
        // Clearing LeScaning comes first, so a result delivered during shutdown returns early in
        // onLeScan instead of connecting.
        LeScaning = false;
        if (mLeScanCountDown != null) {
            mLeScanCountDown.cancel();
        }
        // After stopping, the callback is set to null so that initLeScanCallback builds a new one
        // for the next connect().
        if (bluetoothAdapter != null && mLeScanCallback != null) {
            bluetoothAdapter.stopLeScan(mLeScanCallback); // 停止扫描
            Log.e("Bluetoothle Connection", "Connection: stopLeScan 取消蓝牙搜索监听");
            //扫描完后释放该对象
            mLeScanCallback = null;
        }
    }

    private void broadcastUpdate(final String action,byte[] data) {
        // Every broadcast from this service passes through here, so isBLECallBack is the one
        // switch for client notifications.
        if (!isBLECallBack) return;
        final Intent intent = new Intent(action);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    /**
     * Gives clients in the same process a direct reference to this service, returned from onBind.
     */
    public class LocalBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * 取消所有回复指令定时器
     */
    public void clearReplyCountDownTimer() {
        // Cancels each pending reply timer so that no SEND_DATA_TIMEOUT fires after a disconnect.
        // The entries stay in the map until a reply or a new send for the same code replaces or
        // removes them.
        synchronized (this) {
            if (replyCountDownTimer != null && replyCountDownTimer.size() > 0) {
                for (CountDownTimerUtils mData : replyCountDownTimer.values()) {
                    mData.cancel();
                }
            }
        }
    }
    
}
