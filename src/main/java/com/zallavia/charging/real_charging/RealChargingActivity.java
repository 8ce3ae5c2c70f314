/*
 * Shows a charging session in progress for one device serial number and gun, using values from
 * intent extras and callbacks from RealChargingPresenter. onCreate opens the presenter's socket
 * and asks for initial data. The presenter then calls back with realData, updateChargeTime,
 * deviceDetail and deviceRule, plus status events such as offline, communication loss, queuing and
 * stop results. onPause and onResume pause and rebuild the link, and onDestroy closes it. Most
 * alerts share the isDialogShow flag so a second alert is not stacked over one that is already
 * open.
 */
package com.zallavia.charging.real_charging;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.igexin.sdk.PushManager;
import com.zallavia.charging.R;
import com.zallavia.data.widget.ChargingRuleDialog.ChargingRuleDialog;
import com.zallavia.charging.di.utils.DaggerUtils;
import com.zallavia.charging.utils.TimeUtils;
import com.zallavia.charging.widget.BatteryAnimationView;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHNetUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RealChargingActivity extends MVPActivity<RealChargingPresenter> implements RealChargingContract.View {
    /**
     * Filled from the intent extra of the same name. init() closes the screen when this, gun,
     * orderNum or account is empty.
     */
    @Autowired
    public String serialnum;//设备串号
    /**
     * Gun number as text. onCreate parses it as a one-based index, so "1" selects
     * Constants.GUN_NO[0].
     */
    @Autowired
    public String gun;//枪号
    @Autowired
    public String orderNum;
    @Autowired
    public String account;
    /**
     * Initial real-time snapshot parsed from the "data" extra. It is only handed to the presenter
     * in initData, and stays null if no serialization service was found.
     */
    @Autowired
    public RealData data;
    /**
     * Order parsed from the "OrderData" extra. initTitle uses it once to prefill energy, amount
     * and duration, then sets it to null.
     */
    @Autowired
    public Order OrderData;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_gun_name)
    TextView mGunNameTv;
    @BindView(R.id.tv_station_name)
    TextView mStationNameTv;
    @BindView(R.id.tv_service_phone)
    TextView mServicePhoneTv;
    @BindView(R.id.bav_rated_chargeing)
    BatteryAnimationView mBavRatedChargeing;
    //以下为实时数据
    @BindView(R.id.tv_charge_time)
    TextView mChargeTimeTv;
    @BindView(R.id.tv_charge_soc)
    TextView mChargeSOC;
    @BindView(R.id.tv_unit)
    TextView mUnitTv;
    @BindView(R.id.tv_charge_battery)
    TextView mChargeBatteryTv;
    @BindView(R.id.tv_charge_money)
    TextView mChargeMoneyTv;
    @BindView(R.id.tv_charge_voltage)
    TextView mChargeVoTv;
    @BindView(R.id.tv_charge_current)
    TextView mChargeCuTv;
    @BindView(R.id.tv_charge_p)
    TextView mChargePTv;
    /**
     * 充电规则
     */
    private ChargingRuleDialog mChargingRuleDialog;
    @BindView(R.id.tv_chargingRule)
    TextView mChargingRuleTv;
    @BindView(R.id.tv_option)
    TextView mChargeOptionTv;
    @BindView(R.id.tv_refresh_realdata)
    TextView mRefreshRealdataTv;
    @BindView(R.id.tv_vertical_line1)
    TextView mVerticalLineTv1;
    @BindView(R.id.tv_vertical_line2)
    TextView mVerticalLineTv2;
    /**
     * Last device passed to deviceDetail. chargeStopSuccess sends it as the "data" object, and it
     * stays null until deviceDetail has run.
     */
    private Device mDevice;

    private RxPermissions rxPermissions;
    /**
     * Voltage uses one decimal; current, power and money use two; energy uses three. For example,
     * 12.3456 becomes "12.3", "12.35" and "12.346".
     */
    private DecimalFormat numDF1 = new DecimalFormat("0.0");
    private DecimalFormat numDF2 = new DecimalFormat("0.00");
    private DecimalFormat numDF3 = new DecimalFormat("0.000");

    /**
     * True while one of this screen's alerts is open. It is set right after showing and cleared in
     * that alert's buttons. stopCharge, servicePhone, chargeStopFail, deviceOffLine and
     * checkNetworkChanged return early while it is set.
     */
    private boolean isDialogShow;

    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        // Status bar settings are applied before the layout id is returned, with the bar tinted to
        // the gray page background color.
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_charging;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }


    String TAG = RealChargingActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // init() has already closed the screen when extras are missing.
        if (isFinishing()) {
            return;
        }
        checkNotificationsEnabled();
        // The label is the serial number, a slash, the gun name and the character 枪. Because gun
        // is one-based, "2" picks GUN_NO[1].
        mGunNameTv.setText(serialnum + " / " + Constants.GUN_NO[Integer.parseInt(gun)-1] + "枪");
        // Reset so findDeviceReallyData ignores its next result. Only later results, such as those
        // after refreshRealdata, close the waiting dialog and show a toast.
        isFirstFind = true;
        // This loading dialog stays up until a later stopWaiting, for example from deviceOnLine or
        // findDeviceReallyData.
        startWaiting(getString(R.string.loading));
        mPresenter.openSocket(serialnum, gun);
        // After openSocket, so the presenter knows the gun for the first real-data request.
        mPresenter.initData(serialnum, orderNum, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Override
    protected void init() {
        super.init();
        // All four string extras are required. If any is empty, the user sees a parameter error
        // and the activity finishes; onCreate then sees this through isFinishing().
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun) || KHDataUtils.isEmpty(account) || KHDataUtils.isEmpty(orderNum)) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }
        initTitle();
        // Used later by call() to request the call permission. It stays unset when init returns
        // early.
        rxPermissions = new RxPermissions(this);
    }
    /**
     * Set by onPause and cleared by onResume once the socket is reopened. While it is set,
     * showCommunicationAbnormal shows nothing.
     */
    boolean isPause = false;
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // The presenter is told about the pause and the battery animation stops; onResume reverses
        // both.
        isPause = true;
        mPresenter.onPause(isPause);
        Log.d("通信","onPause: "+isPause);
        mBavRatedChargeing.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        mBavRatedChargeing.onResume();
        // Shows the network alert first if the network is down while the screen is on.
        checkNetworkChanged();
        // The link is rebuilt only after a real pause and only while the presenter is not
        // finishing the bill. The presenter is told it has resumed, and openSocket runs again
        // behind a waiting dialog.
        if (isPause && !mPresenter.inFinishingBill()) {
            isPause = false;
            mPresenter.onPause(isPause);
            startWaiting("通信恢复中");
            // This wait can be cancelled. Cancelling turns cancellation off again on the dialog,
            // closes the socket and leaves the screen.
            mTipDialog.setCancelable(true);
            mTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mTipDialog.setCancelable(false);
                    mPresenter.closeSocket();
                    finishEx();
                }
            });
            mPresenter.openSocket(serialnum, gun);
        }
    }

    @Override
    public void stopWaiting() {
        // While the presenter is finishing the bill, the waiting dialog is kept. Callbacks such as
        // deviceOnLine, findDeviceReallyData or chargeStopFail therefore cannot hide it during
        // that step.
        if (mPresenter.inFinishingBill()) {
            return;
        }
        super.stopWaiting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the connection opened in onCreate or onResume.
        mPresenter.closeSocket();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEx();
            }
        });//返回
        mTitleBar.setTitle(getString(R.string.charging));
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.main_text_color));
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.main_text_color));
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.icon_zzcd_home;
            }

            @Override
            public void performAction(View view) {
                // Asks the bus subscriber to open the main screen, then closes this one unless it
                // is already finishing.
                RxBus.get().post("START_MAIN_ACTIVITY", "");
                if (!isFinishing()) {
                    finishEx();
                }
            }

            @Override
            public String getText() {
                return "";
            }
        });
        // Without an order extra, the energy, amount and time fields keep their layout defaults
        // until presenter data arrives.
        if (null == OrderData) {
            return;
        }
        // For example, an energy of 1.2 shows as "1.200" and an amount of 3.5 as "3.50".
        mChargeBatteryTv.setText(numDF3.format(OrderData.getChargePower()));
        mChargeMoneyTv.setText(numDF2.format(OrderData.getTotalAmount()));
        updateChargeTime(OrderData.getChargeTime());
        // Cleared so the prefill happens only once. Later values come only from realData and
        // updateChargeTime.
        OrderData = null;
    }

    /********************************* 以下为实时数据使用 ***************************/
    boolean isFirstFind = true;

    @Override
    public void findDeviceReallyData(boolean success) {
        if (isFirstFind) {
            isFirstFind = false;
            return;
        }
        // Reached only for results after the first one since onCreate. It closes the "正在刷新" wait
        // unless the bill is being finished.
        stopWaiting();
        if (success) {
            KHToast.success("刷新成功");
        } else {
            KHToast.error("刷新失败");
        }
    }

    @Override
    public void toChargeRecord() {
        // Opens the charge record list and asks subscribers to refresh that list. It then closes
        // this screen with finish() rather than finishEx().
        ARouter.getInstance()
                .build("/record/chargeRecord")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .navigation(this);
        RxBus.get().post("event_code_update_charge_record_list", "");
        KHToast.info("订单状态已改变");
        finish();
    }

    @Override
    public void exit() {
        finishEx();
    }

    /**
     * 通信异常时询问是否继续等待
     */
    @Override
    public void showCommunicationAbnormal() {
        // Nothing is shown while paused, because onResume rebuilds the connection itself.
        if (isPause) {
            Log.i("通信", "showCommunicationAbnormal: 页面Pause后不显示");
            return;
        }

        // The cancel button only finishes the activity. The submit button waits for the link again
        // through waitCommunicationNormal, behind a cancellable waiting dialog.
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.dialog_content_device_off_line));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.cancle));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                // The socket is closed later by onDestroy, not here.
                isDialogShow = false;
                finish();
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                startWaiting("通信恢复中");
                Log.i("通信", "用户选择通讯重新连接，再等60秒");
                mTipDialog.setCancelable(true);
                // Cancelling this wait closes the socket and leaves the screen, as in onResume.
                mTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mTipDialog.setCancelable(false);
                        mPresenter.closeSocket();
                        finishEx();
                    }
                });
                mPresenter.waitCommunicationNormal();
            }

        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        // The flag is set after show() so it reflects the alert now open. This method does not
        // read the flag before showing.
        isDialogShow = true;
    }

    /**
     * 通信异常弹窗
     */
    @Override
    public void showDeviceCommunicationAbnormal() {
        // Shown without reading isDialogShow first. Its only button sends the user to the main
        // screen.
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText("设备通信断开");
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                RxBus.get().post("START_MAIN_ACTIVITY", "");
            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", "设备通信断开");
    }

    /**
     * 设备离线弹窗
     */
    @Override
    public void showDeviceOffLine() {
        // Same text and outcome as deviceOffLine(true), but without the isDialogShow check.
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.dialog_content_device_off_line_colse_aty));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                RxBus.get().post("START_MAIN_ACTIVITY", "");
            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.dialog_content_device_off_line_colse_aty));
    }

    /**
     * 订单获取超时对话框
     */
    @Override
    public void getOrderTimeOut() {
        // Like the other closing alerts, confirming posts START_MAIN_ACTIVITY rather than
        // finishing this screen directly.
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.order_timeout));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                RxBus.get().post("START_MAIN_ACTIVITY", "");


            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.order_timeout));
    }

    /**
     * 设备离线回调
     *
     * @param closePage 是否需要关闭页面
     */
    @Override
    public void deviceOffLine(boolean closePage) {
        // Offline events that arrive while another alert is open are dropped.
        if (isDialogShow) {
            return;
        }
        // With closePage false, the alert leads to a waiting dialog for the data channel, which
        // deviceOnLine later hides. With closePage true, the alert leads to the main screen.
        if (!closePage) {
            showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView contentView) {
                    contentView.setText(getString(R.string.dialog_content_device_off_line));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView contentView) {
                    contentView.setText(getString(R.string.submit));
                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    simpleDialog.dismiss();
                    isDialogShow = false;
                    startWaiting(getString(R.string.data_channel_in_communication), true);
                }
            });
            isDialogShow = true;
            Log.i("isDialogShow", getString(R.string.dialog_content_device_off_line));
        } else {
            showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView contentView) {
                    contentView.setText(getString(R.string.dialog_content_device_off_line_colse_aty));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView contentView) {
                    contentView.setText(getString(R.string.submit));
                    contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    simpleDialog.dismiss();
                    isDialogShow = false;
                    RxBus.get().post("START_MAIN_ACTIVITY", "");
                }
            });
            isDialogShow = true;
            Log.i("isDialogShow", getString(R.string.dialog_content_device_off_line_colse_aty));
        }
    }

    /**
     * 设备上线后回调
     */
    @Override
    public void deviceOnLine() {
        // Hides the waiting dialog, unless the presenter is finishing the bill (see stopWaiting).
        KHToast.info(getString(R.string.data_channel_recovery));
        stopWaiting();
    }

    /**
     * Queuing dialog, built on the first onWaitTip(true). onWaitTip(false) resets it to null when
     * it was showing.
     */
    SimpleDialog waitTipDialog;

    /**
     * Cleared when the user taps the queuing dialog's confirm button. After that, onWaitTip(true)
     * no longer shows it, and nothing here sets it back to true.
     */
    boolean isNeedTip = true;

    /**
     * 电站正在排队弹窗
     *
     * @param show 是否需要弹窗提示
     */
    @Override
    public void onWaitTip(boolean show) {
        if (show) {
            if (waitTipDialog == null) {
                waitTipDialog = new Builder(this, new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView contentView) {
                        contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        contentView.setText("当前场站功率已饱和，目前处于排队状态中，不会收取额外电费。当存在闲余功率时，会为您启动充电");
                        contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    }
                }).setTitle(new Builder.Title() {
                    @Override
                    public void onTitile(KHRoundTextView titleView) {
                        titleView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        titleView.setText("温馨提示");
                        titleView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    }
                }).addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView contentView) {
                        contentView.setText("确定");
                        contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        isNeedTip = false;
                    }
                }).setEnableBackKey(false).build();
            }
            // Shown only if the user has not confirmed and the dialog is not already up, so
            // repeated queuing events do not stack.
            if (isNeedTip && !waitTipDialog.isShowing()) {
                waitTipDialog.show();
            }
        } else {
            // On leaving the queue, a showing dialog is dismissed and dropped, and the user is
            // told charging has started. If it was never shown or is already hidden, no toast
            // appears.
            if (waitTipDialog != null && waitTipDialog.isShowing()) {
                waitTipDialog.dismiss();
                waitTipDialog = null;
                KHToast.info("取消排队状态，正式开启充电");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("fix_bug", "fix_bug");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 检查消息是否开通
     */
    void checkNotificationsEnabled() {
        boolean enabled = PushManager.getInstance().areNotificationsEnabled(getApplicationContext());
        if (enabled) {
            return;
        }
        // Auth decides whether the alert may appear on this check.
        if (Auth.canShowNoneNotificationAuthAlert()) {
            showNoneNotificationAlert();
        }
        // Counted on every check that finds notifications off, whether or not the alert showed.
        // The settings button in showNoneNotificationAlert resets the count to 0.
        Auth.saveNoneNotificationCount(Auth.fetchNoneNotificationCount() + 1);
    }

    private void showNoneNotificationAlert() {
        // Offers to open the notification settings. Cancelling leaves the counter as
        // checkNotificationsEnabled raised it.
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText("我们需要您赋予通知权限,以便在您的充电状态变化时及时通知您");
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }
        }).addCancelBtn("取消").addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.toSetting));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                Auth.saveNoneNotificationCount(0);
                PushManager.getInstance().openNotification(RealChargingActivity.this.getApplicationContext());
            }
        }).setTitle("通知消息").setEnableBackKey(false).build().show();
    }


    public void checkNetworkChanged() {
        // No alert while the network is available or the screen is off. This check runs from
        // onResume.
        if (KHNetUtils.isNetworkAvailable(APP.getInstance()) || !isScreenOn()) {
            return;
        }
        if (isDialogShow) {
            return;
        }
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.network_interruption));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                // Confirming closes this screen.
                finishEx();
            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.network_interruption));
    }

    private boolean isScreenOn() {
        // Reads PowerManager.isScreenOn through the application context.
        return ((PowerManager) APP.getInstance().getSystemService(APP.getInstance().POWER_SERVICE))
                .isScreenOn();
    }


    /**************************************设备实时数据显示************************************************************/

    /**
     * 设备实时数据
     */
    @Override
    public void realData(RealData data) {
        // Null snapshots are ignored, so the last values stay on screen.
        if (data == null) {
            return;
        }
        mBavRatedChargeing.startAnimation();
        //充电电量
        mBavRatedChargeing.setElectricitylevel((float) data.getCurrentSoc() / 100);
        //充电电压
        mChargeVoTv.setText(numDF1.format(data.getChargeVoltage()));
        //充电电流
        mChargeCuTv.setText(numDF2.format(data.getChargeCurrent()));
        //充电功率P：kw(V * A) / 1000
        mChargePTv.setText(numDF2.format((data.getChargeCurrent() * data.getChargeVoltage()) / 1000.0));
        //充电SOC
        mChargeSOC.setText(data.getCurrentSoc() == 0 ? "--" : data.getCurrentSoc() + "");
        mUnitTv.setVisibility(data.getCurrentSoc() == 0 ? View.GONE : View.VISIBLE);
        //充电度数
        mChargeBatteryTv.setText(numDF3.format(data.getChargingPower()));
        //充电费用
        mChargeMoneyTv.setText(numDF2.format(data.getTotalAmount()));
        data.getCurrentSoc();
    }

    /**
     * 更新充电时长
     */
    @Override
    public void updateChargeTime(long time) {
        mChargeTimeTv.setText(TimeUtils.secToTime(time));
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    long ClickInterval = 0;

    /**
     * 结束充电
     */
    @Override
    @OnClick(R.id.tv_option)
    public void stopCharge(View view) {
        // No stop prompt while another alert is open.
        if (isDialogShow) {
            return;
        }
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.dialog_content_stop_charge));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.cancle));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                // Only confirming calls the presenter; cancelling just closes the prompt.
                simpleDialog.dismiss();
                isDialogShow = false;
                // 结果由 chargeStopSuccess / chargeStopFail 回调
                mPresenter.stopCharge(account, serialnum, gun);
            }

        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        // Set after the prompt is shown and cleared by either of its buttons.
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.dialog_content_stop_charge));
    }

    /**
     * 结束充电成功
     */
    @Override
    public void chargeStopSuccess() {
        // mDevice is sent as the "data" object and is null if deviceDetail has not run yet. A
        // CHECK_LOGIN bus event follows, then this screen finishes.
        ARouter.getInstance().build("/record/chargeInfo").withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .withString("serialnum", serialnum)
                .withString("orderNum", orderNum)
                .withObject("data", mDevice)
                .navigation(this);
        RxBus.get().post("CHECK_LOGIN", "结束充电检查登录");
        finish();
    }

    /**
     * 结束充电失败
     */
    @Override
    public void chargeStopFail() {
        // Dropped while another alert is open. Otherwise the waiting dialog is closed, unless the
        // bill is finishing, and the failure alert offers only a way back to the main screen.
        if (isDialogShow) {
            return;
        }
        stopWaiting();
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.dialog_content_end_charge_fail));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                RxBus.get().post("START_MAIN_ACTIVITY", "");
            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.dialog_content_end_charge_fail));
    }

    /**
     * 刷新实时数据，30秒内只允许一次
     */
    @OnClick(R.id.tv_refresh_realdata)
    public void refreshRealdata(View view) {
        // A tap within 30 000 ms of the last accepted tap only shows a toast. ClickInterval starts
        // at 0, so the first tap always passes. For example, with taps at t, t+29 s and t+30 s,
        // the second is rejected and the third is accepted.
        if (System.currentTimeMillis() - ClickInterval < 30 * 1000) {
            KHToast.info("请勿频繁刷新");
            return;
        }
        // Stamped before the parameter check, so a tap with missing parameters still starts a new
        // 30-second window.
        ClickInterval = System.currentTimeMillis();
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun) || KHDataUtils.isEmpty(account))
            return;
        startWaiting("正在刷新");
        // The result returns through findDeviceReallyData, which closes this waiting dialog and
        // shows a success or failure toast.
        mPresenter.findGunReallyData(serialnum, gun, account);
    }

    /**
     * 充电规则
     */
    @Override
    @OnClick(R.id.tv_chargingRule)
    public void chargingRule(View view) {
        // Does nothing until deviceRule has built the dialog.
        if (mChargingRuleDialog == null) {
            return;
        }
        if (!mChargingRuleDialog.isShowing()) {
            mChargingRuleDialog.show();
        }
    }

    /**
     * 电话客服
     */
    @Override
    @OnClick(R.id.tv_service_phone)
    public void servicePhone(View view) {
        if (isDialogShow) {
            return;
        }
        // The number is the tag set by deviceDetail. Before that runs, or when the number is
        // empty, the tap does nothing.
        final String telPhone = (String) view.getTag();
        if (StringUtils.isEmpty(telPhone)) {
            return;
        }
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView contentView) {
                contentView.setText(getString(R.string.service_phone) + ":" + telPhone);
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.cancle));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView contentView) {
                contentView.setText(getString(R.string.submit));
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                contentView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                simpleDialog.dismiss();
                isDialogShow = false;
                // call() runs after the dialog is dismissed and the flag is cleared.
                call(telPhone);
            }

        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.service_phone) + telPhone);
    }

    private void call(final String tel) {

        // Requests CALL_PHONE on each call. If granted, KHDeviceUtils.callPhone dials; if denied,
        // a toast is shown. A null or empty number shows an alert instead.
        if (tel != null && !tel.equals("")) {
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                KHDeviceUtils.callPhone(RealChargingActivity.this, tel);
                            } else {
                                KHToast.error(getString(R.string.tip_call_nopermission));
                            }
                        }
                    });
        } else {
            showAlert(getString(R.string.dialog_title_warm_prompt), getString(R.string.tip_telphone_null));
        }
    }

    /**
     * 设备详情
     */
    @Override
    public void deviceDetail(Device data) {
        // Keeps the device for chargeStopSuccess and stores the service phone in the view's tag
        // for servicePhone.
        mDevice = data;
        mStationNameTv.setText(data.getGroupName());
        mServicePhoneTv.setTag(data.getTelphone());
        // The refresh button and its divider are visible only for a numeric communication version
        // of 409 or more. "409" shows them; "408", null or non-numeric text hides them.
        if (data.getCommunicationVersion() == null || !StringUtils.isNumber(data.getCommunicationVersion())) {
            mRefreshRealdataTv.setVisibility(View.GONE);
            mVerticalLineTv2.setVisibility(View.GONE);
            return;
        }
        int communicationVersion = Integer.parseInt(data.getCommunicationVersion());
        if (communicationVersion < 409) {
            mRefreshRealdataTv.setVisibility(View.GONE);
            mVerticalLineTv2.setVisibility(View.GONE);
            return;
        }
        mRefreshRealdataTv.setVisibility(View.VISIBLE);
        mVerticalLineTv2.setVisibility(View.VISIBLE);
    }

    /**
     * 设备规则
     */
    @Override
    public void deviceRule(ArrayList<PriceEntity> rulValueList) {
        // The first call builds the dialog and rewrites 23:59 to 00:00 in each entry, so
        // "22:00-23:59" becomes "22:00-00:00". The entries are changed in place. Later calls hand
        // the list to setList without that rewrite.
        if (mChargingRuleDialog == null) {
            //使用规则弹框
            for (PriceEntity rule : rulValueList) {
                if (rule.getTime().contains("23:59")) {
                    rule.setTime(rule.getTime().replace("23:59", "00:00"));
                }
            }

            mChargingRuleDialog = new ChargingRuleDialog(this, rulValueList);
        } else {
            mChargingRuleDialog.setList(rulValueList);
        }
    }


}
