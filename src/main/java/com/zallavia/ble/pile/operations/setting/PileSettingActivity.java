/*
 * Shows a charging pile's settings, read over a bound Bluetooth LE service, and lets the user
 * change them, save them as named configurations, or resend saved ones. init chooses the setting
 * rows for the user type, binds BLEService and registers a broadcast receiver. Once the service
 * connects, a terminal-data read request goes out. Replies arrive as ACTION_DATA_AVAILABLE
 * broadcasts, and receiveData routes them by the function code at byte index 4. A write result
 * marks the screen as edited and requests a fresh read, so the list is refreshed after each write.
 * Saved configurations come from the presenter through loadHistorySetting. Once any write has
 * succeeded, leaving the screen first offers to send a restart command.
 */
package com.zallavia.ble.pile.operations.setting;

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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.BtTerminalDataVo;
import com.zallavia.ble.pile.entity.SetTerminalResultVo;
import com.zallavia.ble.pile.operations.setting.dialog.HistorySettingDialog;
import com.zallavia.ble.pile.operations.setting.dialog.SetTerminalDialog;
import com.zallavia.ble.pile.operations.setting.dialog.SettingValue;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.BlePileConstants;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.ble.pile.utils.HexStrUtil;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.DataManager;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.library.widget.dialog.SimpleDialogFactory;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 蓝牙设置
 */
public class PileSettingActivity extends StatusActivity<PileSettingPresenter> implements PileSettingContract.View {


    /**
     * Selects the setting array in initValueList. Value 2 also reveals the bottom bar, and values
     * outside 0 to 2 leave the list empty. It is set from the "userType" extra during init and
     * stays 0 when the extra is absent.
     */
    @Autowired(name = "userType")
    public int userType = 0;//0:普通用户 1:商户 2:OPS

    /**
     * When 1, the rows IC card serial number, backend protocol, 4G module type and WIFI module
     * type become read-only. It starts from the "pileType" extra. A 0x83 reply overwrites it when
     * the pile's "用户场景" value differs, and then reapplies the read-only rule.
     */
    @Autowired(name = "pileType")
    public int pileType = 0;


    @Inject
    RouterMgr mRouterMgr;

    /**
     * Used in this class to open the main screen after the pile accepts the restart command.
     */
    @Inject
    RouterMgr mRouter;

    /**
     * Supplies the stored login name that onExit sends with the restart command.
     */
    @Inject
    DataManager mDataManager;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Made visible in initValueList for userType 2.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    /**
     * Its enabled state, background color and click handler are all set by loadHistorySetting,
     * depending on whether saved configurations exist.
     */
    @BindView(R.id.historySetting)
    KHRoundTextView historySetting;

    @BindView(R.id.saveSetting)
    KHRoundTextView saveSetting;


    /**
     * Created on the first non-empty history result and afterwards refreshed with setNewData, so
     * the same callbacks are kept across reloads.
     */
    HistorySettingDialog mHistorySettingDialog;

    /**
     * A new dialog is created for each click on a writable text row. It is kept in a field so that
     * a successful write result can dismiss it and scanOnResult can fill in its value.
     */
    SetTerminalDialog mSetTerminalDialog;

    @Override
    protected int getMainViewId() {
        return R.id.recyclerview;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(PileSettingActivity.this);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this turns off the immersive and light status bar flags
        // and paints the status bar white.
        immersive = false;
        isLight = false;

        setStatusBarOfColor(getResources().getColor(R.color.White));
        return R.layout.activity_ble_pile_setting;
    }


    /**
     * The order of steps matters. ARouter injection runs before initValueList, so userType and
     * pileType are already set when the array and the read-only flags are chosen. The adapter
     * exists before the service binding can deliver replies into it. Loading history last fills
     * the history button.
     */
    @Override
    protected void init() {
        super.init();
        ARouter.getInstance().inject(PileSettingActivity.this);
        // Registered with the bus here; onDestroy unregisters it.
        RxBus.get().register(PileSettingActivity.this);
        immersive = false;
        // A vertical list with fixed size, so adapter updates do not trigger a relayout of the
        // RecyclerView itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(true);
        initValueList();
        initBluetoothBleService();
        mPresenter.loadHistorySetting();
    }

    @OnClick(R.id.kh_bar_back)
    public void onBack(){
        onExit();
    }

    /**
     * Closes directly unless a write has succeeded (isEdit). Otherwise it warns that the pile must
     * be restarted after parameters are sent, which drops the link and requires reconnecting after
     * 30 seconds. "稍后" (later) just closes the screen. Confirm sends a restart command carrying
     * the login name, and the 0x99 branch of receiveData handles the reply.
     */
    void onExit() {
        if (isEdit) {


            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView contentView) {
                    contentView.setText("参数下发成功后需要对充电桩进行重启，重启将会断开连接，请在30秒后重新连接");
                }
            })
                    .addAction(new Builder.Action() {

                        @Override
                        public void setContent(TextView contentView) {
                            contentView.setText("稍后");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {

                        @Override
                        public void setContent(TextView contentView) {
                            contentView.setText(PileSettingActivity.this.getString(R.string.confirm));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {

                            // The waiting indicator is cleared by stopWaiting in the 0x99 branch,
                            // or by the disconnect broadcast.
                            startWaiting("正在下发重启命令");
                            mBLEService.sendMsg(mAnalysisService.sendRestart(mDataManager.getSpProvider().loadLoginName()));

                        }
                    })
                    .setTitle(getString(R.string.dialog_title_warm_prompt))
                    .setEnableBackKey(false)
                    .build()
                    .show();
        } else {
            finishEx();
        }
    }

    /**
     * Sends only the first down event of the back key through onExit, so the restart prompt is
     * shown there too. Repeats and other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Catches a disconnect that happened while the activity was not in the foreground. If the
     * bound service reports no connection, the disconnect notice is shown. Before binding
     * completes, mBLEService is null and nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mBLEService != null && !mBLEService.isConnect) {
            onBleDisConnected();
        }
    }

    /**
     * Reverses each registration made in init: the bus, the service binding and the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
        unbindService(mServiceConnection);
        unregisterReceiver(mGattUpdateReceiver);
    }


    /**
     * Holds the SettingValue rows. receiveData and saveSetting read and modify the rows in place
     * through getData.
     */
    BlePileSettingAdapter mAdapter;

    /**
     * Builds one SettingValue per entry of the array that userType selects. It marks the four card
     * and module rows read-only for pileType 1, then installs the listener that writes a toggled
     * value to the pile after confirmation.
     */
    void initValueList() {
        // An empty array by default, so an unrecognized userType yields an empty list instead of a
        // null array.
        String[] array = new String[0];
        if (userType == 0) {
            array = getResources().getStringArray(R.array.userPileSetting);
        } else if (userType == 1) {
            array = getResources().getStringArray(R.array.merchantUserPileSetting);
        } else if (userType == 2) {
            layout_bottom.setVisibility(View.VISIBLE);
            // OPS users get the older array when the logged-in pile's protocol version is below
            // 109, and the current array otherwise.
            if (BlePile.getBleLoginInfo().getProtocolVersion() < 109) {
                array = getResources().getStringArray(R.array.opsUserPileSetting_old);
            } else {
                array = getResources().getStringArray(R.array.opsUserPileSetting);
            }
        }


        List<SettingValue> items = new ArrayList<>();

        for (int i = 0; i < array.length; i++) {
            SettingValue item = new SettingValue(array[i]);
            if (pileType == 1) {
                // Row names are compared as exact strings taken from the resource arrays. The same
                // four names are checked again in receiveData when the scene value changes.
                if (item.getName().equals("IC卡序列号") || item.getName().equals("后台协议") || item.getName().equals("4G模块类型") || item.getName().equals("WIFI模块类型")) {
                    item.setWritable(false);
                }
            }
            items.add(item);
        }

        mAdapter = new BlePileSettingAdapter(PileSettingActivity.this, items);
        // Called with a row position and the new int value chosen in that row. A change is refused
        // while the pile is charging or has a reservation. In that case, and also on cancel, the
        // terminal data is read again so the list is refreshed from the pile's values.
        mAdapter.setItemCheckedClickListener(new BlePileSettingAdapter.ItemCheckedClickListener() {
            @Override
            public void onItemClick(int position, int value) {
                if (BlePile.isPileCharging()) {
                    showToast(4, "充电中不可以操作");
                    mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                    return;
                } else if (BlePile.isPileOrderCharge()) {
                    showToast(4, "预约中不可以操作");
                    mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                    return;
                }

                // `items` is the same list the adapter holds, so `position` indexes the row that
                // was toggled.
                new Builder(PileSettingActivity.this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView contentView) {
                        contentView.setText("确认修改：" + items.get(position).getName() + "?");
                    }
                })
                        .addAction(new Builder.Action() {

                            @Override
                            public void setContent(TextView contentView) {
                                contentView.setText("取消");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                            }
                        })
                        .addAction(new Builder.Action() {

                            @Override
                            public void setContent(TextView contentView) {
                                contentView.setText("确定");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                // Stores the int as text in the row, for example 1 becomes "1",
                                // then sends a write for that single code. The waiting indicator
                                // stays up until the 0x83 reply to the reread that the 0x84
                                // handler requests.
                                startWaiting("下发设置数据");
                                SettingValue temp = items.get(position);
                                temp.setValue(value + "");
                                mBLEService.sendMsg(mAnalysisService.setTerminalData2(temp.getCode(), temp.getValue()));
                            }
                        })
                        .setTitle("温馨提示")
                        .setEnableBackKey(false)
                        .build()
                        .show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Lists the service's broadcast actions plus the system adapter state change. The receiver
     * below acts on four of them: adapter state, disconnected, data available and send timeout. It
     * ignores the rest.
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
     * Set in onServiceConnected and cleared in onServiceDisconnected. This activity reads and
     * resets its isConnect and bluetoothGatt fields directly.
     */
    BLEService mBLEService;

    /**
     * Builds the outgoing read, write and restart frames and parses the replies. It is created in
     * onServiceConnected, so it is null until the service binds.
     */
    AnalysisService mAnalysisService;

    void initBluetoothBleService() {
        //进行服务绑定
        Intent gattServiceIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Registered as not exported, so other apps cannot deliver these actions to it.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The first traffic after binding turns on the service callbacks and then requests all
            // terminal data. The 0x83 reply fills the list and clears the "正在获取参数" waiting
            // indicator.
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            mBLEService.onBLECallBack();
            startWaiting("正在获取参数");
            mBLEService.sendMsg(mAnalysisService.readTerminalData(null));

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference lets onResume and the adapter-state branch skip their checks
            // after the service goes away.
            mBLEService = null;
        }
    };


    //用于接受返回的报文（蓝牙数据接受入口）
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

        // Dispatches by action. An adapter state change while connected closes the link and forces
        // an exit through an alert. A disconnect shows the disconnect notice. Incoming data goes
        // to receiveData. A send timeout offers a retry, depending on the function code of the
        // frame that got no reply.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive after the activity is destroyed, so no dialog is built
            // for a finished window.
            if (PileSettingActivity.this.isDestroyed()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            // Any adapter state transition while connected takes this path. The link is closed and
            // isConnect is cleared, so a second state broadcast does not show the alert again. The
            // alert's single action drops the GATT reference and closes the screen.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;

                    showAlert("温馨提示", new Builder.TextContent() {
                                        @Override
                                        public void onTextContent(KHRoundTextView contentView) {
                                            contentView.setText("蓝牙被关闭");
                                        }
                                    },
                            new Builder.Action() {
                                @Override
                                public void setContent(TextView contentView) {
                                    contentView.setText("确定");
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    if (mBLEService.bluetoothGatt != null) {
                                        mBLEService.bluetoothGatt = null;
                                    }
                                    finishEx();
                                }
                            });
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Clears any pending waiting indicator before showing the disconnect notice.
                stopWaiting();
                onBleDisConnected();

            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                // The raw reply frame from the pile. receiveData reads its function code at index
                // 4.
                byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                receiveData(data);
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                stopWaiting();
                // Here the extra is the frame that got no reply, not a reply. Its byte at index 4
                // selects the retry behavior.
                final byte[] data = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                int funCode = data[4] & 0xff;
                // Code 3 has the title "参数获取失败" (parameter read failed). Cancel closes the screen,
                // and confirm resends the same bytes while still connected.
                if (funCode == 3) {
                    new Builder(PileSettingActivity.this,
                            new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView contentView) {
                                    contentView.setText("再次尝试？");
                                }
                            })
                            .addAction(new Builder.Action() {

                                @Override
                                public void setContent(TextView contentView) {
                                    contentView.setText("取消");
                                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    dialog.dismiss();
                                    finishEx();
                                }
                            })
                            .addAction(new Builder.Action() {

                                @Override
                                public void setContent(TextView contentView) {
                                    contentView.setText("确定");
                                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    Log.v("BluetoothleService", "回复超时 重新发送");
                                    startWaiting("正在获取参数");
                                    if (mBLEService.isConnect) {
                                        mBLEService.sendMsg(data);
                                    } else {
                                        KHToast.error("蓝牙已经断开连接");
                                    }
                                }
                            })
                            .setTitle("参数获取失败")
                            .setEnableBackKey(false)
                            .build()
                            .show();
                } else if (funCode == 4) {
                    // Code 4 has the title "参数下发失败" (parameter write failed). Cancel only
                    // dismisses the dialog, and confirm resends the same bytes without checking
                    // the connection. Any other code is only logged.
                    new Builder(PileSettingActivity.this,
                            new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView contentView) {
                                    contentView.setText("再次尝试？");
                                }
                            })
                            .addAction(new Builder.Action() {

                                @Override
                                public void setContent(TextView contentView) {
                                    contentView.setText("取消");
                                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    dialog.dismiss();

                                }
                            })
                            .addAction(new Builder.Action() {

                                @Override
                                public void setContent(TextView contentView) {
                                    contentView.setText("确定");
                                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    Log.v("BluetoothleService", "回复超时 重新发送" + HexStrUtil.bytesToHexString(data));
                                    mBLEService.sendMsg(data);

                                }
                            })
                            .setTitle("参数下发失败")
                            .setEnableBackKey(false)
                            .build()
                            .show();
                } else {
                    Log.v("BluetoothleService", "回复超时 " + HexStrUtil.bytesToHexString(data));
                }

            }
        }
    };

    /**
     * Becomes true after the first disconnect notice, so later notices are toasts rather than
     * further alerts.
     */
    boolean bleDisConnected = false;

    void onBleDisConnected() {
        if (!bleDisConnected) {
            // The alert's only action, "再次连接" (connect again), dismisses the dialog and closes
            // this screen rather than reconnecting here.
            showAlert("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentView) {
                            contentView.setText("设备已断开连接");
                            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }
                    },
                    new Builder.Action() {
                        @Override
                        public void setContent(TextView contentView) {
                            contentView.setText("再次连接");
                            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            finishEx();
                        }
                    });
        } else {
            KHToast.error("设备已断开连接");
        }
        bleDisConnected = true;
    }

    /**
     * Set by the first successful entry in a 0x84 write result and not cleared in this class. Once
     * it is true, leaving the screen asks whether to restart the pile.
     */
    boolean isEdit = false;

    //数据处理
    void receiveData(byte[] dataBuf) {
        // The function code sits at byte index 4 and is masked with 0xff to read it as 0 to 255.
        // For example, a byte holding -125 becomes 131, which is 0x83.
        int funCode = dataBuf[4] & 0xff;
        switch (funCode) {
            // Terminal data reply. It clears the waiting indicator and hands the parsed values to
            // the adapter. It then installs the row-click handler again and recomputes which rows
            // are writable from the values just received.
            case 0x83: {
                stopWaiting();
                BtTerminalDataVo vo = mAnalysisService.receiveBtTerminalData(dataBuf);
                mAdapter.setBtTerminalDataVo(vo);
                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        SettingValue item = (SettingValue) adapter.getData().get(position);
                        // Writability comes from initValueList and from the dependency pass below.
                        // Read-only rows only show "不可修改" (not modifiable).
                        if (item.isWritable()) {
                            if (BlePile.isPileCharging()) {
                                showToast(4, "充电中不可以操作");
                            } else if (BlePile.isPileOrderCharge()) {
                                showToast(4, "预约中不可以操作");
                            } else if (item.getFormat().equals("time")) {
                                Calendar selectedDate = Calendar.getInstance();
                                //时间选择器
                                Calendar startDate = Calendar.getInstance();
                                startDate.setTimeInMillis(0);
                                Calendar endDate = Calendar.getInstance();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    endDate.setTime(format.parse("2099-12-31 23:59:59"));
                                } catch (Exception e) {
                                    endDate.setTime(new Date());
                                }
                                // The stored value is multiplied by Constants.MILLISECOND to get
                                // the picker's start time in milliseconds. The picked time is
                                // divided by the same constant before sending, so the pile
                                // receives the unit it reported.
                                selectedDate.setTimeInMillis(Long.parseLong(item.getValue()) * Constants.MILLISECOND);
                                //时间选择器
                                TimePickerView pvCustomTime = new TimePickerBuilder(PileSettingActivity.this.mContext, new OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {

                                        long times = date.getTime();
                                        KHToast.info(TimeUtils.getTime(times, "yyyy-MM-dd HH:mm:ss"));
                                        // Sent as soon as a time is picked, with no confirmation
                                        // dialog and no waiting indicator. The 0x84 result and the
                                        // reread that follows refresh the row.
                                        mBLEService.sendMsg(mAnalysisService.setTerminalData2(item.getCode(), times / Constants.MILLISECOND + ""));
                                    }
                                }).setType(new boolean[]{true, true, true, true, true, true})
                                        .isDialog(false)
                                        .setCancelColor(ContextCompat.getColor(PileSettingActivity.this.mContext, R.color.main_text_color))//取消按钮文字颜色
                                        .setSubmitColor(ContextCompat.getColor(PileSettingActivity.this.mContext, R.color.main_text_color))//确定按钮文字颜色
                                        .setRangDate(startDate, endDate)
                                        .setOutSideCancelable(false)
                                        .build();
                                pvCustomTime.setDate(selectedDate);
                                pvCustomTime.setDialogOutSideCancelable();
                                pvCustomTime.show();

                            } else {
                                // Other writable rows open a text dialog. Submit sends the entered
                                // value for that row's code when it is non-empty, then closes the
                                // dialog. The scan button opens the "/pile/toScan" route with
                                // isResult set to true. scanOnResult later puts a scan result into
                                // this dialog.
                                mSetTerminalDialog = new SetTerminalDialog(PileSettingActivity.this, item, new SetTerminalDialog.ViewClickClickListener() {
                                    @Override
                                    public void onViewClickListener(View view, SettingValue item) {
                                        if (view.getId() == R.id.tv_submit) {
                                            if (KHDataUtils.isEmpty(item.getValue())) {
                                                KHToast.info("请输入内容");
                                            } else {
                                                mBLEService.sendMsg(mAnalysisService.setTerminalData2(item.getCode(), item.getValue()));
                                                mSetTerminalDialog.dismiss();
                                            }
                                        } else if (view.getId() == R.id.btn_toScan) {
                                            // Runtime camera permission exists from Android 6 (M)
                                            // onward. Older versions open the scanner directly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.CAMERA)
                                                        == PackageManager.PERMISSION_GRANTED) {
                                                    ARouter.getInstance()
                                                            .build("/pile/toScan")
                                                            .withTransition(R.anim.window_bottom_in, 0)
                                                            .withBoolean("isResult", true)
                                                            .navigation();
                                                } else {
                                                    showAlert("温馨提示", new Builder.TextContent() {
                                                        @Override
                                                        public void onTextContent(KHRoundTextView contentView) {
                                                            contentView.setText("使用扫码功能需要开启相机权限");
                                                            contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                                        }
                                                    }, new Builder.Action() {
                                                        @Override
                                                        public void setContent(TextView contentView) {
                                                            contentView.setText("现在开启");
                                                            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                                            contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                                        }

                                                        @Override
                                                        public void onClick(SimpleDialog dialog) {
                                                            // Requests the permission from the top activity. A
                                                            // denial points the user to enabling it manually,
                                                            // and a grant opens the scanner.
                                                            RxPermissions rxPermission = new RxPermissions(ActivityUtils.getTopActivity());
                                                            rxPermission
                                                                    .request(Manifest.permission.CAMERA)
                                                                    .subscribe(new Consumer<Boolean>() {
                                                                        @Override
                                                                        public void accept(Boolean granted) throws Exception {
                                                                            if (!granted) {
                                                                                DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启相机权限");
                                                                            } else {
                                                                                ARouter.getInstance()
                                                                                        .build("/pile/toScan")
                                                                                        .withTransition(R.anim.window_bottom_in, 0)
                                                                                        .withBoolean("isResult", true)
                                                                                        .navigation();

                                                                            }

                                                                        }
                                                                    });
                                                        }
                                                    });

                                                }
                                            } else {
                                                ARouter.getInstance()
                                                        .build("/pile/toScan")
                                                        .withTransition(R.anim.window_bottom_in, 0)
                                                        .withBoolean("isResult", true)
                                                        .navigation();
                                            }
                                        }

                                    }
                                });
                                mSetTerminalDialog.setCanceledOnTouchOutside(false);
                                mSetTerminalDialog.show();
                            }
                        } else {
                            KHToast.info("不可修改");
                        }
                    }
                });

                // Dependency pass over the rows after each read. Local IP address, subnet mask,
                // local gateway and DNS server are writable only when "自动IP" holds "1". The card
                // and module rows follow the "用户场景" value.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getName().equals("自动IP")) {
                        for (int j = 0; j < mAdapter.getData().size(); j++) {
                            if (mAdapter.getData().get(j).getName().equals("本地IP地址") || mAdapter.getData().get(j).getName().equals("子网掩码") || mAdapter.getData().get(j).getName().equals("本地网关") || mAdapter.getData().get(j).getName().equals("DNS服务器")) {
                                mAdapter.getData().get(j).setWritable(mAdapter.getData().get(i).getValue().equals("1"));
                            }
                        }
                    } else if (mAdapter.getData().get(i).getName().equals("用户场景")) {
                        // Compared with the current pileType, so the read-only flags are rewritten
                        // only when the scene value changes. For example, pileType 1 from the
                        // intent and a scene of "0" from the pile set pileType to 0 and unlock the
                        // four rows.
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
            }
            // Write result, with one entry per attribute written. A reread is requested
            // immediately so the list shows what the pile now holds, and that reread's 0x83 reply
            // clears the waiting indicator. Any success sets isEdit and closes an open text
            // dialog. The value names of failed entries are collected with a comma after each.
            case 0x84: {
                List<SetTerminalResultVo> voList = mAnalysisService.receiveSetTerminalDataResult(dataBuf);
                mBLEService.sendMsg(mAnalysisService.readTerminalData(null));
                StringBuffer stringBuffer = new StringBuffer("");
                int errorCount = 0;
                for (SetTerminalResultVo vo : voList) {
                    if (vo.getResult() == 1) {
                        Log.i("Bluetoothle set", vo.getAttrName() + ": 成功");
                        isEdit = true;
                        if (null != mSetTerminalDialog && mSetTerminalDialog.isShowing()) {
                            mSetTerminalDialog.dismiss();

                        }

                    } else {
                        stringBuffer.append(vo.getValueName());
                        stringBuffer.append(",");
                        errorCount++;
                        Log.i("Bluetoothle set", vo.getAttrName() + ": 失败");
                    }
                }

                // With no failures, including an empty result list, a success toast is shown. When
                // every entry failed, a plain failure alert is shown. In the mixed case the buffer
                // is non-empty and its trailing comma is removed. For example, one failure named A
                // out of three gives "A设置失败，其他设置成功".
                if (errorCount == 0) {
                    KHToast.success("设置成功");
                } else if (errorCount == voList.size()) {
                    showAlert("温馨提示", "设置失败");
                } else {
                    showAlert("温馨提示", stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() + "设置失败，其他设置成功");

                }
                break;
            }
            // Restart reply. Result 1 turns off the service callbacks and closes the link, then
            // asks the user to leave. Confirming opens the main screen and finishes this one. Any
            // other result only shows an error toast.
            case 0x99: {//下发重启命令
                stopWaiting();
                int result = mAnalysisService.receiveRestartResult(dataBuf);
                if (result == 1) {
                    mBLEService.offBLECallBack();
                    mBLEService.closeBLEConnection();
                    showAlert("指令下发成功", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView contentView) {
                            contentView.setText("请退出当前页面");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView contentView) {
                            contentView.setText("确定");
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
            }
            // Real-time data upload. Only the gun status is used here. It updates the shared
            // charging and reservation flags that the write paths in this class check before
            // sending.
            case 0x13: {//实时数据数据上传
                BtRealDataVo vo = mAnalysisService.receiveUploadGunData(dataBuf);
                BlePile.setPileCharging(BlePileConstants.isCharging(vo.getGunStatus() + ""));
                BlePile.setPileOrderCharge(BlePileConstants.isOrdering(vo.getGunStatus() + ""));
            }
            break;

            default:
                break;
        }


    }


    /**
     * Saves the current row values as a named configuration through the presenter, not on the
     * pile. The values are encoded as a write frame, stored as a hex string under the entered
     * name, and later sent from the history dialog.
     */
    @OnClick(R.id.saveSetting)
    public void saveSetting() {
        // Ignores rapid repeated taps so only one name dialog opens.
        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        // Blocks saving once five configurations exist (size 5 is greater than 4), so the list
        // stays at five at most.
        if (mPresenter.pileSetting.size() > 4) {
            showToast("最多保存5个配置");
            return;
        }

        SimpleDialogFactory.create(new Builder(this, new Builder.EditContent() {
                    @Override
                    public void onEditContent(EditText contentView) {
                        contentView.setFocusable(true);
                        contentView.setHint("请输入20以内的配置名称");
                        contentView.setFocusableInTouchMode(true);
                        contentView.setGravity(Gravity.LEFT);
                        contentView.requestFocus();
                        // Opens the soft keyboard right away for the focused name field.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(contentView, 0);
                        contentView.setBackground(ContextCompat.getDrawable(PileSettingActivity.this.mContext, R.drawable.shape_edit));
                    }
                })
                        .setTitle("输入当前配置名称")
                        .setEnableBackKey(false)
                        .addCancelBtn("取消")
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView contentView) {
                                contentView.setText("确定");
                                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public boolean defaultDismiss() {
                                return false;
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                String name = dialog.getEt().getText().toString();
                                // Checks run in order: empty, then longer than 20 characters, then
                                // characters rejected by isName.
                                if (name.length() == 0) {
                                    KHToast.info("配置名称不能为空");
                                } else if (name.length() <= 20) {

                                    if (isName(name)) {

                                        List<SettingValue> items = mAdapter.getData();

                                        StringBuffer codeStr = new StringBuffer();

                                        StringBuffer valueStr = new StringBuffer();

                                        for (SettingValue item : items) {
                                            // Rows with codes 0003, 0004 and 0016 are left out of
                                            // the saved frame. For example, rows 0001, 0003 and
                                            // 0005 with values 1, 2 and 3 give the codes
                                            // "0001,0005" and the values "1,3".
                                            if (!item.getCode().equals("0003") && !item.getCode().equals("0004") && !item.getCode().equals("0016")) {
                                                codeStr.append(item.getCode());
                                                codeStr.append(",");
                                                valueStr.append(item.getValue());
                                                valueStr.append(",");
                                            } else {
                                                Log.i("不需保存的配置:", item.getName());
                                            }
                                        }

                                        // Removes the trailing comma left by the loop from each
                                        // buffer.
                                        codeStr.deleteCharAt(codeStr.length() - 1);
                                        valueStr.deleteCharAt(valueStr.length() - 1);
                                        // Uses the same encoder as live writes, so the history
                                        // dialog can later send a stored configuration as is.
                                        byte[] message = mAnalysisService.setTerminalData2(codeStr.toString(), valueStr.toString());
                                        if (mPresenter.saveSetting(name, SerialPortUtil.bytesToHexStringEmpty(message))) {
                                            dialog.dismiss();
                                        }
                                    } else {
                                        KHToast.info("配置名称长度只允许中文、数字、字母");
                                    }
                                } else {
                                    KHToast.info("配置名称长度不能超过20位");
                                }
                            }
                        }))
                .show();
    }

    /**
     * Matches the whole string against one or more characters in U+4E00 to U+9FA5, ASCII letters
     * or digits. For example, "配置A1" passes and "A 1" fails because of the space. The pattern is
     * compiled on each call, and the result is also printed to standard output.
     */
    boolean isName(String name) {

        // 编译正则表达式，用于匹配中文、字母、数字
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");

        // 使用正则表达式进行匹配
        Matcher matcher = pattern.matcher(name);

        // 如果匹配到了字符串
        if (matcher.matches()) {
            System.out.println("字符串符合规则，只包含中文字符、字母、数字。");
            return true;
        } else {
            System.out.println("字符串不符合规则，包含空格或特殊字符。");
            return false;
        }
    }

    /**
     * Receives the saved configurations from the presenter as a map from name to hex frame. A
     * non-empty map enables the history button and creates the dialog once; later calls pass the
     * new map to that dialog. A null or empty map disables the button and closes the dialog if it
     * is showing.
     */
    @Override
    public void loadHistorySetting(HashMap<String, String> mMap) {
        if (null != mMap) {
            if (mMap.size() > 0) {
                historySetting.setEnabled(true);
                historySetting.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                historySetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click listener is installed on each non-empty load, and it shows
                        // whichever dialog instance exists at that moment.
                        if (null != mHistorySettingDialog) {
                            mHistorySettingDialog.show();
                        }

                    }
                });
                if (null == mHistorySettingDialog) {
                    mHistorySettingDialog = new HistorySettingDialog(PileSettingActivity.this, mMap, new HistorySettingDialog.ViewClickClickListener() {
                        @Override
                        public void onViewClickListener(String Name, String Setting) {
                            // The dialog signals a delete request with a null setting, and a send
                            // request with the stored hex string.
                            if (Setting == null) {
                                new Builder(PileSettingActivity.this, new Builder.TextContent() {
                                    @Override
                                    public void onTextContent(KHRoundTextView contentView) {
                                        contentView.setText("是否删除版本：" + Name + "？");
                                    }
                                })
                                        .addCancelBtn("取消")
                                        .addAction(new Builder.Action() {

                                            @Override
                                            public void setContent(TextView contentView) {
                                                contentView.setText("确定");
                                                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                            }

                                            @Override
                                            public void onClick(SimpleDialog dialog) {
                                                // Deletion goes through the presenter. This callback
                                                // does not refresh the map itself.
                                                mPresenter.delSetting(Name);
                                            }
                                        })
                                        .setTitle("温馨提示")
                                        .setEnableBackKey(false)
                                        .build()
                                        .show();
                            } else {
                                new Builder(PileSettingActivity.this, new Builder.TextContent() {
                                    @Override
                                    public void onTextContent(KHRoundTextView contentView) {
                                        contentView.setText("是否下发版本：" + Name + " ？");
                                    }
                                })
                                        .addCancelBtn("取消")
                                        .addAction(new Builder.Action() {

                                            @Override
                                            public void setContent(TextView contentView) {
                                                contentView.setText("下发");
                                                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                            }

                                            @Override
                                            public void onClick(SimpleDialog dialog) {
                                                // Applies the same charging and reservation check as
                                                // the live edit paths before anything is sent to the
                                                // pile.
                                                if (BlePile.isPileCharging()) {
                                                    showToast(4, "充电中不可以操作");
                                                } else if (BlePile.isPileOrderCharge()) {
                                                    showToast(4, "预约中不可以操作");
                                                } else {
                                                    startWaiting("配置下发中");

                                                    // Removes all whitespace from the stored hex text,
                                                    // converts it to bytes and sends the frame
                                                    // unchanged. The pile answers with a 0x84 result,
                                                    // like any other write.
                                                    mBLEService.sendMsg(SerialPortUtil.hexStringToBytes(Setting.trim().replaceAll("\\s*", "")));

                                                }

                                            }
                                        })
                                        .setTitle("下发历史配置")
                                        .setEnableBackKey(false)
                                        .build()
                                        .show();

                            }
                        }
                    });
                } else {
                    mHistorySettingDialog.setNewData(mMap);
                }

            } else {

                historySetting.setEnabled(false);
                historySetting.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                if (null != mHistorySettingDialog && mHistorySettingDialog.isShowing()) {
                    mHistorySettingDialog.dismiss();

                }
            }
        } else {

            historySetting.setEnabled(false);
            historySetting.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
            if (null != mHistorySettingDialog && mHistorySettingDialog.isShowing()) {
                mHistorySettingDialog.dismiss();

            }
        }
    }

    /**
     * Acts only while the text dialog is showing. An empty or null result shows an alert and
     * clears the field. Otherwise the scanned text becomes the dialog's value for the user to
     * submit.
     */
    @Override
    public void scanOnResult(String result) {
        if (null != mSetTerminalDialog && mSetTerminalDialog.isShowing()) {
            if (result == null || result.length() == 0) {
                showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView contentView) {
                        contentView.setText("非可识别二维码，请重新扫描");
                        contentView.setGravity(Gravity.CENTER);
                    }
                }, new Builder.Action() {

                    @Override
                    public void setContent(TextView contentView) {
                        contentView.setText("确定");
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                    }
                });
                // Clears any earlier value so an unrecognized scan does not leave stale text to be
                // submitted.
                mSetTerminalDialog.setValue("");
            } else {
                mSetTerminalDialog.setValue(result);
            }

        }
    }
}
