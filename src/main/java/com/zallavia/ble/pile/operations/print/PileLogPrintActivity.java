/*
 * Streams a connected device's log over BLE into a scrolling list and lets the user start or stop
 * that stream, save the collected lines to the public Downloads folder, or upload them. On init it
 * binds BLEService and registers a broadcast receiver; commands are built by AnalysisService and
 * written with mBLEService.sendMsg, while incoming bytes go to the presenter, and lines come back
 * through the view contract's printLogList and uloadSopBtn. The flags in printConfig (isPrinting,
 * isPrintToEnd, waitingToPrint and the print type and time) are shared by the buttons, the scroll
 * listener, the checkbox and the timeout timer. A one-shot flag keeps the disconnect dialog from
 * being shown more than once.
 */
package com.zallavia.ble.pile.operations.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.PrintLogVo;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PileLogPrintActivity extends MVPActivity<PileLogPrintPresenter> implements PileLogPrintContract.View, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btnStop)
    Button btnStop;
    @BindView(R.id.tvSerialnum)
    TextView tvSerialnum;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Adapter over PrintLogListData; printLogList appends through it and reads its item count to
     * find the last row.
     */
    PrintListAdapter mPrintListAdapter;
    /**
     * The list handed to the adapter in init; the save and upload handlers read it and refuse to
     * act while its size is 0.
     */
    ArrayList<PrintLogVo> PrintLogListData;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; every command in
     * this class is written through it.
     */
    BLEService mBLEService;
    /**
     * Builds the command bytes; created in onServiceConnected, not injected.
     */
    AnalysisService mAnalysisService;
    SettingDialog mSettingDialog;
    CountDownTimerUtils mCountDownTimerUtils;

    /**
     * When checked, each new log line auto-scrolls the list to the bottom
     * (printConfig.isPrintToEnd).
     */
    @BindView(R.id.pileCollCb)
    CheckBox cbToEnd;

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Status bar options are set as a side effect of the layout lookup, using the gray common
        // background color.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_log_print;
    }

    @Override
    protected void init() {
        super.init();
        // Binding and receiver registration come first so BLE broadcasts are handled as early as
        // possible; the binding itself completes asynchronously.
        initBluetoothBleService();
        printConfig.initPrintConfig();
        tvSerialnum.setText(BlePile.getBleLoginInfo().getSerialnum());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        PrintLogListData = new ArrayList<>();
        mPrintListAdapter = new PrintListAdapter(PrintLogListData);
        mRecyclerView.setAdapter(mPrintListAdapter);
        // Runs after initPrintConfig so the button label matches the isPrinting flag just set up.
        uloadSopBtn();
        // Checked before the listener is attached, so setup triggers no onCheckedChanged call or
        // scroll.
        cbToEnd.setChecked(true);
        cbToEnd.setOnCheckedChangeListener(this);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no
        // automatic re-enable of follow mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int lastVisiablePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int completelyPosition = mLinearLayoutManager.getItemCount() - 1;
                    // Scrolling back down to the last row turns follow mode on again. With an
                    // empty list both sides are -1 (NO_POSITION and 0 - 1), so it also counts as
                    // being at the bottom.
                    if (lastVisiablePosition == completelyPosition) {
                        Log.d("RecyclerView", "已经滚动到底部");
                        if (!printConfig.isPrintToEnd) {
                            printConfig.isPrintToEnd = true;
                            // The listener is detached while the box is checked so
                            // onCheckedChanged does not fire and start a second smooth scroll; it
                            // is reattached right after.
                            cbToEnd.setOnCheckedChangeListener(null);
                            cbToEnd.setChecked(true);
                            cbToEnd.setOnCheckedChangeListener(PileLogPrintActivity.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding is asynchronous, so on the first resume the service may still be null and this
        // check is skipped; later resumes report a lost connection.
        if (mBLEService != null) {
            if (!mBLEService.isConnect) {
                onBleDisConnected();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService and registerReceiver calls in initBluetoothBleService.
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is taken, so a held key does not call onExit
        // repeatedly; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit path for the back key and the back view: cancels the timer held in the field, if
     * any, tells the device to stop printing when a print is running, then finishes.
     */
    void onExit() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        if (printConfig.isPrinting) {
            // The same stop command the stop button sends: enable false with type and time 0.
            byte[] data = mAnalysisService.sendStartPrintLog(false, 0, 0);
            mBLEService.sendMsg(data);
        }
        finishEx();
    }

    /**
     * Called for each decoded log line; the scroll target is the new last index, e.g. after the
     * 5th line it is position 4.
     */
    @Override
    public void printLogList(String log) {
        mPrintListAdapter.addData(new PrintLogVo(log));
        if (printConfig.isPrintToEnd) {
            mRecyclerView.smoothScrollToPosition(mPrintListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Part of the view contract, so it can be invoked from outside this class as well as from init
     * to refresh the toggle label from isPrinting.
     */
    @Override
    public void uloadSopBtn() {
        if (printConfig.isPrinting) {
            btnStop.setText("停止");
        } else {
            btnStop.setText("开始");
        }
    }

    @OnClick(R.id.print_log_back)
    public void onBack() {
        onExit();
    }

    @OnClick(R.id.btnSetting)
    public void onSetting() {
        if (KHClickUtils.isRepeatedClick()) return;
        // Settings can only be changed while no print is running.
        if (printConfig.isPrinting) {
            KHToast.info("请先停止打印再进行设置");
            return;
        }
        mSettingDialog = new SettingDialog(PileLogPrintActivity.this, new SettingDialog.ViewClickClickListener() {
            @Override
            public void onConfim() {
                if (printConfig.isPrinting) {
                    KHToast.info("请先停止打印");
                } else {
                    KHToast.info("开始打印");
                }
            }
        });
        mSettingDialog.show();
    }

    /**
     * One button toggles printing: if isPrinting is set it sends the stop command, otherwise a
     * start command carrying the configured log type and time. The label itself is not changed
     * here.
     */
    @OnClick(R.id.btnStop)
    public void onStopPrint() {
        if (KHClickUtils.isRepeatedClick()) return;
        byte[] data;
        if (printConfig.isPrinting) {
            startWaiting("日志停止打印");
            data = mAnalysisService.sendStartPrintLog(false, 0, 0);
            mBLEService.sendMsg(data);
        } else {
            startWaiting("日志准备打印");
            data = mAnalysisService.sendStartPrintLog(true, printConfig.logPrntType, printConfig.logPrntTime);
            mBLEService.sendMsg(data);
        }
        // Raised before the timer starts; the timeout alert appears only if this is still true
        // when the timer ends, so clearing it elsewhere cancels the alert in effect.
        printConfig.waitingToPrint = true;
        // The timeout is 20 units of Constants.MILLISECOND.
        int millisInFuture = Constants.MILLISECOND * 20;
        CountDownTimerUtils.getCountDownTimer().setMillisInFuture(millisInFuture).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // isDestroyed guards against showing a dialog on an activity that has already gone
                // away before the timer fired.
                if (printConfig.waitingToPrint && !isDestroyed()) {
                    stopWaiting();
                    showAlert("温馨提示", "开启打印日志超时");
                    printConfig.waitingToPrint = false;
                }
            }
        }).start();
    }

    /**
     * Saves the collected log as a text file, asking for storage permission first on API 23 and
     * later.
     */
    @OnClick(R.id.btnSaveLog)
    public void onSaveLog() {
        if (KHClickUtils.isRepeatedClick()) return;
        if (PrintLogListData.size() == 0) {
            KHToast.info("无可保存的日志内容");
            return;
        }
        // The waiting indicator is cleared by saveTextToFile on success or failure, or by the
        // denied branch below.
        startWaiting("正在保存日志文件");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission is checked against the top activity rather than this instance.
            if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveTextByLogList(PrintLogListData);
            } else {
                // The runtime request only starts after the user taps the tip dialog's action.
                DialogUtils.showPermissionTip(ActivityUtils.getTopActivity(), "保存日志文件需要使用到手机存储权限", new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("现在开启");
                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        new RxPermissions(ActivityUtils.getTopActivity())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            saveTextByLogList(PrintLogListData);
                                        } else {
                                            stopWaiting();
                                            DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启手机存储权限");
                                        }
                                    }
                                });
                    }
                });
            }
        } else {
            // Below API 23 the storage permission is granted at install time, so the file is
            // written directly.
            saveTextByLogList(PrintLogListData);
        }
    }

    /**
     * Sends the same text a saved file would contain (header plus every entry's toString) to the
     * presenter for upload.
     */
    @OnClick(R.id.btnUpload)
    public void onUpoad() {
        if (KHClickUtils.isRepeatedClick()) return;
        if (PrintLogListData.size() == 0) {
            KHToast.info("无可上传的日志内容");
            return;
        }
        // An alias of the shared list, not a copy.
        ArrayList<PrintLogVo> logList = PrintLogListData;
        StringBuffer sb = new StringBuffer(getTextHead());
        for (PrintLogVo printLogVo : logList) {
            sb.append(printLogVo.toString());
        }
        mPresenter.uploadPileLog(sb.toString());
    }

    /**
     * Builds the file body from the header and every entry in order, and names the file serial
     * number, underscore, twelve digits of two-digit year, month, day, hour, minute and second,
     * then .txt.
     */
    private void saveTextByLogList(ArrayList<PrintLogVo> logList) {
        StringBuffer sb = new StringBuffer(getTextHead());
        for (PrintLogVo printLogVo : logList) {
            sb.append(printLogVo.toString());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        String currentDateTimeString = sdf.format(new Date());
        String fileName = BlePile.getBleLoginInfo().getSerialnum() + "_" + currentDateTimeString + ".txt";
        // The whole body is also written to logcat before saving.
        Log.i("saveTextByLogList", sb.toString());
        saveTextToFile(sb.toString(), fileName);
    }

    // 将文本内容保存到文件
    private void saveTextToFile(String content, String fileName) {
        // A fixed file in the public Downloads folder; the name carries the time to the second, so
        // saves in different seconds create separate files.
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 创建文件
        File file = new File(downloadDir, fileName);
        // 写入文本内容到文件
        try (FileOutputStream fos = new FileOutputStream(file);
             OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
             BufferedWriter bufferedWriter = new BufferedWriter(writer)) {
            bufferedWriter.write(content);
            bufferedWriter.flush();
            // Success shows the absolute path so the user can find the file.
            showAlert("文件保存成功", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            KHToast.error("文件保存失败");
        }
        // Runs after both the success and the IOException path, so the waiting indicator always
        // ends here once a write is attempted.
        stopWaiting();
    }

    /**
     * Builds a framed header with print time, device maker and model, Android release and SDK
     * level and app version name and code, followed by the login info string; if the package
     * lookup fails it returns the fixed text Log Head Null instead.
     */
    @NonNull
    private String getTextHead() {
        StringBuffer head = new StringBuffer();
        String versionName, versionCode, timeStr;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode + "";
            timeStr = TimeUtils.getTime("yyy-MM-dd HH:mm:ss");
            head.append("\n*************  Log Head ****************\n")
                    .append("print Time         : ").append(timeStr).append("\n")
                    .append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n")
                    .append("Device Model       : ").append(Build.MODEL).append("\n")
                    .append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n")
                    .append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n")
                    .append("App VersionName    : ").append(versionName).append("\n")
                    .append("App VersionCode    : ").append(versionCode).append(BlePile.getBleLoginInfo().getString())
                    .append("\n*************  Log Head ****************\n\n");
            return head.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Log Head Null";
    }

    /**
     * Called when the user toggles the checkbox; checking it jumps straight to the last row.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        printConfig.isPrintToEnd = isChecked;
        // The count check avoids scrolling to position -1 on an empty list.
        if (printConfig.isPrintToEnd && mPrintListAdapter.getItemCount() > 0) {
            mRecyclerView.smoothScrollToPosition(mPrintListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Receives the BLE service broadcasts registered in initBluetoothBleService; of the nine
     * registered actions only four are handled, the rest fall through with no effect.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast arriving after destruction is dropped so no dialog or presenter call
            // runs on a dead activity.
            if (PileLogPrintActivity.this.isDestroyed()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }

            final String action = intent.getAction();
            // Any adapter state change while connected is treated as Bluetooth being turned off;
            // the new state in the extras is not read.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    // Marked disconnected here as well so later checks such as onResume see the
                    // lost link.
                    mBLEService.isConnect = false;
                    showAlert("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView textView) {
                            textView.setText("蓝牙被关闭");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            // Dropping the GATT reference before finishing leaves the service
                            // without a stale handle.
                            if (mBLEService.bluetoothGatt != null) {
                                mBLEService.bluetoothGatt = null;
                            }
                            finishEx();
                        }
                    });
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                // A disconnect ends any pending waiting indicator before the one-time disconnect
                // dialog.
                stopWaiting();
                onBleDisConnected();
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {//接收数据
                byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                // Raw notification bytes are decoded by the presenter, which can then add lines
                // through printLogList.
                mPresenter.receiveData(data);
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) { //回复超时提醒
                stopWaiting();
                // The broadcast carries the unanswered frame, so retrying resends exactly those
                // bytes.
                final byte[] retransmissionData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.i("Bluetoothle Analysis", "回复超时报文：" + SerialPortUtil.bytesToHexStringEmpty(retransmissionData));
                Builder builder = new Builder(PileLogPrintActivity.this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView textView) {
                        textView.setText("再次尝试？");
                    }
                });

                builder.addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("取消");
                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // Cancelling a retry leaves the screen.
                        dialog.dismiss();
                        finishEx();
                    }
                }).addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("确定");
                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        Log.v("BluetoothleService", "回复超时 重新发送");
                        // The retry resends the frame without dismissing the dialog here.
                        mBLEService.sendMsg(retransmissionData);
                    }
                }).setTitle("回复超时").setEnableBackKey(false).build().show();
            }
        }
    };

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Both service fields are set only here, so sending commands depends on this callback
            // having run.
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            // Registers the service's BLE callbacks once the binding is live.
            mBLEService.onBLECallBack();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Runs only when the service's process dies unexpectedly, not on unbindService.
            mBLEService = null;
        }
    };

    //蓝牙初始化服务
    void initBluetoothBleService() {
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; onDestroy unbinds it.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Not exported, so other apps cannot send these actions to this receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    /**
     * Set after the first disconnect dialog so later triggers (another broadcast or onResume) do
     * not show another; it is never cleared in this class.
     */
    boolean bleDisConnected = false;


    /**
     * Nine actions are listed: eight BLE service actions and the system adapter state change.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetoothle.WRITE_SUCCESSFUL");
        intentFilter.addAction("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.SEND_DATA_TIMEOUT");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;

    }

    /**
     * Shows the disconnect dialog at most once per activity instance; its single action dismisses
     * the dialog and finishes the activity.
     */
    void onBleDisConnected() {
        if (!bleDisConnected) {
            showAlert("温馨提示", new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textView) {
                    textView.setText("设备已断开连接");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView view) {
                    view.setText("再次连接");
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    finishEx();
                }
            });
        }
        bleDisConnected = true;

    }
}
