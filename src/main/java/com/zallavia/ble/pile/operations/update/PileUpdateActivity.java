/*
 * Runs a file-based update of a BLE pile. It shows one or two PileUpdateFragment pages and binds
 * BLEService. Once the service is bound, it sends a terminal-data read. Every frame broadcast back
 * is routed by the command byte at index 4. Fragments push outgoing frames up through OnCallBack.
 * The activity hands chunk requests, the ready result and the finish result to whichever fragment
 * PageSelected points at, while version replies go to both. Disconnection, Bluetooth being
 * switched off and reply timeouts become dialogs that end the screen. init must run before any
 * broadcast arrives, because the handlers write to both fragments.
 */
package com.zallavia.ble.pile.operations.update;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.BtTerminalDataVo;
import com.zallavia.ble.pile.operations.update.adapter.PileUpdatePageAdapter;
import com.zallavia.ble.pile.operations.update.fragment.PileUpdateFragment;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.BlePileConstants;
import com.zallavia.data.DataManager;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the fragment callback so both pages can send frames through this activity's bound
 * BLEService.
 */
public class PileUpdateActivity extends SimpleActivity implements PileUpdateFragment.OnClickCallBackListener {

    private static final String TAG = "BlePileUpdate";
    /**
     * Filled from the "serialnum" extra by the ARouter injector and passed to both fragments as
     * their "serialnum" argument.
     */
    @Autowired(name = "serialnum")
    public String serialNum;
    /**
     * The second pager page is added only when this is true; it stays false when the launching
     * Intent omits the extra.
     */
    @Autowired
    public boolean showFragment2 = false;
    @Inject
    DataManager mDataManager;
    @BindView(R.id.mTab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Both fragments are always constructed in init, even when the second one is not added to the
     * pager.
     */
    PileUpdateFragment mFragment1;
    PileUpdateFragment mFragment2;
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected; the receiver
     * and callback paths dereference it.
     */
    BLEService mBLEService;
    /**
     * Created once the service is bound; it builds the read request and parses every reply frame
     * below.
     */
    AnalysisService mAnalysisService;
    private PileUpdatePageAdapter mPageAdapter;
    /**
     * Index of the last selected page, used to pick the fragment that receives update frames; it
     * stays 0 when only one page exists.
     */
    int PageSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.White));
        return R.layout.activity_pile_update;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the service is bound, mBLEService is null and this check is skipped; afterwards,
        // a link that dropped while paused shows the disconnect dialog on return.
        if (mBLEService != null && !mBLEService.isConnect) {
            onBleDisConnected();
        }
    }

    @Override
    protected void init() {
        immersive = false;
        // Both pages are the same fragment class, told apart only by their "type" argument, and
        // both receive the serial number.
        mFragment1 = new PileUpdateFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "最新版");
        bundle1.putString("serialnum", serialNum);
        mFragment1.setArguments(bundle1);
        mFragment1.setOnClickCallBackListener(this);

        mFragment2 = new PileUpdateFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "跨版本");
        bundle2.putString("serialnum", serialNum);
        mFragment2.setArguments(bundle2);
        mFragment2.setOnClickCallBackListener(this);
        List<Fragment> list = new ArrayList<>();
        list.add(mFragment1);
        // mFragment2 keeps this activity as its listener even when it is left out of the pager.
        if (showFragment2) {
            list.add(mFragment2);
        }
        mPageAdapter = new PileUpdatePageAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mPageAdapter);
        // A limit of 2 keeps every page alive off-screen, so switching tabs mid-update does not
        // destroy a fragment's state.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager, true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recorded so receiveData routes chunk requests and results to the fragment of the
                // visible page.
                PageSelected = i;
                Log.i(TAG, "onPageSelected: " + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs last, after both fragments exist, because broadcast handling and the bound callback
        // write to them.
        initBluetoothBleService();

    }

    @OnClick({R.id.iv_back})
    public void onBack() {
        finishEx();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a toast warning is shown; the update keeps running.
        if (mFragment1.isUpdateing || mFragment2.isUpdateing) {
            KHToast.info("熄屏或退出界面可能会导致升级中断或失败");
        }
    }

    @Override
    protected void onDestroy() {
        // If either page is mid-update on exit, both fragments' timeouts are cancelled and
        // START_MAIN_ACTIVITY is posted on RxBus.
        if (mFragment1.isUpdateing || mFragment2.isUpdateing) {
            if (mFragment1 != null) {
                mFragment1.cancelTimeOut();
            }
            if (mFragment2 != null) {
                mFragment2.cancelTimeOut();
            }
            RxBus.get().post("START_MAIN_ACTIVITY", "");
        }
        super.onDestroy();
        // The receiver is unregistered only while the flag says it is registered, since
        // unregistering an unknown receiver throws IllegalArgumentException.
        unbindService(mServiceConnection);
        if (isRegisterReceiver) {
            Log.v("Bluetoothle", "onDestroy：" + isRegisterReceiver);
            receiverUnRegister(mUpdateReceiver);
            mUpdateReceiver = null;
        }
    }

    /**
     * Does nothing when the service is unbound or already disconnected; otherwise it drops the BLE
     * callback before closing the link.
     */
    public void closeBLEConnection() {
        if (mBLEService != null && mBLEService.isConnect) {
            mBLEService.offBLECallBack();
            mBLEService.closeBLEConnection();
        }
    }

    /**
     * Tracks whether mUpdateReceiver is registered; onDestroy and the data-available branch both
     * check it.
     */
    boolean isRegisterReceiver = false;

    public void receiverRegister(BroadcastReceiver mUpdateReceiver, IntentFilter makeGattUpdateIntentFilter) {
        isRegisterReceiver = true;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, mUpdateReceiver, makeGattUpdateIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void receiverUnRegister(BroadcastReceiver mUpdateReceiver) {
        isRegisterReceiver = false;
        super.unregisterReceiver(mUpdateReceiver);
    }

    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("Bluetoothle onReceive", "BlePileUpdate isRegisterReceiver：" + isRegisterReceiver);
            String action = intent.getAction();
            // Bluetooth switched off is ignored unless a link is up; otherwise the link is closed
            // and marked down, and a dialog is shown whose button finishes the screen.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mBLEService == null || !mBLEService.isConnect) {
                    return;
                }
                Log.i("BluetoothleService", "蓝牙服务被关闭");
                mBLEService.closeBLEConnection();
                mBLEService.isConnect = false;
                showAlert("温馨提示", new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView khRoundTextView) {
                        khRoundTextView.setText("蓝牙被关闭");
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView textView) {
                        textView.setText("确定");
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        if (mBLEService.bluetoothGatt != null) {
                            mBLEService.bluetoothGatt = null;
                        }
                        finishEx();
                    }
                });

            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Any waiting view is stopped before the single disconnect dialog is shown.
                stopWaiting();
                onBleDisConnected();
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] b = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                // Frames are handled only while the receiver is flagged as registered.
                if (isRegisterReceiver) {
                    receiveData(b);
                }
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                // At least five bytes are needed so that the command code at index 4 exists.
                if (data == null || data.length <= 4) {
                    return;
                }
                Log.v("BluetoothleService", "回复超时 重新发送");
                // Masking with 0xff reads the byte unsigned; for example, byte 0x8A is -118 as a
                // Java byte and 138 after the mask.
                int cmd = data[4] & 0xff;
                // A timed-out 0x03 frame opens a dialog that the back key cannot close: cancel
                // finishes the screen, while confirm shows the waiting view again and resends the
                // same bytes.
                if (cmd == 0x03) {
                    Log.v("BluetoothleService", "获取桩详情 回复超时 重新发送");
                    new Builder(PileUpdateActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView khRoundTextView) {
                            khRoundTextView.setText("再次尝试？");
                        }
                    }).addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText("取消");
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            finishEx();
                        }
                    }).addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText("确定");
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            Log.v("BluetoothleService", "回复超时 重新发送");
                            startWaiting("获取版本信息中");
                            mBLEService.sendMsg(data);
                        }
                    }).setTitle("参数获取失败").setEnableBackKey(false).build().show();
                } else if (cmd == 0x0A) {//升级数据发送
                    mBLEService.sendMsg(data);
                }
            }
        }
    };

    void initBluetoothBleService() {
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives asynchronously, so
        // the first request is sent from onServiceConnected instead of here.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        receiverRegister(mUpdateReceiver, makeGattUpdateIntentFilter());
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast works only with the service's in-process LocalBinder.
            mBLEService = ((BLEService.LocalBinder) iBinder).getService();
            mAnalysisService = new AnalysisService();
            // The callback is enabled before the first send; the waiting view started here is
            // stopped by a 0x83 reply, a 0x8A reply or a disconnect.
            mBLEService.onBLECallBack();
            startWaiting("获取版本信息中");
            mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is dropped; later sends through OnCallBack need the service to be
            // bound again.
            mBLEService = null;
        }
    };

    /**
     * Of these actions, onReceive acts on disconnect, data available, send timeout and Bluetooth
     * state change; the others are received and fall through.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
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


    @Override
    public void OnCallBack(byte[] order) {
        // Frames built by a fragment are sent unchanged; mBLEService must be bound before a
        // fragment calls this.
        mBLEService.sendMsg(order);
    }

    @Override
    public void OnClickCallBack(View view, Object obj) {

    }

    /**
     * Dispatches one received frame by the command byte at index 4; frames of five bytes or fewer
     * are dropped.
     */
    void receiveData(byte[] data) {
        if (data == null || data.length <= 4) {
            return;
        }
        int cmd = data[4] & 0xff;
        Log.i("Bluetoothle TerminalDat", "functionCode: " + cmd);
        if (cmd == 0x0B) {
            Log.i("Bluetoothle TerminalDat", "functionCode: " + cmd);
        }

        if (cmd == 0x13) {//实时数据上传应答
            // The gun status is turned into a string code and stored as the global charging and
            // ordering flags on BlePile.
            BtRealDataVo btRealDataVo = mAnalysisService.receiveUploadGunData(data);
            BlePile.setPileCharging(BlePileConstants.isCharging(btRealDataVo.getGunStatus() + ""));
            BlePile.setPileOrderCharge(BlePileConstants.isOrdering(btRealDataVo.getGunStatus() + ""));
        } else if (cmd == 0x0B) {//升级文件数据接收
            // receiveUpdateing yields an index and a length for the chunk the device asks for
            // next, and the selected page's fragment sends that chunk.
            int[] indexAndLength = mAnalysisService.receiveUpdateing(data);
            Log.i("Bluetoothle 升级", "index：" + indexAndLength[0] + "  len：" + indexAndLength[1]);
            // With only one page, PageSelected is always 0, so mFragment1 handles every request.
            if (PageSelected == 0) {
                mFragment1.sendFileData(indexAndLength[0], indexAndLength[1]);
            } else {
                mFragment2.sendFileData(indexAndLength[0], indexAndLength[1]);
            }
        } else if (cmd == 0x8A) {//升级准备接收
            // For the ready reply, result 0 starts the in-progress waiting view and marks the
            // selected fragment as updating; codes 1 to 4 and any other value show their own toast
            // and leave it not updating.
            stopWaiting();
            boolean isUpdateing = false;
            if (mAnalysisService.receiveConfirmUpdate(data) == 0) {
                KHToast.info("升级准备就绪");
                startWaiting("升级过程中请勿其他操作");
                Log.i("Bluetoothle 升级", "升级准备就绪");
                isUpdateing = true;
            } else if (mAnalysisService.receiveConfirmUpdate(data) == 1) {
                KHToast.info("升级准备失败");
                Log.i("Bluetoothle 升级", "升级准备失败");
            } else if (mAnalysisService.receiveConfirmUpdate(data) == 2) {
                KHToast.info("下发文件有误");
                Log.i("Bluetoothle 升级", "下发文件有误");
            } else if (mAnalysisService.receiveConfirmUpdate(data) == 3) {
                KHToast.info("系统正在升级中");
                Log.i("Bluetoothle 升级", "系统正在升级中");
            } else if (mAnalysisService.receiveConfirmUpdate(data) == 4) {
                KHToast.info("充电过程中不允许操作");
                Log.i("Bluetoothle 升级", "系统繁忙");
            } else {
                Log.i("Bluetoothle 升级", "升级准备失败：未知错误");
                KHToast.info("升级准备失败：未知错误");
            }
            // The flag is written on every 0x8A reply, so a failure clears an earlier true value.
            if (PageSelected == 0) {
                mFragment1.isUpdateing = isUpdateing;
            } else {
                mFragment2.isUpdateing = isUpdateing;
            }

        } else if (cmd == 0x0C) {//系统升级完成应答

            // The link is closed first regardless of the result, and the selected fragment's
            // buffered bytes are cleared.
            closeBLEConnection();
            stopWaiting();
            if (PageSelected == 0) {
                mFragment1.byteListClear();
            } else {
                mFragment2.byteListClear();
            }
            if (mAnalysisService.receiveUpdateFinish(data)) {
                KHToast.success("下发完成，等待桩体重启后重新扫码连接");

                // The delay is twice Constants.MILLISECOND; when it fires, the main-screen event
                // is posted and the activity finishes unless it is already finishing.
                int mDownInterval = Constants.MILLISECOND * 2;
                CountDownTimerUtils
                        .getCountDownTimer()
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                RxBus.get().post("START_MAIN_ACTIVITY", "");
                                if (!isFinishing()) {
                                    finishEx();
                                }
                            }
                        })
                        .setMillisInFuture(mDownInterval)
                        .start();
            } else {
                // On failure, both fragments, shown or not, dismiss their update dialog and show
                // the exit dialog.
                KHToast.error("下发失败");
                if (mFragment1 != null) {
                    mFragment1.dismissUpdateDialog();
                    mFragment1.showExitDialog();
                }
                if (mFragment2 != null) {
                    mFragment2.dismissUpdateDialog();
                    mFragment2.showExitDialog();
                }
            }
        } else if (cmd == 0x83) {//读终端数据应答（设备信息）
            stopWaiting();
            BtTerminalDataVo mBtTerminalDataVo = mAnalysisService.receiveBtTerminalData(data);
            // A null reply, a null version or an empty version all set both fragments' current
            // version to null.
            if (mBtTerminalDataVo != null && mBtTerminalDataVo.getSoftwareVersion() != null && !KHDataUtils.isEmpty(mBtTerminalDataVo.getSoftwareVersion())) {
                if (mFragment1 != null) {
                    mFragment1.setNowVersion(mBtTerminalDataVo.getSoftwareVersion());
                }
                if (mFragment2 != null) {
                    mFragment2.setNowVersion(mBtTerminalDataVo.getSoftwareVersion());
                }
            } else {
                if (mFragment1 != null) {
                    mFragment1.setNowVersion(null);
                }
                if (mFragment2 != null) {
                    mFragment2.setNowVersion(null);
                }
            }
            Log.i("Bluetoothle TerminalDat", "receiveData: " + (mBtTerminalDataVo == null ? null : mBtTerminalDataVo.getSoftwareVersion()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED; only request 2424 is handled here.
        if (REQUEST_ENABLE == requestCode && resultCode == 0) {
            finishEx();
        }
    }

    int REQUEST_ENABLE = 2424;
    /**
     * Set after the first disconnect so the dialog appears at most once per activity instance; it
     * is never reset.
     */
    boolean bleDisConnected = false;

    void onBleDisConnected() {
        // Both fragments stop counting as updating on every call, even when the dialog is
        // suppressed.
        mFragment1.isUpdateing = false;
        if (mFragment2 != null) {
            mFragment2.isUpdateing = false;
        }
        if (!bleDisConnected) {
            showAlert("温馨提示", new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView khRoundTextView) {
                    khRoundTextView.setText("设备已断开连接");
                    khRoundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    khRoundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView textView) {
                    textView.setText("再次连接");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    // The dialog's only button dismisses it and finishes the screen.
                    simpleDialog.dismiss();
                    finishEx();
                }
            });
        }
        bleDisConnected = true;
    }

}
