/*
 * Runs the detail screen for one charging pile reached over Bluetooth LE. It binds BLEService,
 * connects by serial number, logs in, and then shows pile facts, gun states, prices and a settings
 * menu. Connection events and raw frames arrive as broadcasts in mGattUpdateReceiver, and raw
 * frames are handed to the presenter. The PileDetailContract.View callbacks implemented here
 * (loginResponse, ruleResponse, UploadGunData, ecportDataStart and others) take the parsed
 * results. The usual order is: init binds the service, onServiceConnected calls Connection, the
 * receiver sees the connect, service-discovery and MTU broadcasts, sendBleLogin sends the login
 * frame, and a successful login reply starts the rule, QR code and permission queries. Commands
 * are byte frames, mostly built by AnalysisService and sent through mBLEService.sendMsg, and the
 * shared fields isRegisterReceiver, isPileCharging, isPileOrderCharge, mSecretKeyLoginVo and
 * ClickInterval gate which actions may run.
 */
package com.zallavia.pile.ble_pile_details;

import android.Manifest;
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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.entity.BtFamilyUser;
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
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.ble_pile_details.dialog.AppointmentDialog;
import com.zallavia.pile.ble_pile_details.dialog.BindingDialog;
import com.zallavia.pile.ble_pile_details.dialog.DebugDialog;
import com.zallavia.pile.ble_pile_details.dialog.QCodeDialog;
import com.zallavia.pile.ble_pile_details.dialog.RelativeAccountDialog;
import com.zallavia.pile.ble_server.BLEService;
import com.zallavia.pile.blespp.entity.BtRealDataVo;
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;
import com.zallavia.pile.blespp.entity.SecretKeyLoginVo;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.HexStrUtil;
import com.zallavia.pile.blespp.util.PeakPingguRuleVo;
import com.zallavia.pile.blespp.util.PeakPingguTimeUnit;
import com.zallavia.pile.blespp.util.SerialPortUtil;
import com.zallavia.pile.rulediglog.ChargingRuleDialog;
import com.zallavia.pile.utils.BlePileConstants;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.utils.Item;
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
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * desc : 蓝牙桩 负责 扫描蓝牙 下发的业务逻辑
 */
public class PileDetailActivity extends MVPActivity<PileDetailPresenter> implements PileDetailContract.View {

    /**
     * Log tag for most log calls in this class; a few calls pass their own literal tag instead.
     */
    String TAG = "Bluetoothle PileDetail";

    @BindView(R2.id.btn_order_charge)
    public Button btnOrderCharge;

    @BindView(R2.id.btn_start_charge)
    public Button btnStartCharge;

    @BindView(R2.id.cv_setting)
    public LinearLayout cvSetting;

    /**
     * JSON form of a Device, read by init and parsed with Gson into both device and
     * mPresenter.device. When it is null the screen works only from what the Bluetooth login reply
     * reports until server data arrives.
     */
    public String deviceJson;
    /**
     * Serial number of the pile. Connection passes it to mBLEService.connect, and it keys the
     * local owner, family and authorization caches checked by isRegisterUser, isFamilyUser and
     * hasAuthorize. init closes the screen when it is null.
     */
    public String serialNum;
    /**
     * One-based number of the gun to preselect: bleLoginSucc compares it with i + 1 while building
     * the gun list, so gunNo 2 selects list index 1.
     */
    public int gunNo;

    /**
     * Server-side description of the pile, replaced by showDeviceDetail. The receiver treats a
     * null device, or one whose group id is null or empty, as a pile the server does not know.
     */
    private Device device;

    @BindView(R2.id.img_devcieIcon)
    public ImageView imgDevcieIcon;

    @BindView(R2.id.iv_call)
    public ImageView ivCall;

    @BindView(R2.id.layoutBottom)
    public LinearLayout layoutBottom;

    /**
     * Despite its id, this is the refund-mode row: toRefundChoose opens the refund screen from it,
     * and home-version piles and a null refund reply hide it.
     */
    @BindView(R2.id.getBindFamilyUser)
    public RelativeLayout mLayoutToRefundChoose;

    @BindView(R2.id.refresh)
    public SmartRefreshLayout mRefresh;

    @BindView(R2.id.rv_gun)
    public RecyclerView mRvGun;
    @BindView(R2.id.rv_setting_menu)
    public RecyclerView mSettingMenu;

    @BindView(R2.id.tv_choose_gun_tip)
    public TextView mTvChooseGunTip;

    @BindView(R2.id.tv_device_chargeType)
    public TextView mTvDeviceChargeType;

    @BindView(R2.id.tv_device_company)
    public TextView mTvDeviceCompany;

    @BindView(R2.id.tv_device_name)
    public TextView mTvDeviceName;

    @BindView(R2.id.tv_device_operate)
    public TextView mTvDeviceOperate;

    @BindView(R2.id.tv_device_serialNum)
    public TextView mTvDeviceSerialNum;

    @BindView(R2.id.tv_device_station)
    public TextView mTvDeviceStation;

    @BindView(R2.id.tv_device_type_name)
    public TextView mTvDeviceTypeName;

    @BindView(R2.id.tv_price_name)
    public TextView mTvPriceName;

    @BindView(R2.id.tv_price_value)
    public TextView mTvPriceValue;

    @BindView(R2.id.tv_price_value_title)
    public TextView mTvPriceValueTitle;

    @BindView(R2.id.tv_ratedC)
    public TextView mTvRatedC;

    @BindView(R2.id.tv_ratedP)
    public TextView mTvRatedP;

    @BindView(R2.id.tv_ratedV)
    public TextView mTvRatedV;

    @BindView(R2.id.tv_refund_mode)
    public TextView mTvRefundMode;

    /**
     * Loading bar hidden once a login reply reports success.
     */
    @BindView(R2.id.view_loadingBr)
    public View viewLoadingBr;

    /**
     * Builds the command frames sent over Bluetooth; created in onServiceConnected, so it exists
     * only after the service is bound.
     */
    AnalysisService mAnalysisService;

    AppointmentDialog mAppointmentDialog;

    /**
     * Bound Bluetooth service, set in onServiceConnected and set to null on service disconnect or
     * when the pile is not found; its isConnect flag tells whether a GATT link is up.
     */
    BLEService mBLEService;

    BindingDialog mBindingPileDialog;

    private ChargingRuleDialog mChargingRuleDialog;

    @Inject
    DataManager mDataManager;
    DebugDialog mDebugDialog;
    /**
     * Adapter over mGunList, created in init only when serialNum is present and redrawn after the
     * list is rebuilt or a gun status changes.
     */
    BaseQuickAdapter<Gun, BaseViewHolder> mGunAdapter;
    List<BtFamilyUser> mList;
    /**
     * Last rate rule received from the pile; getCurrentRuleVersionError reuses its rule version
     * when retrying the server check.
     */
    PeakPingguRuleVo mPeakPingguRuleVo;
    QCodeDialog mQCodeDialog;

    /**
     * Refund settings from the server, passed on to the recharge and withholding screens; null
     * when the server gave no data.
     */
    RefundMode mRefundMode;
    private RelativeAccountDialog mRelativeAccountDialog;
    @Inject
    RouterMgr mRouter;
    BaseQuickAdapter<Item, BaseViewHolder> mSettingMenuAdapter;

    /**
     * These dialogs are built on first need and kept, so their text comes from the call that first
     * built them and later calls only show them again.
     */
    SimpleDialog NoPermissionDialog;
    SimpleDialog UnLoginDialog;
    SimpleDialog agreementDialog;
    SimpleDialog deviceDisabledDialog;
    SimpleDialog ruleVersionErrorDialog;

    /**
     * Created in init and used by toCall to request CALL_PHONE before dialing.
     */
    private RxPermissions rxPermissions;

    /**
     * Settings menu rows; initBleMenu replaces the list on every call. When the owner rows are
     * included, index 0 is unbinding and index 1 the family-account row, which
     * showRelativeAccountDialog updates by position.
     */
    List<Item> mSettingMenuList = new ArrayList<>();

    /**
     * Backing list for mGunAdapter with one Gun per gun in the login reply, in gun order; a
     * position here is what mPresenter.selectPosition holds.
     */
    List<Gun> mGunList = new ArrayList<>();

    /**
     * df2 formats balances with two decimals, so 12.5 shows as 12.50; df4 formats the combined
     * unit price with four.
     */
    private DecimalFormat df2 = new DecimalFormat("0.00");
    private DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * 登录指令的应答结果
     */
    SecretKeyLoginVo mSecretKeyLoginVo = null;

    int userType = 0;               //用户类型 0 桩主 1 商家 2 运维人员
    /**
     * Set only by showBleLoginFail and never cleared in this class, so after one failed login
     * sendBleLogin does nothing for the rest of the screen's life.
     */
    Boolean LoginFail = false;      //表示登录失败
    /**
     * Latest QR code text read from the pile; null until the first reply, and showQCodeDialog
     * turns a null value into an empty string.
     */
    String QCode = null;            //当前二维码上的地址

    /**
     * Total record count from the export-prepare reply, used only for the progress text
     * current/total.
     */
    int sumLen = 0;                 //导出记录长度

    /**
     * Zero means no charge order was started from this screen; updateButtonStateWithGunStatus then
     * labels a charging gun's button 查看充电. It is set from an outgoing start frame, the home-pile
     * start, or real-time charge data.
     */
    int orderNum = 0;               //充电订单号
    ChargeRealDataVo mChargeRealDataVo = null;//充电实时数据
    /**
     * Time of the last accepted tap, shared by the settings menu and the charge, booking and
     * refund buttons, so a tap on any of them within Constants.MIN_CLICK_INTERVAL of the last
     * accepted one is dropped.
     */
    long ClickInterval = 0;

    /**
     * Both flags are recomputed from every gun, not only the selected one, on each login reply and
     * each gun update, and they block restart, export, QR code submit and the settings screens.
     */
    boolean isPileCharging=false;//充电中标记 在监听数据时更新 充电中禁止部分操作
    boolean isPileOrderCharge=false;//预约中标记 在监听数据时更新 预约中禁止部分操作

    /**
     * Binding callback for BLEService. The frame builder is created here together with the service
     * reference, so both exist before Connection starts the link and before the MTU reply triggers
     * the login frame.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBLEService = ((BLEService.LocalBinder) service).getService();
            mAnalysisService = new AnalysisService();
            Connection();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBLEService = null;
        }
    };

    /**
     * Counts consecutive timeouts of the login frame; reset on a successful login and whenever it
     * reaches seven.
     */
    int loginNum = 0;

    /**
     * 蓝牙广播接收
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        // Dispatches every broadcast listed in makeGattUpdateIntentFilter: connection progress
        // updates the waiting text and the retry dialog, failures tear down the link, data frames
        // go to the presenter, and timeouts resend the frame that timed out.
        @Override
        public void onReceive(Context context, Intent intent) {
            // isRegisterReceiver mirrors receiverRegister and receiverUnRegister, so a broadcast
            // delivered after unregistering, or after the activity is destroyed, is ignored
            // instead of touching views and dialogs.
            if (!isRegisterReceiver || isDestroyed()) {//未注册 退出
                // 如果当前处于注册状态但是已destroy 也不处理
                Log.e(TAG, "Receiver onReceive not unRegister  处理bug#128041跟踪");
                return;
            }
            final String action = intent.getAction();
            // Runs for every adapter state broadcast without reading the new state. Dialogs that
            // need a link are cancelled, a running export ends with a notice, and a live link is
            // dropped and Connection is called, which through bluetoothInit state 3 asks to enable
            // Bluetooth when the adapter is off.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                Log.i(TAG, "蓝牙服务被关闭");
                if (mBindingPileDialog != null && mBindingPileDialog.isShowing()) {
                    mBindingPileDialog.cancel();//绑定弹窗
                }
                if (mRelativeAccountDialog != null && mRelativeAccountDialog.isShowing()) {
                    mRelativeAccountDialog.cancel();//亲情账号弹窗
                }
                if (mAppointmentDialog != null && mAppointmentDialog.isShowing()) {
                    mAppointmentDialog.cancel();//预约充弹窗
                }
                if (mQCodeDialog != null && mQCodeDialog.isShowing()) {
                    mQCodeDialog.cancel();//二维码弹窗
                }
                if (mDebugDialog != null && mDebugDialog.isShowing()) {
                    mDebugDialog.setEcporting(false, "");
                    mDebugDialog.cancel();//调试后台
                    showAlert("温馨提示", "蓝牙服务被关闭，导出中断");

                }
                if (mBLEService != null && mBLEService.isConnect) {
                    Log.i(TAG, "蓝牙主动断开连接");
                    mBLEService.offBLECallBack();
                    mBLEService.closeBLEConnection();
                    // isConnect is cleared by hand before calling Connection, because Connection
                    // returns early when it still sees a live link.
                    mBLEService.isConnect = false;
                    Connection();
                }
            } else if ("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED".equals(action)) {
                Log.i(TAG, "连接失败：特征码未找到或服务未找到 主动断开蓝牙");
                // Only the link is closed in this branch; no dialog is shown from here.
                mBLEService.closeBLEConnection();
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND".equals(action)) {
                Log.i(TAG, "连接失败：未找到蓝牙");
                mBLEService.offBLECallBack();
                mBLEService.closeBLEConnection();
                // A missing device, or a null or empty group id, means the server has no record of
                // this pile: the service is unbound and the user can only leave. With a known
                // group the retry dialog is offered instead.
                if (device == null || device.getGroupId() == null || device.getGroupId().length() == 0) {
                    unbindService(mServiceConnection);
                    mBLEService = null;
                    //未查询到服务器数据
                    showAlert("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView v) {
                            v.setText("未查询到此桩");
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("确定");
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            finishEx();
                        }
                    });
                    return;
                }
                // agreementDialog is shared with the disconnect branch and built once, so
                // whichever branch builds it first fixes its title and text. Its cancel action
                // calls finishFB and its retry action calls Connection; back is disabled.
                if (agreementDialog == null) {
                    agreementDialog = new Builder(PileDetailActivity.this, new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView v) {
                            v.setText("是否再次尝试？");
                            v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                        }
                    })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView view) {
                                    view.setText("取消");
                                    view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    finishFB();
                                }
                            })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView view) {
                                    view.setText("再次连接");
                                    view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    Connection();
                                }
                            })
                            .setTitle("连接超时")
                            .setEnableBackKey(false).build();
                }
                if (!agreementDialog.isShowing()) {
                    agreementDialog.show();
                }

            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTED".equals(action)) {
                Log.i(TAG, "连接成功，读取特征值中");
                // The link is up but services are not read yet. The waiting text appears only when
                // the retry dialog exists and is hidden; a visible retry dialog is dismissed
                // instead. With no retry dialog built yet, neither happens.
                if (agreementDialog != null && !agreementDialog.isShowing()) {
                    startWaiting("连接成功，读取特征值中");
                }
                if (agreementDialog != null && agreementDialog.isShowing()) {
                    agreementDialog.dismiss();
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL".equals(action)) {

                Log.i(TAG, "连接失败,请重新尝试");
                KHToast.error("连接失败,请重新尝试");
                // The toast is shown at once; closing the link and finishing wait
                // Constants.MILLISECOND / 2 on the shared countdown timer.
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mBLEService.offBLECallBack();
                        mBLEService.closeBLEConnection();
                        finishEx();
                    }
                }).setMillisInFuture(Constants.MILLISECOND / 2).start();
            } else if ("com.example.bluetoothle.ACTION_GATT_DISCONNECTED".equals(action)) {//蓝牙断开连接时
                // Drops the loading view, cancels each dialog that needs the link and resets a
                // running export; unlike the adapter-state branch, no export notice is shown.
                stopWaiting();

                if (mBindingPileDialog != null && mBindingPileDialog.isShowing()) {
                    mBindingPileDialog.cancel();//绑定弹窗
                }
                if (mRelativeAccountDialog != null && mRelativeAccountDialog.isShowing()) {
                    mRelativeAccountDialog.cancel();//亲情账号弹窗
                }
                if (mAppointmentDialog != null && mAppointmentDialog.isShowing()) {
                    mAppointmentDialog.cancel();//预约充弹窗
                }
                if (mQCodeDialog != null && mQCodeDialog.isShowing()) {
                    mQCodeDialog.cancel();//二维码弹窗
                }
                if (mDebugDialog != null && mDebugDialog.isShowing()) {
                    mDebugDialog.setEcporting(false, "");
                    mDebugDialog.cancel();//调试后台
                }

                Log.i(TAG, "蓝牙断开连接");
                // Reuses agreementDialog if the not-found branch built it first, keeping that
                // branch's title and text.
                if (agreementDialog == null) {
                    agreementDialog = new Builder(PileDetailActivity.this,
                            new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView v) {
                                    v.setText("是否需要继续尝试？");
                                }
                            })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView view) {
                                    view.setText("取消");
                                    view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    finishFB();
                                }
                            })
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView view) {
                                    view.setText("再次尝试");
                                    view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    Connection();
                                }
                            })
                            .setTitle("蓝牙断开连接")
                            .setEnableBackKey(false).build();
                }
                if (!agreementDialog.isShowing()) {
                    agreementDialog.show();
                }
            } else if ("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Services and characteristics are ready, so the waiting text moves to the login
                // stage; the login frame itself waits for the MTU reply.
                Log.i(TAG, "连接成功，读取正确特征值");
                stopWaiting();
                startWaiting("蓝牙登录中");
                if (agreementDialog != null && agreementDialog.isShowing()) {
                    agreementDialog.dismiss();
                }
            } else if ("com.example.bluetoothle.SET_MTU_RESULT".equals(action)) {
                Log.i(TAG, "设置MTU成功");
                // The MTU reply is where the login frame goes out, and only while the link is
                // still marked connected.
                if (mBLEService.isConnect) {
                    sendBleLogin();
                }
            } else if ("com.example.bluetoothle.ACTION_DATA_AVAILABLE".equals(action)) {
                // Each notification's raw bytes go to the presenter for parsing; this screen
                // reacts through its View callbacks.
                byte[] DataBytes = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.i(TAG, "接收到上送数据：" + HexStrUtil.bytesToHexString(DataBytes));
                mPresenter.receiveData(DataBytes);
            } else if ("com.example.bluetoothle.WRITE_SUCCESSFUL".equals(action)) {
                byte[] DataBytes = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.v(TAG, "下发成功：" + HexStrUtil.bytesToHexString(DataBytes));
            } else if ("com.example.bluetoothle.SEND_DATA_TIMEOUT".equals(action)) {
                byte[] DataBytes = intent.getByteArrayExtra("com.example.bluetoothle.EXTRA_DATA");
                Log.v(TAG, "回复超时 重新发送");
                // Byte 4 equal to 1 marks the login command. Login timeouts are counted: the first
                // six are resent, and the seventh closes the link, ends pull-to-refresh as failed,
                // clears the waiting view and resets the counter. Timeouts of any other frame are
                // resent with no limit.
                if ((DataBytes[4] & 0xff) == (byte) 0x01) {
                    //判断是否是登录
                    loginNum++;
                    if (loginNum == 7) {
                        loginNum = 0;
                        mBLEService.closeBLEConnection();
                        mRefresh.finishRefresh(false);
                        stopWaiting();
                    } else {
                        mBLEService.sendMsg(DataBytes);
                    }
                } else {
                    mBLEService.sendMsg(DataBytes);
                }
            }
        }
    };

    /**
     * Whether mGattUpdateReceiver is registered. Only receiverRegister and receiverUnRegister
     * change it, and every unregister call in this class checks it first.
     */
    boolean isRegisterReceiver = false;
    /**
     * Request code of the enable-Bluetooth prompt; onActivityResult closes the screen when that
     * prompt returns result code 0.
     */
    int REQUEST_ENABLE = 2424;

    /**
     * Keeps a single rule dialog and swaps in the new list, so the price-details button shows the
     * latest rules; the dialog is not shown from here.
     */
    @Override
    public void deviceRule(ArrayList<PriceEntity> list) {
        if (mChargingRuleDialog == null) {
            mChargingRuleDialog = new ChargingRuleDialog(this, list);
        } else {
            mChargingRuleDialog.setList(list);
        }
    }

    /**
     * Fills the header from server data. Station and company lines show only when a Bluetooth
     * login reply has reported version 0, so before any reply they stay hidden. Null rated values
     * show as 0, with two decimals for voltage and current and one for power.
     */
    @Override
    public void showDeviceDetail(Device device) {
        this.device = device;
        if (device != null && device.getTypeId() != null) {
            initLogo(device.getTypeId());
        }
        //运营模式
        if (mSecretKeyLoginVo != null && mSecretKeyLoginVo.getVersion() == 0) {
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
        mTvRatedV.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format((device.getRatedVo() == null ? 0 : device.getRatedVo())));
        mTvRatedC.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format((device.getRatedCu() == null ? 0 : device.getRatedCu())));
        mTvRatedP.setText(BlePileConstants.DECIMAL_FORMAT_POINT1.format((device.getPower() == null ? 0 : device.getPower())));
        // Version 1 hides the call button, since toCall dials a merchant number from server data.
        if (device.getVersion() == 1) {
            //家庭桩隐藏运营版的
            ivCall.setVisibility(View.GONE);
        }
        // An online pile (online 1) hides the bottom buttons and gun tip; onStartCharge likewise
        // refuses a Bluetooth start for such a pile.
        if (device != null && device.getOnline() == 1) {
            layoutBottom.setVisibility(View.GONE);
            mTvChooseGunTip.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Card balance dialog with recharge and charge actions. The amount is green at 5 or more and
     * in the primary color below. Charging needs a gun status for which isEnableCharging holds,
     * otherwise the gun-not-connected notice appears, and then a balance of at least 5. Recharge
     * is enabled only for card status "0".
     */
    @Override
    public void showStartChargingDialog() {
        new Builder(PileDetailActivity.this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView v) {
                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_title))));
                double Balance = mPresenter.mCard.getBalance();
                v.setText(df2.format(Balance) + "元");
                v.setTextColor((mPresenter.mCard.getBalance() >= 5) ? ContextCompat.getColor(mContext, R.color.text_green) : ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }).setTitle(new Builder.Title() {
            @Override
            public void onTitile(KHRoundTextView v) {
                String temp1 = getResources().getString(R.string.balance_of_card);
                String temp2 = getResources().getString(R.string.charge_limit);
                SpannableString s = new SpannableString(temp1 + "\n" + temp2);
                // The spans start at s.length() - 1 - temp2.length(), which is the newline: with
                // temp1 of 4 chars and temp2 of 6, s has 11 chars and both spans cover 4 to 11, so
                // the second line is drawn at 14dp in gray.
                s.setSpan(new AbsoluteSizeSpan(14, true), s.length() - 1 - temp2.length(), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_gray)), s.length() - 1 - temp2.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(s);
            }
        })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("充值");
                        if (mPresenter.mCard != null && mPresenter.mCard.getStatus().equals("0")) {
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        } else {
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                            view.setEnabled(false);
                        }
                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        if (mPresenter.mCard.getType().equals("9")) {
                            KHToast.info("集团子卡不能充值");
                        } else {
                            // Card type "9" is refused with a toast just above; other cards open
                            // recharge with the card account and the merchant fields of
                            // mPresenter.device.
                            mRouter.openRechargeMoney(mPresenter.mCard.getAccount(), String.valueOf(mPresenter.device.getTenantId()),
                                    String.valueOf(mPresenter.device.getTenantName()), String.valueOf(mPresenter.device.getAddress()));
                        }

                    }
                })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("充电");
                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        // Gun status is checked before balance, so an unplugged gun shows the
                        // connect notice even when the balance is also too low.
                        if (BlePileConstants.isEnableCharging(mPresenter.mGun.getStatus())) {
                            if (mPresenter.mCard.getBalance() >= 5) {
                                mPresenter.startCharge();
                            } else {
                                KHToast.info("卡内余额不足,请充值");
                            }
                        } else {
                            showGunUnconnectDialog();
                        }
                    }
                })
                .setEnableBackKey(true).setEnableRightBack(true).build().show();
    }

    /**
     * Notice with one confirm button, shown from the charge dialog and from onStartCharge for a
     * gun in status "0".
     */
    public void showGunUnconnectDialog() {
        new Builder(PileDetailActivity.this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView v) {
                v.setText("请将充电枪与汽车连接");
                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        })
                .setTitle("枪未连接")
                .addSureBtn("确定")
                .build()
                .show();
    }

    /**
     * Balance dialog for an amount b too low to charge: b is always drawn in the primary color,
     * and only cancel and recharge are offered. Recharge is disabled when a card exists with a
     * status other than "0". Recharge opens the route with mRefundMode and the merchant fields of
     * mPresenter.device, so that device must be set by then.
     */
    @Override
    public void showEmptyCardDialog(double b) {
        new Builder(PileDetailActivity.this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView v) {
                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_title))));
                v.setText(df2.format(b) + "元");
                v.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
        }).setTitle(new Builder.Title() {
            @Override
            public void onTitile(KHRoundTextView v) {
                String temp1 = getResources().getString(R.string.balance_of_card);
                String temp2 = getResources().getString(R.string.charge_limit);
                SpannableString s = new SpannableString(temp1 + "\n" + temp2);
                s.setSpan(new AbsoluteSizeSpan(14, true), s.length() - 1 - temp2.length(), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_gray)), s.length() - 1 - temp2.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(s);
            }
        })
                .addCancelBtn("取消")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("充值");
                        if (mPresenter.mCard != null && !mPresenter.mCard.getStatus().equals("0")) {
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.hint_text_color));
                            view.setEnabled(false);
                        } else {
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        }
                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        ARouter.getInstance().build("/personal/toRechargeMoney")
                                .withObject("refundMode", mRefundMode)
                                .withString("merchantId", mPresenter.device.getTenantId())
                                .withString("merchantName", mPresenter.device.getTenantName())
                                .withString("merchantAdress", mPresenter.device.getAddress())
                                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                                .navigation(ActivityUtils.getTopActivity());
                    }
                })
                .setEnableBackKey(false)
                .setEnableRightBack(true)
                .build()
                .show();
    }

    @Override
    public void finishRefresh() {
        mRefresh.finishRefresh();
    }

    /**
     * autoRefresh starts the pull-to-refresh set in init, whose listener resends the login frame;
     * a null layout is skipped.
     */
    @Override
    public void refresh() {

        if (mRefresh != null) {

            mRefresh.autoRefresh();

        }
    }

    /**
     * Handles the pile's login reply. On success (flag 1) it fills the shared fields and asks for
     * the rule and QR code. Version 0 piles with a server group then query permissions; without
     * one, a valid local authorization gives staff access, otherwise the not-online notice shows.
     * Other versions hide the refund row, show booking only when no gun charges, require a login
     * or saved password, then query permissions. Any other flag opens the failure dialog; a null
     * reply only clears mSecretKeyLoginVo.
     */
    @Override
    public void loginResponse(SecretKeyLoginVo data) {
        mSecretKeyLoginVo = data;
        if (mSecretKeyLoginVo != null) {
            Log.i("Bluetoothle pileDetail", "登录" + (data.getFlag() == 1 ? "成功" : "失败: errorCode" + data.getFailReason()));
            if (mSecretKeyLoginVo.getFlag() == 1) {
                viewLoadingBr.setVisibility(View.GONE);

                // Reset so a later refresh counts its login timeouts from zero.
                loginNum = 0;
                bleLoginSucc();
                // Requested once per successful login; the replies arrive in ruleResponse and
                // setQCode.
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                mBLEService.sendMsg(mAnalysisService.sendQRCode());

                if (mSecretKeyLoginVo.getVersion() == 0) {     //运营版
                    // PileType travels to the charging screen: 0 for version 0 piles, 1 for all
                    // others.
                    mPresenter.PileType = 0;
                    btnOrderCharge.setVisibility(View.GONE);
                    if (mPresenter.device != null && mPresenter.device.getGroupId() != null && mPresenter.device.getGroupId().length() != 0) {
                        mPresenter.getClientPermissions();
                    } else {
                        if (hasAuthorize()) {    //无网络的情况下 优先运维权限
                            userType = 2;//走本地运维人员缓存
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else {
                            //未查询到服务器数据
                            showNoPermission("该桩未上线");
                        }
                    }
                } else {//家庭版
                    mPresenter.PileType = 1;
                    mLayoutToRefundChoose.setVisibility(View.GONE);

                    // Booking is offered only while isCharging is false for both the A and B
                    // status in the reply.
                    if (!BlePileConstants.isCharging("" + mSecretKeyLoginVo.getGunStatusA()) && !BlePileConstants.isCharging("" + mSecretKeyLoginVo.getGunStatusB())) {
                        btnOrderCharge.setVisibility(View.VISIBLE);
                    } else {
                        btnOrderCharge.setVisibility(View.GONE);
                    }
                    ivCall.setVisibility(View.GONE);

                    if (!Auth.isLogin() && KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {//当用户未登录账号密码为空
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
     * 针对 共有字段进行更新
     */
    void bleLoginSucc() {
        // Refreshes header texts and the gun rows from the login reply. The list gets getGunNum()
        // rows: index 0 takes status A and every later index status B, each with a one-based gun
        // number string. Example: getGunNum() 2 and gunNo 2 give rows "1" and "2" with index 1
        // selected and its buttons updated.
        mPresenter.serialNum = mSecretKeyLoginVo.getSerialnum();
        initLogo(mSecretKeyLoginVo.getDeviceType() + "");
        mTvDeviceName.setText(mSecretKeyLoginVo.getSerialnum());
        // Uses the serialNum field, while the name line above shows the serial from the reply.
        mTvDeviceSerialNum.setText(getResources().getString(R.string.item_device_serialNum) + serialNum);
        mTvDeviceOperate.setText(getResources().getString(R.string.item_device_company_type) + (mSecretKeyLoginVo.getVersion() == 0 ? "运营版" : "家庭版"));
        mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + mSecretKeyLoginVo.getDeviceTypeStr());
        // The charge type comes from the type text: any text containing 交流 shows 交流, anything else
        // 直流.
        mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + (mSecretKeyLoginVo.getDeviceTypeStr().contains("交流") ? "交流" : "直流"));
        mTvRatedV.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRatedVo()));
        mTvRatedC.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRateCu()));
        mTvRatedP.setText(BlePileConstants.DECIMAL_FORMAT_POINT1.format(mSecretKeyLoginVo.getRatePower()));

        // Station and company come from server data and show only for version 0 with both names
        // present.
        if (mSecretKeyLoginVo != null && mSecretKeyLoginVo.getVersion() == 0) {  //运营版
            if (device != null && (device.getTenantName() != null && device.getGroupName() != null)) {
                mTvDeviceStation.setVisibility(View.VISIBLE);
                mTvDeviceCompany.setVisibility(View.VISIBLE);

                mTvDeviceCompany.setText(getResources().getString(R.string.item_device_company_name) + device.getTenantName());
                mTvDeviceStation.setText(getResources().getString(R.string.item_device_station) + device.getGroupName());
            } else {
                mTvDeviceStation.setVisibility(View.GONE);
                mTvDeviceCompany.setVisibility(View.GONE);
            }
        } else {
            mTvDeviceStation.setVisibility(View.GONE);
            mTvDeviceCompany.setVisibility(View.GONE);
        }

        // Clearing first means a repeated login rebuilds the rows instead of adding duplicates.
        mGunList.clear();
        for (int i = 0; i < mSecretKeyLoginVo.getGunNum(); i++) {
            Gun mGun = new Gun();
            mGun.setStatus((i == 0 ? (mSecretKeyLoginVo.getGunStatusA()) : mSecretKeyLoginVo.getGunStatusB()) + "");
            mGun.setSerialnum(serialNum);
            mGun.setGunNum(i + 1 + "");//枪号
            mGunList.add(mGun);
            if (i + 1 == gunNo) {//初始化
                mPresenter.selectPosition = i;
                mPresenter.mGun = mGun;
            }
            // Runs right after a gunNo match as well, so the preselected gun sets the buttons on
            // the first login; with selectPosition -1 the buttons stay as they are.
            if (mPresenter.selectPosition != -1 && mPresenter.selectPosition == i) {//刷数据判断
                updateButtonStateWithGunStatus(mGun.getStatus());
            }
        }
        // Pile-wide flags take both A and B statuses from the reply, whatever gun is selected.
        isPileCharging = BlePileConstants.isCharging("" + mSecretKeyLoginVo.getGunStatusA()) || BlePileConstants.isCharging("" + mSecretKeyLoginVo.getGunStatusB());
        isPileOrderCharge = BlePileConstants.isOrdering("" + mSecretKeyLoginVo.getGunStatusA()) || BlePileConstants.isOrdering("" + mSecretKeyLoginVo.getGunStatusB());

        mGunAdapter.notifyDataSetChanged();
    }

    /**
     * 显示错误原因
     */
    void showBleLoginFail() {
        // Shows a reason mapped from failReason: 1 to 4 have texts, 3 adds the text for gun A's
        // status, and any other value leaves the message empty. The only button closes the screen
        // and back is disabled.
        LoginFail = true;
        String msg = "";
        switch (mSecretKeyLoginVo.getFailReason()) {
            case 1:
                msg = "登录失败";
                break;
            case 2:
                msg = "对时失败";
                break;
            case 3:
                msg = "登录失败，设备处于" + (BlePileConstants.getGunStatusString(mSecretKeyLoginVo.getGunStatusA() + ""));
                break;
            case 4:
                msg = "登录失败，设备处于升级中";
                break;
            default:
                break;
        }
        String finalMsg = msg;
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView v) {
                v.setText(finalMsg);
            }
        })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("确定");
                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        finishEx();
                    }
                })
                .setTitle("温馨提示")
                .setEnableBackKey(false).build().show();
    }

    /**
     * Sets userType and the settings card from the server answer, or from local caches when the
     * answer is null. Version 0: Bluetooth permission gives staff (role 0) or merchant (role 1)
     * the menu, otherwise it stays hidden. Other versions check the same first; then, for a pile
     * registered on the server, the owner gets the menu, a family user none, and anyone else the
     * no-permission dialog, while an unregistered pile forces the bind dialog. The cache path
     * mirrors this with hasAuthorize, isRegisterUser and isFamilyUser.
     */
    @Override
    public void ClientPermissions(ClientPermissions mClientPermissions) {
        if (mClientPermissions != null) {
            if (mSecretKeyLoginVo.getVersion() == 0) {  //运营版
                if (mClientPermissions.getBluetoothPerms()) {  //有蓝牙权限
                    // The server role is an int here, while the cached role below is compared as
                    // the strings "0" and "1".
                    if (mClientPermissions.getRoleCode() == 0) {  //运维人员
                        userType = 2;
                        Log.i(TAG, "运营桩 运维人员");
                    } else if (mClientPermissions.getRoleCode() == 1) {  //商家
                        userType = 1;
                        Log.i(TAG, "运营桩  商家");
                    }
                    cvSetting.setVisibility(View.VISIBLE);
                    initBleMenu();
                } else {
                    cvSetting.setVisibility(View.GONE);//普通用户
                    Log.i(TAG, "运营桩 普通用户");
                }
            } else if (mClientPermissions.getBluetoothPerms()) {
                // 代表是运维人员
                if (mClientPermissions.getRoleCode() == 0) {  //运维人员
                    userType = 2;
                    Log.i(TAG, "家庭桩 运维人员");
                } else if (mClientPermissions.getRoleCode() == 1) {  //家庭商家
                    userType = 1;
                    Log.i(TAG, "家庭桩  商家");
                }
                cvSetting.setVisibility(View.VISIBLE);
                initBleMenu();
            } else {
                if (mClientPermissions.getDeviceRegisterFlag()) { //桩已被绑定
                    if (mClientPermissions.getRegisterUser()) { //桩主
                        Log.i(TAG, "家庭桩  桩主");
                        userType = 0;
                        cvSetting.setVisibility(View.VISIBLE);
                        initBleMenu();
                    } else if (mClientPermissions.getFamilyUser()) {//亲情账号
                        Log.i(TAG, "家庭桩  亲情账号");
                        cvSetting.setVisibility(View.GONE);
                    } else {
                        Log.i(TAG, "接口判断结果：家庭桩 已被绑定，此账号无权限");
                        cvSetting.setVisibility(View.GONE);
                        showNoPermission("无权限使用该桩");
                    }
                } else {
                    //未绑定 弹出绑定框
                    showBindingPileDialog(true, serialNum,
                            mDataManager.getSpProvider().loadLoginName());
                }
            }
        } else { //没网
            // Read once for its role code; hasAuthorize loads it again and also checks the time
            // window and that this serial is listed.
            BtUserAuthorize mAuthorize = mDataManager.getSpProvider().loadAuthorize();//获取管理员账号
            if (mSecretKeyLoginVo.getVersion() == 0) {  //运营版
                if (hasAuthorize()) {  //有本地授权
                    if (mAuthorize.getRoleCode().equals("0")) {  //运维人员
                        userType = 2;
                        Log.i(TAG, "运营桩 运维人员");
                    } else if (mAuthorize.getRoleCode().equals("1")) {  //商家
                        userType = 1;
                        Log.i(TAG, "运营桩  商家");
                    }
                    cvSetting.setVisibility(View.VISIBLE);
                    initBleMenu();
                } else {
                    cvSetting.setVisibility(View.GONE);//普通用户
                    Log.i(TAG, "运营桩 普通用户");
                }
            } else if (hasAuthorize()) {
                // 代表是运维人员
                if (mAuthorize.getRoleCode().equals("0")) {  //运维人员
                    userType = 2;
                    Log.i(TAG, "家庭桩 运维人员");
                } else if (mAuthorize.getRoleCode().equals("1")) {  //家庭商家
                    userType = 1;
                    Log.i(TAG, "家庭桩  商家");
                }
                cvSetting.setVisibility(View.VISIBLE);
                initBleMenu();
            } else {
                if (isRegisterUser()) { //桩主
                    Log.i(TAG, "家庭桩  桩主");
                    userType = 0;
                    cvSetting.setVisibility(View.VISIBLE);
                    initBleMenu();
                } else if (isFamilyUser()) {//亲情账号
                    Log.i(TAG, "家庭桩  亲情账号");
                    cvSetting.setVisibility(View.GONE);
                } else {
                    Log.i(TAG, "本地缓存判断结果：家庭桩 已被绑定，此账号无权限");
                    cvSetting.setVisibility(View.GONE);
                    showNoPermission("无权限使用该桩");
                }
            }
        }
    }

    /**
     * 登录结果应答---旧版
     */
    public void loginResponse_old(SecretKeyLoginVo data) {
        // Login handling that decides roles from the cached authorization and mPresenter.device
        // directly, without getClientPermissions, then fills the header texts and sends the rule
        // and QR code queries itself. A null reply clears mSecretKeyLoginVo.
        if (data != null) {
            mSecretKeyLoginVo = data;
            if (mSecretKeyLoginVo.getFlag() == 1) {
                viewLoadingBr.setVisibility(View.GONE);

                loginNum = 0;
                mTvDeviceName.setText(mSecretKeyLoginVo.getSerialnum());
                mPresenter.serialNum = mSecretKeyLoginVo.getSerialnum();
                if (mSecretKeyLoginVo.getVersion() == 0) {     //运营版
                    mPresenter.PileType = 0;
                    mTvDeviceOperate.setText(getResources().getString(R.string.item_device_company_type) + "运营版");
                    // The card starts hidden and is shown again only for a staff or merchant role
                    // with a current authorization.
                    cvSetting.setVisibility(View.GONE);
                    btnOrderCharge.setVisibility(View.GONE);
                    if (mPresenter.device != null && mPresenter.device.getGroupId() != null && mPresenter.device.getGroupId().length() != 0) {
                        BtUserAuthorize mAuthorize = mDataManager.getSpProvider().loadAuthorize();//获取管理员账号
                        // Each role check pairs the cached role code with hasAuthorize, so a role
                        // without a current, serial-matching authorization falls through to the
                        // next branch.
                        if (mAuthorize.getRoleCode().equals("0") && hasAuthorize()) {//运维人员
                            userType = 2;
                            Log.i(TAG, "运营 离线桩 运维人员");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (mAuthorize.getRoleCode().equals("1") && hasAuthorize()) {  //商家
                            userType = 1;
                            Log.i(TAG, "运营 离线桩  商家");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (mAuthorize.getRoleCode().equals("") || mAuthorize.getRoleCode().equals("2")) {//普通用户
                            cvSetting.setVisibility(View.GONE);
                            Log.i(TAG, "运营 离线桩 普通用户");
                        }
                        showDeviceDetail(mPresenter.device);
                    } else {
                        if (hasAuthorize()) {    //无网络的情况下 优先运维权限
                            userType = 2;//走本地运维人员缓存
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else {
                            //未查询到服务器数据
                            showNoPermission("该桩未上线");
                        }
                    }
                } else {//家庭版
                    mPresenter.PileType = 1;
                    mLayoutToRefundChoose.setVisibility(View.GONE);
                    btnOrderCharge.setVisibility(View.VISIBLE);
                    ivCall.setVisibility(View.GONE);
                    /**
                     *  登录方式：
                     *   1.无网登录：无服务器数据 只判断 本地缓存
                     *   2.有网登录：
                     *              已注册：判断是否管理员账号（运维人员还是商家）
                     *                          若不是，判断注册的用户是否是登录用户 或者 是否是亲情账号
                     *              未注册：     查看是否有运维权限或者商家权限，否则强制绑定
                     */

                    if (!Auth.isLogin() && KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {//当用户未登录账号密码为空
                        showUnLogin();
                        return;
                    }
                    // Without server data, the role comes from caches in this order: owner, family
                    // user, staff; with none of them the bind dialog is forced.
                    if (mPresenter.device == null) {//查询不到数据
                        if (isRegisterUser() ) { //查询本地是否为桩主或者是亲情账号
                            Log.i(TAG, "userRole:桩未在平台,当前用户已绑定");
                            userType = 0;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (isFamilyUser()) {
                            Log.i(TAG, "userRole:桩未平台,已绑定，并且当前用户是亲情账号");
                            cvSetting.setVisibility(View.GONE);
                        } else if (hasAuthorize()) {//查询此用户是否为运维人员
                            Log.i(TAG, "device == null 运维人员");
                            userType = 2;
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else {
                            Log.i(TAG, "userRole:桩未在平台,该用户也并非桩主或着亲情账号");
                            showBindingPileDialog(true, serialNum,
                                    mDataManager.getSpProvider().loadLoginName());
                        }
                    } else {//有数据
                        BtUserAuthorize mAuthorize = mDataManager.getSpProvider().loadAuthorize();//获取管理员账号
                        if (mAuthorize.getRoleCode().equals("0") && hasAuthorize()) { //家庭版运维人员
                            userType = 2;
                            Log.i(TAG, "桩在平台注册 家庭版 运维人员");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (mAuthorize.getRoleCode().equals("1") && hasAuthorize()) {  //家庭商家
                            userType = 1;
                            Log.i(TAG, "桩在平台注册 家庭版  商家");
                            cvSetting.setVisibility(View.VISIBLE);
                            initBleMenu();
                        } else if (mPresenter.device.getBtUserRegister() != null && ((mPresenter.device.getBtUserRegister() == null || !mPresenter.device.getBtUserRegister().getMobile().equals("")))) { //有桩主信息
                            // A user other than the registered owner needs an active family entry
                            // (status 1) with the same mobile and a saved password; otherwise the
                            // receiver is unregistered and the no-permission dialog shown.
                            if (!mPresenter.device.getBtUserRegister().getMobile().equals(mDataManager.getSpProvider().loadLoginName())) {  //判断当前登录用户是否为桩主
                                if (mPresenter.device.getBtFamilyUserList() == null || mPresenter.device.getBtFamilyUserList().size() <= 0) {
                                    if (mPresenter.device != null) {
                                        showDeviceDetail(mPresenter.device);
                                    }
                                    btnOrderCharge.setVisibility(View.GONE);
                                    cvSetting.setVisibility(View.GONE);
                                    if (isRegisterReceiver && mGattUpdateReceiver != null) {
                                        receiverUnRegister(mGattUpdateReceiver);
                                    }
                                    showNoPermission("无权限使用该桩");
                                    return;
                                }
                                boolean isOwner = false;//是否亲情账号标记
                                // The loop stops at the first matching entry; isOwner here marks a
                                // match in the family list.
                                for (BtFamilyUser mBtFamilyUser : mPresenter.device.getBtFamilyUserList()) {
                                    //1 是有效的
                                    if (mBtFamilyUser.getStatus() == 1 && mBtFamilyUser.getMobile().equals(mDataManager.getSpProvider().loadLoginName())
                                            && !KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {
                                        Log.i(TAG, "桩在平台,已绑定，并且当前用户是亲情账号");
                                        cvSetting.setVisibility(View.GONE);
                                        isOwner = true;
                                        break;
                                    }
                                }
                                if (!isOwner) {
                                    btnOrderCharge.setVisibility(View.GONE);
                                    if (isRegisterReceiver && mGattUpdateReceiver != null) {
                                        receiverUnRegister(mGattUpdateReceiver);
                                    }
                                    showNoPermission("无权限使用该桩");
                                    return;
                                }
                            } else if (KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {
                                Log.i(TAG, "密码为空则是退出账户状态,哪怕是桩主，也需要重新登录");
                                // An owner with no saved password counts as logged out and is sent
                                // to login before the screen closes.
                                mRouter.openLogin();
                                finishEx();
                            } else {
                                Log.i(TAG, "桩在平台,已绑定，并且当前登录用户就是桩主");
                                userType = 0;
                                cvSetting.setVisibility(View.VISIBLE);
                                initBleMenu();
                            }
                        } else { //桩未绑定    并判断是否是运维人员
                            Log.i(TAG, "桩在平台,未绑定");
                            // Staff or merchants may use an unregistered pile without binding;
                            // anyone else gets the forced bind dialog.
                            if (hasAuthorize()) { //运维管理人员 不需要绑定
                                Log.i(TAG, "运维人员 不需要绑定");
                                if (mAuthorize.getRoleCode().equals("1")) {  //家庭商家
                                    userType = 1;
                                    Log.i(TAG, "device 家庭版 商家");
                                    cvSetting.setVisibility(View.VISIBLE);
                                } else if (mAuthorize.getRoleCode().equals("0")) {  //家庭版运维人员
                                    userType = 2;
                                    Log.i(TAG, "device 家庭版 运维人员");
                                    cvSetting.setVisibility(View.VISIBLE);
                                }
                                initBleMenu();
                            } else {
                                //无管理员权限，需要强制绑定
                                showBindingPileDialog(true, serialNum,
                                        mDataManager.getSpProvider().loadLoginName());
                            }
                        }
                    }
                    mTvDeviceStation.setVisibility(View.GONE);
                    mTvDeviceCompany.setVisibility(View.GONE); //默认隐藏
                }
                // These header fields are written for every successful login in this method, after
                // the role decision.
                initLogo("" + (mSecretKeyLoginVo.getDeviceType()));
                mTvDeviceSerialNum.setText(getResources().getString(R.string.item_device_serialNum) + serialNum);
                mTvDeviceOperate.setText(getResources().getString(R.string.item_device_company_type) + (mSecretKeyLoginVo.getVersion() != 0 ? "家庭版" : "运营版"));
                mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + mSecretKeyLoginVo.getDeviceTypeStr());
                mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + (mSecretKeyLoginVo.getDeviceTypeStr().contains("交流") ? "交流" : "直流"));
                mTvRatedV.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRatedVo()));
                mTvRatedC.setText(BlePileConstants.DECIMAL_FORMAT_POINT2.format(mSecretKeyLoginVo.getRateCu()));
                mTvRatedP.setText(BlePileConstants.DECIMAL_FORMAT_POINT1.format(mSecretKeyLoginVo.getRatePower()));
                mBLEService.sendMsg(mAnalysisService.sendQueryRule());
                mBLEService.sendMsg(mAnalysisService.sendQRCode());
            }

        } else {
            mSecretKeyLoginVo = null;
        }


    }


    /**
     * 显示无权限 弹窗
     *
     * @param showMessage 提示内容
     */
    void showNoPermission(String showMessage) {
        // Built once, so showMessage from the first call stays for later calls; the only button
        // closes the screen and back is disabled.
        if (NoPermissionDialog == null) {
            NoPermissionDialog = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView v) {
                    v.setText(showMessage);
                    v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                    v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                }
            })
                    .setTitle("温馨提示")
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("确定");
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            finishEx();
                        }
                    })
                    .setEnableBackKey(false).build();
        }
        if (!NoPermissionDialog.isShowing()) {
            NoPermissionDialog.show();
        }
    }

    /**
     * Always stores the latest code, but fills an open dialog only while QCode is still null, so
     * later replies do not replace the dialog text. Once showQCodeDialog has turned a null QCode
     * into an empty string, this branch no longer fills the dialog.
     */
    @Override
    public void setQCode(String qCode) {
        if (mQCodeDialog != null && mQCodeDialog.isShowing()) {
            if (QCode == null) {//仅在首次获取二维码时填入弹窗
                mQCodeDialog.setqCodeStr(qCode);
            }
        }
        QCode = qCode;
    }

    /**
     * Turns the pile's rate rule into the shown price and the rule dialog list. Without a login
     * reply it only offers to leave. Version 0 piles with server data also have the rule version
     * checked against the server. Each time unit gets the electricity and service price of its
     * flag: 0 to 3 select the j, f, p and g prices, and any other flag gives 0.
     */
    @Override
    public void ruleResponse(PeakPingguRuleVo data) {
        if(mSecretKeyLoginVo == null){
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView v) {
                    v.setText("请重新连接");
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("退出");
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            finishEx();
                        }
                    })
                    .setTitle("温馨提示")
                    .setEnableBackKey(false).build().show();
            return;
        }
        if (mSecretKeyLoginVo.getVersion() == 0 && mPresenter.device != null) {
            mPresenter.getCurrentRuleVersion(serialNum, data.getRuleVersion());//只有运营桩才有
        }
        mPeakPingguRuleVo = data;
        // map holds electricity prices and map3 service prices, both keyed by the same start~end
        // text.
        LinkedTreeMap map = new LinkedTreeMap();
        LinkedTreeMap map3 = new LinkedTreeMap();
        List<PeakPingguTimeUnit> timeUnits = data.getTimeInterval();
        ArrayList<PriceEntity> priceEntityList = new ArrayList<>();
        for (int i = 0; i < timeUnits.size(); i++) {
            byte timeType = timeUnits.get(i).getFlag();
            float price = 0f;
            float ServicePrice = 0f;
            switch (timeType) {
                case 0:
                    price = data.getjPrice();
                    ServicePrice = data.getjServicePrice();
                    break;
                case 1:
                    price = data.getfPrice();
                    ServicePrice = data.getfServicePrice();
                    break;
                case 2:
                    price = data.getpPrice();
                    ServicePrice = data.getpServicePrice();
                    break;
                case 3:
                    price = data.getgPrice();
                    ServicePrice = data.getgServicePrice();
                    break;
                default:
                    break;
            }
            // The last unit wraps to index 0, so units starting at t0, t1 and t2 give the spans
            // t0~t1, t1~t2 and t2~t0.
            int nextTime = i + 1;
            if (nextTime >= timeUnits.size()) {
                nextTime = 0;
            }

            map.put(timeUnits.get(i).getTime() + "~" + timeUnits.get(nextTime).getTime(), price + "");
            map3.put(timeUnits.get(i).getTime() + "~" + timeUnits.get(nextTime).getTime(), ServicePrice + "");
            PriceEntity mPriceEntity = new PriceEntity();
            mPriceEntity.setPrice(BigDecimal.valueOf(price));
            mPriceEntity.setServiceAmount(BigDecimal.valueOf(ServicePrice));
            mPriceEntity.setTime(timeUnits.get(i).getTime() + "~" + timeUnits.get(nextTime).getTime());
            priceEntityList.add(mPriceEntity);
        }
        //查询当前时段的电价
        Item item = BlePileConstants.getNowPriceTime(map);
        Item item2 = BlePileConstants.getNowPriceTime(map3);

        // The shown unit price is electricity plus service: 0.8 and 0.4 sum to 1.2000000000000002
        // as doubles, which df4 prints as 1.2000元/度. The title line keeps the two parts separate.
        if (item != null) {
            mTvPriceName.setText(item.getItemName());
            mTvPriceValue.setText(df4.format(Double.parseDouble(item.getItemValue()) + Double.parseDouble(item2.getItemValue())) + "元/度");
            mTvPriceValueTitle.setText("电费：" + item.getItemValue() + "元/度 服务费：" + item2.getItemValue() + "元/度");
        }
        deviceRule(priceEntityList);

    }

    /**
     * Drives record export in three stages. Stage 0 is the prepare reply: data[0] is a status (0
     * ready, 2 handled as no records, anything else a failure) and data[1] the total, kept in
     * sumLen. Stage 1 carries one record number in data[0], shown as progress such as 35/120 and
     * acknowledged with sendRecordExportIng(data[0]). Stage 2 clears the progress and sends the
     * end frame.
     */
    @Override
    public void ecportDataStart(int stage, int[] data) {
        if (stage == 0) {//导出准备阶段
            stopWaiting();
            sumLen = data[1];
            if (data[0] == 0) {
                Log.i("Bluetoothle ", "导出准备就绪，导出总长度：" + data[1]);
                if (data[1] == 0) {
                    KHToast.info("无可导出记录");
                }
            } else if (data[0] == 2) {
                if (data[1] == 0) {
                    KHToast.info("无记录");
                }
            } else {
                KHToast.error("记录导出失败");
            }
        } else if (stage == 1) {
            if (mDebugDialog != null && mDebugDialog.isShowing()) {
                mDebugDialog.setEcporting(true, "正在导出记录 " + data[0] + "/" + sumLen);
            }
            //回复
            mBLEService.sendMsg(mAnalysisService.sendRecordExportIng(data[0]));
        } else if (stage == 2) {
            if (mDebugDialog != null && mDebugDialog.isShowing()) {
                mDebugDialog.setEcporting(false, "正在导出记录 " + data[0]);

            }
            stopWaiting();
            mBLEService.sendMsg(mAnalysisService.sendRecordExportEnd());
        }

    }

    /**
     * A successful lookup with data is answered with the card, record serial and charge mode from
     * the history record; a failure or null data sends nothing.
     */
    @Override
    public void receiveOrderData(boolean isSucc, HistoryDataVo data) {
        if (isSucc) {
            if (data != null) {
                mBLEService.sendMsg(mAnalysisService.sendOrderData(data.getCharge_card(), data.getSerial_record(), data.getCharge_mode()));
            }
        }
    }

    /**
     * Reads the order number from bytes 34 to 37 of the prepared start frame, stores it here and
     * on the presenter, and sends the frame unchanged; the frame must be at least 38 bytes long.
     */
    @Override
    public void sendStartCharge(byte[] bytes) {
        byte[] orderbye = new byte[4];
        System.arraycopy(bytes, 34, orderbye, 0, 4);
        orderNum = SerialPortUtil.bytesToInt2(orderbye);
        mPresenter.orderNum = orderNum + "";
        mBLEService.sendMsg(bytes);
    }

    /**
     * Stores and acknowledges real-time charge data every time. Only while the presenter waits for
     * the charging screen does it relabel the start button, take the order number from the data,
     * open the charging screen and unregister the receiver; clearing the wait flag afterwards
     * keeps later data from opening the screen again.
     */
    @Override
    public void toCharging(ChargeRealDataVo data) {
        mChargeRealDataVo = data;

        mBLEService.sendMsg(mAnalysisService.sendChargeRealDataConfirm());

        //跳转充电页面
        stopWaiting();
        if (mPresenter.waitingToChargeActivity) {
            if (btnStartCharge.getText().toString().equals("开始充电")) {
                btnStartCharge.setText("查看充电");
                btnOrderCharge.setVisibility(View.GONE);
            }
            mPresenter.orderNum = data.getSerialNumber();
            // The serial number must be a decimal integer string for Integer.valueOf.
            orderNum = Integer.valueOf(data.getSerialNumber());
            ARouter.getInstance().build("/pile/toBleCharging")
                    .withString("serialnum", serialNum)
                    .withString("gun", "1")
                    .withString("Account", mPresenter.mCard != null && mSecretKeyLoginVo.getVersion() != 1 ? mPresenter.mCard.getAccount() : null)
                    .withInt("orderNum", orderNum)
                    .withObject("data", data)
                    .withInt("PileType", mPresenter.PileType)
                    .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                    .navigation(ActivityUtils.getTopActivity());

            // onResume registers the receiver again when the user comes back.
            if (isRegisterReceiver && mGattUpdateReceiver != null) {
                receiverUnRegister(mGattUpdateReceiver);
            }

            mPresenter.toChargeActivity = true;
            mPresenter.waitingToChargeActivity = false;
        }
    }

    /**
     * 显示蓝牙设置Menu
     */
    @Override
    public void showBleMenu() {
        cvSetting.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    /**
     * Sets the status bar options before returning the layout id.
     */
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_pile_detail;
    }

    /**
     * Sets up the screen and starts the connection. A home pile (version 1) from deviceJson with
     * neither a login nor a saved password stops at the login prompt before any Bluetooth work. A
     * null serialNum closes the screen. Otherwise the gun list and menu get adapters,
     * pull-to-refresh resends login, the service is bound and the receiver registered.
     */
    @Override
    protected void init() {
        super.init();
        rxPermissions = new RxPermissions(this);
        cvSetting.setVisibility(View.GONE);
        if (deviceJson != null) {
            device = GsonUtils.fromJson(deviceJson, Device.class);
            mPresenter.device = device;
            if (device != null && device.getTypeId() != null) {
                initLogo(device.getTypeId());
            }
            if (device != null && device.getVersion() == 1 && !Auth.isLogin() && KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {//当用户未登录账号密码为空
                showUnLogin();
                return;
            }
        }


        if (serialNum != null) {
            mPresenter.serialNum = serialNum;
            mRvGun.setLayoutManager(new LinearLayoutManager(mContext));
            mSettingMenu.setLayoutManager(new LinearLayoutManager(mContext));
            mGunAdapter = new BaseQuickAdapter<Gun, BaseViewHolder>(R.layout.item_gun_list, mGunList) {
                @Override
                protected void convert(BaseViewHolder helper, Gun item) {
                    // Row text is the gun tag and status text; only guns for which
                    // isEnableSelectGun holds get a selectable icon, highlighted at
                    // selectPosition.
                    helper.setText(R.id.tv_gun_name, BlePileConstants.getGunTag(item.getGunNum()) + "枪-" + BlePileConstants.getGunStatusString(item.getStatus()));
                    if (BlePileConstants.isEnableSelectGun(item.getStatus())) {
                        helper.setVisible(R.id.iv_gun_select, true);
                        helper.setImageResource(R.id.iv_gun_select, (mPresenter.selectPosition == helper.getPosition() ? R.drawable.icon_recharge_s : R.drawable.icon_recharge_n));
                    } else {
                        helper.getView(R.id.iv_gun_select).setEnabled(false);
                        helper.setImageResource(R.id.iv_gun_select, R.drawable.icon_recharge_nn);
                    }
                    helper.getView(R.id.line).setVisibility(helper.getPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };
            mRvGun.setAdapter(mGunAdapter);
            mGunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A new selection moves the presenter's gun and the buttons to that row;
                    // tapping the selected row again only redraws.
                    if (mPresenter.selectPosition != position) {
                        Gun gun = mGunList.get(position);
                        mPresenter.selectPosition = position;
                        mPresenter.mGun = gun;
                        updateButtonStateWithGunStatus(gun.getStatus());
                    }
                    mGunAdapter.notifyDataSetChanged();
                }
            });
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    sendBleLogin();
                }
            });
            // BIND_AUTO_CREATE creates the service when needed, and onServiceConnected then calls
            // Connection.
            startWaiting("蓝牙连接中");
            bindService(new Intent(this, BLEService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
            if (mGattUpdateReceiver != null) {
                // Registration also happens in onResume and Connection, where isRegisterReceiver
                // keeps it from being repeated.
                receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            }
            // Builds the menu early while the settings card stays hidden; loginResponse and
            // ClientPermissions rebuild it and show the card when a role allows.
            initBleMenu();
        } else {
            KHToast.error("启动页面参数错误");
            finishEx();
        }

    }

    /**
     * Rebuilds the menu list and its adapter on each call. Unbinding and family-account rows come
     * first and only when the local cache says this user registered the pile; the other six rows
     * always follow. Taps are throttled with ClickInterval and dispatched by row text, so renaming
     * a row also means changing its case label.
     */
    @Override
    public void initBleMenu() {


        mSettingMenuList = new ArrayList<>();
        if (isRegisterUser()) {  //只有桩主有解绑和亲情账号
            mSettingMenuList.add(new Item("解除绑定", null));
            List<BtFamilyUser> data = mDataManager.getSpProvider().loadFamilyUserList(serialNum);
            // The family row shows the cached count, e.g. two entries give 已添加2个; with none it
            // shows the arrow instead.
            mSettingMenuList.add(new Item("亲情账号", (data == null || data.size() == 0) ? null : "已添加" + data.size() + "个"));
        }
        mSettingMenuList.add(new Item("记录导出", null));
        mSettingMenuList.add(new Item("二维码设置", null));
        mSettingMenuList.add(new Item("费率下发", null));
        mSettingMenuList.add(new Item("桩体设置", null));
        mSettingMenuList.add(new Item("桩体升级", null));
        mSettingMenuList.add(new Item("桩体重启", null));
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
        mSettingMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
                    return;
                } else {
                    ClickInterval = System.currentTimeMillis();
                }
                String menuName = ((Item) adapter.getItem(position)).getItemName();
                switch (menuName) {
                    case "解除绑定":
                        showBindingPileDialog(false, serialNum,
                                mDataManager.getSpProvider().loadLoginName());
                        break;
                    case "亲情账号":
                        showRelativeAccountDialog();
                        break;
                    case "记录导出":
                        showDebugDialog();
                        break;
                    case "二维码设置":
                        // The code is read again before the dialog opens; the reply arrives in
                        // setQCode.
                        mBLEService.sendMsg(mAnalysisService.sendQRCode());
                        showQCodeDialog();
                        break;
                    case "费率下发":
                        // Before leaving, the receiver is unregistered and the service's reply
                        // timer cleared; onResume registers the receiver again on return.
                        if (isRegisterReceiver && mGattUpdateReceiver != null) {
                            receiverUnRegister(mGattUpdateReceiver);
                        }
                        mBLEService.clearReplyCountDownTimer();

                        ARouter.getInstance().build("/pile/toPileRates")
                                .withString("serialNum", serialNum)
                                .withInt("pileType", mSecretKeyLoginVo.getVersion())
                                .withInt("online", mPresenter.device != null ? mPresenter.device.getOnline() : 2)  //1 在线  2 未在平台
                                .withBoolean("isPileCharging", isPileCharging)
                                .withBoolean("isPileOrderCharge", isPileOrderCharge)
                                .navigation();
                        break;
                    case "桩体设置":
                        if (isRegisterReceiver && mGattUpdateReceiver != null) {
                            receiverUnRegister(mGattUpdateReceiver);
                        }
                        ARouter.getInstance().build("/pile/toBlePileSetting")
                                .withInt("userType", userType)
                                .withInt("pileType", mSecretKeyLoginVo.getVersion())
                                .withBoolean("isPileCharging", isPileCharging)
                                .withBoolean("isPileOrderCharge", isPileOrderCharge)
                                .navigation();
                        mBLEService.clearReplyCountDownTimer();

                        break;
                    case "桩体升级":
                        // The upgrade screen is told whether a current authorization for this
                        // serial exists.
                        Boolean showFragment2 = hasAuthorize();
                        if (isRegisterReceiver && mGattUpdateReceiver != null) {
                            receiverUnRegister(mGattUpdateReceiver);
                        }
                        ARouter.getInstance().build("/pile/toPileUpdate")
                                .withString("serialnum", serialNum)
                                .withString("deviceType", mSecretKeyLoginVo.getDeviceType() + "")
                                .withBoolean("showFragment2", showFragment2)
                                .withBoolean("isPileCharging", isPileCharging)
                                .withBoolean("isPileOrderCharge", isPileOrderCharge)
                                .navigation();
                        mBLEService.clearReplyCountDownTimer();

                        break;
                    case "桩体重启":
                        //判断状态
                        if (isPileCharging) {
                            KHToast.info("充电中不可以操作");
                            return;
                        }
                        if (isPileOrderCharge) {
                            KHToast.info("预约中不可以操作");
                            return;
                        }

                        // Restart needs confirmation and sends a frame carrying the saved login
                        // name.
                        new Builder(PileDetailActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView v) {
                                v.setText("重启将会断开连接，请在30秒后重新连接");
                                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                v.setPadding(dp2px(10), 0, dp2px(10), 0);
                            }
                        })
                                .setTitle("温馨提示")
                                .addCancelBtn("取消")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView view) {
                                        view.setText("确定");
                                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog simpleDialog) {
                                        simpleDialog.dismiss();
                                        startWaiting("正在下发重启命令");
                                        mBLEService.sendMsg(mAnalysisService.sendRestart(mDataManager.getSpProvider().loadLoginName()));
                                    }
                                })
                                .setEnableBackKey(false).build().show();
                        break;
                    default:
                        break;
                }
            }
        });
        mSettingMenu.setAdapter(mSettingMenuAdapter);
        mSettingMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void disBindingPileDialog() {

        if (mBindingPileDialog != null && mBindingPileDialog.isShowing()) {
            mBindingPileDialog.dismiss();
        }
    }


    /**
     * Runs on first show and on each return from the screens opened here. It posts CHECK_LOGIN on
     * RxBus, reloads server details and refund type, reattaches the callback and receiver,
     * reconnects after Constants.MILLISECOND / 2 when the link is down and no retry dialog is
     * open, resends login after a charge-record update, and re-queries the rule on a live link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RxBus.get().post("CHECK_LOGIN", "进入蓝牙电桩详情检查登录");
        mPresenter.findDeviceDetail();
        if (mPresenter != null) {
            mPresenter.hasNet = hasNetWork;
        }
        mPresenter.findRefundType(serialNum, mDataManager.getSpProvider().loadLoginName());
        // Reattaches the service callback when the link survived while the screen was away.
        if (mBLEService != null && mBLEService.isConnect) {
            mBLEService.onBLECallBack();
        }
        if (!isRegisterReceiver) {
            receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
        mayRequestLocation();  //只是为了开启定位

        if (mBLEService != null && !mBLEService.isConnect && !(agreementDialog != null && agreementDialog.isShowing())) {
            //开启连接倒计时
            startWaiting("尝试重新连接");
            // The delayed callback may fire after the screen is closing, so it checks that first.
            CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    Connection();
                }
            }).setMillisInFuture(Constants.MILLISECOND / 2).start();
        }
        // updateOnResume is set by the charge-record update event handled in
        // updateOnResume(Object).
        if (updateOnResume && mBLEService.isConnect) {
            startWaiting("刷新桩详情");
            sendBleLogin();
        }

        if (mBLEService != null && mBLEService.isConnect) {
            mBLEService.sendMsg(mAnalysisService.sendQueryRule());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases the callback and link and unbinds the service when one is bound, and unregisters
     * the receiver when still registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBLEService != null) {
            mBLEService.offBLECallBack();
            mBLEService.closeBLEConnection();
            unbindService(mServiceConnection);
        }
        if (isRegisterReceiver && mGattUpdateReceiver != null) {
            receiverUnRegister(mGattUpdateReceiver);
        }
    }

    @OnClick(R2.id.back)
    public void onBack() {
        finishEx();
    }

    /**
     * Needs server data with a non-empty phone number; after confirmation it requests CALL_PHONE
     * through RxPermissions and dials only when granted.
     */
    @OnClick(R2.id.iv_call)
    public void toCall() {//联系商家
        if (device == null) {
            return;
        }
        String telPhone = device.getTelphone();
        if (telPhone == null || telPhone.equals("")) {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
            return;
        }
        new Builder(PileDetailActivity.this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView v) {
                v.setText(getString(R.string.service_phone) + ":" + telPhone);
                v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
            }
        }).addCancelBtn(getString(R.string.cancle)).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView view) {
                view.setText(getString(R.string.submit));
                view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            KHDeviceUtils.callPhone(PileDetailActivity.this, telPhone);
                        } else {
                            KHToast.error(getString(R.string.tip_call_nopermission));
                        }
                    }
                });
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false)
                .build()
                .show();

    }

    /**
     * The button text selects the action. Taps are throttled, and online piles, an invalid
     * selection and a gun in status "0" are refused. 查看充电 opens the charging screen with cached
     * real-time data, or requests it and waits 10 × Constants.MILLISECOND for toCharging.
     * Otherwise version 0 piles need network, a login and consent before the presenter checks
     * start conditions; other versions need a gun and a saved login name, then a start frame goes
     * straight to the pile.
     */
    @OnClick(R2.id.btn_start_charge)
    public void onStartCharge() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        } else {
            ClickInterval = System.currentTimeMillis();//防止按钮重复点击
        }
        if (mPresenter.device != null && mPresenter.device.getOnline() == 1) {
            KHToast.info("在线桩不能通过蓝牙启动充电");
            return;
        }
        // selectPosition must be a valid index here; without a selected gun the user is asked to pick one.
        if (mPresenter.selectPosition < 0 || mPresenter.selectPosition >= mGunList.size()) {
            KHToast.info("请选中充电枪");
            return;
        }
        // Status "0" blocks a start and shows the connect-gun notice.
        if (mGunList.get(mPresenter.selectPosition).getStatus().equals("0")) {
            showGunUnconnectDialog();
            return;
        }
        if (btnStartCharge.getText().toString().equals("查看充电")) {
            if (mChargeRealDataVo == null) {//当通知已断开导致数据为null 则重新通知更新数据
                // The request is sent before the flag is set; toCharging navigates when data
                // arrives while the flag is true, and the timer clears the flag if nothing
                // arrived.
                mBLEService.sendMsg(mAnalysisService.sendoBtainRealData());
                //等待10s
                startWaiting("正在跳转");
                mPresenter.waitingToChargeActivity = true;
                CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        stopWaiting();
                        mPresenter.waitingToChargeActivity = false;
                        if (mChargeRealDataVo == null) {
                            KHToast.info("请重新连接后再次尝试");
                        }
                    }
                }).setMillisInFuture(Constants.MILLISECOND * 10).start();
            } else {
                mPresenter.orderNum = mChargeRealDataVo.getSerialNumber();
                orderNum = Integer.valueOf(mChargeRealDataVo.getSerialNumber());
                ARouter.getInstance().build("/pile/toBleCharging")
                        .withString("serialnum", serialNum)
                        .withString("gun", "1")
                        .withInt("orderNum", orderNum)
                        .withObject("data", mChargeRealDataVo)
                        .withString("Account", mPresenter.mCard != null && mSecretKeyLoginVo.getVersion() != 1 ? mPresenter.mCard.getAccount() : null)
                        .withInt("PileType", mPresenter.PileType)
                        .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                        .navigation(ActivityUtils.getTopActivity());
                mPresenter.toChargeActivity = true;
                mPresenter.waitingToChargeActivity = false;

                if (isRegisterReceiver && mGattUpdateReceiver != null) {
                    receiverUnRegister(mGattUpdateReceiver);
                }
            }
        } else {
            // Version 0 piles charge through the server flow, a null login reply asks the user to
            // wait, and any other version starts over Bluetooth directly.
            if (mSecretKeyLoginVo != null && mSecretKeyLoginVo.getVersion() == 0) { //运营版
                if (hasNetWork) {
                    if (Auth.isLogin()) {
                        new Builder(PileDetailActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView v) {
                                v.setText("充电结束后如果订单仍未结算，请查看订单详细状态，并等待订单结算");
                                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                v.setPadding(dp2px(10), 0, dp2px(10), 0);
                            }
                        })
                                .setTitle("温馨提示")
                                .addCancelBtn("拒绝")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView view) {
                                        view.setText("同意");
                                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog simpleDialog) {
                                        simpleDialog.dismiss();
                                        mPresenter.checkStartChargeEnable();
                                    }
                                })
                                .setEnableBackKey(false).build().show();
                    } else {
                        mRouter.openLogin();
                    }
                } else {
                    KHToast.info("网络不可用，不可充电");
                }
            } else if (mSecretKeyLoginVo == null) {
                KHToast.info("请稍等");
                return;
            } else {    //家庭版本
                if (mPresenter.mGun == null) {
                    KHToast.info("请选中充电枪");
                    return;
                }
                if (KHDataUtils.isEmpty(mDataManager.getSpProvider().loadLoginName())) {
                    KHToast.info("请先登录用户");
                    return;
                }
                startWaiting("下发开始充电指令");
                // The order number is the current time divided by Constants.MILLISECOND, truncated
                // to int, and is kept both here and on the presenter.
                orderNum = (int) (System.currentTimeMillis() / Constants.MILLISECOND);
                mPresenter.orderNum = orderNum + "";
                mBLEService.sendMsg(mAnalysisService.sendStartStopCharge(orderNum, mPresenter.mGun.getGunNum(), Config.SECRET_KEY, "1", mDataManager.getSpProvider().loadLoginName(), mDataManager.getSpProvider().loadLoginName(), null));//平台用户发起可以传null
            }
        }
    }

    /**
     * The button text picks the action: 预约充电 needs a selected gun and opens the booking dialog,
     * and any other text sends a cancel-booking frame with zeroed fields and 00:00 times.
     */
    @OnClick(R2.id.btn_order_charge)
    public void onOrderCharge() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        } else {
            ClickInterval = System.currentTimeMillis();
        }
        if (btnOrderCharge.getText().toString().equals("预约充电")) {
            if (mPresenter.selectPosition == -1 || mPresenter.mGun == null) {
                KHToast.info("请选中充电枪");
                return;
            }
            showAppointmentDialog();
        } else {
            startWaiting("下发取消预约指令");
            mBLEService.sendMsg(mAnalysisService.sendOrder(mDataManager.getSpProvider().loadLoginName(), "0", "0", "0", "00:00", "00:00"));
        }
    }


    /**
     * result[0] equal to 1 means success; result[1] is a reason code 0 to 6 mapped to text, and
     * unknown codes leave an empty reason. An open booking dialog means the result is for a
     * booking, otherwise for a cancellation. After a successful cancel the waiting view stays
     * until a gun update with status 0, 1, 3, 4 or 5 clears it.
     */
    @Override
    public void orderResult(int[] result) {
        String msg = "";
        switch (result[1]) {
            case 0:
                msg = "无意义";
                break;
            case 1:
                msg = "系统繁忙";
                break;
            case 2:
                msg = "时间错误";
                break;
            case 3:
                msg = "已被预约";
                break;
            case 4:
                msg = "参数错误";
                break;
            case 5:
                msg = "余额不足";
                break;
            case 6:
                msg = "枪未连接";
                break;
            default:
                break;
        }
        if (result[0] == 1) {

            if (mAppointmentDialog != null && mAppointmentDialog.isShowing()) {
                mAppointmentDialog.dismiss();
                showToast(2, "预约成功");
            } else {
                startWaiting("等待枪状态更新");
                showToast(2, "取消预约成功");
            }
        } else {
            if (mAppointmentDialog != null && mAppointmentDialog.isShowing()) {
                showToast(3, "预约失败 " + msg);
            } else {
                showToast(3, "取消预约失败 " + msg);
            }

        }
    }

    /**
     * After the pile confirms a new QR code the dialog closes and the code is read back, so QCode
     * ends up with what the pile stored.
     */
    @Override
    public void setQRCodeResult() {
        if (mQCodeDialog != null && mQCodeDialog.isShowing()) {
            mQCodeDialog.dismiss();
        }
        mBLEService.sendMsg(mAnalysisService.sendQRCode());
    }

    /**
     * Closes the link at once, then after Constants.MILLISECOND opens the main screen and
     * finishes.
     */
    @Override
    public void exit() {
        mBLEService.offBLECallBack();
        mBLEService.closeBLEConnection();

        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                mRouter.openMain();
                finishFB();
            }
        }).setMillisInFuture(Constants.MILLISECOND).start();
    }

    /**
     * Sends presenter-built frames only while linked and after a login reply; otherwise the frame
     * is dropped without notice.
     */
    @Override
    public void sendCmd(byte[] data) {
        if (mBLEService != null && mBLEService.isConnect && mSecretKeyLoginVo != null) {
            mBLEService.sendMsg(data);
        }

    }

    /**
     * Acts only while the QR dialog is open: a non-empty url goes into the dialog, while null or
     * empty shows a notice and clears the field.
     */
    @Override
    public void scanOnResult(String url) {
        if (mQCodeDialog != null && mQCodeDialog.isShowing()) {
            if (url != null && url.length() != 0) {
                mQCodeDialog.setqCodeStr(url);
            } else {
                showAlertNoCancelBtn(getResources().getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView v) {
                        v.setText("非可识别二维码，请重新扫描");
                        v.setGravity(Gravity.CENTER);
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("确定");
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                    }
                });
                mQCodeDialog.setqCodeStr("");
            }
        }
    }

    /**
     * Does nothing until deviceRule has built the dialog from a rule reply.
     */
    @OnClick(R2.id.tv_price_details)
    public void onPriceDetails() {
        if (mChargingRuleDialog == null) {
            return;
        }
        if (!mChargingRuleDialog.isShowing()) {
            mChargingRuleDialog.show();
        }

    }

    /**
     * Throttled like the other buttons; opens the refund-mode screen with mRefundMode only for a
     * logged-in user.
     */
    @OnClick(R2.id.getBindFamilyUser)
    public void toRefundChoose() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        } else {
            ClickInterval = System.currentTimeMillis();
        }

        if (Auth.isLogin()) {
            ARouter.getInstance().build("/pile/toWithholding")
                    .withInt("pageType", 0)
                    .withObject("refundMode", mRefundMode)
                    .withString("serialNum", serialNum)
                    .navigation();
        } else {
            KHToast.info("请登录后在设置退款模式");
        }

    }

    /**
     * Offers to retry the server rule-version check with the last received rule version, or to
     * close the screen; the dialog is kept and shown again when hidden.
     */
    @Override
    public void getCurrentRuleVersionError() {

        if (ruleVersionErrorDialog == null) {
            ruleVersionErrorDialog = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView v) {
                    v.setText("获取桩信息失败，是否再次尝试？");
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText(getString(R.string.cancle));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText(getString(R.string.submit));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            mPresenter.getCurrentRuleVersion(serialNum, mPeakPingguRuleVo.getRuleVersion());
                        }
                    })
                    .setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false)
                    .build();
            ruleVersionErrorDialog.show();
        } else if (!ruleVersionErrorDialog.isShowing())
            ruleVersionErrorDialog.show();


    }

    /**
     * 显示未登录提示框
     */
    public void showUnLogin() {
        // Built once; both buttons close this screen, the second after opening login.
        if (UnLoginDialog == null) {
            UnLoginDialog = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView v) {
                    v.setText("用户未登录");
                    v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                    v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                }
            })
                    .setTitle("温馨提示")
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("取消");
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("前往登录");
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            mRouter.openLogin();
                            finishEx();
                        }
                    })
                    .setEnableBackKey(false).build();
        }
        if (!UnLoginDialog.isShowing()) {
            UnLoginDialog.show();
        }
    }

    /**
     * 解绑绑定弹框
     *
     * @param bind 是否是绑定
     */
    public void showBindingPileDialog(boolean bind, String devCode, String urerName) {
        // bind true binds and false unbinds. With no saved login name the user is sent to
        // register, and with a name but no login to login, both closing the screen. Otherwise one
        // BindingDialog at a time collects phone and code. A null code closes the screen; binding
        // needs a mobile accepted by StringRegexUtils.isMobile and asks to confirm a number other
        // than the login name; unbinding goes straight to the presenter.
        if (KHDataUtils.isEmpty(mDataManager.getSpProvider().loadLoginName())) {
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView v) {
                    v.setText("请先注册再进行绑定");
                    v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                    v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("取消");
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("确定");
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            simpleDialog.dismiss();
                            mRouter.openLoginByCode(0);
                            finishEx();
                        }
                    })
                    .setEnableBackKey(false).build().show();


        } else if (!Auth.isLogin()) {
            mRouter.openLogin();
            finishEx();
        } else {
            if (mBindingPileDialog != null && mBindingPileDialog.isShowing()) {
                return;
            }
            mBindingPileDialog = new BindingDialog(this, new BindingDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, boolean Bind, String phone, String DevCode) {
                    if (DevCode == null) {
                        finishEx();
                        return;
                    }
                    if (Bind) {  //绑定
                        /**
                         * 判断是否和登录手机号一致 不一致时弹框确认
                         */
                        if (!StringRegexUtils.isMobile(phone)) {
                            KHToast.info("请输入正确的手机号码");
                        } else if (!phone.equals(mDataManager.getSpProvider().loadLoginName())) {
                            new Builder(PileDetailActivity.this, new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView v) {
                                    v.setText("您绑定的账号并非当前登录的账号，绑定成功后您将无法继续使用该桩");
                                    v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                                    v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    v.setPadding(dp2px(10), 0, dp2px(10), 0);
                                }
                            })
                                    .setTitle("温馨提示")
                                    .addCancelBtn("取消")
                                    .addAction(new Builder.Action() {
                                        @Override
                                        public void setContent(TextView view) {
                                            view.setText("确定");
                                            view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                            view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                        }

                                        @Override
                                        public void onClick(SimpleDialog simpleDialog) {
                                            simpleDialog.dismiss();
                                            // Binding to another number is confirmed first
                                            // because, as the dialog says, this account then loses
                                            // use of the pile.
                                            mPresenter.bindPile(phone, DevCode);
                                        }
                                    })
                                    .setEnableBackKey(false).build().show();
                        } else {
                            mPresenter.bindPile(phone, DevCode);
                        }
                    } else {
                        mPresenter.relieveBindPile(phone, DevCode);
                    }
                }
            }, bind, devCode, urerName);
            mBindingPileDialog.setCanceledOnTouchOutside(false);
            mBindingPileDialog.show();
        }

    }

    /**
     * 显示亲情账号弹窗
     */
    @Override
    public void showRelativeAccountDialog() {
        // Loads the cached family list for this serial, using an empty list when none, updates the
        // count on menu row 1 and shows one reused dialog. Row 1 is the family row only when
        // initBleMenu added the owner rows. Adding is refused for a mobile already in the list;
        // deleting asks first and sends the entry id and serial to the presenter.
        mList = mDataManager.getSpProvider().loadFamilyUserList(serialNum);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mSettingMenuList.get(1).setItemValue("已添加" + mList.size() + "个");
        mSettingMenuAdapter.notifyItemChanged(1);
        if (mRelativeAccountDialog == null) {
            BtFamilyUser mFamilyUser = new BtFamilyUser();
            mFamilyUser.setpMobile(mDataManager.getSpProvider().loadLoginName());
            mRelativeAccountDialog = new RelativeAccountDialog(this, mFamilyUser, new RelativeAccountDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, String action, BtFamilyUser data) {
                    if (action.equals("add")) { //添加亲情账号

                        // Exact string match on mobile; on a match the dialog list is refreshed
                        // and no request is sent.
                        for (BtFamilyUser item : mList) {
                            if (item.getMobile().equals(data.getMobile())) {
                                new Builder(PileDetailActivity.this, new Builder.TextContent() {
                                    @Override
                                    public void onTextContent(KHRoundTextView v) {
                                        v.setText("该账号已经在用户亲情列表");
                                        v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                                        v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    }
                                }).addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView view) {
                                        view.setText("确定");
                                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog simpleDialog) {
                                        simpleDialog.dismiss();
                                        mRelativeAccountDialog.setList(mList);
                                    }
                                }).setEnableBackKey(false).build().show();
                                return;
                            }
                        }
                        //参数：桩主手机号、亲情账号手机号、设备序列号
                        mPresenter.bindFamilyUser(data.getpMobile(), data.getMobile(), serialNum);
                    } else if (action.equals("del")) {
                        new Builder(PileDetailActivity.this, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView v) {
                                v.setText("是否删除：" + data.getMobile() + "？");
                                v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                                v.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            }
                        })
                                .setTitle("温馨提示")
                                .addCancelBtn("取消")
                                .addAction(new Builder.Action() {
                                    @Override
                                    public void setContent(TextView view) {
                                        view.setText("确定");
                                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog simpleDialog) {
                                        mPresenter.relieveFamilyUser("" + data.getId(), data.getSerialnum());

                                    }
                                })
                                .setEnableBackKey(false).build().show();
                    }
                }
            }, mList);
        } else {
            mRelativeAccountDialog.setList(mList);
        }
        mRelativeAccountDialog.show();
    }

    /**
     * 更新枪的数据
     *
     * @param tempData 枪的数据
     */
    @Override
    public void UploadGunData(byte b, BtRealDataVo tempData) {
        // Applies one gun update. getGunNo() indexes mGunList directly and is compared with
        // selectPosition, so it is zero-based, unlike the gunNo field, and must be below the list
        // size. Pile-wide flags are rebuilt from every gun, the selected gun refreshes the
        // buttons, the list is redrawn, and the update is acknowledged with byte b. Nothing runs
        // before a login reply has filled the list.
        if (mSecretKeyLoginVo == null || mGunList == null || mGunList.size() == 0) {
            return;
        }
        Gun mGun1 = mGunList.get(tempData.getGunNo());
        mGun1.setStatus(tempData.getGunStatus() + "");
        // The pile-wide flags are set when any gun is charging or booked.
        isPileCharging = false;
        // Both flags start false and each gun can only set them, so one charging gun among two
        // makes isPileCharging true.
        isPileOrderCharge = false;
        for (Gun gun : mGunList) {
            isPileCharging = isPileCharging || BlePileConstants.isCharging(gun.getStatus());
            isPileOrderCharge = isPileOrderCharge || BlePileConstants.isOrdering(gun.getStatus());
        }
        if (mPresenter.selectPosition == tempData.getGunNo()) {
            updateButtonStateWithGunStatus(mGun1.getStatus());
            mPresenter.mGun = mGun1;
        }
        mGunAdapter.setNewData(mGunList);
        mBLEService.sendMsg(mAnalysisService.sendUploadGunData(b));
    }

    /**
     * 更新按钮状态
     *
     * @param status 枪状态
     */
    void updateButtonStateWithGunStatus(String status) {
        // Maps the selected gun's status to the two buttons after re-enabling both. "0" and "1"
        // show start and booking; "2" hides booking and labels 查看充电 when orderNum is 0; "3" to "5"
        // clear the selection and disable both; "6" shows cancel-booking and hides start; other
        // values keep the re-enabled state. Version 0 piles always hide booking afterwards, which
        // needs mSecretKeyLoginVo set.
        btnOrderCharge.setEnabled(true);
        btnStartCharge.setEnabled(true);
        switch (status) { //根据枪状态更新按钮

            case "0"://未连接
            case "1":
                // A waiting view left from a cancel request ends here once the gun is no longer
                // booked.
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
                if (orderNum == 0) {
                    //没有本次下发的订单号 只显示查看充电
                    btnStartCharge.setText("查看充电");
                }
                break;
            case "3":
            case "4":
            case "5":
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
            case "6"://预约中
                btnOrderCharge.setText("取消预约");
                btnStartCharge.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (mSecretKeyLoginVo.getVersion() == 0) {
            btnOrderCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Shows 即充即退 only when the merchant mode is 0, the type is neither 8 nor 9 and the user mode
     * is 0; merchant 0, type 3 and user 1 gives 人工审核, as does every other combination. Null data
     * hides the refund row.
     */
    @Override
    public void loadRefundType(RefundMode data) {
        this.mRefundMode = data;
        if (data != null) {
            data.getMerchantRefundMode();   //商家
            data.getUserRefundMode();   //用户
            if (data.getMerchantRefundMode() == 0 && (data.getType() != 8 && data.getType() != 9)) {
                if (data.getUserRefundMode() == 0) {  //用户
                    mTvRefundMode.setText("即充即退");
                } else {
                    mTvRefundMode.setText("人工审核");
                }

            } else {
                mTvRefundMode.setText("人工审核");
            }
        } else {//数据为null 一般是无服务器
            mLayoutToRefundChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Export is blocked while any gun charges or is booked. The dialog is built once and cannot be
     * closed by touch or back; its three actions send an export start with the codes "2", "1" and
     * "3" and store the matching logType on the presenter.
     */
    void showDebugDialog() {
        if (isPileCharging) {
            KHToast.info("充电中不可以操作");
            return;
        }
        if (isPileOrderCharge) {
            KHToast.info("预约中不可以操作");
            return;
        }
        /**
         * charge
         * alarm
         * log
         */
        if(mDebugDialog == null){
        mDebugDialog = new DebugDialog(this, new DebugDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view, String action) {
                // The tapped view keeps the screen on while the export runs.
                view.setKeepScreenOn(true);
                mPresenter.serialNum = serialNum;
                switch (action) {
                    case "charge":
                        startWaiting("导出充电记录");
                        mBLEService.sendMsg(mAnalysisService.sendRecordExportStart("2"));
                        mPresenter.logType = 2;
                        break;
                    case "alarm":
                        startWaiting("导出故障记录");
                        mBLEService.sendMsg(mAnalysisService.sendRecordExportStart("1"));
                        mPresenter.logType = 1;
                        break;

                    case "log":
                        startWaiting("导出操作记录");
                        mBLEService.sendMsg(mAnalysisService.sendRecordExportStart("3"));
                        mPresenter.logType = 3;
                        break;
                    default:
                        break;
                }
            }
        });
        mDebugDialog.setCanceledOnTouchOutside(false);
        mDebugDialog.setCancelable(false);
        }

        if (!mDebugDialog.isShowing()) {
            mDebugDialog.show();
        }
    }

    /**
     * Opens one reused QR dialog filled with QCode, or an empty string when no code arrived yet.
     * On API 23 and up, scan opens the scanner when camera permission is held, otherwise explains
     * and requests it. Submit is blocked while charging or booked and sends the edited code.
     */
    void showQCodeDialog() {
        if (QCode == null) {
            QCode = "";
        }
        if (mQCodeDialog == null) {
            mQCodeDialog = new QCodeDialog(this, new QCodeDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, String qCode) {
                    if (view.getId() == R.id.btn_toScan) {

                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkCameraPermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.CAMERA);
                            if (checkCameraPermission == PackageManager.PERMISSION_GRANTED) {


                                ARouter.getInstance().build("/pile/toScan")
                                        .withTransition(R.anim.window_bottom_in, 0)
                                        .withBoolean("isResult", true)
                                        .navigation();
                            } else {
                                showAlert("温馨提示", new Builder.TextContent() {
                                    @Override
                                    public void onTextContent(KHRoundTextView v) {
                                        v.setText("使用扫码功能需要开启相机权限");
                                        v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));

                                    }
                                }, new Builder.Action() {
                                    @Override
                                    public void setContent(TextView view) {
                                        view.setText("现在开启");
                                        view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_normal))));
                                        view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog simpleDialog) {
                                        RxPermissions mRxPermissions = new RxPermissions(ActivityUtils.getTopActivity());
                                        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    ARouter.getInstance().build("/pile/toScan")
                                                            .withTransition(R.anim.window_bottom_in, 0)
                                                            .withBoolean("isResult", true)
                                                            .navigation();
                                                } else {
                                                    DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启相机权限");
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    } else if (view.getId() == R.id.tv_submit) {//提交
                        if (isPileCharging) {
                            KHToast.info("充电中不可以操作");
                            return;
                        }
                        if (isPileOrderCharge) {
                            KHToast.info("预约中不可以操作");
                            return;
                        }
                        startWaiting("请稍等，正在下发");
                        mBLEService.sendMsg(mAnalysisService.setQRCode(qCode));
                    }
                }
            }, QCode);
        }
        if (!mQCodeDialog.isShowing()) {
            mQCodeDialog.show();
            mQCodeDialog.setqCodeStr(QCode);
        }
    }

    /**
     * Builds the booking dialog once and shows it each time. On confirm, the duration from
     * TimeUtils.TimeDiff of the two parsed times is sent with the login name, booking flag "1",
     * mode "0" or "1" from isNormal, and both time strings.
     */
    void showAppointmentDialog() {
        if (mAppointmentDialog == null) {
            mAppointmentDialog = new AppointmentDialog(this, new AppointmentDialog.ViewClickClickListener() {
                @Override
                public void onViewClickListener(View view, boolean isNormal, String startTime, String endTime) {
                    // The dates are parsed from startTime and endTime. The
                    // "hh:mm" pattern is 12-hour.
                    Date startDate = TimeUtils.ConverToDate(startTime, "hh:mm");
                    Date endDate = TimeUtils.ConverToDate(endTime, "hh:mm");
                    int duration = TimeUtils.TimeDiff(startDate, endDate);
                    startWaiting("下发预约指令");
                    mBLEService.sendMsg(mAnalysisService.sendOrder(mDataManager.getSpProvider().loadLoginName(), "1", isNormal ? "0" : "1", duration + "", startTime, endTime));
                }
            });
        }
        mAppointmentDialog.setCanceledOnTouchOutside(false);
        mAppointmentDialog.show();
    }


    /**
     * Lists every action the receiver handles; an action handled there but not added here is never
     * delivered.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTED");//连接成功
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_DISCONNECTED");//连接断开
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_SERVICES_DISCOVERED");//连接成功，读取服务完成
        intentFilter.addAction("com.example.bluetoothle.ACTION_DATA_AVAILABLE");//接受到上送数据
        intentFilter.addAction("com.example.bluetoothle.WRITE_SUCCESSFUL");//下发成功
        intentFilter.addAction("com.example.bluetoothle.GATT_SERVICES_NO_DISCOVERED");//特征未发现
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTION_NOFIND");//未发现匹配的蓝牙设备，连接失败
        intentFilter.addAction("com.example.bluetoothle.SEND_DATA_TIMEOUT");//下发超时
        intentFilter.addAction("com.example.bluetoothle.SET_MTU_RESULT");//设置MTU成功 回复
        intentFilter.addAction("com.example.bluetoothle.ACTION_GATT_CONNECTION_FAIL");//连接失败
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙关闭

        return intentFilter;
    }

    /**
     * 发送蓝牙登录指令
     */
    void sendBleLogin() {
        // Sends the login frame unless a login already failed. The account is the saved login
        // name, unless the logged-in user has orders for this serial; then the last matching
        // order's account is used. Example: orders for S1 and S2 with accounts a1 and a2 log in as
        // a2 on S2.
        if (LoginFail) {
            return;//登录失败 则不需要在发送登录
        }
        String mUserAccount = mDataManager.getSpProvider().loadLoginName();
        if (!Auth.isLogin() || Auth.getUser() == null || Auth.getUser().getOrderVoList() == null || Auth.getUser().getOrderVoList().size() <= 0) {
            mUserAccount = mDataManager.getSpProvider().loadLoginName();
        } else {
            List<ChargingOrder> mOrderVoList = Auth.getUser().getOrderVoList();
            for (ChargingOrder item : mOrderVoList) {
                if (item.getSerialnum().equals(serialNum)) {
                    mUserAccount = item.getAccount();
                }
            }
        }
        mBLEService.sendMsg(mAnalysisService.sendSecretKeyLogin(mUserAccount));
    }


    /**
     * The flag is set before registering, so the receiver's guard accepts the first broadcast.
     */
    public void receiverRegister(BroadcastReceiver receiver, IntentFilter intentFilter) {
        isRegisterReceiver = true;
        // Not exported: other apps cannot send to it, while system broadcasts such as the adapter
        // state change still arrive.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The Android call throws when the receiver is not registered, so each caller checks
     * isRegisterReceiver first.
     */
    public void receiverUnRegister(BroadcastReceiver receiver) {
        isRegisterReceiver = false;
        super.unregisterReceiver(receiver);
    }

    /**
     * True when the local owner cache holds an entry for serialNum; no server call is made.
     */
    boolean isRegisterUser() {
        //是否是桩主  查询本地桩主缓存
        List<BtUserRegister> registerList = mDataManager.getSpProvider().loadRegister();
        if (registerList != null && registerList.size() > 0) {
            for (BtUserRegister item : registerList) {
                if (item.getSerialnum().equals(serialNum)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the local family-pile cache holds an active (status 1) entry for serialNum.
     */
    boolean isFamilyUser() {
        List<BtFamilyUser> data = mDataManager.getSpProvider().loadFamilyPileList();
        if (data != null && data.size() > 0) {
            for (BtFamilyUser item : data) {
                if (item.getSerialnum().equals(serialNum) && item.getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On API 23 and up without coarse location, shows a rationale toast when Android suggests one
     * and requests the permission with request code 1.
     */
    private void mayRequestLocation() {
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Toast.makeText(this, R.string.ble_need_location, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    /**
     * Starts a link attempt once the service is bound. bluetoothInit state 1 (no Bluetooth) and 2
     * (location off) close the screen, and 3 asks to enable Bluetooth and waits for
     * onActivityResult. An existing link is kept. Otherwise the waiting dialog becomes
     * cancellable, cancelling stops scanning, drops the link and closes the screen, then
     * connect(serialNum) starts and the receiver is registered if needed.
     */
    void Connection() {
        if (mBLEService == null) {
            return;
        }
        int iState = mBLEService.bluetoothInit();
        if (iState == 1) {
            KHToast.info("该设备不支持蓝牙");
            finishEx();
            return;
        }
        if (iState == 2) {
            KHToast.info("定位功能未开启");
            finishEx();
            return;
        }
        if (iState == 3) {//如果蓝牙尚未开启
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE);
            return;
        }
        if (mBLEService.isConnect) { //防止多次连接
            return;
        }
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
        Log.i(TAG, "蓝牙连接：" + serialNum);
        mBLEService.connect(serialNum);
        if (!isRegisterReceiver) {
            receiverRegister(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
    }

    void reConnection() {
        //强行重连
        startWaiting("尝试重新连接蓝牙");
        CountDownTimerUtils.getCountDownTimer().setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                Connection();
            }
        }).setMillisInFuture(Constants.MILLISECOND * 2).start();
    }

    /**
     * Closes the bind dialog and the link, then the screen.
     */
    @Override
    public void relieveBindSucc() {
        if (mBindingPileDialog != null && mBindingPileDialog.isShowing()) {
            mBindingPileDialog.dismiss();
        }
        mBLEService.offBLECallBack();
        mBLEService.closeBLEConnection();
        finishEx();
    }

    /**
     * True only for a cached staff or merchant authorization (role "0" or "1") that is valid now
     * and lists this serial. Start and end are millisecond timestamps, and zero in either counts
     * as none. Serials are comma-separated and matched exactly, so "A1,B2" matches B2 but not B.
     */
    @Override
    public boolean hasAuthorize() {
        BtUserAuthorize mAuthorize = mDataManager.getSpProvider().loadAuthorize();//获取管理员账号
        if (mAuthorize.getEndTime() == 0 || mAuthorize.getStartTime() == 0 || System.currentTimeMillis() < mAuthorize.getStartTime() || System.currentTimeMillis() > mAuthorize.getEndTime()) {
            return false;
        }
        if (mAuthorize.getRoleCode().equals("0") || mAuthorize.getRoleCode().equals("1")) {
            String[] serialNums = mAuthorize.getSerialnums().split(",");
            for (String str : serialNums) {
                if (str.equals(serialNum)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Stops waiting, releases the link and receiver, and shows a dialog whose only button closes
     * the screen; it is built once, so the first errorMsg stays.
     */
    @Override
    public void deviceDisabled(String errorMsg) {
        stopWaiting();
        if (mBLEService != null) {
            mBLEService.offBLECallBack();
            mBLEService.closeBLEConnection();
        }
        if (isRegisterReceiver && mGattUpdateReceiver != null) {
            receiverUnRegister(mGattUpdateReceiver);
        }
        if (deviceDisabledDialog == null) {
            deviceDisabledDialog = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView v) {
                    v.setText(errorMsg);
                    v.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView view) {
                            view.setText("确定");
                            view.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                        }

                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            finishEx();
                        }
                    })
                    .setTitle("温馨提示")
                    .setEnableBackKey(false).build();
        }
        if (!deviceDisabledDialog.isShowing()) {
            deviceDisabledDialog.show();
        }
    }

    public static boolean isMobile(final String str) {
        Pattern p = Pattern.compile("^1(3[0-9]|5[012356789]|9[0256789]|8[0256789]|7[0678])\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Result code 0 is RESULT_CANCELED, so declining to enable Bluetooth closes the screen. On
     * acceptance nothing happens here; onResume then sees no link and reconnects after its short
     * delay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_ENABLE == requestCode && resultCode == 0) {
            finishEx();
        }
    }

    /**
     * @param res 更新桩详情界面
     */
    @Subscribe(tags = {@Tag("CHECK_LOGIN_RESULT")}, thread = EventThread.MAIN_THREAD)
    public void onLoginResult(Object res) {
        // Reacts to CHECK_LOGIN_RESULT events: resends the login frame when linked and the needed
        // objects exist, and reloads server details.
        if (isFinishing()) {
            return;
        }
        if (mBLEService != null && mBLEService.isConnect && mAnalysisService != null && mDataManager != null) {
            sendBleLogin();
        }
        mPresenter.findDeviceDetail();
    }

    /**
     * Only sets the flag; onResume resends login while it is set.
     */
    @Subscribe(tags = {@Tag("event_code_update_charge_record_list")}, thread = EventThread.MAIN_THREAD)
    public void updateOnResume(Object res) {
        updateOnResume = true;
    }

    /**
     * Keeps the latest real-time data from the bus, so 查看充电 can open the charging screen without
     * asking the pile first.
     */
    @Subscribe(tags = {@Tag("charging_real_data")}, thread = EventThread.MAIN_THREAD)
    public void realData(ChargeRealDataVo data) {
        mChargeRealDataVo = data;

    }

    /**
     * Type strings "0" to "16" select the matching pile picture; any other string leaves the
     * current image.
     */
    void initLogo(String s) {
        switch (s) {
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
            default:
                break;


        }
    }
}
