/*
 * Reads, edits and saves a charging pile's parameter list over a Bluetooth LE link, and offers a
 * pile restart after edits. init builds the list from a string array chosen by userType, binds
 * BLEService and registers a broadcast receiver. Once the service connects, a terminal-data read
 * goes out, and its command-131 reply fills the adapter. Single-item writes and history
 * configurations go out as frames; the command-132 reply reports results per item, sets isEdit and
 * triggers a reread. On exit with isEdit set, a restart command is offered, and its command-153
 * reply closes the link. isPileCharging and isPileOrderCharge block writes.
 */
package com.zallavia.pile.ble_pile_setting;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.Builder.Action;
import com.zallavia.library.widget.dialog.Builder.TextContent;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.library.widget.dialog.SimpleDialogFactory;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.ble_pile_setting.dialog.HistorySettingDialog;
import com.zallavia.pile.ble_server.BLEService;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.entity.BtTerminalDataVo;
import com.zallavia.pile.blespp.entity.SetTerminalResultVo;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.HexStrUtil;
import com.zallavia.pile.blespp.util.SerialPortUtil;
import com.zallavia.pile.utils.BlePileConstants;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Implements the contract's view callbacks loadHistorySetting and scanOnResult; the presenter
 * holds the saved configurations in pileSetting and does the saving and deleting.
 */
public class BlePileSettingActivity extends StatusActivity<BlePileSettingPresenter> implements BlePileSettingContract.View {
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @Inject
    RouterMgr mRouter;
    /**
     * Chooses the string array in initValueList: 0, 1 and 2 each select an array, and any other
     * value leaves the list empty.
     */
    @Autowired(name = "userType")
    public int userType = 0;
    /**
     * Starts from the launch extra, where 1 makes four items read-only. Each command-131 reply
     * overwrites it with the "用户场景" item's value when that value differs.
     */
    @Autowired(name = "pileType")
    public int pileType = 0;
    /**
     * Set from the launch extra and refreshed by each command-19 gun-data frame. While it is true,
     * every write path shows a toast instead of sending.
     */
    @Autowired(name = "isPileCharging")
    public boolean isPileCharging;
    /**
     * Follows the same rules as isPileCharging, with its own toast text. It is also refreshed from
     * command-19 gun status.
     */
    @Autowired(name = "isPileOrderCharge")
    public boolean isPileOrderCharge;
    @BindView(R2.id.layout_bottom)
    LinearLayout layout_bottom;
    /**
     * Created in initValueList from the chosen array. Command-131 replies push terminal data into
     * it and rewrite its items' writable flags.
     */
    BlePileSettingAdapter mAdapter;
    @Inject
    RouterMgr mRouterMgr;
    @Inject
    DataManager mDataManager;
    @BindView(R2.id.saveSetting)
    KHRoundTextView saveSetting;
    @BindView(R2.id.historySetting)
    KHRoundTextView historySetting;
    /**
     * Recreated on each click on a writable item. Case 132 dismisses it after any success, and
     * scanOnResult writes scanned text into it while it is showing.
     */
    SetTerminalDialog mSetTerminalDialog;
    /**
     * Built on the first non-empty history load; later loads pass new data to the same instance
     * through setNewData.
     */
    HistorySettingDialog mHistorySettingDialog;
    /**
     * Becomes true when any item in a command-132 reply reports result 1. Nothing in this class
     * sets it back to false; onExit uses it to decide whether to offer a restart.
     */
    boolean isEdit = false;
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected. onResume
     * checks it for null before reading isConnect.
     */
    BLEService mBLEService;
    /**
     * Created only in onServiceConnected. It builds every outgoing frame and parses every incoming
     * frame in this class.
     */
    AnalysisService mAnalysisService;

    @Override
    protected int getMainViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);

    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = false;
        // Status-bar settings are applied before the layout id is returned: a white bar with
        // non-immersive mode.
        setStatusBarOfColor(getResources().getColor(R.color.White));
        return R.layout.activity_ble_pile_setting;
    }

    @Override
    protected void init() {
        super.init();
        // Must run before initValueList, because userType and pileType pick and lock the list
        // items there. Called later, the list would be built from the field defaults of 0.
        ARouter.getInstance().inject(this);
        // This registration is undone in onDestroy only if RxBus still reports it as registered.
        RxBus.get().register(this);
        immersive = false;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);
        // mAdapter has to exist before any reply arrives, because the command-131 handler writes
        // into it. bindService connects asynchronously, so building the list first keeps that
        // order.
        initValueList();
        initBluetoothBleService();
        // The presenter's result comes back through loadHistorySetting, which enables or disables
        // the history button.
        mPresenter.loadHistorySetting();
    }

    @OnClick(R2.id.imgNavig)
    public void onBack() {
        onExit();

    }

    /**
     * Without edits, the activity simply finishes. After edits, a dialog with the back key
     * disabled asks the user to pick: "稍后" finishes without a restart. The confirm button sends
     * the restart command and waits; the command-153 reply, a timeout or a disconnect then decides
     * what follows.
     */
    void onExit() {
        if (isEdit) {
            new Builder(BlePileSettingActivity.this, new TextContent() {
                @Override
                public void onTextContent(KHRoundTextView contentTV) {
                    contentTV.setText("参数下发成功后需要对充电桩进行重启，重启将会断开连接，请在30秒后重新连接");
                }
            })
                    .addAction(new Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("稍后");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            BlePileSettingActivity.this.finishEx();
                        }
                    })
                    .addAction(new Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(BlePileSettingActivity.this.getString(com.zallavia.charging.R.string.submit));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            //发送重启命令
                            BlePileSettingActivity.this.startWaiting("正在下发重启命令");
                            // The restart frame is built from the stored login name. The waiting
                            // indicator started above is stopped by case 153 in receiveData, by a
                            // send timeout or by a disconnect broadcast.
                            mBLEService.sendMsg(mAnalysisService.sendRestart(mDataManager.getSpProvider().loadLoginName()));
                        }
                    }).setTitle(BlePileSettingActivity.this.getString(com.zallavia.charging.R.string.dialog_title_warm_prompt))
                    .setEnableBackKey(false).build().show();
        } else {
            BlePileSettingActivity.this.finishEx();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key is routed to onExit. Returning true consumes it,
        // so the default handling never finishes the activity on its own and an edited pile always
        // gets the restart prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the link each time the screen returns to the foreground. If the service is
        // bound but no longer connected, onBleDisConnected shows the alert the first time and a
        // toast after that.
        if (null != mBLEService && !mBLEService.isConnect) {
            onBleDisConnected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
        // These two calls pair with the bind and register in initBluetoothBleService, which init
        // always calls.
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Builds one SettingValue per string of the array chosen by userType, locks four named items
     * when pileType is 1, and installs the switch-item listener that confirms and sends
     * single-value writes.
     */
    void initValueList() {
        // An empty default, so a userType other than 0, 1 or 2 gives an empty list.
        String[] str = new String[0];
        if (userType == 0) {
            str = this.getResources().getStringArray(R.array.PileUserSetting);
        } else if (userType == 1) {
            str = this.getResources().getStringArray(R.array.merchantUserSetting);
        } else if (userType == 2) {
            // Only userType 2 shows the bottom layout, which holds the save and history buttons.
            layout_bottom.setVisibility(View.VISIBLE);
            str = this.getResources().getStringArray(R.array.OpsUserSetting);
        }
        List<SettingValue> items = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            SettingValue value = new SettingValue(str[i]);
            // With pileType 1, the four items "IC卡序列号", "后台协议", "4G模块类型" and "WIFI模块类型" start as
            // read-only. Case 131 recomputes their flags later from the pile's "用户场景" value.
            if (pileType == 1) {
                if (value.getName().equals("IC卡序列号") || value.getName().equals("后台协议") || value.getName().equals("4G模块类型") || value.getName().equals("WIFI模块类型")) {
                    value.isWritable = false;
                }
            }
            items.add(value);
        }
        mAdapter = new BlePileSettingAdapter(this, items);
        // Handles toggles on switch items. Each path that doesn't write, such as charging,
        // reservation or cancel, sends a terminal-data read instead. The 131 reply then reloads
        // the list with the pile's actual values, so the toggled switch shows the stored state
        // again.
        mAdapter.setItemCheckedClickListener(new BlePileSettingAdapter.ItemCheckedClickListener() {
            @Override
            public void onItemClick(final int position, final int isCheck) {
                if (isPileCharging) {
                    BlePileSettingActivity.this.showToast(4, "充电中不可以操作");
                    mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                    return;
                }
                if (isPileOrderCharge) {
                    BlePileSettingActivity.this.showToast(4, "预约中不可以操作");
                    mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                    return;
                }
                new Builder(BlePileSettingActivity.this, new TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView contentTV) {
                        contentTV.setText("确认修改：" + items.get(position).getName() + "?");
                    }
                })
                        .addAction(new Action() {
                            @Override
                            public void setContent(TextView tv) {
                                tv.setText("取消");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                            }
                        })
                        .addAction(new Action() {
                            @Override
                            public void setContent(TextView tv) {
                                tv.setText("确定");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                BlePileSettingActivity.this.startWaiting("下发设置数据");
                                SettingValue value = items.get(position);
                                // isCheck becomes the item's string value, so 1 is sent as "1",
                                // paired with the item's code in a setTerminalData2 frame. The
                                // command-132 reply reports the outcome.
                                value.setValue(isCheck + "");
                                mBLEService.sendMsg(mAnalysisService.setTerminalData2(value.code, value.value));
                            }
                        }).setTitle("温馨提示")
                        .setEnableBackKey(false).build().show();


            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Lists the broadcast actions from BLEService that the receiver handles, plus the system
     * Bluetooth adapter state change.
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
        intentFilter.addAction("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.SEND_DATA_TIMEOUT");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * 初始化蓝牙连接
     */
    void initBluetoothBleService() {
        // BIND_AUTO_CREATE starts BLEService if needed. onServiceConnected in mServiceConnection
        // does the first read.
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering the custom actions to this
        // receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to BLEService.LocalBinder, so this connection only works with
            // BLEService running in the same process.
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            // Enables the service's callbacks before the first send; case 153 turns them off again
            // with offBLECallBack before it closes the link.
            mBLEService.onBLECallBack();
            BlePileSettingActivity.this.startWaiting("正在获取参数");
            // This first read fills the list. The reply arrives as ACTION_DATA_AVAILABLE and is
            // handled as command 131 in receiveData.
            mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes onResume skip its connection check until the service is
            // bound again.
            mBLEService = null;
        }
    };

    /**
     * 处理各种接收数据
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive after the activity is destroyed, so none of the
            // handlers below build dialogs on a dead activity.
            if (isDestroyed()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Any adapter state change while linked closes the link and clears isConnect. The
                // alert's button clears the GATT reference and finishes the page. When no link is
                // up, the broadcast is ignored.
                if (null != mBLEService && mBLEService.isConnect) {
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;
                    showAlert("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentTV) {
                            contentTV.setText("蓝牙被关闭");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            if (mBLEService.bluetoothGatt != null) {
                                mBLEService.bluetoothGatt = null;
                            }
                            BlePileSettingActivity.this.finishEx();
                        }
                    });
                }

            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                // The waiting indicator is stopped first, so the disconnect alert or toast isn't
                // left behind a spinner.
                BlePileSettingActivity.this.stopWaiting();
                onBleDisConnected();
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                final byte[] txValue = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                // The payload is read from the "EXTRA_DATA" extra and handed to receiveData, which
                // dispatches on its command byte.
                receiveData(txValue);
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                BlePileSettingActivity.this.stopWaiting();
                // This extra holds the frame that timed out; both retry buttons below resend it
                // unchanged.
                final byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                // A frame of 4 bytes or fewer has no command byte at index 4, so it is ignored,
                // matching the same check in receiveData.
                if (data == null || data.length <= 4) {
                    return;
                }
                // Masking makes the signed byte unsigned; byte -125 gives 125 subtracted from 256,
                // which is 131.
                int commandId = data[4] & 0xff;
                // A timeout on command 3 opens a retry dialog titled "参数获取失败". Cancel leaves the
                // page. Confirm shows the waiting indicator and resends if the link is still up;
                // otherwise it shows a disconnect toast.
                if (commandId == 3) {
                    new Builder(BlePileSettingActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentTV) {
                            contentTV.setText("再次尝试？");
                        }
                    })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("取消");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    dialog.dismiss();
                                    BlePileSettingActivity.this.finishEx();
                                }
                            })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("确定");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    Log.v("BluetoothleService", "回复超时 重新发送");
                                    BlePileSettingActivity.this.startWaiting("正在获取参数");
                                    if (mBLEService.isConnect) {
                                        mBLEService.sendMsg(data);
                                    } else {
                                        KHToast.error("蓝牙已经断开连接");
                                    }
                                }
                            }).setTitle("参数获取失败")
                            .setEnableBackKey(false).build().show();
                } else if (commandId == 4) {

                    new Builder(BlePileSettingActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentTV) {
                            contentTV.setText("再次尝试？");
                        }
                    })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("取消");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("确定");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    Log.v("BluetoothleService", "回复超时 重新发送" + HexStrUtil.bytesToHexString(data));
                                    mBLEService.sendMsg(data);
                                }
                            }).setTitle("参数下发失败")
                            .setEnableBackKey(false).build().show();
                } else {
                    // Timeouts of other commands are only logged, as hex.
                    Log.v("BluetoothleService", "回复超时 " + HexStrUtil.bytesToHexString(data));
                }


            }
        }
    };

    /**
     * Dispatches an incoming frame by the unsigned byte at index 4. Command 131 fills the list and
     * its click handling, 132 reports write results, 153 confirms a restart and 19 updates the
     * charging and reservation flags. Other values and frames shorter than 5 bytes are ignored.
     */
    void receiveData(byte[] data) {
        if (data == null || data.length <= 4) {
            return;
        }
        int commandId = data[4] & 0xff;
        switch (commandId) {
            case 131:
                BlePileSettingActivity.this.stopWaiting();
                // The parsed terminal data is handed to the adapter whole; the writable-flag pass
                // below reads the item values that result.
                BtTerminalDataVo vo = mAnalysisService.receiveBtTerminalData(data);
                mAdapter.setBtTerminalDataVo(vo);
                // This listener is replaced on every 131 reply. It opens an edit dialog only for
                // writable items while the pile is neither charging nor reserved.
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        SettingValue value = (SettingValue) adapter.getData().get(position);
                        if (value.isWritable) {
                            if (isPileCharging) {
                                BlePileSettingActivity.this.showToast(4, "充电中不可以操作");
                                return;
                            }
                            if (isPileOrderCharge) {
                                BlePileSettingActivity.this.showToast(4, "预约中不可以操作");
                                return;
                            }
                            mSetTerminalDialog = new SetTerminalDialog(BlePileSettingActivity.this, value, new SetTerminalDialog.ViewClickClickListener() {
                                @Override
                                public void onViewClickListener(View view, SettingValue value) {
                                    // Submit requires a non-empty value, sends a setTerminalData2
                                    // frame for this one item and closes the dialog. Case 132
                                    // reports the result.
                                    if (view.getId() == R.id.tv_submit) {
                                        if (KHDataUtils.isEmpty(value.value)) {
                                            KHToast.info("请输入内容");
                                            return;
                                        }
                                        mBLEService.sendMsg(mAnalysisService.setTerminalData2(value.code, value.value));
                                        mSetTerminalDialog.dismiss();
                                    } else if (view.getId() == R.id.btn_toScan) {
                                        // On API 23 and later, the scanner opens only once camera
                                        // permission is granted; otherwise an alert offers to
                                        // request it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            int hasCameraPermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(),
                                                    Manifest.permission.CAMERA);
                                            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                                                // The scanner is opened with "isResult" true.
                                                // scanOnResult puts the scanned text into this
                                                // dialog if it is still showing.
                                                ARouter.getInstance()
                                                        .build("/pile/toScan")
                                                        .withTransition(R.anim.window_bottom_in, 0) // Activity 跳转动画（进场动画，出场动画）
                                                        .withBoolean("isResult", true)
                                                        .navigation();
                                            } else {
                                                // 没有权限
                                                BlePileSettingActivity.this.showAlert("温馨提示", new Builder.TextContent() {
                                                    @Override
                                                    public void onTextContent(KHRoundTextView contentTV) {
                                                        contentTV.setText("使用扫码功能需要开启相机权限");
                                                        contentTV.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                                    }
                                                }, new Builder.Action() {
                                                    @Override
                                                    public void setContent(TextView tv) {
                                                        tv.setText("现在开启");
                                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                                    }

                                                    @Override
                                                    public void onClick(SimpleDialog dialog) {
                                                        // The permission request goes through RxPermissions.
                                                        // If it is denied, a warning asks the user to enable
                                                        // the permission by hand; if it is granted, the
                                                        // scanner opens as above.
                                                        new RxPermissions(ActivityUtils.getTopActivity()).request(Manifest.permission.CAMERA)
                                                                .subscribe(new Consumer<Boolean>() {
                                                                    @Override
                                                                    public void accept(Boolean grented) throws Exception {
                                                                        if (!grented) {
                                                                            DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(),"需要您手动开启相机权限");
                                                                        } else {
                                                                            ARouter.getInstance()
                                                                                    .build("/pile/toScan")
                                                                                    .withTransition(R.anim.window_bottom_in, 0) // Activity 跳转动画（进场动画，出场动画）
                                                                                    .withBoolean("isResult", true)
                                                                                    .navigation();
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                });


                                            }
                                        }

                                    }
                                }
                            });
                            mSetTerminalDialog.setCanceledOnTouchOutside(false);
                            mSetTerminalDialog.show();
                        } else {
                            KHToast.info("不可修改");
                        }
                    }
                });
                //根据自动IP和用户场景设置可写状态
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getName().equals("自动IP")) {
                        for (int j = 0; j < mAdapter.getData().size(); j++) {
                            if (mAdapter.getData().get(j).getName().equals("本地IP地址") || mAdapter.getData().get(j).getName().equals("子网掩码") || mAdapter.getData().get(j).getName().equals("本地网关") || mAdapter.getData().get(j).getName().equals("DNS服务器")) {
                                if (mAdapter.getData().get(i).getValue().equals("1")) {
                                    mAdapter.getData().get(j).setWritable(true);
                                } else {
                                    mAdapter.getData().get(j).setWritable(false);
                                }
                            }
                        }
                    } else if (mAdapter.getData().get(i).getName().equals("用户场景")) {
                        // The "用户场景" value must be a decimal integer string, or parseInt throws.
                        // The four items are recomputed only when the value differs from pileType.
                        // For example, with pileType 1 and a value of "0", they become writable.
                        if (pileType != Integer.parseInt(mAdapter.getData().get(i).getValue())) {
                            pileType = Integer.parseInt(mAdapter.getData().get(i).getValue());
                            for (int j = 0; j < mAdapter.getData().size(); j++) {
                                if (mAdapter.getData().get(j).getName().equals("IC卡序列号") || mAdapter.getData().get(j).getName().equals("后台协议") || mAdapter.getData().get(j).getName().equals("4G模块类型") || mAdapter.getData().get(j).getName().equals("WIFI模块类型")) {
                                    mAdapter.getData().get(j).setWritable(pileType == 0);
                                }
                            }
                        }
                    }
                }
                break;
            case 132:
                // Rereads right away, so the list reflects what the pile actually stored after
                // each write.
                List<SetTerminalResultVo> voList = mAnalysisService.receiveSetTerminalDataResult(data);
                mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                int count = 0;
                StringBuffer errorname = new StringBuffer("");
                for (SetTerminalResultVo r : voList) {
                    // Result 1 counts as success. Any success marks the session as edited and
                    // closes an open edit dialog. Failures collect their value names and are
                    // counted.
                    if (r.getResult() == 1) {
                        Log.i("Bluetoothle set", r.getAttrName() + ": 成功");
                        isEdit = true;
                        if (mSetTerminalDialog != null) {
                            if (mSetTerminalDialog.isShowing()) {
                                mSetTerminalDialog.dismiss();
                            }
                        }
                    } else {
                        errorname.append(r.getValueName());
                        errorname.append(",");
                        count++;
                        Log.i("Bluetoothle set", r.getAttrName() + ": 失败");
                    }
                }
                // If no result failed, including an empty list, a success toast appears. If every
                // result failed, a plain failure alert appears. Otherwise the names are listed:
                // "A," becomes "A", shown as "A设置失败，其他设置成功".
                if (count == 0) {
                    KHToast.success("设置成功");
                } else if (count == voList.size()) {
                    showAlert("温馨提示", "设置失败");
                } else {
                    errorname = errorname.deleteCharAt(errorname.length() - 1);
                    showAlert("温馨提示", errorname.toString() + "设置失败，其他设置成功");
                }
                break;
            case 153:
                BlePileSettingActivity.this.stopWaiting();
                // Result 1 means the restart was accepted. Callbacks are turned off before the
                // link is closed, and the alert's button opens the main screen and finishes this
                // page. Any other result shows a failure toast.
                int result = mAnalysisService.receiveRestartResult(data);
                if (result == 1) {
                    mBLEService.offBLECallBack();
                    mBLEService.closeBLEConnection();
                    showAlert("指令下发成功", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentTV) {
                            contentTV.setText("请退出当前页面");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            mRouter.openMain();
                            finishFB();
                        }
                    });
                } else {
                    KHToast.error("指令下发失败");
                }
                break;
            case 19:
                BtRealDataVo btRealDataVo = mAnalysisService.receiveUploadGunData(data);
                // The gun status is turned into a string for BlePileConstants. The two flags it
                // sets gate every write path in this class.
                isPileCharging = BlePileConstants.isCharging(btRealDataVo.getGunStatus() + "");
                isPileOrderCharge = BlePileConstants.isOrdering(btRealDataVo.getGunStatus() + "");
                break;

        }
    }

    @OnClick(R2.id.saveSetting)
    public void saveSetting() {
        // Repeated clicks are ignored, so only one name dialog opens at a time.
        if (KHClickUtils.isRepeatedClick())
            return;
        // Up to 5 configurations can be stored. With 5 already saved, size 5 is greater than 4, so
        // the save is refused.
        if (mPresenter.pileSetting.size() > 4) {
            showToast("最多保存5个配置");
            return;
        }
        SimpleDialogFactory.create(new Builder(BlePileSettingActivity.this, new Builder.EditContent() {
            @Override
            public void onEditContent(EditText et) {
                et.setFocusable(true);
                et.setHint("请输入20以内的配置名称");
                et.setFocusableInTouchMode(true);
                et.setGravity(Gravity.LEFT);
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) BlePileSettingActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);
                et.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_edit));
            }
        }).setTitle("输入当前配置名称")
                .setEnableBackKey(false).addCancelBtn("取消")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("确定");
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // The name is checked in order: it must not be empty, must be at most 20
                        // characters, then must pass isName. Each failure shows its own toast and
                        // leaves the dialog open.
                        String name = dialog.getEt().getText().toString();
                        if (name.length() == 0) {
                            KHToast.info("配置名称不能为空");
                        } else if (name.length() > 20) {
                            KHToast.info("配置名称长度不能超过20位");
                        } else {
                            if (!isName(name)) {
                                KHToast.info("配置名称长度只允许中文、数字、字母");
                                return;
                            }
                            //保存用户配置
                            List<SettingValue> mList = mAdapter.getData();
                            StringBuffer sb = new StringBuffer();
                            StringBuffer value = new StringBuffer();
                            for (SettingValue s : mList) {
                                // Items with codes "0003", "0004" and "0016" are left out of saved
                                // configurations.
                                if (s.code.equals("0003") || s.code.equals("0004") || s.code.equals("0016")) {
                                    Log.i("不需保存的配置:", s.getName());
                                } else {
                                    sb.append(s.code);
                                    sb.append(",");
                                    value.append(s.value);
                                    value.append(",");
                                }
                            }
                            // Removes the trailing comma: "0001,0002," becomes "0001,0002". This
                            // relies on at least one item having been appended, since an empty
                            // buffer cannot lose a character.
                            sb = sb.deleteCharAt(sb.length() - 1);
                            value = value.deleteCharAt(value.length() - 1);
                            // Codes and values are packed into one setTerminalData2 frame and
                            // stored as hex. The history dialog later sends it back as bytes.
                            byte[] send = mAnalysisService.setTerminalData2(sb.toString(), value.toString());
                            // The dialog closes only when the presenter reports that the save
                            // succeeded.
                            if (mPresenter.saveSetting(name, SerialPortUtil.bytesToHexStringEmpty(send))) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public boolean defaultDismiss() {
                        return false;
                    }
                })).show();
    }


    @Override
    public void loadHistorySetting(final HashMap<String, String> data) {
        if (data != null && data.size() > 0) {
            historySetting.setEnabled(true);
            historySetting.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
            historySetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mHistorySettingDialog != null) {
                        mHistorySettingDialog.show();
                    }
                }
            });
            if (mHistorySettingDialog == null) {
                mHistorySettingDialog = new HistorySettingDialog(BlePileSettingActivity.this,
                        data, new HistorySettingDialog.ViewClickClickListener() {
                    @Override
                    public void onViewClickListener(final String Name, final String Setting) {
                        // The dialog passes a null setting to ask for deletion of that name. A
                        // non-null setting is the stored hex frame to send to the pile.
                        if (Setting == null) {
                            new Builder(BlePileSettingActivity.this, new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView contentTV) {
                                    contentTV.setText("是否删除版本：" + Name + "？");
                                }
                            }).addCancelBtn("取消").addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("确定");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                  mPresenter.delSetting(Name);
                                }
                            }).setTitle("温馨提示")
                                    .setEnableBackKey(false).build().show();
                        } else {
                            new Builder(BlePileSettingActivity.this, new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView contentTV) {
                                    contentTV.setText("是否下发版本：" + Name + " ？");
                                }
                            }).addCancelBtn("取消").addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("下发");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    if (isPileCharging) {
                                       BlePileSettingActivity.this.showToast(4,"充电中不可以操作");
                                        return;
                                    }
                                    if (isPileOrderCharge) {
                                       BlePileSettingActivity.this.showToast(4,"预约中不可以操作");
                                        return;
                                    }
                                    BlePileSettingActivity.this.startWaiting("配置下发中");
                                    // "\\s*" strips all whitespace, so "AA 01\n" becomes "AA01",
                                    // before the hex is turned back into bytes and sent as is.
                                    mBLEService.sendMsg(SerialPortUtil.hexStringToBytes(Setting.trim().replaceAll("\\s*", "")));
                                }
                            }).setTitle("下发历史配置")
                                    .setEnableBackKey(false).build().show();
                        }
                    }
                });
            } else {
                // Reuses the existing dialog, so the listener installed on creation keeps handling
                // the new entries.
                mHistorySettingDialog.setNewData(data);
            }
        } else {
            historySetting.setEnabled(false);
            historySetting.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
            if (mHistorySettingDialog != null) {
                if (mHistorySettingDialog.isShowing()) {
                    mHistorySettingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void scanOnResult(String result) {
        if (mSetTerminalDialog != null) {
            if (mSetTerminalDialog.isShowing()) {
                if (result == null || result.length() == 0) {
                    mSetTerminalDialog.setValue("");
                    BlePileSettingActivity.this.showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentTV) {
                            contentTV.setText("非可识别二维码，请重新扫描");
                            contentTV.setGravity(Gravity.CENTER);
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {

                        }
                    });
                    mSetTerminalDialog.setValue("");
                    return;
                }
                mSetTerminalDialog.setValue(result);
            }

        }

    }

    /**
     * False until the first disconnect notice, so the alert is shown once and later disconnects
     * only show a toast.
     */
    boolean bleDisConnected = false;

    /**
     * The first call shows an alert whose only button finishes the page; later calls show a toast.
     * The flag is set after both paths.
     */
    void onBleDisConnected() {
        if (!bleDisConnected) {
            showAlert("温馨提示",
                    new TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentTV) {
                            contentTV.setText("设备已断开连接");
                            contentTV.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            contentTV.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }
                    }, new Action() {

                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("再次连接");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            BlePileSettingActivity.this.finishEx();
                        }
                    });
        } else {
            KHToast.error("设备已断开连接");
        }
        bleDisConnected = true;
    }

    /**
     * Accepts one or more characters, each of them a CJK character in the range U+4E00 to U+9FA5,
     * an ASCII letter or a digit. "配置A1" passes; "a b" and an empty string fail.
     */
    boolean isName(String str) {
        Pattern pat = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");
        Matcher matcher = pat.matcher(str);
        if (matcher.matches()) {
            System.out.println("字符串符合规则，只包含中文字符、字母、数字。");
            return true;
        } else {
            System.out.println("字符串不符合规则，包含空格或特殊字符。");
            return false;
        }
    }
}
