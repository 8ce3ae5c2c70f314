/*
 * Shows a live charging session for one charger gun and order. In init, ARouter-injected intent
 * fields are checked, and the presenter then opens a socket and loads device details, price rules
 * and current readings. The presenter reports back through the View methods here, which draw
 * voltage, current, SOC, energy, cost and the two timers, and react to offline, network loss and
 * stop results. User actions such as stopping, refreshing, viewing rules and calling the service
 * number go through confirmation dialogs or back to the presenter. The isDialogShow flag keeps the
 * guarded prompt dialogs from stacking, and onDestroy stops the wave animation and closes the
 * socket.
 */
package com.zallavia.charging.real;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.charging.R;
import com.zallavia.charging.R2;
import com.zallavia.charging.bill.ChargingRuleDialog;
import com.zallavia.charging.di.component.DaggerActivityComponent;
import com.zallavia.charging.di.module.ActivityModule;
import com.zallavia.charging.utils.TimeUtils;
import com.zallavia.charging.widget.wave.ChargingView;
import com.zallavia.charging.widget.wave.WaveHelper;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChargingActivity extends MVPActivity<ChargingPresenter> implements ChargingContract.View {

    /**
     * Charger serial number from the intent extra of the same name. Together with gun, orderNum
     * and account it must be non-empty, or init closes the screen before any presenter call.
     */
    public String serialnum;

    public String gun;

    public String orderNum;

    public String account;

    /**
     * Reading passed in the data extra. It may be null, and then findDeviceReallyData draws the
     * reading fetched by the presenter instead.
     */
    public RealData data;

    /**
     * Drives the ChargingView wave animation; it is started in init and cancelled in onDestroy.
     */
    private WaveHelper<ChargingView> helper;

    @BindView(R2.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R2.id.charging_view)
    ChargingView mChargingView;

    @BindView(R2.id.tv_station_name)
    TextView mStationNameTv;

    @BindView(R2.id.tv_gun_name)
    TextView mGunNameTv;

    @BindView(R2.id.tv_charge_vo)
    TextView mChargeVoTv;
    @BindView(R2.id.tv_charge_cu)
    TextView mChargeCuTv;

    @BindView(R2.id.tv_charge_battery_percent)
    TextView mChargeBatteryPercentTv;

    @BindView(R2.id.tv_charge_battery)
    TextView mChargeBatteryTv;
    @BindView(R2.id.tv_charge_money)
    TextView mChargeMoneyTv;
    @BindView(R2.id.tv_charge_option)
    TextView mChargeOptionTv;
    @BindView(R2.id.tv_charge_time)
    TextView mChargeTimeTv;
    @BindView(R2.id.tv_charge_time_remaining)
    TextView mChargeTimeRemainingTv;

    @BindView(R2.id.tv_service_phone)
    TextView mServicePhoneTv;

    @BindView(R2.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R2.id.layout_soc)
    LinearLayout mLayoutSoc;

    @BindView(R2.id.layout_charge_time_remaining)
    LinearLayout mLayoutRemaining;

    @BindView(R2.id.tv_charging_rule)
    TextView mChargingRuleTv;

    @BindView(R2.id.layout_title_bg)
    LinearLayout mLayoutTitleBg;

    private ChargingRuleDialog mChargingRuleDialog;

    /**
     * Set by deviceDetail and forwarded to the charge-info screen by chargeStopSuccess; it is
     * still null if the stop succeeds before the details arrive.
     */
    private Device mDevice;

    private RxPermissions rxPermissions;

    /**
     * Two-decimal format for volts, amps and energy, so 12.3 becomes "12.30". numDF1 keeps four
     * decimals for the amount, so 1.5 becomes "1.5000".
     */
    private DecimalFormat numDF = new DecimalFormat("0.00");
    private DecimalFormat numDF1 = new DecimalFormat("0.0000");

    /**
     * True while one of this screen's prompt dialogs is open. Each guarded handler returns early
     * while it is set, and each dialog action clears it when it dismisses the dialog.
     */
    private boolean isDialogShow;

    /**
     * Time in milliseconds of the last completed load, used by refreshRealdata to throttle taps. A
     * value of 0 means no stamp since the last resume, so the next refresh passes at once.
     */
    long ClickInterval = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging;
    }

    @Override
    protected void initInject() {
        // Builds the dependency graph and injects this activity. ARouter then copies the intent
        // extras into serialnum, gun, orderNum, account and data.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this))
                .appComponent(DaggerAppComponent.builder().appModule(new AppModule((APP) getApplication()))
                        .httpModule(new HttpModule()).build())
                .build().inject(this);

        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. It then posts
        // START_MAIN_ACTIVITY on RxBus, the same event the home action and the closing offline
        // dialog send.
        if (savedInstanceState != null) {
            RxBus.get().post("START_MAIN_ACTIVITY", "");
        }
    }

    @Override
    protected void init() {
        immersive = false;
        isLight = false;
        setStatusBarOfColor(getResources().getColor(R.color.Black));
        initTitle();
        // The animation starts before the parameter check, so onDestroy cancels it even when init
        // leaves early.
        helper = new WaveHelper(mChargingView);
        helper.start();

        // finishEx does not return from init, so init returns here to skip the presenter calls
        // below.
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun) || KHDataUtils.isEmpty(account) || KHDataUtils.isEmpty(orderNum)) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }

        // Needed by call when the user dials the service number.
        rxPermissions = new RxPermissions(this);

        initData();

        // Draws the intent-supplied reading right away (realData ignores null), then asks the
        // presenter for the current reading of this order.
        mPresenter.realData(data);
        mPresenter.findDeviceReallyData(orderNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 lets the first refresh after returning to the screen skip the throttle.
        ClickInterval  = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.cancel();
        }
        // Closes the socket that initData opened.
        mPresenter.closeSocket();
    }

    private void initTitle() {
        mTitleBar.setLeftImageResource(R.drawable.icon_charge_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEx();
            }
        });
        mTitleBar.setTitle(getString(R.string.charging));
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.text_gray));
        mTitleBar.setActionTextColor(ContextCompat.getColor(this, R.color.text_gray));
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return getString(R.string.home_page);
            }

            @Override
            public void performAction(View view) {
                // The event is posted first; isFinishing prevents a second finishEx when the
                // activity is already closing.
                RxBus.get().post("START_MAIN_ACTIVITY", "");
                if (!isFinishing()) {
                    finishEx();
                }
            }

            @Override
            public int getDrawable() {
                return 0;
            }
        });
    }

    @Override
    public void initData() {
        // The presenter gets the serial number and order before the socket opens and the detail
        // and rule requests go out. The loading indicator started here is cleared by stopWaiting,
        // which deviceOnLine, chargeStopFail and findDeviceReallyData(boolean) call.
        mPresenter.setData(serialnum, orderNum);
        mPresenter.openSocket(serialnum, gun);
        mPresenter.findDeviceDetail(serialnum);
        mPresenter.findDeviceRule(serialnum);
        startWaiting(getString(R.string.loading));
    }

    @Override
    public void deviceOffLine(boolean closeActivity) {
        // Any open prompt suppresses this one. If closeActivity is false, the button shows a
        // waiting indicator for the data channel, which deviceOnLine later clears. If it is true,
        // the button posts START_MAIN_ACTIVITY.
        if (isDialogShow) {
            return;
        }
        if (!closeActivity) {
            showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tvContent) {
                    tvContent.setText(getString(R.string.dialog_content_device_off_line));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView tvAction) {
                    tvAction.setText(getString(R.string.submit));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    isDialogShow = false;
                    startWaiting(getString(R.string.data_channel_in_communication), true);
                }
            });
            isDialogShow = true;
            Log.i("isDialogShow", getString(R.string.dialog_content_device_off_line));
        } else {
            showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tvContent) {
                    tvContent.setText(getString(R.string.dialog_content_device_off_line_colse_aty));
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView tvAction) {
                    tvAction.setText(getString(R.string.submit));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    isDialogShow = false;
                    RxBus.get().post("START_MAIN_ACTIVITY", "");
                }
            });
            isDialogShow = true;
            Log.i("isDialogShow", getString(R.string.dialog_content_device_off_line_colse_aty));
        }

    }

    @Override
    public void deviceOnLine() {
        KHToast.normal(getString(R.string.data_channel_recovery));
        // Clears the waiting indicator set by the offline dialog's button or by initData.
        stopWaiting();
    }

    @Override
    public void chargeStopSuccess() {
        // Opens the charge-info route with the serial number, order number and the device from
        // deviceDetail, then finishes so this screen leaves the back stack.
        ARouter.getInstance().build("/record/chargeInfo")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .withString("serialnum", serialnum).withString("orderNum", orderNum)
                .withObject("data", mDevice)
                .navigation(this);
        finish();
    }

    @Override
    public void chargeStopFail() {
        if (isDialogShow) {
            return;
        }
        // The waiting indicator is cleared before the alert, whose only action dismisses it and
        // clears the flag.
        stopWaiting();
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(getString(R.string.dialog_content_end_charge_fail));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText(getString(R.string.submit));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.dialog_content_end_charge_fail));
    }

    @Override
    public void realData(RealData data) {
        // Null readings are ignored, so the last values stay on screen.
        if (data == null) {
            return;
        }
        mChargeVoTv.setText(numDF.format(data.getChargeVoltage()) + " V");
        mChargeCuTv.setText(numDF.format(data.getChargeCurrent()) + " A");

        // An SOC of 0 shows "--%" instead of "0%"; an SOC of 45 shows "45%".
        mChargeBatteryPercentTv.setText((data.getCurrentSoc() == 0 ? "--" : data.getCurrentSoc()) + "%");
        mChargeBatteryTv.setText(numDF.format(data.getChargingPower()) + "kWh\n" + getString(R.string.charge_battery));

        mChargeMoneyTv.setText(numDF1.format(data.getTotalAmount()) + getString(R.string.unit_rmb)
                + "\n" + getString(R.string.charge_money));
        // The wave colour follows SOC: 30 picks the first pair, 75 the second, and 98 or above the
        // third. An SOC of 0 leaves the colour unchanged.
        if (data.getCurrentSoc() > 0) {
            if (data.getCurrentSoc() < 50) {  //50以下
                mChargingView.setWaveColor(Color.parseColor("#9026E3C6"), Color.parseColor("#6079F8DD"));
            } else if (data.getCurrentSoc() >= 50 && data.getCurrentSoc() < 98) {  //50-98
                mChargingView.setWaveColor(Color.parseColor("#9026E381"), Color.parseColor("#6079F899"));
            } else { //98及以上
                mChargingView.setWaveColor(Color.parseColor("#9026E33B"), Color.parseColor("#6079F844"));
            }

        }
    }

    @Override
    public void updateChargeTime(int times) {
        // The seconds are formatted by TimeUtils.secToTime, with the label on a second line.
        mChargeTimeTv.setText(TimeUtils.secToTime(times) + "\n" + getString(R.string.charge_time));
    }

    @Override
    public void updateChargeTimeRemaining(int timesRemaining) {
        mChargeTimeRemainingTv.setText(TimeUtils.secToTime(timesRemaining));
    }

    @Override
    @OnClick(R2.id.btn_recharge)
    public void stopCharge(View view) {
        // Asks for confirmation first. Only the submit action calls the presenter with account,
        // serial number and gun, and both actions clear the flag.
        if (isDialogShow) {
            return;
        }
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(getString(R.string.dialog_content_stop_charge));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText(getString(R.string.cancle));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText(getString(R.string.submit));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                mPresenter.stopCharge(account, serialnum, gun);
            }
        }).setTitle(getString(R.string.dialog_title_warm_prompt)).setEnableBackKey(false).build().show();
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.dialog_content_stop_charge));
    }

    @OnClick(R2.id.btn_refresh)
    public void refreshRealdata(View view) {
        Log.i("ClickInterval","ClickInterval:"+ClickInterval);

        // Suppose a finished load stamped ClickInterval at time T. A tap before T+2000 ms is
        // dropped silently, a tap between T+2000 and T+10000 ms shows a retry toast, and later
        // taps refresh. A ClickInterval of 0 passes both checks.
        if(System.currentTimeMillis() - ClickInterval <2000){ //避免重复点击
            return;
        }

        if(System.currentTimeMillis() - ClickInterval <10000){ //10s后可刷新
            KHToast.info("请勿频繁刷新，10s后重试");
            return;
        }
        // orderNum is not needed here because the gun reading is looked up by serial number, gun
        // and account.
        if (KHDataUtils.isEmpty(serialnum) || KHDataUtils.isEmpty(gun) || KHDataUtils.isEmpty(account)) {
            return ;
        }
        startWaiting("正在刷新");
        // findDeviceReallyData(boolean) is the callback that stops this waiting indicator and
        // stamps ClickInterval.
        mPresenter.findGunReallyData(serialnum, gun, account);
    }

    @Override
    @OnClick(R2.id.tv_charging_rule)
    public void chargingRule(View view) {
        // The dialog exists only after deviceRule has run, so taps before the price rules arrive
        // do nothing.
        if (mChargingRuleDialog == null) {
            return;
        }
        if (!mChargingRuleDialog.isShowing()) {
            mChargingRuleDialog.show();
        }
    }

    @Override
    @OnClick(R2.id.tv_service_phone)
    public void servicePhone(View view) {

        if (isDialogShow) {
            return;
        }
        // The number comes from the view's tag, which findDeviceReallyData sets. Until then the
        // tag is empty and the tap is ignored.
        final String telPhone = (String) view.getTag();
        if (StringUtils.isEmpty(telPhone)) {
            return;
        }

        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(telPhone);
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText(getString(R.string.submit));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                call(telPhone);
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText(getString(R.string.cancle));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
            }
        }).setTitle(getString(R.string.service_phone)).setEnableBackKey(false).build().show();
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.service_phone)+telPhone);

    }

    private void call(final String telPhone) {
        // Requests CALL_PHONE at runtime and dials only if it is granted; otherwise it shows an
        // error toast.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            KHDeviceUtils.callPhone(ChargingActivity.this, telPhone);
                        } else {
                            KHToast.error("缺少拨打电话权限");
                        }
                    }
                });
    }

    @Override
    public void deviceDetail(Device data) {
        mDevice = data;
        mStationNameTv.setText(data.getGroupName());
        // Device type "1" shows the SOC, remaining-time and bottom layouts. Any other type hides
        // them and halves the title background height with integer division, so 401 px becomes
        // 200.
        if (data.getDeviceType().equals("1")) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            mLayoutSoc.setVisibility(View.VISIBLE);
            mLayoutRemaining.setVisibility(View.VISIBLE);
        } else {
            mLayoutBottom.setVisibility(View.GONE);
            mLayoutSoc.setVisibility(View.GONE);
            mLayoutRemaining.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mLayoutTitleBg.getLayoutParams();
            params.height = params.height/2;
            mLayoutTitleBg.setLayoutParams(params);
        }
    }

    @Override
    public void deviceRule(ArrayList<PriceEntity> data) {
        // Only the first rule list builds the dialog, and later calls are ignored. Times
        // containing "23:59" are rewritten in the entities handed to the dialog, so "22:00-23:59"
        // becomes "22:00-00:00".
        if (mChargingRuleDialog == null) {
            for (PriceEntity entity : data) {
                if (entity.getTime().contains("23:59")) {
                    entity.setTime(entity.getTime().replace("23:59", "00:00"));
                }
            }
            mChargingRuleDialog = new ChargingRuleDialog(this, data);
        }
    }

    @Override
    public void noNet() {
        // Unlike the other alerts, confirming this one closes the screen.
        if (isDialogShow) {
            return;
        }
        showAlert(getString(R.string.dialog_title_warm_prompt), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText(getString(R.string.network_interruption));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText(getString(R.string.submit));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                isDialogShow = false;
                finishEx();
            }
        });
        isDialogShow = true;
        Log.i("isDialogShow", getString(R.string.network_interruption));
    }

    @Override
    public void findDeviceReallyData(RealData realData) {
        // Null replies are ignored.
        if (realData == null) {
            return;
        }
        // The reading is drawn here only when the intent supplied no data, because init already
        // drew that one.
        if(data == null){
            realData(realData);
        }

        try {
            if (!StringUtils.isEmpty(realData.getGunNo())) {
                // The gun number is 1-based, so "2" picks Constants.tags[1]. A non-numeric or
                // out-of-range number throws, and the catch absorbs it, which leaves the gun label
                // and the phone tag unset.
                mGunNameTv.setText(realData.getPileName() + "/" + Constants.tags[Integer.valueOf(realData.getGunNo()) - 1]);
            }
            if (!StringUtils.isEmpty(realData.getTelphone())) {
                mServicePhoneTv.setTag(realData.getTelphone());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void findDeviceReallyData(boolean isShowToast) {
        // ClickInterval is stamped when isShowToast is true or no stamp exists yet, so the first
        // load completed after a resume starts the refresh throttle.
        stopWaiting();
        if (isShowToast || ClickInterval == 0){
            ClickInterval = System.currentTimeMillis();
        }
    }

    @Override
    public void toChargeRecord() {
        // Opens the charge-record route and finishes, so this screen leaves the back stack.
        ARouter.getInstance().build("/record/chargeRecord")
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out).navigation(this);
        finish();
    }

    @Override
    public void exit() {
        finishEx();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Adds one string entry to outState before the superclass saves its state; onCreate only
        // tests whether a saved bundle exists.
        outState.putString("fix_bug","fix_bug");
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
