/*
 * Runs a bound Android service that scans through ECBLE for the device whose id equals a given
 * name, connects, queues outgoing commands and reassembles incoming frames. On a successful
 * connect it registers listeners for link state, notifications and write completion. Each write
 * completion moves the queue forward and schedules SendBuf for the next chunk, while a 10 s check
 * resends the command or closes the link. Notifications go to initFrameAssembly, which joins
 * frames starting with 0x4C 0x59 across packets. It answers type 0x02 frames through sendMsg and
 * broadcasts all other frames. The send pointers sendMsgList, sendIndex and sendDataLen are
 * changed under the service's monitor.
 */
package com.zallavia.pile.ble_server;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.HexStrUtil;
import com.zallavia.pile.blespp.util.SerialPortUtil;

import java.util.ArrayList;
import java.util.List;

public class BluetoothLeService extends Service {
    private final static String TAG = "BluetoothleService";
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetoothle.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetoothle.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetoothle.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.example.bluetoothle.EXTRA_DATA";
    public final static String ACTION_WRITE_SUCCESSFUL = "com.example.bluetoothle.WRITE_SUCCESSFUL";
    public final static String ACTION_GATT_CONNECTION_NOFIND = "com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND";
    public final static String ACTION_GATT_CONNECTION_FAIL = "com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL";
    public final static String ACTION_GATT_SERVICES_NO_DISCOVERED = "com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED";
    /**
     * Frame buffer and expected length used only by getFrameAssembly to collect a frame across
     * several chunks.
     */
    List<Byte> completeData;
    short completeLength;
    /**
     * Connect-timeout handler; it is set to null after a successful connection, so the next
     * connect creates a new one.
     */
    Handler mHandler;
    Handler mSendCheckHandler;
    /**
     * Pending commands: index 0 is the one being sent, and it is removed only after the write of
     * its last chunk succeeds.
     */
    ArrayList<byte[]> sendMsgList;
    byte[] sendBuf;
    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops any half-sent command and the queue before closing, so after a later bind
        // sendDataLen is 0 and SendBuf loads a fresh head.
        sendIndex = 0;
        sendDataLen = 0;
        sendBuf = null;
        isFinish = false;
        if (sendMsgList != null) {
            sendMsgList.clear();
        }
        Log.e(TAG,"Connection:退出蓝牙服务 offBLEConnection()");
        offBLEConnection();
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Initializes the Bluetooth adapter
     */
    public int bluetoothInit() {
        return ECBLE.bluetoothAdapterInit(this);
    }

    /**
     * Automatically searches for and connects devices
     */
    public void connect(String BLename) {
        BleName = BLename;
        // Calling connect again cancels the previous 15 s timeout before arming a new one;
        // Handler() binds to the calling thread's Looper.
        if (mHandler == null) {
            mHandler = new Handler();
        } else {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler.postDelayed(mRunnable, 15000);
        isConnect = false;
        repeatSend = 0;
        // Commands queued before this call are discarded; only those added while the connection is
        // pending are flushed once connected.
        if (sendMsgList != null) {
            sendMsgList.clear();
        }
        ECBLE.startBluetoothDevicesDiscovery((deviceId, RSSI) -> {
            // Matches on device id; the first match stops the scan.
            if (deviceId.equals(BLename)) {
                ECBLE.stopBluetoothDevicesDiscovery();
                ECBLE.easyConnect(BluetoothLeService.this, deviceId, new ConnectCallback() {
                    public void callback(boolean isSuccess, int errCode) {
                        if (isSuccess) {
                            // Listeners are registered only after success, and the send pointers
                            // are reset so SendBuf starts from the head of the queue.
                            isConnect = true;
                            mHandler.removeCallbacks(mRunnable);
                            mHandler = null;
                            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
                            onBLEConnectionStateChange();
                            onBLECharacteristicValueChange();
                            conCharacteristicWrite();
                            sendDataLen = 0;
                            sendIndex = 0;
                            if (sendMsgList != null) {
                                if (sendMsgList.size() > 0) {
                                    SendBuf();
                                }
                            }
                        } else {
                            broadcastUpdate(ACTION_GATT_DISCONNECTED, null);//Connection failed
                        }
                    }

                });
            }
        });
    }

    /**
     * Fires 15 s after connect; if no success has been recorded, it stops the scan and reports
     * ACTION_GATT_CONNECTION_FAIL, even when a device was found.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isConnect){
                ECBLE.stopBluetoothDevicesDiscovery();
                broadcastUpdate(ACTION_GATT_CONNECTION_FAIL, null);
            }
        }
    };

    public void onBLEConnectionStateChange() {
        ECBLE.onBLEConnectionStateChange(new ConnectionStateChangeCallback() {

            public void callback(boolean isConnect) {
                // Copies the link state into isConnect, which the send-timeout check requires to
                // be true.
                BluetoothLeService.this.isConnect = isConnect;
                if (isConnect) {
                    broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null); //已连接
                } else {
                    broadcastUpdate(ACTION_GATT_DISCONNECTED, null); //连接断开
                }
            }
        });
    }

    public void onBLECharacteristicValueChange() {
        ECBLE.onBLECharacteristicValueChange(new CharacteristicChangedCallback() {

            public void callback(byte[] resultValue) {
                initFrameAssembly(resultValue);
            }
        });
    }

    public void conCharacteristicWrite() {
        ECBLE.onCharacteristicWriteCallback(new CharacteristicWriteCallback() {
            @Override
            public void callback(boolean isSuccess, int errCode) {
                // Takes the same monitor as SendBuf, sendMsg and the timeout check, so pointer
                // updates never interleave with them.
                synchronized (BluetoothLeService.this) {
                if (errCode == BluetoothGatt.GATT_SUCCESS) {
                    isFinish = true;
                    repeatSend = 0;
                    Log.d(TAG, "sendMsg Write succ");
                    if (sendMsgList == null || sendMsgList.isEmpty()) { //待发送指令已清空
                        sendDataLen = 0;
                        sendIndex = 0;
                    } else if (sendMsgList.get(0).length == sendIndex) { //当前指令发完
                        Log.d(TAG, "sendMsg: 完整帧数据下发完成: " + HexStrUtil.bcd2Str(sendMsgList.get(0)));
                        broadcastUpdate(ACTION_WRITE_SUCCESSFUL, sendMsgList.get(0));
                        sendMsgList.remove(0);
                        sendDataLen = 0;
                        sendIndex = 0;
                    } else { //当前指令未发完
                        // For a 500-byte command, SendBuf sends bytes 0-239 without moving
                        // sendIndex; this branch sets index 240 and length 260. The next pass
                        // sends 240-479, then sets index 480 and length 20. SendBuf sends the last
                        // 20 and sets index 500, so the following callback takes the branch above.
                        sendIndex = sendIndex + sendSize;
                        sendDataLen = sendDataLen - sendSize;
                    }
                } else {
                    Log.d(TAG, "sendMsg: 完整帧数据下发完成: 下发失败 失败代码：  " + errCode);
                    Log.d(TAG, "sendMsg: 下发失败 失败代码：  " + errCode);
                    // A failed write keeps the command at the head, and the reset makes SendBuf
                    // resend it from byte 0.
                    sendDataLen = 0;
                    sendIndex = 0;
                }
                }
                //开启子线程发送剩余指令
                new Thread(()->{
                    try {
                        Thread.sleep(20);
                        SendBuf();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });
    }

    public boolean isConnect = false;
    String BleName = "";
    /**
     * When false, broadcastUpdate sends nothing. The data broadcasts in initFrameAssembly and
     * getFrameAssembly call sendBroadcast directly and ignore this flag.
     */
    public boolean isCallback = true;
    public void setCallback(boolean isCall){
        this.isCallback = isCall;
    }

    /**
     * Broadcast data
     *
     * @param action
     */
    final void broadcastUpdate(final String action, byte[] data) {
        if (isCallback) {
            final Intent intent = new Intent(action);
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(getPackageName());
            if (data != null) {
                intent.putExtra(EXTRA_DATA, data);
            }
            this.sendBroadcast(intent);
        }

    }

    /**
     * Closes the link but keeps the registered listeners, unlike offBLEConnection.
     */
    public void close() {
        Log.e(TAG,"Connection: close() 关闭连接");
        isConnect = false;
        ECBLE.closeBLEConnection();
    }

    public void offBLEConnection() {
        Log.e(TAG,"Connection: offBLEConnection 关闭连接，清空监听回调");
        ECBLE.offBLEConnectionStateChange();
        ECBLE.closeBLECharacteristicValueChange();
        ECBLE.closeCharacteristicWriteCallback();
        isConnect = false;
        ECBLE.closeBLEConnection();
    }

    public void writeData(byte[] sendzLinVlue) {
        ECBLE.easySendData(sendzLinVlue);
    }

    /**
     * 字节数组转列表
     *
     * @param data
     * @param setList
     */
    void setByteToList(byte[] data, List<Byte> setList) {
        for (byte databyte : data) {
            setList.add(databyte);
        }
    }

    int sendSize = 240;//单包最大发送长度
    int sendIndex = 0;//指令起始位
    int sendDataLen = 0;//待发送指令长度

    /**
     * False while a chunk is in flight; set true by a successful write or after the third timeout.
     */
    boolean isFinish = false;
    /**
     * Counts consecutive 10 s timeouts; it is reset on every successful write.
     */
    int repeatSend = 0;
    /**
     * 发送剩余部分
     */
    public synchronized void SendBuf() {
        if (sendMsgList == null) return;
        //判断是否全部发送完成
        if (sendMsgList != null && sendMsgList.size() == 0) {
            Log.i(TAG, "sendMsg: 待发送指令List 已全部发送完成");
            return;
        }
        //取List中第一条待发送指令, sendDataLen为0且List中还有指令
        if (sendDataLen == 0) {
            sendBuf = sendMsgList.get(0);
            sendDataLen = sendBuf.length;
            sendIndex = 0;
            Log.i(TAG, "sendMsg: 待发送指令 长度：" + sendDataLen);
            Log.i(TAG, "sendMsg: 待发送指令 起始位：" + sendIndex);
        }
        // This is the final chunk, or a whole short command. sendIndex is moved past it here so
        // the write callback can detect completion as sendIndex == length.
        if (sendDataLen <= sendSize) {//小于MTU的指令长度
            // If the pointers would run past the buffer, the copy restarts from byte 0.
            if (sendIndex + sendDataLen > sendBuf.length){
                Log.e(TAG, "sendMsg: sendIndex: " + sendIndex + " sendDataLen: " + sendDataLen + " sendBuf.length:" + sendBuf.length);
                sendIndex = 0;
            }
            byte[] outByte = new byte[sendDataLen];
            for (int i = 0; i < sendDataLen; i++) {
                outByte[i] = sendBuf[sendIndex + i];
            }
            sendIndex = sendIndex + sendDataLen;
            writeData(outByte);
        } else { //大于MTU的指令长度
            // For a longer remainder, a full 240-byte chunk is sent from sendIndex; the write
            // callback advances sendIndex and sendDataLen, not this method.
            byte[] outByte1 = new byte[sendSize];
            for (int i = 0; i < sendSize; i++) {
                outByte1[i] = sendBuf[sendIndex + i];
            }
            writeData(outByte1);
        }
        // Each chunk rearms a single 10 s check; removing the pending callback keeps only the
        // latest one.
        if (mSendCheckHandler == null) {
            mSendCheckHandler = new Handler();
        } else {
            mSendCheckHandler.removeCallbacks(mSendCheckRunnable);
        }
        this.isFinish = false;
        mSendCheckHandler.postDelayed(mSendCheckRunnable, 10000); //定时10s检查指令是否发送完成
    }

    /**
     * 添加待发送指令
     * @param data
     */
    public synchronized void sendMsg(byte[] data) {
        if (sendMsgList == null) sendMsgList = new ArrayList<>();
        sendMsgList.add(data);
        Log.i(TAG, "sendMsg: 添加到发送指令List " + sendMsgList.size() + "条");
        // Sending starts here only when the queue was empty or nothing is in progress; otherwise
        // the write callback picks the new command up after the current one.
        if (sendMsgList.size() == 1 || sendDataLen == 0) {
            Log.i(TAG, "sendMsg: 发送指令");
            SendBuf();
        }
    }

    /**
     * 发送超时处理
     */
    Runnable mSendCheckRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BluetoothLeService.this) {
            // Acts only while connected and while the last chunk has had no successful write.
            if (isConnect && !isFinish && sendMsgList != null) {
                repeatSend++;
                // The third timeout in a row drops the queue and closes the link. The first two
                // re-call notify on the write characteristic and resend the head from byte 0.
                if (repeatSend > 2) {
                    Log.e(TAG, "未发送成功,cloas()断开连接");
                    Log.e(TAG, "sendMsg 发送超时: " + repeatSend + "次  ");
                    repeatSend = 0;
                    isFinish = true;
                    sendIndex = 0;
                    sendDataLen = 0;
                    sendMsgList.clear();
                    close();
                } else {
                    Log.e(TAG, "sendMsg 发送超时: " + repeatSend + "次 重新发送");
                    ECBLE.notifyBLECharacteristicValueChange(ECBLE.ecServerId, ECBLE.ecWriteCharacteristicId);
                    sendIndex = 0;
                    sendDataLen = 0;
                    SendBuf();
                }
            }
            }
        }
    };

    /**
     * 清空待发Buffer
     */
    public synchronized void clearSendMsgList() {
        // Leaves sendIndex and sendDataLen unchanged; the write callback's empty-list branch
        // resets them later.
        sendMsgList.clear();
    }

    /**
     * Frame state kept across notifications: bytes of the open frame, 1 to 3 held-back trailing
     * bytes, and the expected total length.
     */
    List<Byte> contextData = null;
    List<Byte> lastContextData = null;
    short contextlen = 0;

    /**
     * 数据拼接
     *
     * @param receiptByte
     */
    public void initFrameAssembly(byte[] receiptByte) {
         // Held-back bytes from the previous call are put in front, so a header split across two
         // packets is seen whole.
         if (lastContextData != null && lastContextData.size() > 0){
            byte[] lastByte = new byte[lastContextData.size()];
            for (int j = 0; j < lastContextData.size(); j++) {
                lastByte[j] = lastContextData.get(j);
            }
            byte[] newbyte = new byte[lastByte.length + receiptByte.length];
            System.arraycopy(lastByte, 0, newbyte, 0, lastByte.length);
            System.arraycopy(receiptByte, 0, newbyte, lastByte.length, receiptByte.length);
            lastContextData = null;
            receiptByte = newbyte;
        }
        for (int i = 0; i < receiptByte.length; i++) {
            // A header needs two marker bytes plus two length bytes inside this array. A frame
            // opens only when none is open, so marker bytes inside a frame's body don't restart
            // it.
            if ((i + 3) < receiptByte.length) {
                if (receiptByte[i] == (byte) 0x4C && receiptByte[i + 1] == (byte) 0x59) {
                    if(contextData == null){
                        contextlen = SerialPortUtil.bytesToShort2(new byte[]{receiptByte[i + 2], receiptByte[i + 3]});
                        contextData = new ArrayList<>();
                    }
                }
            }
            if (contextData != null){
                contextData.add(receiptByte[i]);//添加当前包数据
                // The count includes the header, because collecting starts at the 0x4C; with
                // contextlen 12 the frame completes on its twelfth byte.
                if (contextlen != 0 && contextData.size() == contextlen) {
                    byte[] contextData1 = SerialPortUtil.listByteToByteArray(this.contextData);
                    this.contextData = null;
                    contextlen = 0;
                    // Byte 4 is the type. 0x02 frames get AnalysisService's confirm through the
                    // send queue and are not broadcast; others go out as ACTION_DATA_AVAILABLE.
                    if ((contextData1[4]&0xff) == 0x02) { //心跳帧
                        AnalysisService analysisService = new AnalysisService();
                        sendMsg(analysisService.sendHeartBeatConfirm());
                    } else {
                        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                        intent.setPackage(getPackageName());
                        intent.putExtra(EXTRA_DATA, contextData1);
                        sendBroadcast(intent);
                    }
                    // When a frame ends with 1 to 3 bytes left, those bytes are held back for the
                    // next call. For a 10-byte array ending a frame at i 7, bytes 8 and 9 are
                    // held.
                    if (i + 1 != receiptByte.length && i + 4 >= receiptByte.length) {
                        lastContextData = new ArrayList<>();
                    }
                }
            } else {
                // Bytes outside an open frame are dropped unless a holdback list was opened above.
                if (lastContextData != null){
                    lastContextData.add(receiptByte[i]);
                }
            }
        }

        //不完整帧转数组
        if (lastContextData != null && lastContextData.size() > 0){
            byte[] remainByte = new byte[lastContextData.size()];
            for (int j = 0; j < lastContextData.size(); j++) {
                remainByte[j] = lastContextData.get(j);
            }
        }
    }

    /**
     * Works on whole chunks: one that starts with 0x4C 0x59 and is longer than 4 bytes resets
     * completeData and reads completeLength. Any other chunk is appended to the frame in progress.
     */
    void getFrameAssembly(byte[] receiptByte) {
        if (receiptByte == null || receiptByte.length <= 0) return;
        if (receiptByte.length > 4 && receiptByte[0] == (byte) 0x4C && receiptByte[1] == (byte) 0x59) {
            completeData = new ArrayList<>();
            completeLength = SerialPortUtil.bytesToShort2(new byte[]{receiptByte[2], receiptByte[3]});
            // When the chunk holds the whole frame, its first completeLength bytes are dispatched
            // at once. The rest starts a new buffer, still measured against the same
            // completeLength.
            if (completeLength <= receiptByte.length) { //刚好或者大于一帧，只取一帧
                byte[] realByteArr = new byte[completeLength];
                System.arraycopy(receiptByte, 0, realByteArr, 0, completeLength);
                StringBuilder sb = new StringBuilder();
                for (byte b : realByteArr) {
                    sb.append(String.format("%02X ", b));
                }
                Log.v("Bluetoothle 接收到的数据：", sb.toString());
                if ((receiptByte[4]&0xff) == 0x02) { //心跳帧
                    AnalysisService analysisService = new AnalysisService();
                    sendMsg(analysisService.sendHeartBeatConfirm());
                } else {
                    final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                    intent.setPackage(getPackageName());
                    intent.putExtra(EXTRA_DATA, realByteArr);
                    sendBroadcast(intent);
                }
                if (completeLength == receiptByte.length) return;
                //取剩余部分
                byte[] realByteArr2 = new byte[receiptByte.length - completeLength];
                System.arraycopy(receiptByte, completeLength, realByteArr2, 0, receiptByte.length - completeLength);
                completeData = new ArrayList<>();
                receiptByte = realByteArr2;
            }
        }
        setByteToList(receiptByte, completeData);
        byte[] targetByteArr = SerialPortUtil.listByteToByteArray(completeData);
        // Dispatches only when the size equals completeLength and the chunk's last byte is 0x69.
        // With completeLength 30 and chunks of 20 and 10 bytes, it completes on the second chunk
        // if that chunk ends in 0x69.
        if ((short) targetByteArr.length == completeLength) {
            if (receiptByte[receiptByte.length - 1] == (byte) 0x69) { //当前List为完整一帧数据
                StringBuilder sb = new StringBuilder();
                for (byte b : targetByteArr) {
                    sb.append(String.format("%02X ", b));
                }
                Log.v("Bluetoothle 接收到的数据：", sb.toString());
                if ((targetByteArr[4]&0xff) == 0x02) { //心跳帧
                    AnalysisService analysisService = new AnalysisService();
                    sendMsg(analysisService.sendHeartBeatConfirm());
                } else {
                    final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                    intent.setPackage(getPackageName());
                    intent.putExtra(EXTRA_DATA, targetByteArr);
                    sendBroadcast(intent);
                }
            }
        }
    }


}
