/*
 * Shows a live charging session on a Bluetooth charging pile and lets the user stop it. init
 * checks the intent fields and asks the presenter for device details. After a delay it binds
 * BLEService and registers mGattUpdateReceiver. The service connection then connects by serial
 * number, and the receiver sends login after MTU setup, passes incoming bytes to the presenter,
 * resends timed-out frames and handles disconnects. View callbacks such as loginResponse,
 * ruleResponse, realData, UploadGunData and receiveOrderData update the screen, request the price
 * rule, wait for settlement and finally open the charge-info route.
 */
package com.zallavia.ble.pile.charging;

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
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.R2;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.PeakPingguTimeUnit;
import com.zallavia.ble.pile.entity.SecretKeyLoginVo;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.BlePileConstants;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.data.DataManager;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.BtRuleTimeUnit;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.data.widget.BatteryAnimationView;
import com.zallavia.data.widget.ChargingRuleDialog.ChargingRuleDialog;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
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
import java.util.Map;

import javax.inject.Inject;

public class ChargingActivity extends MVPActivity<ChargingPresenter> implements ChargingContract.View {
    @BindView(R2.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R2.id.bav_rated_chargeing)
    BatteryAnimationView mBavRatedChargeing;
    @BindView(R2.id.tv_charge_battery)
    TextView mChargeBatteryTv;
    @BindView(R2.id.tv_charge_money)
    TextView mChargeMoneyTv;
    @BindView(R2.id.tv_charge_time)
    TextView mChargeTimeTv;
    @BindView(R2.id.tv_charging_rule)
    TextView mChargingRuleTv;
    @BindView(R2.id.tv_station_name)
    TextView mStationNameTv;
    @BindView(R2.id.tv_gun_name)
    TextView mGunNameTv;
    @BindView(R2.id.tv_service_phone)
    TextView mServicePhoneTv;
    @BindView(R2.id.tv_charge_time_remaining)
    TextView mChargeTimeRemainingTv;
    @BindView(R2.id.tv_vertical_line_2)
    TextView mVerticalLine2Tv;
    @BindView(R2.id.tv_charge_op_bar)
    TextView mChargeOptionTv;

    /**
     * The generated ARouter injector fills these from intent extras. init needs serialnum, gun and
     * orderNum before it does anything else.
     */
    public String serialnum;
    public String gun;
    /**
     * The real-time snapshot passed in by the caller. When it is non-null, init renders it at once
     * instead of showing a waiting message.
     */
    public ChargeRealDataVo data;
    /**
     * Each ChargeRealDataVo frame overwrites this with the frame's serial number. Order data opens
     * the charge-info page only when its serial_record equals this value.
     */
    public int orderNum;
    /**
     * When non-null, used as the account for login and stop commands. Otherwise the stored login
     * name is used in its place.
     */
    public String Account;
    @Inject
    DataManager mDataManager;
    /**
     * Fixed-decimal formatters with one to four places. For example, 12.3456 renders as 12.3,
     * 12.35, 12.346 and 12.3456.
     */
    private DecimalFormat numDF1 = new DecimalFormat("0.0");
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private DecimalFormat numDF3 = new DecimalFormat("0.000");
    private DecimalFormat numDF4 = new DecimalFormat("0.0000");

    private ChargingRuleDialog mChargingRuleDialog;
    private Device mDevice;
    /**
     * Set while one of the guarded prompts is open, so a second stop, offline, failure, no-network
     * or phone dialog is not stacked on top of it.
     */
    private boolean isDialogShow;
    private RxPermissions rxPermissions;
    /**
     * Cleared when the user refuses the enable-Bluetooth screen. Connection then returns at once,
     * so no connection attempt is made.
     */
    private boolean enableBluetooth = true;
    /**
     * Request code for the system enable-Bluetooth screen, checked in onActivityResult.
     */
    int REQUEST_ENABLE = 0x978;

    @BindView(R2.id.tv_charge_vo)
    TextView mChargeVoTv;
    @BindView(R2.id.tv_charge_cu)
    TextView mChargeCuTv;
    @BindView(R2.id.tv_charge_p)
    TextView mChargeP;

    /**
     * Null until onServiceConnected runs, and set back to null when the service disconnects. Every
     * send goes through this reference.
     */
    BLEService mBLEService;
    /**
     * Holds bindService's result, so onDestroy only unbinds a binding that succeeded.
     */
    boolean isBound = false;
    /**
     * Created in onServiceConnected and used to build each outgoing command frame.
     */
    AnalysisService mAnalysisService;

    @Override
    protected int getLayoutId() {
        // Sets the status-bar fields and color as side effects of returning the layout id.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_charging_ble;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        initTitle();

        // A missing serial, gun or order number closes the page and returns.
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun) || KHDataUtils.isEmpty(orderNum)) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }
        // With a snapshot, its readings are shown and its charge time goes to the presenter.
        // mBLEService is still null here, so the confirm frame inside realData is not sent yet.
        // The gun label maps a gun number to GUN_NO by subtracting one: gunNo "2" selects
        // Constants.GUN_NO[1].
        if (data != null) {
            realData(data);
            mPresenter.updateChargeTime(data.getChargeTime());
            mGunNameTv.setText(serialnum + "/" + Constants.GUN_NO[Integer.valueOf(data.getGunNo()) - 1] + "枪");
        } else {
            // Without a snapshot, a waiting message stays up and the gun label is built from the
            // gun extra instead.
            startWaiting("等待实时数据上传");
            mGunNameTv.setText(serialnum + "/" + Constants.GUN_NO[Integer.valueOf(gun) - 1] + "枪");
        }
        // call() needs this to request CALL_PHONE at tap time.
        rxPermissions = new RxPermissions(this);
        initData();


        // 延时绑定蓝牙服务并注册广播
        CountDownTimerUtils.getCountDownTimer()
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        // The delay can run past the page's life. Binding and registering are
                        // skipped once the activity is finishing or destroyed, so nothing is
                        // attached to a dead activity.
                        if (!ChargingActivity.this.isDestroyed() && !ChargingActivity.this.isFinishing()) {
                            Intent mDeviceInfoIntent = new Intent(ChargingActivity.this, BLEService.class);
                            // BIND_AUTO_CREATE starts the service if needed. mServiceConnection
                            // then starts or resumes the Bluetooth link.
                            isBound = bindService(mDeviceInfoIntent, mServiceConnection, Context.BIND_AUTO_CREATE);// 绑定服务
                            receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
                        }
                    }
                })
                .setMillisInFuture(Constants.MILLISECOND)//延时
                .start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mBavRatedChargeing.startAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the page returns, a bound but disconnected service is reconnected. A connected one
        // is asked for fresh real-time data. Both checks read isConnect at the moment they run.
        if (mBLEService != null && !mBLEService.isConnect){
            Connection();
        }

        if (mBLEService != null && mBLEService.isConnect) {//更新实时数据
            startWaiting("正在刷新实时数据");
            mBLEService.sendMsg(mAnalysisService.sendoBtainRealData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only what was acquired: the receiver while the flag says it is registered, the
        // service only if binding succeeded, and the RxBus registration only if present.
        if (mGattUpdateReceiver != null && isRegisterReceiver) receiverUnRegister(mGattUpdateReceiver);
        if (isBound) unbindService(mServiceConnection);
        if (RxBus.get().hasRegistered(this))
            RxBus.get().unregister(this);
    }

    private void initTitle() {
        //关闭页面
        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishEx();
            }
        });
        mTitleBar.setTitle(getString(R.string.charging));
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.main_text_color));
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.main_text_color));
        // The home action posts START_MAIN_ACTIVITY on RxBus, then finishes this page unless it is
        // already finishing.
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.icon_zzcd_home;
            }

            @Override
            public void performAction(View view) {
                RxBus.get().post("START_MAIN_ACTIVITY", "");
                if (!isFinishing())
                    finishEx();
            }

            @Override
            public String getText() {
                return "";
            }
        });
    }

    @Override
    public void initData() {
        // setData must come first so the presenter has the serial and order number before the
        // device detail request.
        mPresenter.setData(serialnum, orderNum);
        mPresenter.findDeviceDetail(serialnum);
    }

    // 设备离线
    @Override
    public void deviceOffLine(boolean offLine) {
        // The offline dialog appears only when offLine is false and no other guarded prompt is
        // open. Confirming it starts a waiting indicator with the data-channel message.
        if (isDialogShow) return;
        if (!offLine) {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tvContent) {
                    tvContent.setText(ChargingActivity.this.getString(R.string.dialog_content_device_off_line));
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView actionView) {
                    actionView.setText(ChargingActivity.this.getString(R.string.confirm));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    isDialogShow = false;
                    startWaiting(ChargingActivity.this.getString(R.string.data_channel_in_communication), true);
                }
            }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
            isDialogShow = true;
        }
    }

    // 充电停止成功
    @Override
    public void chargeStopSuccess() {
        // Passes mDevice as the data object. It is still null if deviceDetail never received a
        // device.
        ARouter.getInstance().build("/record/chargeInfo")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .withString("serialnum", serialnum)
                .withObject("data", mDevice)
                .navigation(this);
        finish();
    }

    // 充电停止失败
    @Override
    public void chargeStopFail() {
        if (isDialogShow) return;
        // Clears any waiting indicator before the failure notice, so the notice is not hidden
        // behind it.
        stopWaiting();
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(ChargingActivity.this.getString(R.string.dialog_content_end_charge_fail));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(ChargingActivity.this.getString(R.string.confirm));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
    }

    // 实时数据
    @Override
    public void realData(RealData data) {
        // Overload for the generic RealData. Power is shown with three decimals and amount with
        // two, and a null argument changes nothing.
        if (data == null) {
            return;
        }
        mChargeBatteryTv.setText(numDF3.format(data.getChargingPower()));
        mChargeMoneyTv.setText(numDF2.format(data.getTotalAmount()));
    }

    // 更新充电时间
    @Override
    public void updateChargeTime(int ChargeTime) {
        // ChargeTime is in seconds and is formatted by TimeUtils.secToTime.
        mChargeTimeTv.setText(TimeUtils.secToTime(ChargeTime));
    }

    @Override
    public void updateChargeTimeRemaining(int chargeTimeRemaining) {
    }

    @Override
    @OnClick(R2.id.tv_charge_op_bar)
    public void stopCharge(View view) {
        // Confirming sends a stop frame. Cancel only closes the dialog and clears isDialogShow.
        if (isDialogShow) return;
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(ChargingActivity.this.getString(R.string.dialog_content_stop_charge));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(ChargingActivity.this.getString(R.string.cancel));
                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(ChargingActivity.this.getString(R.string.confirm));
                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                dialog.dismiss();
                isDialogShow = false;
                // Without a bound service or a command builder there is nothing to send, so the
                // dialog just closes.
                if (mBLEService == null || mAnalysisService == null) return;
                startWaiting("正在结束充电");
                // The stop frame carries orderNum, the literal "1", Config.SECRET_KEY, "0", the
                // stored login name and an account. The account is Account when it was supplied,
                // otherwise the login name again.
                if(Account != null){
                    mBLEService.sendMsg(mAnalysisService.sendStartStopCharge(orderNum, "1", Config.SECRET_KEY, "0",mDataManager.getSpProvider().loadLoginName() , Account, 0));
                }else{
                    mBLEService.sendMsg(mAnalysisService.sendStartStopCharge(orderNum, "1", Config.SECRET_KEY, "0", mDataManager.getSpProvider().loadLoginName(), mDataManager.getSpProvider().loadLoginName(), 0));
                }
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
    }

    @Override
    @OnClick(R2.id.tv_charging_rule)
    public void chargingRule(View view) {
        // The rule dialog exists only after deviceRule has run, so taps before a price rule
        // arrives do nothing.
        if (mChargingRuleDialog == null) return;
        if (!mChargingRuleDialog.isShowing()) {
            mChargingRuleDialog.show();
        }
    }

    //联系厂商
    @Override
    @OnClick(R2.id.tv_service_phone)
    public void servicePhone(View view) {
        if (isDialogShow) return;
        // deviceDetail or findDeviceReallyData stores the number as this view's tag. With no tag
        // the tap is ignored.
        final String telPhone = (String) view.getTag();
        if (StringUtils.isEmpty(telPhone)) return;
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(ChargingActivity.this.getString(R.string.service_phone) + ":" + telPhone);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                tvContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(ChargingActivity.this.getString(R.string.cancel));
                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(ChargingActivity.this.getString(R.string.confirm));
                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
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

    private void call(final String telPhone) {
        if (telPhone == null || telPhone.equals("")) {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
            return;
        }

        // Permission is requested at dial time. The number is dialed only when CALL_PHONE is
        // granted; otherwise an error toast is shown.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            KHDeviceUtils.callPhone(ChargingActivity.this, telPhone);
                        } else {
                            KHToast.error(getString(R.string.tip_call_nopermission));
                        }
                    }
                });
    }

    //手动刷新实时数据
    @OnClick(R2.id.tv_charge_refresh)
    public void refreshRealdata(View view){
        // Sends the same real-time request as onResume, but it is gated on a non-empty orderNum
        // and the two service objects rather than on isConnect.
        if (!KHDataUtils.isEmpty(orderNum)){
            if (mBLEService != null && mAnalysisService != null){//更新实时数据
                startWaiting("正在刷新");
                mBLEService.sendMsg(mAnalysisService.sendoBtainRealData());
            }
        }
    }

    // 设备详情
    @Override
    public void deviceDetail(Device device) {
        if (device != null) {
            mDevice = device;
            mStationNameTv.setText(device.getGroupName());

            // Version 1 devices hide the phone entry and its separator. Other devices show them
            // only when the phone number is non-empty, and the number is stored as the tag that
            // servicePhone reads.
            if (this.mDevice.getVersion() == 1) {
                mServicePhoneTv.setVisibility(View.GONE);
                mVerticalLine2Tv.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(this.mDevice.getTelphone())) {
                    mServicePhoneTv.setTag(this.mDevice.getTelphone());
                    mServicePhoneTv.setVisibility(View.VISIBLE);
                    mVerticalLine2Tv.setVisibility(View.VISIBLE);
                }
            }
        }else{
            //device对象为空时手动设置这几个控件
            mServicePhoneTv.setVisibility(View.GONE);
            mVerticalLine2Tv.setVisibility(View.GONE);
            mStationNameTv.setText("蓝牙家庭版站点");
        }
    }

    // 充电规则
    @Override
    public void deviceRule(ArrayList<PriceEntity> priceEntities) {
        // The first call creates the rule dialog; later calls only replace its list, so one dialog
        // instance is reused.
        if (mChargingRuleDialog == null) {
            mChargingRuleDialog = new ChargingRuleDialog(this, priceEntities);
        } else {
            mChargingRuleDialog.setList(priceEntities);
        }
    }

    // 没有网络
    @Override
    public void noNet() {
        if (isDialogShow) return;
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(ChargingActivity.this.getString(R.string.network_interruption));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView actionView) {
                actionView.setText(ChargingActivity.this.getString(R.string.confirm));
                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                // Confirming the network-interruption prompt closes the page.
                finishEx();
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
    }

    // 设备实时数据
    @Override
    public void findDeviceReallyData(RealData realData) {
        if (realData == null) return;

        // Readings are updated before the try block, so a bad gun number cannot stop them.
        realData(realData);

        // An exception here is swallowed, and it also skips the phone update that follows. For
        // example, gun number "0" gives index -1 and a non-numeric value fails parsing; either way
        // the label stays as it was.
        try {
            if (!StringUtils.isEmpty(realData.getGunNo())) {
                mGunNameTv.setText(realData.getSerialNum() + "/" + Constants.GUN_NO[Integer.valueOf(realData.getGunNo()) - 1] + "枪");
            }

            if (!StringUtils.isEmpty(realData.getTelphone())) {
                mServicePhoneTv.setTag(realData.getTelphone());
                mServicePhoneTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the phone entry's space in the layout, unlike the GONE used in
                // deviceDetail.
                mServicePhoneTv.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
        }
    }

    // 显示充电记录
    @Override
    public void toChargeRecord() {
        ARouter.getInstance().build("/record/chargeRecord")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .navigation(this);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("fix_bug", "fix_bug");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    //连接并挂载服务
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // On connect, the service reference is kept and a fresh command builder is created.
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            //发起蓝牙连接
            if (!mBLEService.isConnect) {
                Connection();
            } else {
                mBLEService.onBLECallBack();
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared. mAnalysisService and isBound keep their
            // values.
            mBLEService = null;
        }
    };

    void Connection() {
        if (!enableBluetooth) return;
        // Status 1 and 2 close the page with a toast. Status 3 opens the system enable screen and
        // waits for onActivityResult. Any other status continues to a connect by serial number,
        // unless the link is already up.
        int status = mBLEService.bluetoothInit();
        if (status == 1) {                        //表示不支持

            KHToast.info("该设备不支持蓝牙");
            finishEx();
            return;
        }
        if (status == 2) {                        //表示定位未开启
            KHToast.info("定位功能未开启");
            finishEx();
            return;
        }
        if (status == 3) {                        //表示蓝牙未开启
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE);
            return;
        }
        //当前已经在连接，直接返回
        if(mBLEService.isConnect){
            return;
        }

        startWaiting("蓝牙连接中");
        mBLEService.connect(serialnum);
        // Registers only when not already registered, which keeps a single registration of the
        // receiver.
        if (!isRegisterReceiver ) receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refusal turns off further Connection attempts and shows a dialog whose button closes
        // the page. An approval only sets the flag again; the reconnect happens in onResume, which
        // runs after this when the page comes back.
        if (requestCode == REQUEST_ENABLE) {
            if (resultCode == RESULT_OK) {
                //蓝牙已启动
                enableBluetooth = true;
            } else {
                //蓝牙未启动
                enableBluetooth = false;
                showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tvContent) {
                        tvContent.setText("蓝牙拒绝打开，退出当前页面");
                        tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tvContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView actionView) {
                        actionView.setText("确定");
                        actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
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

    /*
     * 蓝牙广播
     * */
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Lists every action that onReceive handles, plus the adapter state change. An action left
        // out here never reaches the receiver.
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

    public void receiverRegister(BroadcastReceiver myreceiver, IntentFilter intFilter) {
        // The flag is set before registering. The receiver is not exported, so other apps cannot
        // send broadcasts to it.
        isRegisterReceiver = true;
        ContextCompat.registerReceiver(this, myreceiver, intFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void receiverUnRegister(BroadcastReceiver myreceiver) {
        // Clearing the flag makes later onReceive calls return early and keeps onDestroy from
        // unregistering twice.
        isRegisterReceiver = false;
        super.unregisterReceiver(myreceiver);
    }

    boolean isRegisterReceiver = false;
    /**
     * isLogin becomes true after a successful login. stopNum and loginNum count resends of stop
     * and login frames that timed out.
     */
    boolean isLogin = false;
    int stopNum = 0;
    int loginNum = 0;

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after unregistering or after destruction are dropped here,
            // before any service access.
            if (!isRegisterReceiver || isDestroyed()) {
                Log.e("Bluetoothle", "Receiver onReceive not unRegister " + " 处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The adapter changed state while connected, so the link is closed, marked
                // disconnected and rebuilt through Connection. If Bluetooth is now off, Connection
                // sends the user to the enable screen.
                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i("BluetoothleService", "蓝牙服务被关闭");
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;
                    Connection();
                }
            } else if ("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED".equals(action)) {
                stopWaiting();
                KHToast.error("连接失败：特征码未找到 主动断开蓝牙");
                // Service discovery failed, so the link is closed here. The page then finishes
                // with finishFB after a delay of Constants.MILLISECOND.
                mBLEService.closeBLEConnection();
                CountDownTimerUtils.getCountDownTimer()
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                finishFB();
                            }
                        })
                        .setMillisInFuture(Constants.MILLISECOND)//延时
                        .start();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND".equals(action)) {//扫描失败
                // The scan found nothing, so there is no link to close. The page only waits and
                // then finishes.
                stopWaiting();
                KHToast.error("连接失败,请稍后再试或检查充电桩是否具有蓝牙");
                CountDownTimerUtils.getCountDownTimer()
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                finishFB();
                            }
                        })
                        .setMillisInFuture(Constants.MILLISECOND)//延时
                        .start();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL".equals(action)) {//连接失败
                KHToast.error("连接失败,请重新尝试");
                // Half the usual delay; integer division rounds an odd value down. When it fires,
                // callbacks are detached and the link is closed before finishing, and all of this
                // is skipped if the page is already going away.
                int mDelayTime = Constants.MILLISECOND / 2;
                CountDownTimerUtils.getCountDownTimer()
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                if (!isDestroyed() && !isFinishing()) {
                                    mBLEService.offBLECallBack();
                                    mBLEService.closeBLEConnection();
                                    finishEx();
                                }
                            }
                        })
                        .setMillisInFuture(mDelayTime)//延时
                        .start();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTED".equals(action)) {//蓝牙连接成功
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {//蓝牙断开连接
                stopWaiting();
                KHToast.error("蓝牙断开连接");
                // One disconnect dialog is built on first use and reused. It is only shown while
                // not visible, so repeated disconnects do not stack it. Cancel finishes the page
                // and retry calls Connection.
                if (DisConnectedDialog == null) {
                    DisConnectedDialog = new Builder(ChargingActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tvContent) {
                            tvContent.setText("是否需要继续尝试？");
                        }
                    }).addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView actionView) {
                            actionView.setText("取消");
                            actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            finishFB();
                        }
                    }).addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView actionView) {
                            actionView.setText("再次尝试");
                            actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            Connection();
                        }
                    }).setTitle("蓝牙断开连接").setEnableBackKey(false).build();
                }
                if (!DisConnectedDialog.isShowing()) DisConnectedDialog.show();
            } else if ("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {//发现蓝牙服务
                // The waiting message is cleared only when init had a snapshot. Without one, the
                // message started in init stays up.
                if (data != null)
                    stopWaiting();
            } else if ("com.example.bluetoothle.SET_MTU_RESULT".equals(action)) {//MTU设置完成，发送登录指令
                Log.i("Bluetoothle PileDetail", "设置MTU成功");
                // Login is sent only after MTU setup, using Account when given and the stored
                // login name otherwise. loginResponse checks the reply's flag.
                if (mBLEService.isConnect) {
                    if (Account != null) {
                        mBLEService.sendMsg(mAnalysisService.sendSecretKeyLogin(Account));
                    } else {
                        mBLEService.sendMsg(mAnalysisService.sendSecretKeyLogin(mDataManager.getSpProvider().loadLoginName()));
                    }
                }
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {//进行读蓝牙操作
                // The raw notification bytes are passed to mPresenter.receiveData as they are.
                byte[] byteData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                mPresenter.receiveData(byteData);
            } else if ("com.example.bluetoothle.WRITE_SUCCESSFUL".equals(action)) {//写入完成
                Log.v("BluetoothleService", "Write Finish");
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {//接受数据回复超时
                if (mBLEService == null) return;
                byte[] byteData = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.v("BluetoothleService", "回复超时 重新发送");
                // The unanswered frame comes back in the extra. Its byte at index 4 is read as an
                // unsigned command code, so 0xFF becomes 255 rather than -1.
                int dataCmd = (byteData[4] & 0xff);
                if (dataCmd == 1) {
                    loginNum++;
                    // Login frames with code 1 are resent on timeouts one to six. The seventh
                    // timeout resets loginNum to 0 and closes the connection.
                    if (loginNum == 7) {
                        loginNum = 0;
                        mBLEService.closeBLEConnection();
                    } else {
                        mBLEService.sendMsg(byteData);
                    }
                } else if (dataCmd == 0x07) {
                    //充电停止
                    stopNum++;
                    // Stop frames with code 0x07 are resent on the first three timeouts. From the
                    // fourth on, each timeout opens a dialog, because stopNum is reset only by
                    // that dialog's retry button.
                    if (stopNum < 4) {
                        mBLEService.sendMsg(byteData);
                    } else {
                        new Builder(ChargingActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tvContent) {
                                tvContent.setText("是否需要继续尝试？");
                            }
                        }).addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView actionView) {
                                actionView.setText("再次尝试");
                                actionView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                // Resetting the counter gives the retried frame three more
                                // automatic resends.
                                stopNum = 0;
                                mBLEService.sendMsg(byteData);
                            }
                        }).setTitle("指令下发失败").setEnableBackKey(false)
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView actionView) {
                                        actionView.setText("断开重新连接蓝牙");
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        dialog.dismiss();
                                        // Closes the link but does not resend the stop frame.
                                        mBLEService.closeBLEConnection();
                                    }
                                }).build().show();
                    }
                } else {
                    // Any other command is resent on every timeout, with no count kept.
                    mBLEService.sendMsg(byteData);
                }
            }
        }
    };

    /**
     * Built on the first disconnect broadcast and reused after that.
     */
    SimpleDialog DisConnectedDialog;

    /**
     * The settlement timeout timer. UploadGunData starts it and toOrderInfo cancels it.
     */
    CountDownTimerUtils waitingToDownTimer = null;

    @Override
    public void loginResponse(SecretKeyLoginVo loginVo) {
        // A null response is ignored. Flag 1 marks success and requests the price rule; any other
        // flag shows a login-failure alert whose button closes the page.
        if (loginVo != null) {
            if (loginVo.getFlag() == 1) {
                isLogin = true;
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
            } else {
                stopWaiting();
                showAlert("温馨提示", new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tvContent) {
                        tvContent.setText("登录失败");
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView actionView) {
                        actionView.setText(getText(R.string.confirm));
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
    public void ruleResponse(PeakPingguRuleVo peakPingguRuleVo) {
        // Builds one PriceEntity per time point. Each range runs to the next point and the last
        // wraps round to the first: points 00:00, 08:00 and 22:00 give 00:00~08:00, 08:00~22:00
        // and 22:00~00:00.
        List<PeakPingguTimeUnit> listTime = peakPingguRuleVo.getTimeInterval();
        Map<String, String> mapPirce = new LinkedTreeMap<>();
        Map<String, String> mapServeice = new LinkedTreeMap<>();
        ArrayList<PriceEntity> priceEntities = new ArrayList<>();
        for (int i = 0; i < listTime.size(); i++) {
            int index = i + 1;
            float price, service;
            // Flag 0 takes getjPrice and getjServicePrice, 1 the getf pair, 2 the getp pair and 3
            // the getg pair. Any other flag prices the range at zero.
            switch (listTime.get(i).getFlag()) {
                case 0:

                    price = peakPingguRuleVo.getjPrice();
                    service = peakPingguRuleVo.getjServicePrice();
                    break;
                case 1:
                    price = peakPingguRuleVo.getfPrice();
                    service = peakPingguRuleVo.getfServicePrice();
                    break;
                case 2:
                    price = peakPingguRuleVo.getpPrice();
                    service = peakPingguRuleVo.getpServicePrice();
                    break;
                case 3:
                    price = peakPingguRuleVo.getgPrice();
                    service = peakPingguRuleVo.getgServicePrice();
                    break;
                default:
                    price = 0;
                    service = 0;
                    break;
            }
            // Wraps the last index back to 0, so a single point gives a range from itself to
            // itself.
            if (index >= listTime.size()) index = 0;
            mapPirce.put(listTime.get(i).getTime() + "~" + listTime.get(index).getTime(), "" + price);
            mapServeice.put(listTime.get(i).getTime() + "~" + listTime.get(index).getTime(), "" + service);
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setPrice(BigDecimal.valueOf(price));
            priceEntity.setServiceAmount(BigDecimal.valueOf(service));
            priceEntity.setTime(listTime.get(i).getTime() + "~" + listTime.get(index).getTime());
            priceEntities.add(priceEntity);
        }
        // Passes the list to deviceRule, which creates or refreshes the dialog behind the rule
        // button.
        deviceRule(priceEntities);
    }

    @Override
    public void ruleResponse(BtRuleVo btRuleVo) {
        // Saves the rule version on BlePile before building the list.
        BlePile.setRuleVersion(btRuleVo.getRuleVersion());

        List<BtRuleTimeUnit> listTime = btRuleVo.getTimeInterval();
        Map<String, String> mapPirce = new LinkedTreeMap<>();
        Map<String, String> mapServeice = new LinkedTreeMap<>();
        ArrayList<PriceEntity> priceEntities = new ArrayList<>();
        for (int i = 0; i < listTime.size(); i++) {
            int index = i + 1;
            // Uses the same wrap-around ranges as the other overload, but takes each unit's own
            // price and service price instead of a flag lookup.
            if (index >= listTime.size()) index = 0;
            mapPirce.put(listTime.get(i).getTime() + "~" + listTime.get(index).getTime(), "" + listTime.get(i).getPrice());
            mapServeice.put(listTime.get(i).getTime() + "~" + listTime.get(index).getTime(), "" + listTime.get(i).getServicePrice());
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setPrice(new BigDecimal(listTime.get(i).getPrice()));
            priceEntity.setServiceAmount(new BigDecimal(listTime.get(i).getServicePrice()));
            priceEntity.setTime(listTime.get(i).getTime() + "~" + listTime.get(index).getTime());
            priceEntities.add(priceEntity);
        }
        deviceRule(priceEntities);
    }

    @Override
    public void receiveOrderData(boolean result, HistoryDataVo orderData) {
        if (result) {
            // On success, the order is acknowledged with sendOrderData when ruleType is 0 and with
            // sendNewOrderData otherwise.
            if (orderData.getRuleType() == 0) {//直接返回历史记录
                mBLEService.sendMsg(mAnalysisService.sendOrderData(orderData.getCharge_card(), orderData.getSerial_record(), orderData.getCharge_mode()));
            } else {//经过当前价格计算的历史记录
                mBLEService.sendMsg(mAnalysisService.sendNewOrderData(orderData.getCharge_card(), orderData.getSerial_record(), orderData.getCharge_mode()));
            }
            // Only an order whose serial_record equals orderNum moves on to the charge-info page;
            // other orders are still acknowledged above.
            if (orderData != null && orderData.getSerial_record() == orderNum) {
                toOrderInfo(orderData);
            }
        } else {
            Log.i("Bluetoothle 订单数据", "上传失败");
        }
    }


    @Override
    public void toOrderInfo(HistoryDataVo orderData) {
        // Orders from another session are only logged, and the page stays open.
        if (orderData != null && orderData.getSerial_record() == orderNum) {
            Order order = new Order();
            order.setChargePower(orderData.getCharge_energy());
            order.setOrderMoney(orderData.getAll_amount());
            order.setChargeTime((int) orderData.getCharge_time());
            // The update time is the moment the order is received on the phone, in epoch
            // milliseconds.
            order.setUpdateTime(System.currentTimeMillis());
            order.setSerialnum(orderData.getSerailnum());
            order.setDeviceSerialnum(orderData.getSerailnum());
            // A missing device or a null or empty group name falls back to the fixed station label.
            if (mDevice == null || mDevice.getGroupName() == null || mDevice.getGroupName().length() == 0) {
                order.setGroupName("蓝牙家庭版站点");
            }else{
                order.setGroupName(mDevice.getGroupName());
            }

            ARouter.getInstance().build("/record/chargeInfo")
                    .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                    .withString("serialnum", serialnum)
                    .withString("orderNum", orderNum + "")
                    .withObject("order", order)
                    .navigation(this);
            // Before finishing, the receiver is unregistered and the settlement timer cancelled,
            // so neither one fires on the closing page.
            if (mGattUpdateReceiver != null && isRegisterReceiver) receiverUnRegister(mGattUpdateReceiver);
            if (waitingToDownTimer != null) waitingToDownTimer.cancel();
            waitingToDownTimer = null;
            finishEx();
        } else {
            Log.i("Bluetoothle 订单数据", "接收到非本次充电的订单");
        }
    }

    @Override
    public void realData(ChargeRealDataVo realDataVo) {
        // Republishes the frame on RxBus as charging_real_data and takes its serial number as
        // orderNum. Integer.valueOf throws NumberFormatException on a non-numeric serial number.
        if (realDataVo == null) return;
        RxBus.get().post("charging_real_data",realDataVo);
        mBavRatedChargeing.startAnimation();
        orderNum = Integer.valueOf(realDataVo.getSerialNumber());
        mPresenter.updateChargeTime(realDataVo.getChargeTime());
        mChargeBatteryTv.setText(numDF3.format(realDataVo.getChargePower()));
        mChargeMoneyTv.setText(numDF2.format(realDataVo.getChargeAmount()));
        mChargeVoTv.setText(numDF1.format(realDataVo.getChargeVo()));
        mChargeCuTv.setText(numDF2.format(realDataVo.getChargeCu()));
        // Power is getChargeCu times getChargeVo divided by 1000, to two decimals; for example,
        // 10.5 × 220.0 / 1000 shows 2.31.
        mChargeP.setText(numDF2.format(realDataVo.getChargeCu()*realDataVo.getChargeVo()/1000f));
        mChargeTimeTv.setText(TimeUtils.secToTime(realDataVo.getChargeTime()));
        // Each frame is acknowledged only while the link is up and the command builder exists.
        if (mBLEService != null && mBLEService.isConnect && mAnalysisService != null)
            mBLEService.sendMsg(mAnalysisService.sendChargeRealDataConfirm());
    }

    @Override
    public void UploadGunData(byte orderNo, BtRealDataVo realDataVo) {
        // Saves the charging and order flags derived from the gun status on BlePile, then
        // acknowledges the upload with orderNo.
        BlePile.setPileCharging(BlePileConstants.isCharging(realDataVo.getGunStatus() + ""));
        BlePile.setPileOrderCharge(BlePileConstants.isOrdering(realDataVo.getGunStatus() + ""));
        mBLEService.sendMsg(mAnalysisService.sendUploadGunData(orderNo));
        if (!BlePileConstants.isCharging(realDataVo.getGunStatus() + "")) {
            // Only the first non-charging frame runs this block, because isOrderWaiting then stays
            // true. It stops the presenter's time run and starts a timer of 60 ×
            // Constants.MILLISECOND that shows a settlement-timeout alert unless toOrderInfo
            // cancels it first.
            if (!mPresenter.isOrderWaiting) {
                startWaiting("充电已停止,等待订单结算");
                mPresenter.stopTimeRun();
                mPresenter.isOrderWaiting = true;
                waitingToDownTimer = CountDownTimerUtils.getCountDownTimer()
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                if (!isDestroyed() && !isFinishing()) {
                                    showAlert("结算超时", "请检查桩状态是否已结算");
                                }
                            }
                        })
                        .setMillisInFuture(Constants.MILLISECOND * 60);
                waitingToDownTimer.start();
            }
        }
    }

    @Override
    public void deviceOnLine() {

    }

}
