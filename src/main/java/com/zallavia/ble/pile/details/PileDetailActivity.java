/*
 * Shows one charging pile reached over Bluetooth Low Energy: it connects and logs in to the pile,
 * shows the pile's identity, guns, price and refund mode, and lets the user start, view or
 * schedule charging and open pile settings. Startup binds BLEService in init, and
 * onServiceConnected creates the AnalysisService frame builder and calls Connection. Pile traffic
 * comes back as broadcasts to mGattUpdateReceiver, which passes data bytes to the presenter; the
 * presenter then calls View methods such as loginResponse, ruleResponse, UploadGunData and
 * toCharging. Screen state is shared with the presenter through its public fields (device, mGun,
 * selectPosition, orderNum and the charging-screen flags) and with other screens through the
 * static BlePile holder. The receiver is only added and removed through receiverRegister and
 * receiverUnRegister, which keep isRegisterReceiver in step with it.
 */
package com.zallavia.ble.pile.details;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.internal.LinkedTreeMap;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.R2;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.details.dialog.AppointmentDialog;
import com.zallavia.ble.pile.details.dialog.BindingDialog;
import com.zallavia.ble.pile.details.dialog.QCodeDialog;
import com.zallavia.ble.pile.details.dialog.RelativeAccountDialog;
import com.zallavia.ble.pile.entity.BtRealDataVo;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;
import com.zallavia.ble.pile.entity.Item;
import com.zallavia.ble.pile.entity.PeakPingguRuleVo;
import com.zallavia.ble.pile.entity.PeakPingguTimeUnit;
import com.zallavia.ble.pile.entity.SecretKeyLoginVo;
import com.zallavia.ble.pile.server.BLEService;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.BlePileConstants;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.ble.pile.utils.HexStrUtil;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtRuleTimeUnit;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.BtUserRegister;
import com.zallavia.data.entity.ChargingOrder;
import com.zallavia.data.entity.ClientPermissions;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.data.http.entity.HistoryDataVo;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.data.widget.ChargingRuleDialog.ChargingRuleDialog;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 电桩详情
 */
public class PileDetailActivity extends MVPActivity<PileDetailPresenter>
        implements PileDetailContract.View {

    /**
     * Pile serial number that this screen connects to. init reads it; when it is null the screen
     * shows a parameter error toast and finishes before any Bluetooth work starts.
     */
    public String serialNum;// 桩编码
    /**
     * JSON form of the server Device record. init parses it with GsonUtils into device and
     * presenter.device; when absent, both stay null until showDeviceDetail or the presenter fills
     * them.
     */
    public String deviceJson;
    /**
     * One-based gun number to preselect. After login, the gun built at list index i is selected
     * when i + 1 equals this value, so gunNo 2 selects index 1, the second gun.
     */
    public int gunNo;// 推送的枪状态中第几把枪

    String TAG = "Bluetoothle PileDetail";
    private Device device;

    /**
     * Dialogs built on first use and then reused. agreementDialog is shared by the "device not
     * found" and "disconnected" receiver branches, so whichever branch builds it first fixes its
     * title and text for the rest of the screen's life.
     */
    SimpleDialog UnLoginDialog, agreementDialog, ruleVersionErrorDialog, deviceDisabledDialog;
    @BindView(R2.id.cv_setting)
    public LinearLayout cvSetting;
    @BindView(R2.id.btn_order_charge)
    public Button btnOrderCharge;
    @BindView(R2.id.btn_start_charge)
    public Button btnStartCharge;
    @BindView(R2.id.view_loading_br)
    public View viewLoadingBr;
    @BindView(R2.id.iv_call)
    public ImageView ivCall;
    @BindView(R2.id.img_devcie_icon)
    public ImageView imgDevcieIcon;
    @BindView(R2.id.tv_device_type_name)
    public TextView mTvDeviceTypeName;
    @BindView(R2.id.tv_device_name)
    public TextView mTvDeviceName;
    @BindView(R2.id.tv_device_operate)
    public TextView mTvDeviceOperate;
    @BindView(R2.id.tv_device_chargeType)
    public TextView mTvDeviceChargeType;
    @BindView(R2.id.tv_device_serialNum)
    public TextView mTvDeviceSerialNum;
    @BindView(R2.id.tv_rated_v)
    public TextView mTvRatedV;
    @BindView(R2.id.tv_rated_c)
    public TextView mTvRatedC;
    @BindView(R2.id.tv_rated_p)
    public TextView mTvRatedP;
    @BindView(R2.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R2.id.rv_gun)
    public RecyclerView mRvGun;
    @BindView(R2.id.tv_device_company)
    public TextView mTvDeviceCompany;
    @BindView(R2.id.tv_device_station)
    public TextView mTvDeviceStation;
    @BindView(R2.id.tv_priceName)
    public TextView mTvPriceName;
    @BindView(R2.id.tv_priceValue)
    public TextView mTvPriceValue;
    @BindView(R2.id.tv_priceValue_title)
    public TextView mTvPriceValueTitle;
    @BindView(R2.id.tv_refundMode)
    public TextView mTvRefundMode;
    @BindView(R2.id.rv_setting_menu)
    public RecyclerView mSettingMenu;
    @BindView(R2.id.layout_toRefundChoose)
    public RelativeLayout mLayoutToRefundChoose;

    /**
     * Supplied by the Dagger component in initInject. It gives access to saved login name,
     * password, authorization, registration and family lists, so it must be injected before init
     * or any permission check runs.
     */
    @Inject
    DataManager mDataManager;
    @Inject
    RouterMgr mRouter;
    /**
     * Created in init and used by toCall to request CALL_PHONE at runtime. It is null until init
     * has run.
     */
    private RxPermissions rxPermissions;

    /**
     * Injects mDataManager and mRouter through the activity component. Every later member that
     * reads local account data depends on this having happened first.
     */
    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    /**
     * Besides returning the layout, it sets the status-bar flags and color as a side effect, so
     * the screen uses a non-immersive light status bar in the common gray.
     */
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_detail_ble;
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    /**
     * Shows a confirm dialog with the service phone from device. Confirming requests CALL_PHONE
     * and dials only when it is granted. The method does nothing when device is null, and shows an
     * alert when the phone number is null or empty.
     */
    @OnClick(R2.id.iv_call)
    public void toCall() {
        if (device == null) {
            return;
        }
        String telPhone = device.getTelphone();
        if (telPhone != null && !telPhone.equals("")) {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText(getString(R.string.service_phone) + ":" + telPhone);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }
            }).addCancelBtn(getString(R.string.cancel))
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(getString(R.string.confirm));
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean hasPermission) throws Exception {
                                    if (hasPermission) {
                                        KHDeviceUtils.callPhone(PileDetailActivity.this, telPhone);
                                    } else {
                                        KHToast.error(getString(R.string.tip_call_nopermission));
                                    }
                                }
                            });
                        }
                    })
                    .setTitle(getString(R.string.dialog_title_warm_prompt))
                    .setEnableBackKey(false)
                    .build().show();
        } else {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
        }
    }

    /**
     * Handles the main button, whose text also acts as its state. "查看充电" (view charging) opens the
     * charging screen. Any other text starts charging: through the server flow for version 0
     * piles, or by sending a start frame straight to the pile for other versions.
     */
    @OnClick(R2.id.btn_start_charge)
    public void onStartCharge() {

        // Debounce shared with onOrderCharge, toRefundChoose and the settings menu through
        // ClickInterval. A tap within Constants.MIN_CLICK_INTERVAL of any earlier guarded tap is
        // dropped.
        if (System.currentTimeMillis() - ClickInterval
                < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();

        // Piles reported online (getOnline() == 1) may not be started over Bluetooth. The toast
        // tells the user so.
        if (mPresenter.device != null && mPresenter.device.getOnline() == 1) {
            KHToast.info("在线桩不能通过蓝牙启动充电");
            return;
        }
        Gun gun = mPresenter.mGun;
        // Gun status "0" leads to the "connect the gun to the car" dialog instead of starting.
        // getStatus must not be null here, because equals is called on it.
        if (gun != null && gun.getStatus().equals("0")) {
            showGunUnconnectDialog();
            return;
        }
        if (btnStartCharge.getText().toString().equals("查看充电")) {
            // No real-time data cached yet. The code asks the pile for it and sets
            // waitingToChargeActivity so toCharging opens the charging screen when the reply
            // arrives. The timer gives up after ten Constants.MILLISECOND units and shows a toast
            // if no data came.
            if (mChargeRealDataVo == null) {

                mBLEService.sendMsg(mAnalysisService.sendoBtainRealData());
                startWaiting("正在跳转");
                mPresenter.waitingToChargeActivity = true;

                int delay = Constants.MILLISECOND * 10;
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        stopWaiting();
                        mPresenter.waitingToChargeActivity = false;
                        if (mChargeRealDataVo == null) {
                            KHToast.info("请重新连接后再次尝试");
                        }
                    }

                })
                        .setMillisInFuture(delay)
                        .start();
            } else {
                // The order number comes from the pile's real-time data. Integer.valueOf throws if
                // getSerialNumber is not a decimal integer string.
                mPresenter.orderNum = mChargeRealDataVo.getSerialNumber();
                orderNum= Integer.valueOf(mChargeRealDataVo.getSerialNumber());
                //跳转充电界面
                mRouter.openBlePileCharging(serialNum, (mPresenter.mCard != null && mSecretKeyLoginVo.getVersion() != 1) ? mPresenter.mCard.getAccount() : null, orderNum, mChargeRealDataVo);
                // toChargeActivity marks that the charging screen was opened, and clearing
                // waitingToChargeActivity stops toCharging from opening it a second time.
                mPresenter.toChargeActivity = true;
                mPresenter.waitingToChargeActivity = false;

                // Stops this screen from handling Bluetooth broadcasts while the charging screen
                // uses the connection. onResume registers the receiver again when the user comes
                // back.
                if (isRegisterReceiver) {
                    if (mGattUpdateReceiver != null)
                        receiverUnRegister(mGattUpdateReceiver);
                }

            }

        } else {
            // Version 0 piles need network and an account login. After the user accepts a notice
            // about settlement, the presenter's checkStartChargeEnable continues the start.
            // Without a login the login screen opens instead.
            if (BlePile.getBleLoginInfo() != null && BlePile.getBleLoginInfo().getVersion() == 0) {
                if (hasNetWork) {
                    if (Auth.isLogin()) {
                        new Builder(this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tv) {
                                tv.setText("充电结束后如果订单仍未结算，请查看订单详细状态，并等待订单结算");
                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                tv.setPadding(dp2px(10), 0, dp2px(10), 0);
                            }
                        }).setTitle("温馨提示")
                                .addCancelBtn("拒绝")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView tv) {
                                        tv.setText("同意");
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        dialog.dismiss();
                                        mPresenter.checkStartChargeEnable();
                                    }
                                })
                                .setEnableBackKey(false)
                                .build().show();
                    } else {
                        mRouter.openLogin();
                    }
                } else {
                    KHToast.info("网络不可用，不可充电");
                }

            } else if (BlePile.getBleLoginInfo() == null) {
                // A null login info means the pile login reply has not arrived yet, so the tap
                // only shows "please wait".
                KHToast.info("请稍等");
            } else {
                // Piles of other versions are started locally, which needs a selected gun and a
                // saved login name.
                if (mPresenter.mGun == null) {
                    KHToast.info("请选中充电枪");
                    return;
                }
                if (!KHDataUtils.isEmpty(mDataManager.getSpProvider().loadLoginName())) {
                    startWaiting("下发开始充电指令");

                    // The order number is the current time divided by Constants.MILLISECOND and
                    // cast to int. It is stored as text on the presenter and as an int here, and
                    // toCharging and sendStartCharge overwrite it later with the number the pile
                    // reports.
                    orderNum = (int) (System.currentTimeMillis() / Constants.MILLISECOND);
                    mPresenter.orderNum = orderNum + "";
                    // The start frame carries order number, gun number, the configured secret key,
                    // the start flag "1", and the saved login name twice.
                    mBLEService.sendMsg(mAnalysisService.sendStartStopCharge(orderNum, mPresenter.mGun.getGunNum(), Config.SECRET_KEY, "1",
                            mDataManager.getSpProvider().loadLoginName(), mDataManager.getSpProvider().loadLoginName(), null));
                } else {
                    KHToast.info("请先登录用户");
                }
            }
        }
    }

    /**
     * Informational dialog with a single confirm button. It is shown when the selected gun is not
     * connected to the vehicle, both from onStartCharge and from the charge button of
     * showStartChargingDialog.
     */
    public void showGunUnconnectDialog() {
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setText("请将充电枪与汽车连接");
                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        }).setTitle("枪未连接")
                .addSureBtn("确定")
                .build().show();
    }


    /**
     * Handles the schedule button, whose text also acts as its state. "预约充电" (schedule charging)
     * opens the appointment dialog. Any other text, which updateButtonStateWithGunStatus sets to
     * "取消预约" (cancel reservation), sends a cancel frame.
     */
    @OnClick(R2.id.btn_order_charge)
    public void onOrderCharge() {
        //预约充电
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();

        if (btnOrderCharge.getText().toString().equals("预约充电")) {
            // Both a selected position and a selected gun are needed. Status groups "3"–"5" reset
            // selectPosition to -1, which blocks scheduling for those guns.
            if (mPresenter.selectPosition != -1 && mPresenter.mGun != null) {

                showAppointmentDialog();

            } else {
                KHToast.info("请选中充电枪");
            }
        } else
        {
            // The cancel frame reuses sendOrder with "0" in its three flag fields and "00:00" for
            // both times. orderResult reports the outcome.
            startWaiting("下发取消预约指令");
            mBLEService.sendMsg(mAnalysisService.sendOrder(
                    mDataManager.getSpProvider().loadLoginName(), "0", "0", "0", "00:00", "00:00"));
        }
    }

    /**
     * The price dialog exists only after deviceRule has run, which happens when a rule reply is
     * parsed. Until then the tap does nothing.
     */
    @OnClick(R2.id.tv_priceDetails)
    public void onPriceDetails() {
        if (mChargingRuleDialog == null) return;
        if (!mChargingRuleDialog.isShowing()) mChargingRuleDialog.show();
    }


    /**
     * Last QR code content reported by the pile through setQCode. It is null until the first
     * report, and showQCodeDialog turns null into an empty string.
     */
    String QCode = null;
    /**
     * Order number of the charge started or viewed from this screen. 0 means none, and
     * updateButtonStateWithGunStatus only relabels the start button to "view charging" for status
     * "2" while it is 0.
     */
    int orderNum = 0;
    /**
     * Latest real-time charging data. toCharging and the RxBus "charging_real_data" event fill it.
     * onStartCharge goes straight to the charging screen when it is present and otherwise requests
     * it first.
     */
    ChargeRealDataVo mChargeRealDataVo = null;
    /**
     * Timestamp of the last accepted tap. All debounced handlers share it, so a tap on one control
     * also suppresses quick taps on the others.
     */
    long ClickInterval =0L;
    /**
     * Sets up the screen in order: parse device, possibly stop for an unlogged home-version user,
     * build both lists, then bind BLEService and register the receiver. Without a serial number it
     * finishes at once.
     */
    @Override
    protected void init() {
        super.init();

        rxPermissions = new RxPermissions(this);

        cvSetting.setVisibility(View.GONE);
        if (deviceJson != null) {

            // GsonUtils may yield null, so every later use of device checks for it.
            this.device = GsonUtils.fromJson(deviceJson, Device.class);
            mPresenter.device = device;

            if (this.device != null && device.getTypeId() != null) {
                initLogo(device.getTypeId());
            }

            // For a device of version 1, a user who is neither logged in nor has a saved password
            // gets the unlogin dialog. The method returns before the Bluetooth service is bound,
            // so no connection is attempted.
            if (this.device != null && this.device.getVersion() == 1) {
                //先判断用户登录后是否有绑定，若没绑定也没登录则跳转登录页面
                if (!Auth.isLogin() && KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {
                    showUnLogin();
                    return;
                }
            }

        }

        if (serialNum != null) {

            mPresenter.serialNum = serialNum;
            mRvGun.setLayoutManager(new LinearLayoutManager(mContext));
            mSettingMenu.setLayoutManager(new LinearLayoutManager(mContext));

            // Each gun row shows a gun tag and status text from BlePileConstants. Guns with a
            // selectable status show the selected or unselected icon by comparing their row with
            // presenter.selectPosition. Other guns show the disabled icon.
            mGunAdapter = new BaseQuickAdapter<Gun, BaseViewHolder>(R.layout.item_gun_list, mGunList) {
                @Override
                protected void convert(BaseViewHolder helper, Gun item) {
                    helper.setText(R.id.tv_gun_name, BlePileConstants.getGunTag(item.getGunNum()) + "枪-"
                            + BlePileConstants.getGunStatusString(item.getStatus()));
                    boolean isSelect = BlePileConstants.isEnableSelectGun(item.getStatus());
                    if (isSelect) {
                        helper.setVisible(R.id.iv_gun_select, true);
                        helper.setImageResource(R.id.iv_gun_select, mPresenter.selectPosition == helper.getPosition() ? R.drawable.icon_recharge_s : R.drawable.icon_recharge_n);
                    } else {
                        helper.getView(R.id.iv_gun_select).setEnabled(false);
                        helper.setImageResource(R.id.iv_gun_select, R.drawable.icon_recharge_nn);
                    }
                    // The divider under a row is hidden only for the last row, so a two-gun list
                    // shows one divider.
                    helper.getView(R.id.line).setVisibility(helper.getPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            mRvGun.setAdapter(mGunAdapter);

            // Tapping a different gun stores it on the presenter as both position and Gun, and
            // rebuilds the buttons from its status. The list is redrawn on every tap so the select
            // icons follow the selection.
            mGunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mPresenter.selectPosition != position) {

                        Gun gun = mGunList.get(position);

                        mPresenter.selectPosition = position;
                        mPresenter.mGun = gun;

                        updateButtonStateWithGunStatus(gun.getStatus());
                    }
                    mGunAdapter.notifyDataSetChanged();
                }
            });

            // Pull-to-refresh sends the pile login again. The refresh indicator is ended by
            // finishRefresh, or by the receiver after the seventh login timeout.
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    sendBleLogin();
                }
            });

            // Binding is asynchronous: isBound only records whether the bind was accepted, for
            // onDestroy. The connection itself starts in onServiceConnected.
            startWaiting("蓝牙连接中");
            Intent gattServiceIntent = new Intent(this, BLEService.class);
            isBound = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

            // Registering here, before any connection exists, means the first connect and
            // discovery broadcasts are not missed.
            if (mGattUpdateReceiver != null)
                receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            // Builds the settings menu from local data right away. The permission checks after
            // login rebuild it with the final user role.
            initBleMenu();
        } else {
            KHToast.error("启动页面参数错误");
            finishEx();
        }
    }

    /**
     * True when bindService accepted the binding. onDestroy unbinds only in that case.
     */
    boolean isBound;
    /**
     * Family users of this pile, loaded from local storage each time showRelativeAccountDialog
     * opens. The add action checks it for duplicates.
     */
    List<BtFamilyUser> mList;

    /**
     * Rebuilds the menu from scratch on each call. "解除绑定" (unbind) and "亲情账号" (family accounts)
     * are added only for a locally registered owner, so the family entry then sits at index 1,
     * which showRelativeAccountDialog relies on.
     */
    @Override
    public void initBleMenu() {
        mSettingMenuList = new ArrayList<>();
        if (isRegisterUser()) {
            mSettingMenuList.add(new Item("解除绑定", null));
            List<BtFamilyUser> familyUserList = mDataManager.getSpProvider().loadFamilyUserList(serialNum);
            // The value shows the count of saved family users, for example 3 users gives "已添加3个"
            // (3 added). null or an empty list leaves the value null, so the row shows an arrow
            // instead.
            mSettingMenuList.add(new Item("亲情账号", familyUserList == null||familyUserList.size()==0 ? null : "已添加" + familyUserList.size() + "个"));
        }

        mSettingMenuList.add(new Item("记录导出",null));

        mSettingMenuList.add(new Item("二维码设置",null));
        mSettingMenuList.add(new Item("费率下发",null));
        mSettingMenuList.add(new Item("桩体设置",null));
        mSettingMenuList.add(new Item("桩体升级",null));
        // The log entry appears only when the login reply reports protocol version 0x6d or higher.
        // Before login, or on lower versions, it is left out.
        if (BlePile.getBleLoginInfo() != null&&BlePile.getBleLoginInfo().getProtocolVersion()>=0x6d) {
            mSettingMenuList.add(new Item("桩体日志",null));
        }
        mSettingMenuList.add(new Item("桩体重启", null));

        // Rows with a value show the value text and hide the arrow. Rows without one show the
        // arrow.
        mSettingMenuAdapter = new BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_gun_list, mSettingMenuList) {
            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                helper.setText(R.id.tv_gun_name, item.getItemName());
                helper.setImageResource(R.id.iv_gun_select, R.drawable.fragmentation_ic_right);
                if (item.getItemValue() != null) {
                    helper.setText(R.id.tv_gun_value, item.getItemValue());
                    helper.setVisible(R.id.tv_gun_value, true);
                    helper.setVisible(R.id.iv_gun_select, false);
                } else {
                    helper.setVisible(R.id.tv_gun_value, false);
                    helper.setVisible(R.id.iv_gun_select, true);
                }
                helper.getView(R.id.line).setVisibility(helper.getPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };

        // Clicks are debounced with the shared ClickInterval and then dispatched on the row's
        // display name. The case labels must match the names added above exactly, or the tap falls
        // to default and does nothing.
        mSettingMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
                    return;
                }
                ClickInterval = System.currentTimeMillis();
                Item item = (Item) adapter.getItem(position);
                switch (item.getItemName()) {
                    // Opens the binding dialog in unbind mode for this pile with the saved login
                    // name.
                    case "解除绑定":
                        String phone = mDataManager.getSpProvider().loadLoginName();
                        showBindingPileDialog(false, serialNum, phone);
                        break;
                    case "亲情账号":
                        showRelativeAccountDialog();
                        break;
                    // Asks the pile for its current QR content before showing the dialog. setQCode
                    // later puts the reply into the dialog.
                    case "二维码设置":
                        mBLEService.sendMsg(mAnalysisService.sendQRCode());
                        showQCodeDialog();
                        break;
                    // Screens opened from here talk to the pile themselves. Unregistering the
                    // receiver and clearing the service's reply timers stops this screen from
                    // handling or resending their traffic. The route needs login info, because its
                    // version is read without a null check.
                    case "桩体设置":
                        //取消所有回复的锁以及停止所有发送
                        if (isRegisterReceiver && mGattUpdateReceiver != null)
                            receiverUnRegister(mGattUpdateReceiver);
                        ARouter.getInstance().build("/BlePile/PileSetting").withInt("userType", userType).withInt("pileType", BlePile.getBleLoginInfo().getVersion()).navigation();
                        mBLEService.clearReplyCountDownTimer();
                        break;
                    // hasAuthorize decides showFragment2, so only users with valid group
                    // authorization for this serial get that view.
                    case "桩体升级":
                        Boolean isNet = hasAuthorize();
                        //取消所有回复的锁以及停止所有发送
                        if (isRegisterReceiver && mGattUpdateReceiver != null)
                            receiverUnRegister(mGattUpdateReceiver);
                        ARouter.getInstance().build("/BlePile/PileUpdate").withString("serialnum", serialNum).withBoolean("showFragment2", isNet).navigation();
                        mBLEService.clearReplyCountDownTimer();
                        break;

                    // Passes the pile's online value from the server device, or 2 when no device
                    // is known.
                    case "费率下发":

                        //取消所有回复的锁以及停止所有发送
                        if (isRegisterReceiver && mGattUpdateReceiver != null)
                            receiverUnRegister(mGattUpdateReceiver);
                        mBLEService.clearReplyCountDownTimer();
                        ARouter.getInstance().build("/BlePile/PriceRule").withInt("online", mPresenter.device != null ? mPresenter.device.getOnline() : 2).navigation();
                        break;
                    case "记录导出":

                        if (isRegisterReceiver && mGattUpdateReceiver != null)
                            receiverUnRegister(mGattUpdateReceiver);
                        mBLEService.clearReplyCountDownTimer();
                        ARouter.getInstance().build("/BlePile/ExportRecords").navigation();
                        break;
                    // Restart is refused while BlePile reports a charge or reservation. Those
                    // flags come from the login reply and from gun uploads. After confirmation the
                    // restart frame is sent with the saved login name.
                    case "桩体重启":
                        if (BlePile.isPileCharging()) {
                            KHToast.info("充电中不可以操作");
                            return;
                        }
                        if (BlePile.isPileOrderCharge()) {
                            KHToast.info("预约中不可以操作");
                            return;
                        }
                        new Builder(PileDetailActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tv) {
                                tv.setText("重启将会断开连接，请在30秒后重新连接");
                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                tv.setPadding(dp2px(10), 0, dp2px(10), 0);
                            }
                        }).setTitle("温馨提示")
                                .addCancelBtn("取消")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView tv) {
                                        tv.setText("确定");
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        dialog.dismiss();
                                        startWaiting("正在下发重启命令");
                                        mBLEService.sendMsg(mAnalysisService.sendRestart(mDataManager.getSpProvider().loadLoginName()));
                                    }
                                })
                                .setEnableBackKey(false)
                                .build().show();
                        break;
                    // Opens the log screen for this serial after detaching this screen from the
                    // connection the same way as the other tools.
                    case "桩体日志":
                        if (isRegisterReceiver && mGattUpdateReceiver != null)
                            receiverUnRegister(mGattUpdateReceiver);
                        ARouter.getInstance().build("/BlePile/PileLogPrint").withString("serialnum",serialNum).navigation();
                        mBLEService.clearReplyCountDownTimer();
                        break;
                    default:
                        break;
                }

            }
        });

        mSettingMenu.setAdapter(mSettingMenuAdapter);
        // Adapter and list were just replaced, so the whole list is redrawn.
        mSettingMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Settings menu adapter, replaced by each initBleMenu call. showRelativeAccountDialog updates
     * its row at index 1.
     */
    BaseQuickAdapter<Item, BaseViewHolder> mSettingMenuAdapter;
    List<Item> mSettingMenuList = new ArrayList<>();
    BaseQuickAdapter<Gun, BaseViewHolder> mGunAdapter;
    /**
     * Gun rows rebuilt on each login reply, one per gun the pile reports. UploadGunData indexes it
     * by the pile's zero-based gun number.
     */
    List<Gun> mGunList = new ArrayList<>();
    /**
     * df2 formats card balances to two decimals, for example 12.5 becomes "12.50".
     */
    private DecimalFormat df2 = new DecimalFormat("0.00");
    /**
     * df4 formats the total price to four decimals, for example 0.8 + 0.4 becomes "1.2000".
     */
    private DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * Closes the binding dialog if it is open. The presenter calls this after a bind request.
     */
    @Override
    public void disBindingPileDialog() {
        if (mBindingPileDialog != null && mBindingPileDialog.isShowing())
            mBindingPileDialog.dismiss();
    }

    /**
     * The price dialog is created once and afterwards only receives the new list, so
     * onPriceDetails always shows the latest rule.
     */
    @Override
    public void deviceRule(ArrayList<PriceEntity> list) {
        if (mChargingRuleDialog == null) mChargingRuleDialog = new ChargingRuleDialog(this, list);
        else mChargingRuleDialog.setList(list);
    }

    /**
     * Fills the header from the server device. Company and station lines are shown only for
     * version 0 logins. device must be non-null beyond the logo step, since its name and fields
     * are read without checks. Missing rated values display as 0.
     */
    @Override
    public void showDeviceDetail(Device device) {

        this.device = device;
        if (device!=null&&device.getTypeId()!=null) {
            initLogo(device.getTypeId());
        }

        if (BlePile.getBleLoginInfo() != null && BlePile.getBleLoginInfo().getVersion() == 0) {
            mTvDeviceStation.setVisibility(View.VISIBLE);
            mTvDeviceCompany.setVisibility(View.VISIBLE);
        } else {
            mTvDeviceStation.setVisibility(View.GONE);
            mTvDeviceCompany.setVisibility(View.GONE);
        }
        mTvDeviceName.setText(device.getName());
        mTvDeviceSerialNum.setText(getResources().getString(R.string.item_device_serialNum) + device.getSerialnum());
        mTvDeviceCompany.setText(getResources().getString(R.string.item_device_company_name) + device.getTenantName());
        mTvDeviceStation.setText(getResources().getString(R.string.item_device_station) + device.getGroupName());

        mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + device.getTypeName());
        mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + BlePileConstants.getDeviceTypeName(device.getDeviceType()));
        mTvRatedV.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(device.getRatedVo() == null ? 0 : device.getRatedVo()));
        mTvRatedC.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(device.getRatedCu() == null ? 0 : device.getRatedCu()));
        mTvRatedP.setText(BlePileConstants.DECIMAL_FORMAT_POINT1.format(device.getRatedPower() == null ? 0 : device.getRatedPower()));

        // Version 1 devices hide the service-call icon.
        if (device.getVersion() == 1) {

            ivCall.setVisibility(View.GONE);
        }
    }

    private ChargingRuleDialog mChargingRuleDialog;

    /**
     * Role used by the settings screen. Set to 2 for role code 0 (logged as maintenance staff), 1
     * for role code 1 (merchant), and 0 for the pile owner. It keeps its previous value when no
     * branch matches.
     */
    int userType = 0;

    /**
     * Shows the card balance before a server-side start. mPresenter.mCard must be non-null. The
     * balance is green at 5.0 or more. Recharge is enabled only when the card status is "0". The
     * charge button checks the gun status again and needs a balance of at least 5.0, so 4.99 gets
     * the insufficient-balance toast.
     */
    @Override
    public void showStartChargingDialog() {
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_title)));
                double mBalance = mPresenter.mCard.getBalance();
                tv.setText(df2.format(mBalance) + "元");
                tv.setTextColor(ContextCompat.getColor(mContext, mPresenter.mCard.getBalance() >= 5.0 ? R.color.text_green : R.color.colorPrimary));
            }
        }).setTitle(new Builder.Title() {
            @Override
            public void onTitile(KHRoundTextView tv) {

                String title = getResources().getString(R.string.balance_of_card);
                String titleDesc = getResources().getString(R.string.charge_limit);
                // The title is the two strings joined by a newline. Spans start at length − 1 −
                // desc length, which is the newline: for "AB" and "CDE" the text "AB\nCDE" has
                // length 6 and the span starts at 2, covering "\nCDE".
                SpannableString spannableString = new SpannableString(title + "\n" + titleDesc);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1 - titleDesc.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_gray)), spannableString.length() - 1 - titleDesc.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("充值");
                        if (mPresenter.mCard != null && mPresenter.mCard.getStatus().equals("0"))
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        else {
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                            tv.setEnabled(false);
                        }
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // Card type "9" is refused with the group sub-card toast. Other cards open
                        // recharge with merchant data taken from presenter.device, which must be
                        // non-null.
                        if (mPresenter.mCard.getType().equals("9")) {
                            KHToast.info("集团子卡不能充值");
                        } else
                            mRouter.openRechargeMoney(mPresenter.mCard.getAccount(), String.valueOf(mPresenter.device.getTenantId()), String.valueOf(mPresenter.device.getTenantName()), String.valueOf(mPresenter.device.getAddress()));
                    }
                })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("充电");
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        if (BlePileConstants.isEnableCharging(mPresenter.mGun.getStatus())) {
                            if (mPresenter.mCard.getBalance() >= 5.0) {
                                mPresenter.startCharge();
                            } else {
                                KHToast.info("卡内余额不足,请充值");
                            }
                        } else {
                            showGunUnconnectDialog();
                        }
                    }
                }).setEnableBackKey(false)
                .setEnableRightBack(true)
                .build().show();
    }

    /**
     * Same balance layout as showStartChargingDialog, but the amount is always drawn in the
     * primary color and there is a cancel button. Recharge is enabled when there is no card or its
     * status is "0", and it routes with the cached refund mode and merchant fields from
     * presenter.device.
     */
    @Override
    public void showEmptyCardDialog(double mBalance) {
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_title)));
                tv.setText(df2.format(mBalance) + "元");
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }).setTitle(new Builder.Title() {
            @Override
            public void onTitile(KHRoundTextView tv) {

                String title = getResources().getString(R.string.balance_of_card);
                String titleDesc = getResources().getString(R.string.charge_limit);
                SpannableString spannableString = new SpannableString(title + "\n" + titleDesc);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), spannableString.length() - 1 - titleDesc.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_gray)), spannableString.length() - 1 - titleDesc.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }
        })
                .addCancelBtn("取消")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("充值");
                        if (mPresenter.mCard == null || mPresenter.mCard.getStatus().equals("0"))
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        else {
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                            tv.setEnabled(false);
                        }
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {

                        ARouter.getInstance()
                                .build("/personal/toRechargeMoney")
                                .withObject("refundMode",mRefundMode)
                                .withString("merchantId", mPresenter.device.getTenantId())
                                .withString("merchantName", mPresenter.device.getTenantName())
                                .withString("merchantAdress", mPresenter.device.getAddress())
                                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                                .navigation(ActivityUtils.getTopActivity());
                    }
                }).setEnableBackKey(false)
                .setEnableRightBack(true)
                .build().show();
    }

    /**
     * Built once and reshown. Both buttons finish the screen; "前往登录" (go to login) opens the login
     * screen first. With the back key disabled, the user must pick one.
     */
    public void showUnLogin() {
        if (UnLoginDialog == null) {
            UnLoginDialog = new Builder(this, new Builder.TextContent() {

                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("用户未登录");
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                }
            }).setTitle("温馨提示")
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("取消");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("前往登录");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            mRouter.openLogin();
                            finishEx();
                        }
                    })
                    .setEnableBackKey(false)
                    .build();
        }
        if (!UnLoginDialog.isShowing()) UnLoginDialog.show();
    }

    /**
     * Shown when the rule version check with the server fails. The retry resends the check with
     * the rule version stored in BlePile by the last rule reply, and cancel finishes the screen.
     */
    @Override
    public void getCurrentRuleVersionError() {
        if (ruleVersionErrorDialog == null) {
            ruleVersionErrorDialog = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("获取桩信息失败，是否再次尝试？");
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(getString(R.string.cancel));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(getString(R.string.confirm));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            mPresenter.getCurrentRuleVersion(serialNum, BlePile.getRuleVersion());
                        }
                    })
                    .setTitle(getString(R.string.dialog_title_warm_prompt))
                    .setEnableBackKey(false)
                    .build();
            ruleVersionErrorDialog.show();
        } else if (!ruleVersionErrorDialog.isShowing()) {
            ruleVersionErrorDialog.show();
        }
    }

    /**
     * Ends the pull-to-refresh indicator as successful.
     */
    @Override
    public void finishRefresh() {
        mRefresh.finishRefresh();
    }

    /**
     * Starts a refresh, which runs sendBleLogin through the refresh listener. It is skipped while
     * the view binding is absent.
     */
    @Override
    public void refresh() {
        if (mRefresh != null) mRefresh.autoRefresh();
    }

    /**
     * Last login reply from the pile. ClientPermissions, bleLoginSucc, showBleLoginFail and
     * onStartCharge read it, so they assume a login reply has already been stored.
     */
    SecretKeyLoginVo mSecretKeyLoginVo;

    BindingDialog mBindingPileDialog;

    /**
     * Three outcomes. With no saved login name, a register prompt finishes the screen on either
     * button. With a saved name but no login, the login screen opens and this screen finishes.
     * Otherwise the binding dialog is shown unless it is already open.
     */
    public void showBindingPileDialog(boolean isBind, String serialNumber, String phone) {
        if (KHDataUtils.isEmpty(mDataManager.getSpProvider().loadLoginName())) {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("请先注册再进行绑定");
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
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
                            finishEx();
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

                            dialog.dismiss();
                            mRouter.openLoginByCode(0);
                            finishEx();

                        }
                    }).setEnableBackKey(false)
                    .build().show();
            return;
        }
        if (!Auth.isLogin()) {
            mRouter.openLogin();
            finishEx();
        } else {
            if (mBindingPileDialog != null && mBindingPileDialog.isShowing()) return;
            mBindingPileDialog = new BindingDialog(this, new BindingDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, boolean isBind, String phone, String serialNumber) {
                    // A null serial from the dialog closes the screen.
                    if (serialNumber == null) {
                        finishEx();
                        return;
                    }
                    if (isBind) {
                        // Binding needs a valid mobile number. A number other than the logged-in
                        // one gets an extra warning, since the bind would lock the current user
                        // out of the pile. Confirming, or using the own number, calls
                        // presenter.bindPile.
                        if (!StringRegexUtils.isMobile(phone)) {
                            KHToast.info("请输入正确的手机号码");
                            return;
                        }
                        if (!phone.equals(mDataManager.getSpProvider().loadLoginName())) {
                            new Builder(PileDetailActivity.this, new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView tv) {
                                    tv.setText("您绑定的账号并非当前登录的账号，绑定成功后您将无法继续使用该桩");
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setPadding(dp2px(10), 0, dp2px(10), 0);
                                }
                            }).setTitle("温馨提示")
                                    .addCancelBtn("取消")
                                    .addAction(new Builder.Action() {
                                        @Override
                                        public void setContent(TextView tv) {
                                            tv.setText("确定");
                                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                        }

                                        @Override
                                        public void onClick(SimpleDialog dialog) {
                                            dialog.dismiss();
                                            mPresenter.bindPile(phone, serialNumber);
                                        }
                                    })
                                    .setEnableBackKey(false)
                                    .build().show();
                        } else {
                            mPresenter.bindPile(phone, serialNumber);
                        }
                    } else {
                        mPresenter.relieveBindPile(phone, serialNumber);
                    }
                }
            }, isBind, serialNumber, phone);
            mBindingPileDialog.setCanceledOnTouchOutside(false);
            mBindingPileDialog.show();
        }
    }

    private RelativeAccountDialog mRelativeAccountDialog;

    /**
     * Reloads the family list, updates the count on menu row 1, and shows the family dialog. The
     * dialog is created once and afterwards only given the fresh list.
     */
    @Override
    public void showRelativeAccountDialog() {

        mList = mDataManager.getSpProvider().loadFamilyUserList(serialNum);
        if (mList == null) mList = new ArrayList<>();

        // Assumes row 1 is the family entry, which is true only when initBleMenu saw a registered
        // owner.
        mSettingMenuList.get(1).setItemValue("已添加" + mList.size() + "个");

        mSettingMenuAdapter.notifyItemChanged(1);

        if (mRelativeAccountDialog == null) {
            BtFamilyUser mFamilyUser = new BtFamilyUser();
            String phone = mDataManager.getSpProvider().loadLoginName();
            mFamilyUser.setpMobile(phone);
            mRelativeAccountDialog = new RelativeAccountDialog(this, mFamilyUser,
                    new RelativeAccountDialog.ViewClickClickListener() {
                        @Override
                        public void onViewClickListener(View view, String action, final BtFamilyUser mFamilyUser) {
                            if (action.equals("add")) {
                                // Adding is refused when the mobile already appears in the loaded
                                // list. The info dialog then resets the dialog's list; otherwise
                                // presenter.bindFamilyUser is called with the owner mobile, the
                                // new mobile and this serial.
                                for (BtFamilyUser familUser : mList) {
                                    if (familUser.getMobile().equals(mFamilyUser.getMobile())) {
                                        new Builder(PileDetailActivity.this, new Builder.TextContent() {

                                            @Override
                                            public void onTextContent(KHRoundTextView tv) {
                                                tv.setText("该账号已经在用户亲情列表");
                                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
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
                                                        dialog.dismiss();
                                                        mRelativeAccountDialog.setList(mList);
                                                    }
                                                })
                                                .setEnableBackKey(false)
                                                .build().show();
                                        return;
                                    }
                                }
                                mPresenter.bindFamilyUser(mFamilyUser.getpMobile(), mFamilyUser.getMobile(), serialNum);


                            } else if (action.equals("del")) {
                                // Deleting asks first and then calls presenter.relieveFamilyUser
                                // with the entry's id as text and its own serial.
                                new Builder(PileDetailActivity.this, new Builder.TextContent() {

                                    @Override
                                    public void onTextContent(KHRoundTextView tv) {
                                        tv.setText("是否删除：" + mFamilyUser.getMobile() + "？");
                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    }
                                }).setTitle("温馨提示")
                                        .addCancelBtn("取消")
                                        .addAction(new Builder.Action() {
                                            @Override
                                            public void setContent(TextView tv) {
                                                tv.setText("确定");
                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                            }

                                            @Override
                                            public void onClick(SimpleDialog dialog) {
                                                mPresenter.relieveFamilyUser(mFamilyUser.getId() + "", mFamilyUser.getSerialnum());

                                            }
                                        }).setEnableBackKey(false)
                                        .build().show();
                            }
                        }
                    }, mList);
        } else {
            mRelativeAccountDialog.setList(mList);
        }
        mRelativeAccountDialog.show();
    }

    /**
     * Decides the user role and menu visibility after login. A server answer is used when present;
     * otherwise the same decision is made from local authorization, registration and family lists.
     * Version 0 piles need Bluetooth permission or authorization for the menu. Other versions also
     * accept the owner, hide the menu for family users, refuse everyone else, and offer binding
     * when the pile is unregistered.
     */
    @Override
    public void ClientPermissions(ClientPermissions permissions) {

        if(permissions!=null) {

            // mSecretKeyLoginVo must already be set, which holds when this runs from the presenter
            // after loginResponse.
            if ( mSecretKeyLoginVo.getVersion() == 0) {//根据桩版本
                if (permissions.getBluetoothPerms()) {//运营桩 有权限

                    if (permissions.getRoleCode() == 0) {

                        userType = 2;

                        Log.i(TAG, "运营桩 运维人员");
                    } else if (permissions.getRoleCode() == 1) {
                        userType = 1;
                        Log.i(TAG, "运营桩  商家");
                    }
                    cvSetting.setVisibility(View.VISIBLE);
                    initBleMenu();

                } else {

                    cvSetting.setVisibility(View.GONE);
                    Log.i(TAG, "运营桩 普通用户");
                }
            } else {

                if (permissions.getBluetoothPerms()) {//家庭桩   有权限
                    if (permissions.getRoleCode() == 0) {
                        userType = 2;
                        Log.i(TAG, "家庭桩 运维人员");

                    } else if (permissions.getRoleCode() == 1) {
                        userType = 1;
                        Log.i(TAG, "家庭桩  商家");
                    }

                    cvSetting.setVisibility(View.VISIBLE);
                    initBleMenu();

                } else {
                    // Registration flag false means the pile has no owner yet, so the current user
                    // is offered binding with the saved login name.
                    if (permissions.getDeviceRegisterFlag()) {//认证

                        if (permissions.getRegisterUser()) {//是设备主用户

                            Log.i(TAG, "家庭桩  桩主");
                            userType = 0;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (permissions.getFamilyUser()) {//是亲情账号

                            Log.i(TAG, "家庭桩  亲情账号");
                            cvSetting.setVisibility(View.GONE);
                        }else{

                            Log.i(TAG, "家庭桩 账号无权限");
                            cvSetting.setVisibility(View.GONE);
                            // showNoPermission finishes the screen when its button is pressed.
                            showNoPermission("无权限使用该桩");
                        }
                    } else { //没认证

                        showBindingPileDialog(true, serialNum, mDataManager.getSpProvider().loadLoginName());
                    }
                }
            }

        }else {
            // Fallback when the server gave no permissions. Role codes arrive here as strings "0"
            // and "1", while the server object above returns them as numbers.
            BtUserAuthorize mBtUserAuthorize = mDataManager.getSpProvider().loadAuthorize();//当前用户的授权群体信息

            if (mSecretKeyLoginVo.getVersion() == 0) {//根据桩版本
                if (hasAuthorize()) {//运营桩 有权限

                    if (mBtUserAuthorize.getRoleCode().equals("0")) {

                        userType = 2;

                        Log.i(TAG, "运营桩 运维人员");
                    } else if (mBtUserAuthorize.getRoleCode().equals("1")) {
                        userType = 1;
                        Log.i(TAG, "运营桩  商家");
                    }
                    cvSetting.setVisibility(View.VISIBLE);
                    initBleMenu();

                } else {

                    cvSetting.setVisibility(View.GONE);
                    Log.i(TAG, "运营桩 普通用户");
                }
            } else {

                if (hasAuthorize()) {
                    if (mBtUserAuthorize.getRoleCode().equals("0")) {
                        userType = 2;
                        Log.i(TAG, "家庭桩 运维人员");

                    } else if (mBtUserAuthorize.getRoleCode().equals("1")) {
                        userType = 1;
                        Log.i(TAG, "家庭桩  商家");
                    }

                    cvSetting.setVisibility(View.VISIBLE);

                    initBleMenu();

                } else {

                    if (isRegisterUser()) {

                        Log.i(TAG, "家庭桩  桩主");
                        userType = 0;
                        cvSetting.setVisibility(View.VISIBLE);
                        initBleMenu();
                    } else {

                        if (isFamilyUser()) {

                            Log.i(TAG, "家庭桩  亲情账号");
                            cvSetting.setVisibility(View.GONE);
                        } else {
                            Log.i(TAG, "家庭桩 账号无权限");
                            cvSetting.setVisibility(View.GONE);
                            showNoPermission("无权限使用该桩");
                        }
                    }
                }
            }
        }
    }
    /**
     * Handles a login reply by deciding the role inline from server device data and local storage,
     * instead of asking the presenter. It fills the header and guns, then queries rules and QR
     * code. A failed reply shows the mapped reason and finishes on confirm, and a null reply
     * clears BlePile's login info.
     */
    public void loginResponse_old(SecretKeyLoginVo mSecretKeyLoginVo) {
        this.mSecretKeyLoginVo = mSecretKeyLoginVo;
        if (mSecretKeyLoginVo != null) {
            BlePile.setBleLoginInfo(mSecretKeyLoginVo);
            viewLoadingBr.setVisibility(View.GONE);
            if (mSecretKeyLoginVo.getFlag() == 1) {
                loginNum = 0;
                mTvDeviceName.setText(mSecretKeyLoginVo.getSerialnum());
                mPresenter.serialNum = mSecretKeyLoginVo.getSerialnum();

                if (mSecretKeyLoginVo.getVersion() == 0)//运营版
                {
                    mPresenter.PileType = 0;
                    mTvDeviceOperate.setText(getResources().getString(R.string.item_device_company_type) + "运营版");
                    cvSetting.setVisibility(View.GONE);
                    btnOrderCharge.setVisibility(View.GONE);

                    //根据服务端设备信息 进行权限判断
                    if (mPresenter.device != null && mPresenter.device.getGroupId() != null && mPresenter.device.getGroupId().length() != 0) {//有服务器数据

                        BtUserAuthorize mBtUserAuthorize = mDataManager.getSpProvider().loadAuthorize();//当前用户的授权群体信息
                        if (mBtUserAuthorize.getRoleCode().equals("0") && hasAuthorize()) {//运营人员身份
                            userType = 2;
                            Log.i(TAG, "运营 离线桩 运维人员");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        }
                        //根据用户获取的权限信息 进行 用户身份判断
                        else if (mBtUserAuthorize.getRoleCode().equals("1") && hasAuthorize()) {//商家身份

                            userType = 1;
                            Log.i(TAG, "运营 离线桩  商家");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (mBtUserAuthorize.getRoleCode().equals("") || mBtUserAuthorize.getRoleCode().equals("2")) {//普通用户身份

                            cvSetting.setVisibility(View.GONE);
                            Log.i(TAG, "运营 离线桩 普通用户");
                        }
                        showDeviceDetail(mPresenter.device);
                    } else {//没从服务器拿到用户数据 判断是否有管理权限

                        // Without server data, only a locally authorized user may use the pile and
                        // gets role 2; anyone else is told the pile is not online.
                        if (hasAuthorize()) {

                            userType = 2;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else {

                            showNoPermission("该桩未上线");
                        }
                    }
                } else //家庭版
                {
                    mPresenter.PileType = 1;
                    mLayoutToRefundChoose.setVisibility(View.GONE);
                    btnOrderCharge.setVisibility(View.VISIBLE);
                    ivCall.setVisibility(View.GONE);

                    //先判断用户登录后是否有绑定，若没绑定也没登录则跳转登录页面
                    if (!Auth.isLogin() && KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {//用户未登录
                        showUnLogin();
                        return;
                    }


                    // With no server device, local data decides, in order: owner, then family
                    // user, then authorized staff. If none match, binding is offered.
                    if (mPresenter.device == null)//服务端没数据
                    {
                        if (isRegisterUser())//判断当前用户是桩主
                        {
                            Log.i(TAG, "userRole:桩未在平台,当前用户已绑定");
                            userType = 0;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (isFamilyUser()) {//判断当前用户是亲情账号
                            Log.i(TAG, "userRole:桩未平台,已绑定，并且当前用户是亲情账号");
                            cvSetting.setVisibility(View.GONE);
                        } else if (hasAuthorize()) {
                            Log.i(TAG, "device == null 运维人员");
                            userType = 2;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();

                        } else {
                            Log.i(TAG, "userRole:桩未在平台,该用户也并非桩主或着亲情账号");
                            showBindingPileDialog(true, serialNum, mDataManager.getSpProvider().loadLoginName());
                        }

                    } else {//服务器有数据
                        BtUserAuthorize mBtUserAuthorize = mDataManager.getSpProvider().loadAuthorize();//当前用户的授权群体信息
                        if (mBtUserAuthorize.getRoleCode().equals("0") && hasAuthorize()) {//运营人员身份
                            userType = 2;
                            Log.i(TAG, "桩在平台注册 家庭版 运维人员");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        }
                        //根据用户获取的权限信息 进行 用户身份判断
                        else if (mBtUserAuthorize.getRoleCode().equals("1") && hasAuthorize()) {//商家身份

                            userType = 1;
                            Log.i(TAG, "桩在平台注册 家庭版  商家");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (mPresenter.device.getBtUserRegister() != null && (mPresenter.device.getBtUserRegister()==null||!mPresenter.device.getBtUserRegister().getMobile().equals(""))) {
                            if (mPresenter.device.getBtUserRegister().getMobile().equals(mDataManager.getSpProvider().loadLoginName())) {//是桩主
                                //先判断密码 空为本地数据异常
                                if(KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword()))
                                {
                                    Log.i(TAG, "密码为空则是退出账户状态,哪怕是桩主，也需要重新登录");
                                    mRouter.openLogin();
                                    finishEx();
                                }else {
                                    Log.i(TAG, "桩在平台,已绑定，并且当前登录用户就是桩主");
                                    userType = 0;
                                    cvSetting.setVisibility(View.VISIBLE);
                                    initBleMenu();
                                }
                            } else {//不是桩主
                                // Only family entries with status 1 whose mobile equals the saved
                                // login name count, and only while a saved password exists. If
                                // none qualify, the schedule button is hidden, the receiver
                                // detached and the no-permission dialog shown.
                                if (mPresenter.device.getBtFamilyUserList() != null && mPresenter.device.getBtFamilyUserList().size() > 0) {
                                    boolean isFamilyUser = false;
                                    for (BtFamilyUser familyUser : mPresenter.device.getBtFamilyUserList()) {
                                        if (familyUser.getStatus() == 1) {
                                            String loginName = mDataManager.getSpProvider().loadLoginName();
                                            if (familyUser.getMobile().equals(loginName) && !KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {
                                                isFamilyUser = true;
                                                Log.i(TAG, "桩在平台,已绑定，并且当前用户是亲情账号");
                                                cvSetting.setVisibility(View.GONE);
                                                break;
                                            }
                                        }
                                    }
                                    if (!isFamilyUser) {
                                        btnOrderCharge.setVisibility(View.GONE);
                                        if (isRegisterReceiver && mGattUpdateReceiver != null)
                                            receiverUnRegister(mGattUpdateReceiver);
                                        showNoPermission("无权限使用该桩");
                                        return;
                                    }
                                } else {
                                    if (mPresenter.device != null) showDeviceDetail(mPresenter.device);

                                    btnOrderCharge.setVisibility(View.GONE);
                                    cvSetting.setVisibility(View.GONE);
                                    if (isRegisterReceiver && mGattUpdateReceiver != null)
                                        receiverUnRegister(mGattUpdateReceiver);
                                    showNoPermission("无权限使用该桩");
                                    return;
                                }
                            }

                        } else {
                            // Registered on the platform but without an owner: authorized staff
                            // skip binding and get roles by code, everyone else is offered
                            // binding.
                            Log.i(TAG, "桩在平台,未绑定");
                            if (hasAuthorize())//运维人员身份
                            {

                                Log.i(TAG, "运维人员 不需要绑定");
                                if (mBtUserAuthorize.getRoleCode().equals("1")) {
                                    userType = 1;
                                    Log.i(TAG, "device 家庭版 商家");
                                    cvSetting.setVisibility(View.VISIBLE);

                                } else if (mBtUserAuthorize.getRoleCode().equals("0")) {
                                    userType = 2;
                                    Log.i(TAG, "device 家庭版 运维人员");
                                    cvSetting.setVisibility(View.VISIBLE);
                                }
                                initBleMenu();

                            } else {

                                showBindingPileDialog(true, serialNum, mDataManager.getSpProvider().loadLoginName());
                            }

                        }
                    }

                    mTvDeviceStation.setVisibility(View.GONE);
                    mTvDeviceCompany.setVisibility(View.GONE);
                }

                initLogo(mSecretKeyLoginVo.getDeviceType() + "");
                mTvDeviceSerialNum.setText(getResources().getString(R.string.item_device_serialNum) + serialNum);

                mTvDeviceOperate.setText(getResources().getString(R.string.item_device_company_type) + (mSecretKeyLoginVo.getVersion() == 0 ? "运营版": "家庭版"));

                mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + mSecretKeyLoginVo.getDeviceTypeStr());

                mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + (mSecretKeyLoginVo.getDeviceTypeStr().contains("交流") ? "交流" : "直流"));
                mTvRatedV.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRatedVo()));
                mTvRatedC.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRateCu()));
                mTvRatedP.setText(BlePileConstants.DECIMAL_FORMAT_POINT1.format(mSecretKeyLoginVo.getRatePower()));
                mGunList.clear();
                // The first gun takes status A and every later gun status B, so a pile reporting
                // three guns would show B for guns 2 and 3. Gun numbers are text from "1" upward.
                for (int i = 0; i < mSecretKeyLoginVo.getGunNum(); i++) {
                    Gun mGun = new Gun();
                    mGun.setStatus((i == 0 ? mSecretKeyLoginVo.getGunStatusA() : mSecretKeyLoginVo.getGunStatusB()) + "");
                    mGun.setSerialnum(serialNum);
                    mGun.setGunNum("" + (i + 1));
                    mGunList.add(mGun);

                    if (i + 1 == gunNo) {
                        mPresenter.selectPosition = i;
                        mPresenter.mGun = mGun;
                    }

                    if (mPresenter.selectPosition != -1 && mPresenter.selectPosition == i) {
                        updateButtonStateWithGunStatus(mGun.getStatus());
                    }
                }

                // BlePile's flags are true when either gun status counts as charging or reserved.
                // The restart and QR actions check them.
                boolean isCharging = BlePileConstants.isCharging(mSecretKeyLoginVo.getGunStatusA() + "") || BlePileConstants.isCharging(mSecretKeyLoginVo.getGunStatusB() + "");
                boolean isOrdering = BlePileConstants.isOrdering(mSecretKeyLoginVo.getGunStatusA() + "") || BlePileConstants.isOrdering(mSecretKeyLoginVo.getGunStatusB() + "");
                BlePile.setPileCharging(isCharging);
                BlePile.setPileOrderCharge(isOrdering);
                mGunAdapter.notifyDataSetChanged();
                // Protocol versions below 0x6d get the older rule query, others the newer one. The
                // answer comes back through one of the two ruleResponse methods.
                if (BlePile.getBleLoginInfo().getProtocolVersion()<0x6d){
                    mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                }else {
                    mBLEService.sendMsg(mAnalysisService.sendNewQueryRule());
                }

                mBLEService.sendMsg(mAnalysisService.sendQRCode());
            } else {
                // Failure reasons 1 to 4 map to messages; any other code leaves the message empty.
                String errMsg = "";
                switch (mSecretKeyLoginVo.getFailReason()) {
                    case 1:
                        errMsg = "登录失败";
                        break;

                    case 2:
                        errMsg = "对时失败";
                        break;

                    case 3:
                        errMsg = "登录失败，设备处于" + BlePileConstants.getGunStatusString(mSecretKeyLoginVo.getGunStatusA() + "");
                        break;

                    case 4:
                        errMsg = "登录失败，设备处于升级中";
                }
                String finalErrMsg = errMsg;
                new Builder(this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tv) {
                        tv.setText(finalErrMsg);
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
                                finishEx();
                            }
                        })
                        .setTitle("温馨提示")
                        .setEnableBackKey(false)
                        .build().show();
            }
        } else {
            BlePile.setBleLoginInfo(null);
        }
    }

    /**
     * Stores the reply in BlePile even when it is null, which clears the login info. On success it
     * fills the screen, queries rules and QR code, then settles permissions. Version 0 piles with
     * server data ask the presenter, whose answer arrives in ClientPermissions, and without server
     * data fall back to local authorization. Home piles ask the presenter after the login check.
     */
    @Override
    public void loginResponse(SecretKeyLoginVo mSecretKeyLoginVo) {
        this.mSecretKeyLoginVo = mSecretKeyLoginVo;
        BlePile.setBleLoginInfo(mSecretKeyLoginVo);
        if (mSecretKeyLoginVo != null) {


            Log.i("Bluetoothle pileDetail","登录"+(mSecretKeyLoginVo.getFlag() == 1 ? "成功" : "失败: errorCode" + mSecretKeyLoginVo.getFailReason()));
            if (mSecretKeyLoginVo.getFlag() == 1) {
                viewLoadingBr.setVisibility(View.GONE);

                // Resets the login timeout counter used by the receiver's SEND_DATA_TIMEOUT
                // branch.
                loginNum = 0;
                bleLoginSucc();

                if (BlePile.getBleLoginInfo().getProtocolVersion()<0x6d){
                    mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                }else {
                    mBLEService.sendMsg(mAnalysisService.sendNewQueryRule());
                }

                mBLEService.sendMsg(mAnalysisService.sendQRCode());

                if (mSecretKeyLoginVo.getVersion() == 0)//运营版
                {
                    mPresenter.PileType = 0;
                    cvSetting.setVisibility(View.GONE);
                    btnOrderCharge.setVisibility(View.GONE);

                    //根据服务端设备信息 进行权限判断
                    if (mPresenter.device != null && mPresenter.device.getGroupId() != null && mPresenter.device.getGroupId().length() != 0) {//有服务器数据

                        mPresenter.getClientPermissions();

                    } else {//没从服务器拿到用户数据 判断是否有管理权限

                        if (hasAuthorize()) {

                            userType = 2;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else {

                            showNoPermission("该桩未上线");
                        }
                    }
                } else //家庭版
                {
                    mPresenter.PileType = 1;
                    mLayoutToRefundChoose.setVisibility(View.GONE);
                    // The schedule button is hidden when either gun is charging. For example,
                    // status A idle and status B charging hides it.
                    btnOrderCharge.setVisibility(BlePileConstants.isCharging(mSecretKeyLoginVo.getGunStatusA() + "") || BlePileConstants.isCharging(mSecretKeyLoginVo.getGunStatusB() + "")? View.GONE:View.VISIBLE);
                    ivCall.setVisibility(View.GONE);

                    //先判断用户登录后是否有绑定，若没绑定也没登录则跳转登录页面
                    if (!Auth.isLogin() && KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {//用户未登录
                        showUnLogin();
                        return;
                    }
                    mPresenter.getClientPermissions();
                }
            } else {

                showBleLoginFail();
            }
        }
    }

    /**
     * Set by showBleLoginFail and never cleared here, so sendBleLogin stops sending for the rest
     * of the screen's life once a login has failed.
     */
    Boolean LoginFail = false;
    /**
     * Fills the header and gun list from mSecretKeyLoginVo, which must be non-null. Company and
     * station lines appear only for version 0 piles whose server device has both names.
     */
    void bleLoginSucc() {

        mPresenter.serialNum = mSecretKeyLoginVo.getSerialnum();

        initLogo(mSecretKeyLoginVo.getDeviceType() + "");
        mTvDeviceName.setText(mSecretKeyLoginVo.getSerialnum());
        mTvDeviceSerialNum.setText(getResources().getString(R.string.item_device_serialNum) + serialNum);
        mTvDeviceOperate.setText(getResources().getString(R.string.item_device_company_type) + (mSecretKeyLoginVo.getVersion() == 0 ? "运营版": "家庭版"));
        mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + mSecretKeyLoginVo.getDeviceTypeStr());
        mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + (mSecretKeyLoginVo.getDeviceTypeStr().contains("交流") ? "交流" : "直流"));
        mTvRatedV.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRatedVo()));
        mTvRatedC.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRateCu()));
        mTvRatedP.setText(BlePileConstants.DECIMAL_FORMAT_POINT1.format(mSecretKeyLoginVo.getRatePower()));

        if(mSecretKeyLoginVo!=null&& mSecretKeyLoginVo.getVersion() == 0 && device!=null&&(device.getTenantName()!=null&&device.getGroupName()!=null)){
            mTvDeviceStation.setVisibility(View.VISIBLE);
            mTvDeviceCompany.setVisibility(View.VISIBLE);
            mTvDeviceCompany.setText(getResources().getString(R.string.item_device_company_name) + device.getTenantName());
            mTvDeviceStation.setText(getResources().getString(R.string.item_device_station) + device.getGroupName());
        }else{
            mTvDeviceStation.setVisibility(View.GONE);
            mTvDeviceCompany.setVisibility(View.GONE);
        }
        mGunList.clear();
        for (int i = 0; i < mSecretKeyLoginVo.getGunNum(); i++) {
            Gun mGun = new Gun();
            mGun.setStatus((i == 0 ? mSecretKeyLoginVo.getGunStatusA() : mSecretKeyLoginVo.getGunStatusB()) + "");
            mGun.setSerialnum(serialNum);
            mGun.setGunNum("" + (i + 1));
            mGunList.add(mGun);

            // Preselects the gun named by gunNo, then rebuilds the buttons for whichever gun is
            // selected, so a selection made before this login also refreshes.
            if (i + 1 == gunNo) {
                mPresenter.selectPosition = i;
                mPresenter.mGun = mGun;
            }

            if (mPresenter.selectPosition != -1 && mPresenter.selectPosition == i) {
                updateButtonStateWithGunStatus(mGun.getStatus());
            }
        }

        boolean isCharging = BlePileConstants.isCharging(mSecretKeyLoginVo.getGunStatusA() + "") || BlePileConstants.isCharging(mSecretKeyLoginVo.getGunStatusB() + "");
        boolean isOrdering = BlePileConstants.isOrdering(mSecretKeyLoginVo.getGunStatusA() + "") || BlePileConstants.isOrdering(mSecretKeyLoginVo.getGunStatusB() + "");
        BlePile.setPileCharging(isCharging);
        BlePile.setPileOrderCharge(isOrdering);
        mGunAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the login as failed and shows the mapped reason. Confirming finishes the screen, and
     * the back key is disabled.
     */
    void showBleLoginFail() {
        LoginFail=true;
        String errMsg = "";
        switch (mSecretKeyLoginVo.getFailReason()) {
            case 1:
                errMsg = "登录失败";
                break;

            case 2:
                errMsg = "对时失败";
                break;

            case 3:
                errMsg = "登录失败，设备处于" + BlePileConstants.getGunStatusString(mSecretKeyLoginVo.getGunStatusA() + "");
                break;

            case 4:
                errMsg = "登录失败，设备处于升级中";
        }
        String finalErrMsg = errMsg;
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setText(finalErrMsg);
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
                        finishEx();
                    }
                })
                .setTitle("温馨提示")
                .setEnableBackKey(false)
                .build().show();
    }

    /**
     * Shows msg with one confirm button that finishes the screen. Callers rely on this to end the
     * screen for users without access.
     */
    void showNoPermission(String msg) {

        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setText(msg);
                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        })
                .setTitle("温馨提示")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("确定");
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        finishEx();
                    }
                })
                .setEnableBackKey(false)
                .build().show();
    }

    /**
     * Stores the data and confirms receipt to the pile. The charging screen opens only while
     * waitingToChargeActivity is set, which onStartCharge does when it asked for data. The flag is
     * cleared afterwards so a later data push does not open the screen again.
     */
    @Override
    public void toCharging(ChargeRealDataVo mChargeRealDataVo) {
        this.mChargeRealDataVo = mChargeRealDataVo;
        mBLEService.sendMsg(mAnalysisService.sendChargeRealDataConfirm());
        stopWaiting();
        if (mPresenter.waitingToChargeActivity) {
            if (btnStartCharge.getText().toString().equals("开始充电")) {
                // Only a "开始充电" (start charging) label is turned into "view charging", and the
                // schedule button is hidden with it.
                btnStartCharge.setText("查看充电");
                btnOrderCharge.setVisibility(View.GONE);
            }
            mPresenter.orderNum = mChargeRealDataVo.getSerialNumber();
            orderNum= Integer.valueOf(mChargeRealDataVo.getSerialNumber());
            //跳转充电界面
            mRouter.openBlePileCharging(serialNum, (mPresenter.mCard != null && mSecretKeyLoginVo.getVersion() != 1) ? mPresenter.mCard.getAccount() : null, orderNum, this.mChargeRealDataVo);
            if (isRegisterReceiver) {
                if (mGattUpdateReceiver != null)
                    receiverUnRegister(mGattUpdateReceiver);
            }
            mPresenter.toChargeActivity = true;
            mPresenter.waitingToChargeActivity = false;
        }
    }

    @Override
    public void showBleMenu() {
        cvSetting.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the Bluetooth link and broadcasts, then shows msg in a dialog built once. Its only
     * button finishes the screen.
     */
    @Override
    public void deviceDisabled(String msg) {
        stopWaiting();
        if (mBLEService != null) {
            mBLEService.offBLECallBack();
            mBLEService.closeBLEConnection();
        }

        if (isRegisterReceiver && mGattUpdateReceiver != null)
            receiverUnRegister(mGattUpdateReceiver);

        if (deviceDisabledDialog == null) {
            deviceDisabledDialog = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText(msg);
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView tv) {
                    tv.setText("确定");
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    finishEx();
                }
            }).setTitle("温馨提示")
                    .setEnableBackKey(false)
                    .build();
        }
        if (!deviceDisabledDialog.isShowing())
            deviceDisabledDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a login check. The CHECK_LOGIN_RESULT answer reaches onLoginResult, which
        // reloads the device.
        RxBus.get().post("CHECK_LOGIN", "进入蓝牙电桩详情检查登录");
        mPresenter.findDeviceDetail();
        if (mPresenter != null) mPresenter.hasNet = hasNetWork;
        mPresenter.findRefundType(serialNum,mDataManager.getSpProvider().loadLoginName());
        // Restores the service callbacks and the receiver when returning from a child screen that
        // had this screen detach them.
        if (mBLEService != null && mBLEService.isConnect)
            mBLEService.onBLECallBack();

        if (mGattUpdateReceiver != null&&!isRegisterReceiver)
            receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());


        mayRequestLocation();

        // Reconnect only runs once the service is bound and disconnected, and not while the retry
        // dialog is open. Waiting half a Constants.MILLISECOND unit lets the screen settle, and
        // the timer checks the screen is still alive before calling Connection.
        if (mBLEService != null && !mBLEService.isConnect) {//没连接

            if (agreementDialog == null || !agreementDialog.isShowing()) {
                //重连
                startWaiting("尝试重新连接");
                int delay = Constants.MILLISECOND / 2;
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if (!isFinishing() && !isDestroyed())
                            Connection();
                    }
                })
                        .setMillisInFuture(delay)
                        .start();
            }
        }

        // The RxBus event "event_code_update_charge_record_list" sets updateOnResume, and a
        // connected pile is then logged in again to refresh its details.
        if (this.updateOnResume&&mBLEService != null&&mBLEService.isConnect) {
            startWaiting("刷新桩详情");

            sendBleLogin();
        }

        // Asks again for the rule whenever the screen resumes connected. This line always uses the
        // older query.
        if (mBLEService!= null &&mBLEService.isConnect) {
            mBLEService.sendMsg(mAnalysisService.sendQueryRule());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Releases in order: Bluetooth callbacks and connection, then the receiver if registered, then
     * the service binding if one was made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBLEService != null) {
            mBLEService.offBLECallBack();
            mBLEService.closeBLEConnection();
        }


        if (isRegisterReceiver && mGattUpdateReceiver != null)
            receiverUnRegister(mGattUpdateReceiver);

        if (isBound && mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
    }

    //#region 蓝牙
    AnalysisService mAnalysisService;
    /**
     * Appointment dialog, created once by showAppointmentDialog. The receiver cancels it on
     * disconnect or when the Bluetooth state changes.
     */
    AppointmentDialog mAppointmentDialog;
    /**
     * The service is bound from init. On connection the local binder gives the BLEService
     * instance, a fresh AnalysisService is created, and Connection starts the pile connection.
     * Code that builds frames needs mAnalysisService, which is only set here.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            Connection();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the null checks in onResume, sendCmd and onDestroy skip
            // the service.
            mBLEService = null;
        }


    };
    /**
     * Bound service. It is null before onServiceConnected, after onServiceDisconnected, and after
     * the "device not found" branch of the receiver.
     */
    BLEService mBLEService;
    /**
     * Count of login frames that timed out without a reply. Reset on successful login and after
     * the seventh timeout.
     */
    int loginNum = 0;

    /**
     * Handles every broadcast from BLEService plus Bluetooth adapter state changes. Broadcasts
     * arriving after the flag says unregistered, or after destruction, are logged and ignored.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isRegisterReceiver||isDestroyed()) {
                Log.e(TAG, "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            // Any adapter state change closes the open dialogs. If a connection was up, it is torn
            // down and Connection runs again, which re-checks the adapter.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                Log.i(TAG, "蓝牙服务被关闭");
                if (mBindingPileDialog != null && mBindingPileDialog.isShowing())
                    mBindingPileDialog.cancel();
                if (mRelativeAccountDialog != null && mRelativeAccountDialog.isShowing())
                    mRelativeAccountDialog.cancel();

                if (mAppointmentDialog != null && mAppointmentDialog.isShowing())
                    mAppointmentDialog.cancel();
                if (mQCodeDialog != null && mQCodeDialog.isShowing())
                    mQCodeDialog.cancel();
                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i(TAG, "蓝牙主动断开连接");
                    mBLEService.offBLECallBack();
                    mBLEService.closeBLEConnection();
                    mBLEService.isConnect = false;
                    Connection();
                }
            } else if ("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED"
                    .equals(action)) {
                Log.i(TAG, "连接失败：特征码未找到或服务未找到 主动断开蓝牙");
                mBLEService.closeBLEConnection();


            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND"
                    .equals(action)) {//未找到蓝牙设备

                // The pile was not found. A pile without server group data gets "未查询到此桩" (pile not
                // found) and the screen finishes, and the service reference is dropped. A known
                // pile gets a retry dialog that calls Connection again.
                Log.i(TAG, "连接失败：未找到蓝牙");
                mBLEService.offBLECallBack();
                mBLEService.closeBLEConnection();
                if (device==null||device.getGroupId() == null || device.getGroupId().length() == 0) {
                    mBLEService = null;
                    showAlert("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tv) {
                            tv.setText("未查询到此桩");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            finishEx();

                        }
                    });
                } else {

                    if (agreementDialog == null) {
                        agreementDialog = new Builder(PileDetailActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tv) {
                                tv.setText("是否再次尝试？");
                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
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
                                        finishFB();
                                    }
                                }).addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView tv) {
                                        tv.setText("再次连接");
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {

                                        Connection();
                                    }
                                })
                                .setTitle("连接超时")
                                .setEnableBackKey(false)
                                .build();
                    }
                    if (!agreementDialog.isShowing())
                        agreementDialog.show();
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTED"
                    .equals(action)) {

                // The waiting text is shown only when the retry dialog exists but is hidden, and
                // an open retry dialog is closed.
                Log.i(TAG, "连接成功，读取特征值中");
                if (agreementDialog != null && !agreementDialog.isShowing())
                    startWaiting("连接成功，读取特征值中");

                if (agreementDialog != null && agreementDialog.isShowing())
                    agreementDialog.dismiss();
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                // On disconnect, the waiting view and every pile dialog close, then the retry
                // dialog offers to reconnect or leave.
                stopWaiting();
                if (mBindingPileDialog != null && mBindingPileDialog.isShowing())
                    mBindingPileDialog.cancel();
                if (mRelativeAccountDialog != null && mRelativeAccountDialog.isShowing())
                    mRelativeAccountDialog.cancel();

                if (mAppointmentDialog != null && mAppointmentDialog.isShowing())
                    mAppointmentDialog.cancel();
                if (mQCodeDialog != null && mQCodeDialog.isShowing())
                    mQCodeDialog.cancel();



                Log.i(TAG, "蓝牙断开连接");

                if (agreementDialog == null) {
                    agreementDialog = new Builder(PileDetailActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tv) {
                            tv.setText("是否需要继续尝试？");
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
                                    finishFB();
                                }
                            }).addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("再次尝试");
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {

                                    Connection();
                                }
                            })
                            .setTitle("蓝牙断开连接")
                            .setEnableBackKey(false)
                            .build();
                }
                if (!agreementDialog.isShowing())
                    agreementDialog.show();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL"
                    .equals(action)) {
                // A failed connection is shown as an error, then after half a
                // Constants.MILLISECOND unit the link is closed and the screen finishes.
                Log.i(TAG, "连接失败,请重新尝试");
                KHToast.error("连接失败,请重新尝试");
                int delay = Constants.MILLISECOND / 2;
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {

                    @Override
                    public void onFinish() {
                        mBLEService.offBLECallBack();
                        mBLEService.closeBLEConnection();
                        finishEx();
                    }
                })
                        .setMillisInFuture(delay)
                        .start();

            } else if ("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                // Services found: the screen switches to the login wait and sends the pile login.
                Log.i(TAG, "连接成功，读取正确特征值");
                stopWaiting();

                startWaiting("蓝牙登录中");
                sendBleLogin();

                if (agreementDialog != null && agreementDialog.isShowing())
                    agreementDialog.dismiss();
            } else if ("com.example.bluetoothle.SET_MTU_RESULT"
                    .equals(action)) {

                // After the MTU is set, the login is sent again while connected, so a login may go
                // out both here and after discovery.
                Log.i(TAG, "设置MTU成功");
                if (mBLEService.isConnect) {
                    sendBleLogin();
                }

            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE"
                    .equals(action)) {
                // Raw bytes from the pile go to the presenter, which decodes them and calls back
                // into this screen.
                byte[] dataByte = intent
                        .getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.i(TAG, "接收到上送数据：" + HexStrUtil.bytesToHexString(dataByte));
                mPresenter.receiveData(dataByte);
            } else if ("com.example.bluetoothle.WRITE_SUCCESSFUL".equals(action)) {
                byte[] dataByte = intent
                        .getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");

                Log.v(TAG, "下发成功：" + HexStrUtil.bytesToHexString(dataByte));
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                // The service returns frames that got no reply. Byte 4 equal to 1 marks a login
                // frame, per the inline note. Logins are resent on timeouts 1 to 6; the seventh
                // closes the link, fails the refresh and stops waiting. Other frames are resent
                // with no limit.
                byte[] dataByte = intent
                        .getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.v(TAG, "回复超时 重新发送");
                if ((dataByte[4] & 0xFF) == 1) {//登录指令

                    loginNum++;
                    if (loginNum == 7) {
                        loginNum = 0;
                        mBLEService.closeBLEConnection();
                        mRefresh.finishRefresh(false);
                        stopWaiting();
                    } else {
                        mBLEService.sendMsg(dataByte);
                    }
                } else {
                    mBLEService.sendMsg(dataByte);
                }
            }

        }
    };
    /**
     * Tracks whether mGattUpdateReceiver is registered, so it is never registered twice or
     * unregistered when absent.
     */
    boolean isRegisterReceiver = false;

    /**
     * Sets the flag before registering. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent
     * from within the app.
     */
    public void receiverRegister(BroadcastReceiver mReceiver, IntentFilter intentFilter) {
        isRegisterReceiver = true;
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * why every caller checks isRegisterReceiver first.
     */
    public void receiverUnRegister(BroadcastReceiver mReceiver) {
        isRegisterReceiver = false;
        super.unregisterReceiver(mReceiver);
    }

    /**
     * Action names must match those BLEService broadcasts and the strings compared in onReceive.
     * Adding a case there needs a matching addAction here.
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

    /**
     * After the pile confirms a QR change, the dialog closes and the QR code is queried again so
     * QCode holds the new value.
     */
    @Override
    public void setQRCodeResult() {
        if (mQCodeDialog != null && mQCodeDialog.isShowing())
            mQCodeDialog.dismiss();
        mBLEService.sendMsg(mAnalysisService.sendQRCode());
    }

    /**
     * Closes the link, then after one Constants.MILLISECOND unit opens the main screen and
     * finishes this one.
     */
    @Override
    public void exit() {
        mBLEService.offBLECallBack();
        mBLEService.closeBLEConnection();
        int delay = Constants.MILLISECOND;
        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {

            @Override
            public void onFinish() {
                mRouter.openMain();
                finishFB();
            }

        })
                .setMillisInFuture(delay)
                .start();
    }

    /**
     * Frames from the presenter are sent only with a bound, connected service and a stored login.
     * Otherwise they are dropped silently.
     */
    @Override
    public void sendCmd(byte[] data) {
        if (mBLEService != null && mBLEService.isConnect && BlePile.getBleLoginInfo() != null) {
            mBLEService.sendMsg(data);
        }
    }

    /**
     * No login is sent once a login has failed. The phone defaults to the saved login name, but
     * when the logged-in user has an order on this serial that order's account is used instead,
     * and the last matching order wins.
     */
    void sendBleLogin() {
        if(LoginFail)return;
        String phone = mDataManager.getSpProvider().loadLoginName();
        // 该桩有订单时使用订单账号登录
        if (Auth.isLogin()&&Auth.getUser()!=null) {
            for (ChargingOrder mChargingOrderVo : Auth.getUser().getOrderVoList()) {
                if(mChargingOrderVo.getSerialnum().equals(serialNum)){
                    phone=mChargingOrderVo.getAccount();
                }
            }
        }

        mBLEService.sendMsg(mAnalysisService.sendSecretKeyLogin(phone));
    }

    //#endregion

    @Override
    public void scanOnResult(String result) {

        // Scan results are used only while the QR dialog is open. A non-empty result fills the
        // dialog. An empty one shows a notice and clears the field.
        if (mQCodeDialog == null || !mQCodeDialog.isShowing()) {
            return;
        }
        if (result != null && result.length() != 0) {
            mQCodeDialog.setqCodeStr(result);
        } else {
            showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tv) {
                            tv.setText("非可识别二维码，请重新扫描");
                            tv.setGravity(Gravity.CENTER);
                        }
                    },
                    new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {

                        }
                    });
            mQCodeDialog.setqCodeStr("");
        }
    }

    /**
     * Builds the price list from a peak/valley rule with one price pair per flag. Version 0 piles
     * with server data also have the rule version checked by the presenter. The version is stored
     * in BlePile for retries.
     */
    @Override
    public void ruleResponse(PeakPingguRuleVo mPeakPingguRuleVo) {
        if (BlePile.getBleLoginInfo() == null)//设备离线
        {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("请重新连接");
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("退出");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            finishEx();
                        }
                    })
                    .setTitle("温馨提示")
                    .setEnableBackKey(false)
                    .build().show();
            return;
        }

        if (BlePile.getBleLoginInfo().getVersion() == 0 && mPresenter.device != null) {
            mPresenter.getCurrentRuleVersion(serialNum, mPeakPingguRuleVo.getRuleVersion());
        }

        BlePile.setRuleVersion(mPeakPingguRuleVo.getRuleVersion());
        List<PeakPingguTimeUnit> mList = mPeakPingguRuleVo.getTimeInterval();
        LinkedTreeMap<String, String> mPrice = new LinkedTreeMap<>();
        LinkedTreeMap<String, String> mServicePrice = new LinkedTreeMap<>();
        ArrayList<PriceEntity> dataList = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            PeakPingguTimeUnit timeUnit = mList.get(i);
            float price = 0, servicePrice = 0;
            // Flags 0 to 3 pick the j, f, p or g price pair. Any other flag leaves both prices at
            // 0.
            switch (timeUnit.getFlag()) {
                case 0:
                    price = mPeakPingguRuleVo.getjPrice();
                    servicePrice = mPeakPingguRuleVo.getjServicePrice();
                    break;
                case 1:
                    price = mPeakPingguRuleVo.getfPrice();
                    servicePrice = mPeakPingguRuleVo.getfServicePrice();
                    break;
                case 2:
                    price = mPeakPingguRuleVo.getpPrice();
                    servicePrice = mPeakPingguRuleVo.getpServicePrice();
                    break;
                case 3:
                    price = mPeakPingguRuleVo.getgPrice();
                    servicePrice = mPeakPingguRuleVo.getgServicePrice();
                    break;
                default:
                    break;
            }

            // Each range runs from this unit's time to the next unit's time, and the last wraps to
            // the first: times 00:00, 08:00 and 22:00 give "00:00~08:00", "08:00~22:00" and
            // "22:00~00:00".
            int end = i + 1 >= mList.size() ? 0 : i + 1;
            mPrice.put(mList.get(i).getTime() + "~" + mList.get(end).getTime(), "" + price);
            mServicePrice.put(mList.get(i).getTime() + "~" + mList.get(end).getTime(), "" + servicePrice);

            PriceEntity mPriceEntity = new PriceEntity();
            mPriceEntity.setPrice(BigDecimal.valueOf(price));
            mPriceEntity.setServiceAmount(BigDecimal.valueOf(servicePrice));

            mPriceEntity.setTime(mList.get(i).getTime() + "~" + mList.get(end).getTime());
            dataList.add(mPriceEntity);
        }

        // getNowPriceTime picks the entry for the present time from each map. The total is
        // electricity plus service price, so 0.8 and 0.4 display as "1.2000元/度". When a price
        // entry is found, a service entry is assumed to exist too.
        Item mRealPrice = BlePileConstants.getNowPriceTime(mPrice);
        Item mServiceRealPrice = BlePileConstants.getNowPriceTime(mServicePrice);
        if (mRealPrice != null) {
            mTvPriceName.setText(mRealPrice.getItemName());

            // 显示总费率
            mTvPriceValue.setText(df4.format(Double.parseDouble(mRealPrice.getItemValue()) + Double.parseDouble(mServiceRealPrice.getItemValue())) + "元/度");

            // 显示电费和服务费率
            mTvPriceValueTitle.setText("电费：" + mRealPrice.getItemValue() + "元/度 服务费：" + mServiceRealPrice.getItemValue() + "元/度");
        }

        deviceRule(dataList);
    }

    /**
     * Same display as the other ruleResponse, but each time unit here carries its own price and
     * service price instead of a flag, so no mapping step is needed.
     */
    @Override
    public void ruleResponse(BtRuleVo mPeakPingguRuleVo) {
        if (BlePile.getBleLoginInfo() == null)//设备离线
        {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("请重新连接");
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText("退出");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            finishEx();
                        }
                    })
                    .setTitle("温馨提示")
                    .setEnableBackKey(false)
                    .build().show();
            return;
        }
        if (BlePile.getBleLoginInfo().getVersion() == 0 && mPresenter.device != null)
            mPresenter.getCurrentRuleVersion(serialNum, mPeakPingguRuleVo.getRuleVersion());

        BlePile.setRuleVersion(mPeakPingguRuleVo.getRuleVersion());
        List<BtRuleTimeUnit> mList = mPeakPingguRuleVo.getTimeInterval();
        LinkedTreeMap<String, String> mPrice = new LinkedTreeMap<>();
        LinkedTreeMap<String, String> mServicePrice = new LinkedTreeMap<>();
        ArrayList<PriceEntity> dataList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {

            // The last range wraps to the first unit's time, as in the other rule format.
            int end = i + 1 >= mList.size() ? 0 : i + 1;
            mPrice.put(mList.get(i).getTime() + "~" + mList.get(end).getTime(), mList.get(i).getPrice() + "");
            mServicePrice.put(mList.get(i).getTime() + "~" + mList.get(end).getTime(), mList.get(i).getServicePrice() + "");
            PriceEntity mPriceEntity = new PriceEntity();
            mPriceEntity.setPrice(new BigDecimal(mList.get(i).getPrice()));
            mPriceEntity.setServiceAmount(new BigDecimal(mList.get(i).getServicePrice()));
            mPriceEntity.setTime(mList.get(i).getTime() + "~" + mList.get(end).getTime());
            dataList.add(mPriceEntity);
        }

        Item mRealPrice = BlePileConstants.getNowPriceTime(mPrice);
        Item mServiceRealPrice = BlePileConstants.getNowPriceTime(mServicePrice);

        if (mRealPrice != null) {
            mTvPriceName.setText(mRealPrice.getItemName());
            // 显示总费率
            mTvPriceValue.setText(df4.format(Double.parseDouble(mRealPrice.getItemValue()) + Double.parseDouble(mServiceRealPrice.getItemValue())) + "元/度");

            // 显示电费和服务费率
            mTvPriceValueTitle.setText("电费：" + mRealPrice.getItemValue() + "元/度 服务费：" + mServiceRealPrice.getItemValue() + "元/度");
        }

        deviceRule(dataList);
    }

    /**
     * Answers a record request from the pile. Rule type 0 uses the older record frame and any
     * other type the newer one. Nothing is sent when the lookup failed or returned null.
     */
    @Override
    public void receiveOrderData(boolean isSucc, HistoryDataVo mHistoryDataVo) {
        if (isSucc && mHistoryDataVo != null) {
            if(mHistoryDataVo.getRuleType()==0)
                mBLEService.sendMsg(mAnalysisService.sendOrderData(mHistoryDataVo.getCharge_card(), mHistoryDataVo.getSerial_record(), mHistoryDataVo.getCharge_mode()));
            else
                mBLEService.sendMsg(mAnalysisService.sendNewOrderData(mHistoryDataVo.getCharge_card(), mHistoryDataVo.getSerial_record(), mHistoryDataVo.getCharge_mode()));
        }
    }

    /**
     * Takes the order number from the four bytes at offset 34 of the start frame before sending
     * it, so the frame must be at least 38 bytes long. Storing it keeps this screen and the
     * presenter in step with the number the pile will report.
     */
    @Override
    public void sendStartCharge(byte[] e) {
        final byte[] data1 = new byte[4];
        System.arraycopy(e, 34, data1, 0, 4);
        orderNum = SerialPortUtil.bytesToInt2(data1);
        mPresenter.orderNum = "" + orderNum;
        mBLEService.sendMsg(e);
    }

    /**
     * Opens the refund-mode screen with the cached mode and serial, after the shared debounce.
     * Users who are not logged in get a toast instead.
     */
    @OnClick(R2.id.layout_toRefundChoose)
    public void toRefundChoose() {

        if (System.currentTimeMillis() - ClickInterval
                < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();

        if (!Auth.isLogin()) {
            KHToast.info("请登录后在设置退款模式");
            return;
        }
        ARouter.getInstance().build("/pile/toWithholding")
                .withInt("pageType", 0)
                .withObject("refundMode", mRefundMode)
                .withString("serialNum", serialNum)
                .navigation();
    }

    /**
     * Refund mode from the presenter. It is also passed on to the recharge and refund screens.
     */
    RefundMode mRefundMode;

    /**
     * A merchant mode of 0 on a card type other than 8 or 9 lets the user's mode decide: 0 shows
     * "即充即退" (instant refund) and any other value manual review. All other cases show manual
     * review. A null mode hides the refund row.
     */
    @Override
    public void loadRefundType(RefundMode refundMode) {
        mRefundMode = refundMode;
        if (refundMode != null) {
            refundMode.getMerchantRefundMode();
            refundMode.getUserRefundMode();
            if (refundMode.getMerchantRefundMode() == 0 && refundMode.getType() != 8 && refundMode.getType() != 9)//用户主导
            {
                if (refundMode.getUserRefundMode() == 0) {//即充即退
                    mTvRefundMode.setText("即充即退");
                } else {
                    mTvRefundMode.setText("人工审核");
                }
            } else {//商家主导
                mTvRefundMode.setText("人工审核");
            }
        } else {
            mLayoutToRefundChoose.setVisibility(View.GONE);
        }
    }

    QCodeDialog mQCodeDialog;

    /**
     * The dialog is built once with the QCode known at that time and shows the current QCode each
     * time it opens. Submitting is refused while charging or reserved. Scanning needs the camera
     * permission on Android 6.0 and later, and asks for it when missing.
     */
    void showQCodeDialog() {
        if(QCode==null)QCode="";
        if (mQCodeDialog == null)
            mQCodeDialog = new QCodeDialog(this, new QCodeDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, String qCodeStr) {

                    if (view.getId() == R.id.tv_submit) {
                        if (BlePile.isPileCharging()) {
                            KHToast.info("充电中不可以操作");
                            return;
                        }
                        if (BlePile.isPileOrderCharge()) {
                            KHToast.info("预约中不可以操作");
                            return;
                        }
                        startWaiting("请稍等，正在下发");
                        mBLEService.sendMsg(mAnalysisService.setQRCode(qCodeStr));
                    } else if (view.getId() == R.id.btn_toScan) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int grantedCamera = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(),
                                    Manifest.permission.CAMERA);
                            if (grantedCamera == PackageManager.PERMISSION_GRANTED) {
                                ARouter.getInstance().build("/pile/toScan").withTransition(R.anim.window_bottom_in, 0).
                                        withBoolean("isResult", true).navigation();
                            } else {
                                showAlert("温馨提示", new Builder.TextContent() {
                                            @Override
                                            public void onTextContent(KHRoundTextView tv) {
                                                tv.setText("使用扫码功能需要开启相机权限");
                                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                            }
                                        },
                                        new Builder.Action() {
                                            @Override
                                            public void setContent(TextView tv) {
                                                tv.setText("现在开启");
                                                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                            }

                                            @Override
                                            public void onClick(SimpleDialog dialog) {
                                                new RxPermissions(ActivityUtils.getTopActivity())
                                                        .request(Manifest.permission.CAMERA)
                                                        .subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean granted) throws Exception {
                                                                if (!granted) {

                                                                    DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(),
                                                                            "需要您手动开启相机权限");
                                                                } else {
                                                                    ARouter.getInstance().build("/pile/toScan").withTransition(R.anim.window_bottom_in, 0).
                                                                            withBoolean("isResult", true).navigation();
                                                                }
                                                            }
                                                        });

                                            }
                                        });

                            }
                        } else {
                            ARouter.getInstance().build("/pile/toScan").withTransition(R.anim.window_bottom_in, 0).
                                    withBoolean("isResult", true).navigation();
                        }
                    }
                }
            }, QCode);

        if (!mQCodeDialog.isShowing()) {
            mQCodeDialog.show();
            mQCodeDialog.setqCodeStr(QCode);
        }

    }

    /**
     * The open dialog is updated only for the first report, while QCode is still null. Later
     * reports only update QCode, which the next opening shows.
     */
    @Override
    public void setQCode(String qCodeStr) {
        if (mQCodeDialog != null && mQCodeDialog.isShowing()) {
            if (QCode == null)
                mQCodeDialog.setqCodeStr(qCodeStr);
        }
        QCode = qCodeStr;
    }

    /**
     * Created once. Its callback turns the "hh:mm" start and end into a difference with TimeUtils
     * and sends a reservation with flag "1". The third field is 1 when isReserve is false and 0
     * when it is true. orderResult reports the outcome.
     */
    void showAppointmentDialog() {
        if (mAppointmentDialog == null) {
            mAppointmentDialog = new AppointmentDialog(this, new AppointmentDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, boolean isReserve, String time, String endTime) {

                    int interimTime = TimeUtils.TimeDiff(TimeUtils.ConverToDate(time, "hh:mm"), TimeUtils.ConverToDate(endTime, "hh:mm"));
                    startWaiting("下发预约指令");
                    mBLEService.sendMsg(
                            mAnalysisService.sendOrder(mDataManager.getSpProvider().loadLoginName(), "1"
                                    , (!isReserve ? 1 : 0) + "", interimTime + "", time, endTime));
                }
            });
        }
        mAppointmentDialog.setCanceledOnTouchOutside(false);
        mAppointmentDialog.show();
    }

    /**
     * state[0] equal to 1 means success, and state[1] is the reason code. The array needs at least
     * two entries. Whether a result belongs to a booking or a cancel is judged by whether the
     * appointment dialog is open.
     */
    @Override
    public void orderResult(int[] state) {
        String string = "";
        switch (state[1]) {
            case 0:
                string = "无意义";
                break;
            case 1:
                string = "系统繁忙";
                break;
            case 2:
                string = "时间错误";
                break;
            case 3:
                string = "已被预约";
                break;
            case 4:
                string = "参数错误";
                break;
            case 5:
                string = "余额不足";
                break;
            case 6:
                string = "枪未连接";
                break;
            default:
                break;
        }

        if (state[0] == 1) {

            if (mAppointmentDialog != null && mAppointmentDialog.isShowing()) {
                mAppointmentDialog.dismiss();
                showToast(2, "预约成功");
            } else {

                // After a successful cancel the waiting view stays up.
                // updateButtonStateWithGunStatus stops it once a gun status upload arrives while
                // the button still reads "cancel reservation".
                startWaiting("等待枪状态更新");
                showToast(2, "取消预约成功");
            }

        } else {

            if (mAppointmentDialog != null && mAppointmentDialog.isShowing()) {
                showToast(3, "预约失败 " + string);
            } else {

                showToast(3, "取消预约失败 " + string);
            }
        }
    }

    /**
     * Handles a gun status push from the pile. The reported gun number is a zero-based index into
     * mGunList, unlike the one-based gunNo field. The charging and reservation flags are
     * recomputed over all guns. The selected gun's buttons and presenter.mGun are refreshed, and
     * the push is acknowledged with uploadFlag.
     */
    @Override
    public void UploadGunData(byte uploadFlag, BtRealDataVo mBtRealDataVo) {
        if (BlePile.getBleLoginInfo() != null) {
            if (mGunList != null && mGunList.size() != 0) {
                Gun gun = mGunList.get(mBtRealDataVo.getGunNo());
                gun.setStatus(mBtRealDataVo.getGunStatus() + "");
                boolean isCharging = false;
                boolean isOrdering = false;
                for (Gun g : mGunList) {
                    // With two guns, an upload giving the second gun a charging status makes
                    // isCharging true even though the first is idle.
                    isCharging = isCharging || BlePileConstants.isCharging(g.getStatus());
                    isOrdering = isOrdering || BlePileConstants.isOrdering(g.getStatus());
                }
                BlePile.setPileCharging(isCharging);
                BlePile.setPileOrderCharge(isOrdering);
                if (mPresenter.selectPosition == mBtRealDataVo.getGunNo()) {
                    updateButtonStateWithGunStatus(gun.getStatus());
                    mPresenter.mGun = gun;
                }
                mGunAdapter.setNewData(mGunList);
                mBLEService.sendMsg(mAnalysisService.sendUploadGunData(uploadFlag));
            }
        }
    }

    // 按枪状态切换开始充电/预约充电按钮
    void updateButtonStateWithGunStatus(String status) {
        // Sets the two buttons from one gun status. Both are enabled first, and only statuses "3"
        // to "5" disable them again. Statuses outside "0" to "6" change nothing else. Login info
        // must be set, because the final check reads its version.
        btnOrderCharge.setEnabled(true);
        btnStartCharge.setEnabled(true);
        switch (status) {
            case "0":
            case "1":
                // Ends the wait started by a successful cancel in orderResult.
                if (btnOrderCharge.getText().toString().equals("取消预约")) {
                    stopWaiting();
                }
                btnStartCharge.setText("开始充电");
                btnOrderCharge.setText("预约充电");
                btnOrderCharge.setVisibility(View.VISIBLE);
                btnStartCharge.setVisibility(View.VISIBLE);
                break;
            case "2":
                btnOrderCharge.setVisibility(View.GONE);
                btnStartCharge.setVisibility(View.VISIBLE);
                // Status "2" relabels the start button to "view charging" only while orderNum is
                // 0.
                if (orderNum == 0) {
                    btnStartCharge.setText("查看充电");
                }
                break;
            case "3":
            case "4":
            case "5":
                // Statuses "3" to "5" also drop the selection, so a later tap on the same gun
                // counts as a new selection.
                mPresenter.selectPosition = -1;
                if (btnOrderCharge.getText().toString().equals("取消预约")) {
                    stopWaiting();
                }
                btnStartCharge.setText("开始充电");
                btnOrderCharge.setText("预约充电");
                btnOrderCharge.setVisibility(View.VISIBLE);
                btnStartCharge.setVisibility(View.VISIBLE);
                btnOrderCharge.setEnabled(false);
                btnStartCharge.setEnabled(false);
                break;
            case "6":
                btnOrderCharge.setText("取消预约");
                btnStartCharge.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Version 0 piles never show the schedule button, whatever the status.
        if (BlePile.getBleLoginInfo().getVersion() == 0) {
            btnOrderCharge.setVisibility(View.GONE);
        }
    }

    /**
     * On Android 6.0 and later, coarse location is requested with request code 1 when not granted,
     * with a toast first when Android says a rationale should be shown.
     */
    private void mayRequestLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if ( ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, R.string.ble_need_location, Toast.LENGTH_LONG).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    /**
     * Request code for the system "enable Bluetooth" prompt. onActivityResult finishes the screen
     * when the user cancels it.
     */
    int REQUEST_ENABLE = 2424;

    /**
     * Checks the adapter first, going by the toasts: 1 is no Bluetooth support and 2 is location
     * off, both finishing the screen; 3 opens the system enable prompt. A connected service
     * returns early. Cancelling the waiting dialog stops the scan, closes the link and finishes.
     * The receiver is registered afterwards if a child screen had removed it.
     */
    void Connection() {


        int res = mBLEService.bluetoothInit();
        if (res == 1) {
            KHToast.info("该设备不支持蓝牙");
            finishEx();
            return;
        } else if (res == 2) {
            KHToast.info("定位功能未开启");
            finishEx();
            return;
        } else if (res == 3) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE);
            return;
        }

        if (mBLEService.isConnect) return;

        startWaiting("蓝牙连接中");
        mTipDialog.setCancelable(true);
        mTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mBLEService.stopScan();
                mBLEService.offBLECallBack();
                mBLEService.closeBLEConnection();
                finishEx();
            }
        });
        Log.i("Bluetoothle PileDetail", "蓝牙连接：" + serialNum);

        mBLEService.connect(serialNum);

        if (!isRegisterReceiver) receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Shows the waiting view and calls Connection after five Constants.MILLISECOND units.
     */
    void reConnection() {
        startWaiting("尝试重新连接蓝牙");

        int delay = Constants.MILLISECOND * 5;
        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {

            @Override
            public void onFinish() {
                Connection();
            }

        })
                .setMillisInFuture(delay)
                .start();
    }

    /**
     * After unbinding, the dialog closes, the Bluetooth link is closed and the screen finishes.
     */
    @Override
    public void relieveBindSucc() {
        if (mBindingPileDialog != null && mBindingPileDialog.isShowing())
            mBindingPileDialog.dismiss();
        mBLEService.offBLECallBack();
        mBLEService.closeBLEConnection();
        finishEx();
    }


    /**
     * Returns true only when both start and end times are non-zero, the present time lies within
     * them inclusive, the role code is "0" or "1", and this serial appears in the comma-separated
     * list. For "A1,B2" serial "B2" matches, but "A1, B2" does not, because the entry is " B2"
     * with a leading space.
     */
    @Override
    public boolean hasAuthorize() {

        BtUserAuthorize mBtUserAuthorize = mDataManager.getSpProvider().loadAuthorize();//当前用户的授权群体信息
        if ((mBtUserAuthorize.getEndTime() != 0 && mBtUserAuthorize.getStartTime() != 0 && System.currentTimeMillis() >= mBtUserAuthorize.getStartTime() && System.currentTimeMillis() <= mBtUserAuthorize.getEndTime())) {
            if (mBtUserAuthorize.getRoleCode().equals("0") || mBtUserAuthorize.getRoleCode().equals("1")) {
                //群体权限
                String[] serialnums = mBtUserAuthorize.getSerialnums().split(",");
                for (String serialnum : serialnums) {
                    if (serialnum.equals(serialNum)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when any locally saved registration names this serial. null or an empty list gives
     * false.
     */
    boolean isRegisterUser() {
        List<BtUserRegister> list = mDataManager.getSpProvider().loadRegister();
        if (list != null && list.size() > 0) {
            for (BtUserRegister btUserRegister : list) {
                if (btUserRegister.getSerialnum().equals(serialNum))
                    return true;

            }
        }
        return false;
    }

    /**
     * True only for a saved family entry on this serial whose status is 1.
     */
    boolean isFamilyUser() {
        List<BtFamilyUser> list = mDataManager.getSpProvider().loadFamilyPileList();
        if (list != null && list.size() > 0) {
            for (BtFamilyUser btFamilyUser : list) {
                if (btFamilyUser.getSerialnum().equals(serialNum) && btFamilyUser.getStatus() == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * @param mobiles 验证手机号
     */
    public static boolean isMobile(String mobiles) {

        // Matches 11-digit numbers starting with 1 and one of the listed second and third digit
        // pairs, followed by eight digits: "13812345678" matches, "14012345678" does not.
        // matches() needs the whole string to fit.
        Pattern pRegex = Pattern.compile("^1(3[0-9]|5[012356789]|9[0256789]|8[0256789]|7[0678])\\d{8}$");
        Matcher mat = pRegex.matcher(mobiles);
        return mat.matches();
    }

    /**
     * Only the Bluetooth enable prompt is handled here: a cancelled prompt finishes the screen,
     * and an accepted one leaves it running.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_ENABLE == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finishEx();
            }
        }
    }

    /**
     * Answer to the CHECK_LOGIN post from onResume. The device is reloaded unless the screen is
     * finishing.
     */
    @Subscribe(tags = {
            @Tag("CHECK_LOGIN_RESULT")
    }, thread = EventThread.MAIN_THREAD)
    public void onLoginResult(Object event) {
        if (isFinishing()) return;
        mPresenter.findDeviceDetail();
    }

    /**
     * Marks that the next onResume should log in to a connected pile again to refresh its data.
     */
    @Subscribe(tags = @Tag("event_code_update_charge_record_list"),thread = EventThread.MAIN_THREAD)
    public void updateOnResume(Object event){
        this.updateOnResume=true;
    }

    /**
     * Caches pushed real-time data, so the next "view charging" tap opens the charging screen
     * without asking the pile first.
     */
    @Subscribe(tags = @Tag("charging_real_data"),thread = EventThread.MAIN_THREAD)
    public void realData(ChargeRealDataVo mChargeRealDataVo){
        this.mChargeRealDataVo=mChargeRealDataVo;
    }

    /**
     * Maps type ids "0" to "16" to pile images. Any other id leaves the current image in place. It
     * is called with the server type id or with the login reply's device type.
     */
    void initLogo(String typeId){
        switch (typeId) {
            case "0":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile0));
                break;
            case "1":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile1));
                break;
            case "2":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile2));
                break;
            case "3":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile3));
                break;
            case "4":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile4));
                break;
            case "5":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile5));
                break;
            case "6":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile6));
                break;
            case "7":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile7));
                break;
            case "8":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile8));
                break;
            case "9":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile9));
                break;
            case "10":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile10));
                break;
            case "11":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile11));
                break;
            case "12":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile12));
                break;
            case "13":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile13));
                break;
            case "14":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile14));
                break;
            case "15":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile15));
                break;
            case "16":
                imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rechargepile16));
                break;
        }


    }
}
