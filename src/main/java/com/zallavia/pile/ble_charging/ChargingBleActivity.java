/*
 * Runs one Bluetooth charging session screen. init checks the launch parameters, shows any
 * passed-in real data or a waiting indicator, and asks the presenter for device detail. After a
 * countdown it binds BLEService and registers mGattUpdateReceiver. The service connection starts
 * the Bluetooth link to the pile named by serialnum. From there the receiver drives the exchange:
 * an MTU result triggers the secret-key login, and incoming bytes go to the presenter, which calls
 * back loginResponse, ruleResponse, realData, UploadGunData and receiveOrderData. That chain ends
 * in toOrderInfo opening the charge record. Shared flags isDialogShow, isRegisterReceiver and
 * isServiceBound keep dialogs, registration and binding from being done twice.
 */
package com.zallavia.pile.ble_charging;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.charging.widget.BatteryAnimationView;
import com.zallavia.data.DataManager;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.ble_server.BLEService;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;
import com.zallavia.pile.blespp.entity.SecretKeyLoginVo;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.PeakPingguRuleVo;
import com.zallavia.pile.blespp.util.PeakPingguTimeUnit;
import com.zallavia.pile.rulediglog.ChargingRuleDialog;
import com.zallavia.pile.utils.BlePileConstants;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 描述：充电界面
 */
public class ChargingBleActivity extends MVPActivity<ChargingBlePresenter> implements ChargingBleContract.View {
    /**
     * Supplied by initInject through Dagger. It provides the saved login name used in the
     * Bluetooth login and stop-charge commands.
     */
    @Inject
    DataManager mDataManager;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.StationNameTv)
    TextView mStationNameTv;
    @BindView(R.id.service_phone_tv)
    TextView mServicePhoneTv;
    @BindView(R.id.vertical_line_2_tv)
    TextView mVerticalLine2Tv;
    @BindView(R.id.gun_name_tv)
    TextView mGunNameTv;
    @BindView(R.id.charging_rule_tv)
    TextView mChargingRuleTv;
    @BindView(R.id.charge_time_tv)
    TextView mChargeTimeTv;
    @BindView(R.id.charge_battery_tv)
    TextView mChargeBatteryTv;
    @BindView(R.id.charge_money_tv)
    TextView mChargeMoneyTv;
    @BindView(R.id.charge_time_remaining_tv)
    TextView mChargeTimeRemainingTv;
    @BindView(R.id.charge_option_tv)
    TextView mChargeOptionTv;
    @BindView(R.id.bav_rated_chargeing)
    BatteryAnimationView mBavRatedChargeing;

    @BindView(R.id.charge_v_tv)
    TextView mChargeVoTv;
    @BindView(R.id.charge_cu_tv)
    TextView mChargeCuTv;
    @BindView(R.id.charge_p_tv)
    TextView mChargeP;

    /**
     * Null until deviceDetail receives a device. chargeStopSuccess passes it on as is, and
     * toOrderInfo reads its group name.
     */
    private Device mDevice;

    /**
     * Created lazily by deviceRule, so chargingRule does nothing until a rule list has arrived.
     */
    private ChargingRuleDialog mChargingRuleDialog;

    /**
     * Filled from the intent extra of the same name by the Autowired injector. Connection uses it
     * as the Bluetooth connect target, and the gun label shows it.
     */
    public String serialnum;
    public String gun;
    /**
     * When non-null, it replaces the saved login name as the account in the login and stop-charge
     * commands.
     */
    public String Account;
    /**
     * Replaced by realData with each packet's serial number. It is then matched against the
     * order's serial record in receiveOrderData and toOrderInfo.
     */
    public int orderNum;

    public int PileType;

    private RxPermissions rxPermissions;
    /**
     * Keeps the dialogs of deviceOffLine, chargeStopFail, stopCharge, servicePhone and noNet from
     * stacking. It is set after show and cleared in each of their button handlers.
     */
    private boolean isDialogShow;

    /**
     * Fixed 1 to 4 decimal formats for the live figures. For example, numDF3 renders an energy of
     * 12.3456 as "12.346" and numDF2 renders an amount of 5 as "5.00".
     */
    private DecimalFormat numDF1 = new DecimalFormat("0.0");
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private DecimalFormat numDF3 = new DecimalFormat("0.000");
    private DecimalFormat numDF4 = new DecimalFormat("0.0000");

    /**
     * Besides returning the layout, this sets the base class's status-bar fields and colours the
     * bar gray.
     */
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_ble_charging;
    }

    @Override
    protected void initInject() {
        // Fills the @Inject fields such as mDataManager.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters. Parameters are checked first, the initial view comes next, and Bluetooth
     * binding is deferred to the countdown at the end.
     */
    @Override
    protected void init() {
        initTitle();

        // Any launch parameter that KHDataUtils.isEmpty rejects closes the screen with an error
        // toast before any Bluetooth work starts.
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun) || KHDataUtils.isEmpty(orderNum)) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }
        // With passed-in data, the figures and timer show at once. Without it, a waiting indicator
        // stays up until real data arrives.
        if (data != null) {
            realData(data);
            mPresenter.updateChargeTime(data.getChargeTime());
            // The gun number is 1-based, so gunNo "1" selects GUN_NO[0]. A non-numeric value
            // throws NumberFormatException, and one outside 1..GUN_NO.length throws an index
            // exception.
            mGunNameTv.setText(serialnum + "/" + Constants.GUN_NO[Integer.valueOf(data.getGunNo()) - 1] + "枪");
        } else {
            startWaiting("等待实时数据上传");
            mGunNameTv.setText(serialnum + "/" + Constants.GUN_NO[Integer.valueOf(gun) - 1] + "枪");
        }

        // Used later by call to request the CALL_PHONE permission at runtime.
        rxPermissions = new RxPermissions(this);

        initData();

        // Binding waits for a countdown of Constants.MILLISECOND. onFinish bails out if the screen
        // has meanwhile closed, so a finished activity never binds.
        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                bindService(new Intent(ChargingBleActivity.this, BLEService.class), mServiceConnection, BIND_AUTO_CREATE);
                // Recorded so that onDestroy unbinds only what was bound.
                isServiceBound = true;
                // Registered here so service broadcasts arrive from the start. Connection skips
                // its own registration once isRegisterReceiver is true.
                receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            }
        }).setMillisInFuture(com.zallavia.library.common.Constants.MILLISECOND).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the battery animation with the activity; onResume restarts it.
        mBavRatedChargeing.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume mBLEService is still null because binding is deferred. Later resumes
        // reconnect a dropped link, or request fresh real data over a live one.
        if (mBLEService != null && !mBLEService.isConnect) {
            Connection();
        }
        if (mBLEService != null && mBLEService.isConnect) {
            startWaiting("正在刷新实时数据");
            // The reply comes back as ACTION_DATA_AVAILABLE, goes through the presenter, and
            // reaches realData.
            mBLEService.sendMsg(mAnalysisService.sendoBtainRealData());
        }

        mBavRatedChargeing.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag is checked first.
        if (mGattUpdateReceiver != null && isRegisterReceiver) {
            receiverUnRegister(mGattUpdateReceiver);
        }
        // The service is unbound only if it was bound.
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(mServiceConnection);
        }
        // Unregisters from RxBus only when this activity is registered there.
        if (RxBus.get().hasRegistered(this))
            RxBus.get().unregister(this);
    }

    /**
     * The back arrow simply closes the screen. The home action also posts an RxBus event before
     * closing.
     */
    private void initTitle() {
        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEx();
            }
        });
        mTitleBar.setTitle(getString(R.string.charging));
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.main_text_color));
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.main_text_color));
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.drawable.icon_zzcd_home;
            }

            @Override
            public void performAction(View view) {
                // Posts the START_MAIN_ACTIVITY tag with an empty payload for any RxBus subscriber
                // of that tag. It then closes this screen unless it is already finishing.
                RxBus.get().post("START_MAIN_ACTIVITY", "");
                if (!isFinishing()) {
                    finishEx();
                }
            }
        });
    }

    /**
     * Hands serialnum and orderNum to the presenter, then requests the device detail that comes
     * back through deviceDetail.
     */
    @Override
    public void initData() {
        mPresenter.setData(serialnum, orderNum);
        mPresenter.findDeviceDetail(serialnum);
    }

    @Override
    public void deviceOffLine(boolean status) {
        if (isDialogShow) {
            return;
        }
        if (!status) {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView title) {
                    title.setText(getString(R.string.dialog_content_device_off_line));
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView okTv) {
                    okTv.setText(getString(R.string.submit));
                }

                @Override
                public void onClick(final SimpleDialog dialog) {
                    dialog.dismiss();
                    isDialogShow = false;
                    startWaiting(getString(R.string.data_channel_in_communication), true);
                }
            }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
            isDialogShow = true;
        }
    }

    @Override
    public void deviceOnLine() {
    }

    /**
     * Opens the charge info screen with serialnum and mDevice, which may still be null, then
     * finishes this activity.
     */
    @Override
    public void chargeStopSuccess() {
        ARouter.getInstance().build("/record/chargeInfo")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .withString("serialnum", serialnum)
                .withObject("data", mDevice)
                .navigation(this);
        finish();
    }

    @Override
    public void chargeStopFail() {
        if (isDialogShow) {
            return;
        }

        // The waiting indicator from the stop request is cleared before the failure dialog
        // appears.
        stopWaiting();
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView title) {
                title.setText(getString(R.string.dialog_content_end_charge_fail));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView okTv) {
                okTv.setText(getString(R.string.submit));
            }

            @Override
            public void onClick(final SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;

    }

    @Override
    public void realData(RealData realData) {
        if (realData == null) {
            return;
        }

        mChargeBatteryTv.setText(numDF3.format(realData.getChargingPower()));
        mChargeMoneyTv.setText(numDF2.format(realData.getTotalAmount()));
    }

    @Override
    public void updateChargeTime(int second) {
        mChargeTimeTv.setText(TimeUtils.secToTime(second));
    }


    @Override
    public void updateChargeTimeRemaining(int second) {
    }

    @Override
    @OnClick(R.id.charge_option_tv)
    public void stopCharge(View view) {
        if (isDialogShow) {
            return;
        }
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView title) {
                title.setText(getString(com.zallavia.charging.R.string.dialog_content_stop_charge));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView okTv) {
                okTv.setText(getString(com.zallavia.charging.R.string.cancle));
                okTv.setTextColor(ContextCompat.getColor(mContext, com.zallavia.charging.R.color.main_text_color));
                okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.charging.R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView okTv) {
                okTv.setText(getString(com.zallavia.charging.R.string.submit));
                okTv.setTextColor(ContextCompat.getColor(mContext, com.zallavia.charging.R.color.main_text_color));
                okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.charging.R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                // 停止充电的操作
                dialog.dismiss();
                isDialogShow = false;
                dialog.dismiss();
                isDialogShow = false;
                // If the service has not connected yet, confirming only closes the dialog and
                // nothing is sent.
                if (mBLEService == null || mAnalysisService == null) {
                    return;
                }
                startWaiting("正在结束充电");

                byte[] arrange;
                // A launch-supplied Account is sent as the account argument. Otherwise the saved
                // login name fills both the login and the account argument.
                if (Account != null) {
                    arrange = mAnalysisService.sendStartStopCharge(orderNum, "1", Config.SECRET_KEY, "0",
                            mDataManager.getSpProvider().loadLoginName(), Account, 0);
                } else {
                    arrange = mAnalysisService.sendStartStopCharge(orderNum, "1", Config.SECRET_KEY, "0",
                            mDataManager.getSpProvider().loadLoginName(), mDataManager.getSpProvider().loadLoginName(), 0);
                }
                // mBLEService and mAnalysisService are known to be available at this point.
                mBLEService.sendMsg(arrange);

            }
        }).setTitle(getString(com.zallavia.charging.R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
    }

    @Override
    @OnClick(R.id.charging_rule_tv)
    public void chargingRule(View view) {
        if (mChargingRuleDialog == null)
            return;
        if (!mChargingRuleDialog.isShowing()) {
            mChargingRuleDialog.show();
        }
    }

    @Override
    @OnClick(R.id.service_phone_tv)
    public void servicePhone(View view) {
        if (isDialogShow) {
            return;
        }
        final String telPhone = (String) view.getTag();
        if (StringUtils.isEmpty(telPhone))
            return;
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView title) {
                title.setText(getString(R.string.service_phone) + ":" + telPhone);
                title.setTextColor(ContextCompat.getColor(mContext, com.zallavia.charging.R.color.main_text_color));
                title.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.charging.R.dimen.text_size_normal)));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView okTv) {
                okTv.setText(getString(R.string.cancel));
                okTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView okTv) {
                okTv.setText(getString(R.string.submit));
                okTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                call(telPhone);
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
    }

    /**
     * An empty number shows an alert. Otherwise it requests CALL_PHONE and dials only if the
     * permission is granted, showing an error toast on refusal.
     */
    private void call(final String telPhone) {
        if (telPhone == null || telPhone.equals("")) {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
            return;
        }
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    KHDeviceUtils.callPhone(ChargingBleActivity.this, telPhone);
                } else {
                    KHToast.error(getString(R.string.tip_call_nopermission));
                }
            }
        });
    }


    @OnClick(R.id.refresh_realdata)
    public void refreshRealdata(View view) {
        if (KHDataUtils.isEmpty(orderNum) || mBLEService == null || mAnalysisService == null) {
            return;
        }
        startWaiting("正在刷新");
        mBLEService.sendMsg(mAnalysisService.sendoBtainRealData());
    }

    @Override
    public void deviceDetail(Device device) {
        if (device != null) {
            mDevice = device;
            mStationNameTv.setText(device.getGroupName());
            // Version 1 devices never show the service phone or its separator.
            if (mDevice.getVersion() == 1) {
                mServicePhoneTv.setVisibility(View.GONE);
                mVerticalLine2Tv.setVisibility(View.GONE);
            } else {
                // An empty phone leaves both views as they already were.
                if (!StringUtils.isEmpty(mDevice.getTelphone())) {
                    mServicePhoneTv.setTag(mDevice.getTelphone());
                    mServicePhoneTv.setVisibility(View.VISIBLE);
                    mVerticalLine2Tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mServicePhoneTv.setVisibility(View.GONE);
            mVerticalLine2Tv.setVisibility(View.GONE);
            mStationNameTv.setText("蓝牙家庭版站点");
        }
    }

    @Override
    public void deviceRule(ArrayList<PriceEntity> priceList) {
        if (mChargingRuleDialog == null) {
            mChargingRuleDialog = new ChargingRuleDialog(this, priceList);
        } else {
            mChargingRuleDialog.setList(priceList);
        }
    }

    @Override
    public void noNet() {
        if (isDialogShow) {
            return;
        }
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView title) {
                title.setText(getString(R.string.network_interruption));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView okTv) {
                okTv.setText(getString(R.string.submit));
                okTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                finishEx();
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
    }

    @Override
    public void findDeviceReallyData(RealData realData) {
        if (realData == null) {
            return;
        }
        realData(realData);

        // Any exception here, such as a non-numeric gun number, is swallowed. The amounts already
        // set by realData are kept.
        try {
            if (!StringUtils.isEmpty(realData.getGunNo())) {
                mGunNameTv.setText(realData.getSerialNum() + "/" + Constants.GUN_NO[Integer.valueOf(realData.getGunNo()) - 1] + "枪");
            }
            if (!StringUtils.isEmpty(realData.getTelphone())) {
                mServicePhoneTv.setTag(realData.getTelphone());
                mServicePhoneTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the phone link's space in the layout, unlike GONE in
                // deviceDetail.
                mServicePhoneTv.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void toChargeRecord() {
        ARouter.getInstance().build("/record/chargeRecord")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .navigation(this);
        // finish rather than finishEx, as in chargeStopSuccess.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Puts a fixed marker entry into the saved state before the default saving runs.
        outState.putString("fix_bug", "fix_bug");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 充电实时数据
     **/
    public ChargeRealDataVo data;

    /**
     * 蓝牙服务
     **/
    BLEService mBLEService;
    /**
     * Set only when init's countdown binds. onDestroy clears it before unbinding.
     */
    boolean isServiceBound = false;

    /**
     * 蓝牙设备连接状态 Dialog
     **/
    SimpleDialog DisConnectedDialog;
    /**
     * 蓝牙报文解析Service
     **/
    AnalysisService mAnalysisService;

    /**
     * 启动蓝牙连接
     **/
    void Connection() {
        if (!enableBluetooth) {
            return;
        }
        int init_result = mBLEService.bluetoothInit();
        if (init_result == 1) {
            KHToast.info("该设备不支持蓝牙");
            finishEx();
            return;
        } else if (init_result == 2) {
            KHToast.info("定位功能未开启");
            finishEx();
            return;
        } else if (init_result == 3) {
            Intent open = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // onActivityResult only records the answer. The retry comes from onResume, which runs
            // after the result and calls Connection again while the service is unconnected.
            startActivityForResult(open, REQUEST_ENABLE);
            return;
        }

        // An already connected link skips the waiting indicator and the connect call.
        if (mBLEService.isConnect) {
            return;
        }
        startWaiting("蓝牙连接中");
        mBLEService.connect(serialnum);

        // Guards against a second registration, since init's countdown also registers the same
        // receiver.
        if (!isRegisterReceiver) {
            /* 注册广播 **/
            receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE) {
            if (resultCode == RESULT_OK) {
                //用户允许启动蓝牙后
                enableBluetooth = true;
            } else {
                enableBluetooth = false;
                showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView title) {
                                title.setText("蓝牙拒绝打开，退出当前页面");
                                title.setTextColor(ContextCompat.getColor(mContext, com.zallavia.ble.pile.R.color.main_text_color));
                                title.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.ble.pile.R.dimen.text_size_normal)));
                            }
                        },
                        new Builder.Action() {
                            @Override
                            public void setContent(TextView okTv) {
                                okTv.setText("确定");
                                okTv.setTextColor(ContextCompat.getColor(mContext, com.zallavia.ble.pile.R.color.main_text_color));
                                okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.ble.pile.R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                finishEx();
                            }
                        });
            }
        }
    }

    /*** 蓝牙状态变化监听的Receiver  主要处理蓝牙断开之类的状态信息 **/
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive after unregistering or after the activity is destroyed.
            if (!isRegisterReceiver || isDestroyed()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            // The switch only logs. Any adapter state change while connected closes the link,
            // marks it disconnected and reconnects through Connection.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("Bluetooth", "蓝牙未开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("Bluetooth", "蓝牙已开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }

                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;
                    Connection();
                }

            } else if ("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED".equals(action)) {
                stopWaiting();
                KHToast.error("连接失败：服务未找到");
                mBLEService.closeBLEConnection();
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        finishFB();
                    }
                }).setMillisInFuture(com.zallavia.library.common.Constants.MILLISECOND).start();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND".equals(action)) {
                stopWaiting();
                KHToast.error("连接失败,请稍后再试或检查充电桩是否具有蓝牙");
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        finishFB();
                    }
                }).setMillisInFuture(com.zallavia.library.common.Constants.MILLISECOND).start();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL".equals(action)) {
                KHToast.error("连接失败,请重新尝试");
                int time = com.zallavia.library.common.Constants.MILLISECOND / 2;
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {

                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        mBLEService.offBLECallBack();
                        mBLEService.closeBLEConnection();

                        finishEx();
                    }
                }).setMillisInFuture(time).start();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTED".equals(action)) {
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {
                stopWaiting();
                KHToast.error("蓝牙断开连接");
                if (DisConnectedDialog == null) {
                    DisConnectedDialog = new Builder(ChargingBleActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView title) {
                            title.setText("是否需要继续尝试？");
                        }
                    }).addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView okTv) {
                            okTv.setText("取消");
                            okTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            finishFB();
                        }
                    }).addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView okTv) {
                            okTv.setText("再次尝试");
                            okTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            Connection();
                        }
                    }).setTitle("蓝牙断开连接").setEnableBackKey(false).build();
                }
                if (!DisConnectedDialog.isShowing()) {
                    DisConnectedDialog.show();
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // 连接成功
                if (data != null) {
                    stopWaiting();
                }
            } else if ("com.example.bluetoothle.SET_MTU_RESULT".equals(action)) {
                Log.i("Bluetoothle PileDetail", "设置MTU成功");
                // 设置MTU成功后登录充电桩
                if (mBLEService.isConnect) {
                    if (Account != null) {
                        mBLEService.sendMsg(mAnalysisService.sendSecretKeyLogin(Account));
                    } else {
                        mBLEService.sendMsg(mAnalysisService.sendSecretKeyLogin(mDataManager.getSpProvider().loadLoginName()));
                    }
                }

            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                // Raw notification bytes. The presenter decodes them and calls the matching view
                // callback.
                byte[] orignalData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                mPresenter.receiveData(orignalData);
            } else if ("com.example.bluetoothle.WRITE_SUCCESSFUL".equals(action)) {
                Log.v("BluetoothleService", "Write Finish");
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                if (mBLEService == null) {
                    return;
                }
                // 处理接收超时指令

                final byte[] orignalData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                if (orignalData == null || orignalData.length < 5) {
                    return;
                }
                Log.v("BluetoothleService", "回复超时 重新发送");
                int command = orignalData[4] & 0xFF;
                switch (command) {
                    // loginNum counts login timeouts. Counts 1 to 6 resend the frame; the 7th
                    // resets the counter and closes the link, so there are six resends.
                    case 1: { // 登录
                        loginNum++;
                        if (loginNum == 7) {
                            loginNum = 0;
                            mBLEService.closeBLEConnection();
                        } else {
                            mBLEService.sendMsg(orignalData);
                        }
                    }
                    break;
                    // Timeouts 1 to 3 resend the stop frame. From the 4th on, each timeout shows a
                    // dialog. "Try again" resets the counter and resends, and the other button
                    // dismisses and closes the link.
                    case 7: { // 停止充电
                        stopNum++;
                        if (stopNum < 4) {
                            mBLEService.sendMsg(orignalData);
                        } else {
                            // 尝试三次未果的处理
                            new Builder(ChargingBleActivity.this, new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView title) {
                                    title.setText("是否需要继续尝试？");
                                }
                            }).addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView okTv) {
                                    okTv.setText("再次尝试");
                                    okTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    okTv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    stopNum = 0;
                                    mBLEService.sendMsg(orignalData);
                                }
                            }).setTitle("指令下发失败").setEnableBackKey(false).addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView okTv) {
                                    okTv.setText("断开重新连接蓝牙");
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    dialog.dismiss();
                                    mBLEService.closeBLEConnection();
                                }
                            }).build().show();
                        }
                        break;
                    }
                    // Any other command is resent on every timeout with no limit.
                    default: {
                        mBLEService.sendMsg(orignalData);
                        break;
                    }

                }
            }
        }
    };

    boolean isLogin = false;
    /**
     * Counters of timeouts for the stop (7) and login (1) commands used by the SEND_DATA_TIMEOUT
     * branch.
     */
    int stopNum = 0;
    int loginNum = 0;

    @Override
    public void loginResponse(SecretKeyLoginVo vo) {
        if (vo != null) {
            if (vo.getFlag() == 1) {
                isLogin = true;
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
            } else {
                stopWaiting();
                showAlert("温馨提示", new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView title) {
                        title.setText("登录失败");
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView okTv) {
                        okTv.setText(getText(R.string.confirm));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        finishEx();
                    }
                });
            }
        }
    }

    @Override
    public void ruleResponse(PeakPingguRuleVo vo) {
        List<PeakPingguTimeUnit> timeInterval = vo.getTimeInterval();
        LinkedTreeMap linkedTreeMap = new LinkedTreeMap();
        LinkedTreeMap linkedTreeMap2 = new LinkedTreeMap();

        ArrayList<PriceEntity> priceArrayList = new ArrayList<>();


        // 处理时段规则
        for (int i = 0; i < timeInterval.size(); i++) {
            float price = 0;
            float servicePrice = 0;
            // Flags 0 to 3 pick one of the four energy and service price pairs of vo. Any other
            // flag leaves both prices at 0.
            switch (timeInterval.get(i).getFlag()) {
                case 0: // 尖
                {
                    price = vo.getjPrice();
                    servicePrice = vo.getjServicePrice();
                    break;
                }
                case 1: // 峰
                {
                    price = vo.getfPrice();
                    servicePrice = vo.getfServicePrice();
                    break;
                }
                case 2: // 平
                {
                    price = vo.getpPrice();
                    servicePrice = vo.getpServicePrice();
                    break;
                }
                case 3: // 谷
                {
                    price = vo.getgPrice();
                    servicePrice = vo.getgServicePrice();
                    break;
                }
            }
            int nextIndex = i + 1;
            // Wraps to the first unit so the last period closes the day. A single unit yields a
            // row from its time to the same time.
            if (nextIndex >= timeInterval.size()) {
                nextIndex = 0;
            }
            linkedTreeMap.put(timeInterval.get(i).getTime() + "~" + timeInterval.get(nextIndex).getTime(), "" + price);
            linkedTreeMap2.put(timeInterval.get(i).getTime() + "~" + timeInterval.get(nextIndex).getTime(), "" + servicePrice);

            PriceEntity entity = new PriceEntity();
            entity.setPrice(BigDecimal.valueOf(price));
            entity.setServiceAmount(BigDecimal.valueOf(servicePrice));
            entity.setTime(timeInterval.get(i).getTime() + "~" + timeInterval.get(nextIndex).getTime());
            priceArrayList.add(entity);
        }

        deviceRule(priceArrayList);
    }

    /**
     * Kept so toOrderInfo can cancel the settlement timeout started in UploadGunData.
     */
    CountDownTimerUtils waitingToDownTimer = null;

    @Override
    public void receiveOrderData(boolean result, HistoryDataVo vo) {
        if (result) {
            mBLEService.sendMsg(mAnalysisService.sendOrderData(vo.getCharge_card(), vo.getSerial_record(), vo.getCharge_type()));

            /** 查询到需要的订单 */
            if (vo != null && vo.getSerial_record() == orderNum) {
                toOrderInfo(vo);
            }
        } else {
            Log.i("Bluetoothle 订单数据", "上传失败");
        }
    }

    @Override
    public void toOrderInfo(HistoryDataVo vo) {

        // Records with another serial number are logged and ignored.
        if (vo == null || vo.getSerial_record() != orderNum) {
            Log.i("Bluetoothle 订单数据", "接收到非本次充电的订单");
            return;
        }
        Order order = new Order();
        order.setChargePower(vo.getCharge_energy());
        order.setOrderMoney(vo.getAll_amount());
        order.setChargeTime((int) vo.getCharge_time());
        // The update time is the phone's current time, not a value from the pile.
        order.setUpdateTime(System.currentTimeMillis());

        order.setSerialnum(vo.getSerailnum());
        order.setDeviceSerialnum(vo.getSerailnum());

        // A null or empty group name falls back to the same default station name that deviceDetail
        // uses when no device is found.
        if (mDevice != null && mDevice.getGroupName() != null && mDevice.getGroupName().length() != 0) {
            order.setGroupName(mDevice.getGroupName());
        } else {
            order.setGroupName("蓝牙家庭版站点");
        }

        ARouter.getInstance().build("/record/chargeInfo")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .withString("serialnum", serialnum)
                .withString("orderNum", "" + orderNum)
                .withObject("order", order)
                .navigation(this);
        if (mGattUpdateReceiver != null && isRegisterReceiver) {
            receiverUnRegister(mGattUpdateReceiver);
        }
        if (waitingToDownTimer != null) {
            waitingToDownTimer.cancel();
        }
        waitingToDownTimer = null;

        finishEx();
    }

    /**
     * 根据接收到的实时数据 更新实时数据相关的界面
     *
     * @param realData
     */
    @Override
    public void realData(ChargeRealDataVo realData) {
        if (realData == null) {
            return;
        }

        RxBus.get().post("charging_real_data", realData);

        mBavRatedChargeing.startAnimation();

        // From here on, stop commands and order matching use the pile's serial number. A
        // non-numeric value throws NumberFormatException.
        orderNum = Integer.valueOf(realData.getSerialNumber());
        mPresenter.updateChargeTime(realData.getChargeTime());

        mChargeBatteryTv.setText(numDF3.format(realData.getChargePower()));
        mChargeMoneyTv.setText(numDF2.format(realData.getChargeAmount()));

        mChargeVoTv.setText(numDF1.format(realData.getChargeVo()));
        mChargeCuTv.setText(numDF2.format(realData.getChargeCu()));
        // Power is current times voltage divided by Constants.MILLISECOND, shown with 2 decimals.
        mChargeP.setText(numDF2.format(realData.getChargeCu() * realData.getChargeVo() / Constants.MILLISECOND));

        mChargeTimeTv.setText(TimeUtils.secToTime(realData.getChargeTime()));
        // The acknowledgement is sent only over a live link with a parser present.
        if (mBLEService != null && mBLEService.isConnect) {
            if (mAnalysisService != null) {
                mBLEService.sendMsg(mAnalysisService.sendChargeRealDataConfirm());
            }
        }
    }

    @Override
    public void UploadGunData(byte serialNumber, BtRealDataVo gundata) {
        mBLEService.sendMsg(mAnalysisService.sendUploadGunData(serialNumber));
        if (!BlePileConstants.isCharging("" + gundata.getGunStatus())) {
            // 充电已完成 等待结算数据
            if (mPresenter.isOrderWaiting) {
                return;
            }
            startWaiting("充电已停止,等待订单结算");
            // The presenter's charge timer stops so the shown time freezes at the stop.
            mPresenter.stopTimeRun();

            mPresenter.isOrderWaiting = true;

            // The settlement wait is 60 times the base countdown. If no matching order arrives by
            // then, an alert asks the user to check the pile.
            int time = com.zallavia.library.common.Constants.MILLISECOND * 60;
            waitingToDownTimer = CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    showAlert("结算超时", "请检查桩状态是否已结算");
                }
            }).setMillisInFuture(time);
            waitingToDownTimer.start();
        }
    }

    /**
     * Lets registration and unregistration each happen once. onReceive also reads it to drop late
     * broadcasts.
     */
    boolean isRegisterReceiver = false;

    /**
     * 注册广播接收器
     *
     * @param mGattUpdateReceiver
     * @param gattUpdateIntentFilter
     */
    public void receiverRegister(BroadcastReceiver mGattUpdateReceiver, IntentFilter gattUpdateIntentFilter) {
        isRegisterReceiver = true;

        ContextCompat.registerReceiver(ChargingBleActivity.this, mGattUpdateReceiver, gattUpdateIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 反注册广播接收器
     *
     * @param mGattUpdateReceiver
     */
    public void receiverUnRegister(BroadcastReceiver mGattUpdateReceiver) {
        isRegisterReceiver = false;

        super.unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Spp Ble 通用参数标识
     **/
    private boolean enableBluetooth = true;

    /**
     * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
     */
    int REQUEST_ENABLE = 2424;

    /**
     * Blt Ble 回调
     **/
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // 绑定成功
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();

            // 判断蓝牙是否已经连接 没连接去连接
            if (!mBLEService.isConnect) {
                Connection();
            } else {
                // 已连接：开启BLE回调，下发查询计费规则指令
                mBLEService.onBLECallBack();
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the null checks in onResume, stopCharge,
            // refreshRealdata and the timeout branch skip their sends.
            mBLEService = null;
        }
    };

    /**
     * 蓝牙广播接收IntentFilter工厂方法
     *
     * @return IntentFilter
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetoothle.WRITE_SUCCESSFUL");
        intentFilter.addAction("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND");
        intentFilter.addAction("com.example.bluetoothle.SEND_DATA_TIMEOUT");
        intentFilter.addAction("com.example.bluetoothle.SET_MTU_RESULT");
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
}
