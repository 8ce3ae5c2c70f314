/*
 * Shows one charging pile's details and lets the user pick a gun, then start charging, discharging
 * or a battery check. DeviceDetailPresenter fetches the data and calls back through the
 * DeviceDetailContract.View methods here. The device arrives either as JSON, which is shown at
 * once, or as a serial number that must be fetched. Every non-null Device passes through
 * showDeviceDetail, which fills the header, rebuilds the gun list, sets up the auxiliary-voltage
 * picker and sets the button states. Selection state lives on the presenter and is shared with it:
 * selectPosition and mGun for the chosen gun, mCard for the account, fyvo for the auxiliary
 * voltage and device for the last fetched pile. Price rules, refund mode and factory settings
 * arrive through their own callbacks and dialogs.
 */
package com.zallavia.pile.detail_appbar;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.ChargingOrder;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.FactoryParamModel;
import com.zallavia.data.http.entity.Gun;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.detail.device.DeviceDetailContract;
import com.zallavia.pile.detail.device.DeviceDetailPresenter;
import com.zallavia.pile.detail_appbar.dialog.FactorySettingsDialog;
import com.zallavia.pile.detail_appbar.dialog.FactorySettingsInfo;
import com.zallavia.pile.rulediglog.ChargingRuleDialog;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.pile.utils.PileConstants;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDeviceUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter's selectPosition uses -1 for "no gun chosen" and its fyvo uses -1 for "not yet
 * taken from the device". The methods below test for these sentinels, so they must keep those
 * meanings.
 */
public class V2_DeviceDetailActivity extends MVPActivity<DeviceDetailPresenter> implements DeviceDetailContract.View{

    /**
     * Created on the first deviceRule callback and refilled on later ones. It stays null until
     * prices arrive, so onPriceDetails does nothing before then.
     */
    private ChargingRuleDialog mChargingRuleDialog;
    

    @BindView(R.id.toBack)
    public ImageView toBack;
    /**
     * Shown only when hasAuthorize passes and the pile's type name is "交流" (AC); see
     * showDeviceDetail.
     */
    @BindView(R.id.toBle)
    public ImageView toBle;

    @BindView(R.id.toCall)
    public ImageView toCall;
    @BindView(R.id.mRefresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.img_devcieIcon)
    public ImageView imgDevcieIcon;

    @BindView(R.id.mTvDeviceName)
    public TextView mTvDeviceName;
    @BindView(R.id.mTvDeviceSerialNum)
    public TextView mTvDeviceSerialNum;
    @BindView(R.id.mTvDeviceCompany)
    public TextView mTvDeviceCompany;
    @BindView(R.id.mTvDeviceStation)
    public TextView mTvDeviceStation;
    @BindView(R.id.mTvDeviceTypeName)
    public TextView mTvDeviceTypeName;
    @BindView(R.id.mTvDeviceChargeType)
    public TextView mTvDeviceChargeType;

    @BindView(R.id.mTvRatedV)
    public TextView mTvRatedV;
    @BindView(R.id.mTvRatedC)
    public TextView mTvRatedC;
    @BindView(R.id.mTvRatedP)
    public TextView mTvRatedP;

    @BindView(R.id.mTvGunlistTitle)
    public TextView mTvGunlistTitle;
    /**
     * Uses mGunAdapter, which initGunList rebuilds each time a device is shown.
     */
    @BindView(R.id.mRvGun)
    public RecyclerView mRvGun;

    /**
     * Its label is also read as state: onStartCharge begins a new session only while the text is
     * exactly "开始充电", and otherwise opens the live charging page.
     */
    @BindView(R.id.btn_start_charge)
    public Button btnStartCharge;

    @BindView(R.id.btn_start_discharge)
    public Button btnStartDischarge;

    @BindView(R.id.btn_battery_check)
    public Button btnBatteryCheck;

    @BindView(R.id.mTvPriceName)
    public TextView mTvPriceName;
    @BindView(R.id.mTvPriceValue)
    public TextView mTvPriceValue;
    @BindView(R.id.mTvPriceValueTitle)
    public TextView mTvPriceValueTitle;


    /**
     * Auxiliary-voltage picker, visible only for DC piles. Tapping tv_fyvo_12 sets presenter fyvo
     * to 0 and tapping tv_fyvo_24 sets it to 1.
     */
    @BindView(R.id.layout_fyvo)
    public LinearLayout mLayoutFyvo;
    @BindView(R.id.tv_fyvo_12)
    public TextView mTvFyvo12;
    @BindView(R.id.tv_fyvo_24)
    public TextView mTvFyvo24;
    @BindView(R.id.line_fyvo)
    public View mLineFyvo;

    @BindView(R.id.layout_to_refund_choose)
    public RelativeLayout mLayoutToRefundChoose;
    @BindView(R.id.tv_refund_mode)
    public TextView mTvRefundMode;
    /**
     * Last refund mode delivered by loadRefundType, possibly null. It is forwarded unchanged to
     * the recharge page and the withholding page.
     */
    RefundMode mRefundMode;

    /**
     * Visible only under the authorization, AC, online and communication-version checks in
     * showDeviceDetail.
     */
    @BindView(R.id.layout_factory_settings)
    public LinearLayout layoutFactorySettings;

    /**
     * Current pile shown on screen. It is set from the launch JSON or from each non-null
     * showDeviceDetail call, and stays null until one of these happens.
     */
    private Device mDevice;
    /**
     * Backing list of mGunAdapter. showDeviceDetail clears and refills it in place, so the
     * adapter's rows and the click handler's position index the same list.
     */
    List<Gun> mGunList=new ArrayList<>();
    BaseQuickAdapter<Gun, BaseViewHolder> mGunAdapter;

    /**
     * Two decimals for money balances and four for per-kWh prices; for example, a price of 1.2 is
     * shown as "1.2000".
     */
    private DecimalFormat df2 = new DecimalFormat("0.00");
    private DecimalFormat df4 = new DecimalFormat("0.0000");
    private RxPermissions rxPermissions;

    /**
     * Launch parameter read in init. It is non-null only when the page was started by serial
     * number, and onResume refetches only in that case.
     */
    public String serialNum;

    /**
     * Launch parameter holding a Device as JSON. onToBle may also fill it from the presenter's
     * device when it is still null.
     */
    public String deviceJson;

    /**
     * Built lazily once and then reused, so repeated deviceDisabled calls never stack more than
     * one dialog.
     */
    SimpleDialog deviceDisabledDialog;
    /**
     * Launch parameter: 1 or 2 preselects the first or second gun. Any other value selects
     * nothing.
     */
    public int gunNo;

    /**
     * Created once on the first resultPileSetting call. Later calls only push a new
     * FactoryParamModel into it.
     */
    FactorySettingsDialog mFactorySettingsDialog;

    /**
     * Order number of the logged-in user's order on the selected gun, captured by
     * updateButtonState. onStartCharge passes it to the live charging page.
     */
    String OrderNum=null;

    /**
     * Time of the last accepted tap on the refund-mode row, used to ignore taps arriving within
     * Constants.MIN_CLICK_INTERVAL.
     */
    long ClickInterval=0;

    @Inject
    public DataManager mDataManager;

    @Inject
    RouterMgr mRouter;

    @Override
    protected void initInject() {
        // Fills mDataManager and mRouter. onResume, hasAuthorize and several click handlers read
        // these fields.
        DaggerUtils.getActivityComponent(this)
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        // The status-bar flags are set together with the layout id: non-immersive, light style,
        // and a gray status-bar colour.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_device_detail;
    }

    @Override
    protected void init() {
        super.init();

        // Kept so onCall can request the CALL_PHONE permission later.
        rxPermissions=new RxPermissions(this);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting fyvo to -1 makes initFYlayout reload the pile's default auxiliary
                // voltage after a pull-to-refresh, instead of keeping the user's earlier choice.
                mPresenter.fyvo = -1;
                mPresenter.findDeviceDetail(false);
            }
        });

        //判断是否传递过来设备信息以及gun
        if (deviceJson==null
                ||GsonUtils.fromJson(deviceJson,Device.class)==null){
            // With no parsable JSON, the serial number is the only way to find the pile. Without
            // it nothing can be loaded, so the page shows an error toast and closes.
            if (serialNum==null){
                KHToast.error("启动页面参数错误");
                finishEx();
                return;
            }
            mPresenter.serialNum=serialNum;
        } else  {
            // A parsed JSON device is shown at once, without waiting for the network, and seeds
            // the presenter's device and serial number.
            mDevice=GsonUtils.fromJson(deviceJson,Device.class);
            mPresenter.device =mDevice;
            mPresenter.serialNum=mDevice.getSerialnum();
            showDeviceDetail(mDevice);
        }

        // gunNo 1 maps to list index 0 and gunNo 2 to index 1. The preselection applies only when
        // a JSON device has at least two guns and that gun's status allows selection; otherwise
        // the presenter's selection is left untouched.
        if(gunNo == 1 || gunNo == 2){
            if(mDevice != null && mDevice.getGuns().size() > 1){
                if(PileConstants.isEnableSelectGun(mDevice.getGuns().get(gunNo==1?0:1).getStatus())){
                    mPresenter.selectPosition = gunNo==1?0:1;
                    mPresenter.mGun = mDevice.getGuns().get(gunNo==1?0:1);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a login check on every resume. The reply, tagged CHECK_LOGIN_RESULT, is handled
        // by onLoginSuccess, which refetches the device.
        RxBus.get().post("CHECK_LOGIN", "进入电桩详情检查登录");
        // Paired with unregisterRxBus in onPause, so the presenter's bus handling is active only
        // between resume and pause.
        mPresenter.registerRxBus();

        // Refetches only when the page was launched by serial number. A JSON launch leaves this
        // field null and relies on the JSON copy until a refresh or login result.
        if (serialNum!=null)
        mPresenter.findDeviceDetail(false);

        // Uses the presenter's serial number, which init sets for both launch paths, and the saved
        // login name. The result comes back through loadRefundType.
        mPresenter.findRefundType(mPresenter.serialNum,mDataManager.getSpProvider().loadLoginName());

        //当未连接服务器时，连接服务器
        if (mPresenter.isWaitToChargeing&&mPresenter.isWebsocketClose()) {
            mPresenter.websocketOpen();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.unregisterRxBus();
    }

    /**
     * 显示设备详情信息，获取失败时弹窗提示重试
     * @param device
     */
    @Override
    public void showDeviceDetail(Device device) {
        // A null device means the fetch failed. The retry dialog below replaces the normal
        // display, and nothing else on the page is updated.
        if (device==null){

            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textView) {
                    textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    textView.setText("获取电桩信息失败");
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                }

            })
                    .setTitle(new Builder.Title() {
                        @Override
                        public void onTitile(KHRoundTextView textView) {
                            textView.setText(getString(R.string.dialog_title_warm_prompt));
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView action) {
                            action.setText("取消");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            // Cancel closes both the dialog and the page.
                            dialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView action) {
                            action.setText("再次尝试");
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            // The presenter's cached device is cleared before refetching, so the
                            // adapter's offline check (which reads mPresenter.device) no longer
                            // sees the old pile while the retry runs.
                            mPresenter.device =null;
                            mPresenter.findDeviceDetail(false);
                        }
                    })
                    .setEnableBackKey(false)
                    .build()
                    .show();
            return ;
        }

        mDevice=device;

        initLogo(mDevice);

        // Only the first account becomes the charging card. An empty or missing list leaves any
        // earlier mPresenter.mCard in place.
        if (mDevice.getAccountList()==null||mDevice.getAccountList().isEmpty()){

        }else {
            mPresenter.mCard = mDevice.getAccountList().get(0);
        }

        // hasAuthorize is checked before the type name, so an unauthorized user never sees the
        // toBle button, whatever the pile type.
        if (!hasAuthorize()||!PileConstants.getDeviceTypeName(device.getDeviceType()).equals("交流")){
            toBle.setVisibility(View.GONE);
        }else {
            toBle.setVisibility(View.VISIBLE);
        }

        // All five conditions must hold. For example, a logged-in, authorized user on an online AC
        // pile with version "410" sees factory settings, while version "408" or a non-numeric "v4"
        // hides them.
        if (hasAuthorize()&&PileConstants.getDeviceTypeName(device.getDeviceType()).equals("交流")
                && device.getOnline() == 1
                && device.getCommunicationVersion() != null
                && StringUtils.isNumber(device.getCommunicationVersion())
                && Integer.parseInt(device.getCommunicationVersion()) >= 409){
            layoutFactorySettings.setVisibility(View.VISIBLE);
        } else {
            layoutFactorySettings.setVisibility(View.GONE);
        }
        mTvDeviceName.setText(mDevice.getName());
        mTvDeviceSerialNum.setText(getResources().getString(R.string.item_device_serialNum) + mDevice.getSerialnum());
        mTvDeviceCompany.setText(getResources().getString(R.string.item_device_company_name) + mDevice.getTenantName());
        mTvDeviceStation.setText(getResources().getString(R.string.item_device_station) + mDevice.getGroupName());

        mTvDeviceTypeName.setText(getResources().getString(R.string.item_device_type) + mDevice.getTypeName());

        mTvDeviceChargeType.setText(getResources().getString(R.string.item_device_charge_type) + PileConstants.getDeviceTypeName(mDevice.getDeviceType()));

        // A null rating is shown as zero instead of being passed to the formatter; the same
        // applies to current and power below.
        mTvRatedV.setText(PileConstants.DECIMAL_FORMAT_POINT2.format(mDevice.getRatedVo()==null?0:mDevice.getRatedVo()));

        mTvRatedC.setText(PileConstants.DECIMAL_FORMAT_POINT2.format(mDevice.getRatedCu()==null?0:mDevice.getRatedCu()));

        mTvRatedP.setText(PileConstants.DECIMAL_FORMAT_POINT1.format(mDevice.getRatedPower()==null?0:mDevice.getRatedPower()));

        //填充枪列表
        mGunList.clear();
        mGunList.addAll(mDevice.getGuns());

        // A new adapter is attached on every display. Its rows read the presenter's
        // selectPosition, so an existing selection is redrawn as selected.
        initGunList();

        initFYlayout(mDevice);

        // Button states are set before the list redraws, so both reflect the same presenter
        // selection.
        updateButtonState();
        mGunAdapter.notifyDataSetChanged();

    }

    public void initLogo(Device info) {

        // When the device or its type id is missing or empty, the current icon is kept. Otherwise
        // the icon is the drawable that PileConstants maps from the type id.
        if (info!=null&&info.getTypeId()!=null&&info.getTypeId().length()!=0){
            imgDevcieIcon.setImageDrawable(mContext.getResources().getDrawable(PileConstants.getPileDrawable(info.getTypeId())));
        }
    }
    @Override
    public void deviceDisabled() {
        // Stops any waiting indicator first, so the disabled notice is not hidden behind a
        // spinner.
        stopWaiting();
        if (deviceDisabledDialog==null){
            deviceDisabledDialog=new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView view) {
                    view.setText("该设备已禁用");
                    view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView view) {
                    view.setText("确定");
                    view.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                    view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    // The only button closes the page directly; with the back key disabled, the
                    // user has no other way out of the dialog.
                    finishEx();
                }
            }).setTitle("温馨提示").setEnableBackKey(false).build();
        }
        if (!deviceDisabledDialog.isShowing()){
            deviceDisabledDialog.show();
        }
    }

    @Override
    public void resultPileSetting(FactoryParamModel factoryParamModel, boolean show) {
        // The confirm listener is attached once. Each confirmation shows a waiting indicator, and
        // onpPileSetting stops it when the presenter reports the result.
        if (mFactorySettingsDialog == null) {
            mFactorySettingsDialog =  new FactorySettingsDialog(V2_DeviceDetailActivity.this, new FactorySettingsDialog.OnConfimListener() {
                @Override
                public void OnConfim(FactorySettingsInfo factorySettingsInfo) {
                    startWaiting("请稍后");
                    mPresenter.pileSetting(factorySettingsInfo);
                    Log.d("FactorySettingsDialog", "OnConfim: " + factorySettingsInfo.toString());
                }
            });
        }
        // The model is replaced on every call, even when the dialog is not shown, so a later show
        // displays the newest values read from the pile.
        mFactorySettingsDialog.setFactoryParamModel(factoryParamModel);
        if (show) {
            mFactorySettingsDialog.show();
        }
    }

    /**
     * 初始化枪列表
     */
    public void initGunList() {
        // A fresh layout manager and adapter are set on each call; initGunList runs for every
        // non-null showDeviceDetail.
        mRvGun.setLayoutManager(new LinearLayoutManager(mContext));
        mGunAdapter=new BaseQuickAdapter<Gun, BaseViewHolder>(R.layout.item_gun_list,mGunList) {
            @Override
            protected void convert(BaseViewHolder helper, Gun item) {
                // An offline pile (online 2, per the comment below) overrides everything else:
                // every gun shows status "5", the icon is greyed and the row cannot be selected.
                if (mPresenter.device!=null&&mPresenter.device.getOnline()==2){
                    helper.setText(R.id.tv_gun_name,PileConstants.getGunTag(item.getGunNum())+"枪-"+PileConstants.getGunStatusString("5"));//离线不可选择枪，未连接
                    helper.getView(R.id.iv_gun_select).setEnabled(false);
                    helper.setImageResource(R.id.iv_gun_select,R.drawable.icon_recharge_nn);
                }
                else {
                    // A hung-up gun ("1") shows status "9" and is disabled even when its raw
                    // status would allow selection.
                    if (item.getHangUp()!= null && item.getHangUp().equals("1")) {
                        helper.setText(R.id.tv_gun_name, PileConstants.getGunTag(item.getGunNum()) + "枪-" + PileConstants.getGunStatusString("9"));//枪挂起为停用
                        helper.getView(R.id.iv_gun_select).setEnabled(false);
                    } else {
                        helper.setText(R.id.tv_gun_name, PileConstants.getGunTag(item.getGunNum()) + "枪-" + PileConstants.getGunStatusString(item.getStatus()));
                        helper.getView(R.id.iv_gun_select).setEnabled(PileConstants.isEnableSelectGun(item.getStatus()));
                    }
                    // The selected or normal icon is used only when hangUp is exactly "0". A
                    // selectable gun with any other hangUp value, including null, gets the greyed
                    // icon.
                    if (PileConstants.isEnableSelectGun(item.getStatus())){ //关闭与挂起为不可选中
                        if ("0".equals(item.getHangUp())) {
                            helper.setImageResource(R.id.iv_gun_select, mPresenter.selectPosition == helper.getAdapterPosition() ? R.drawable.icon_recharge_s : R.drawable.icon_recharge_n);
                        } else {
                            helper.setImageResource(R.id.iv_gun_select, R.drawable.icon_recharge_nn);//停用为不可选中
                        }
                    }else {
                        helper.setImageResource(R.id.iv_gun_select,R.drawable.icon_recharge_nn);
                    }

                    // This overrides the rules above for charging guns. If any of the user's
                    // orders matches this pile's serial number and gun, the row becomes selectable
                    // again so the user can view the session; otherwise it is locked.
                    if (PileConstants.isCharging(item.getStatus()) && Auth.isLogin()&&Auth.getUser()!=null){ //充电中且已登录
                        //判断是否当前账号充电
                        boolean isOwnStatus=false;
                        for (ChargingOrder order : Auth.getUser().getOrderVoList()){
                            if (order.getSerialnum().equals(item.getSerialnum())
                                    &&order.getGunNo().equals(item.getGunNum())) {
                                isOwnStatus = true;

                            }
                        }

                        if (isOwnStatus){
                            helper.setImageResource(R.id.iv_gun_select, mPresenter.selectPosition == helper.getAdapterPosition() ? R.drawable.icon_recharge_s : R.drawable.icon_recharge_n);
                            helper.getView(R.id.iv_gun_select).setEnabled(true);
                        }else {
                            helper.getView(R.id.iv_gun_select).setEnabled(false);
                            helper.setImageResource(R.id.iv_gun_select,R.drawable.icon_recharge_nn);
                        }
                    }
                }
               // The divider under the last row is hidden. INVISIBLE is used instead of GONE, so
               // the row keeps its height.
               helper.getView(R.id.line).setVisibility(helper.getAdapterPosition()==getData().size()-1?View.INVISIBLE:View.VISIBLE);

            }
        };

        mRvGun.setAdapter(mGunAdapter);

        mGunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Gun gun=mGunList.get(position);
                // Invisible or disabled icons, as set in convert, make the tap a no-op. The
                // enabled flag is the only thing that decides whether a gun can be chosen.
                if (view.findViewById(R.id.iv_gun_select).getVisibility()== View.INVISIBLE) {
                    return;
                }

                if (!view.findViewById(R.id.iv_gun_select).isEnabled()) {
                    return;
                }

                // Tapping the gun that is already selected does nothing, which avoids a needless
                // redraw.
                if (mPresenter.selectPosition==position)
                    return;

                // The selection is stored on the presenter, which the charge, discharge and
                // battery-check actions read as mGun.
                mPresenter.selectPosition=position;
                mPresenter.mGun=gun;
                updateButtonState();
                mGunAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * 更新桩支持功能展示
     */
    public void updateButtonState() {
        // Type id "16" shows all three buttons and the "charge or discharge" title. Any other type
        // shows only the charge button; the title is not reset in that branch.
        if(mDevice!=null&& mDevice.getTypeId().equals("16")){//桩枪列表标题变更：显示放电时需变为请点击充电或放电
            mTvGunlistTitle.setText(getString(R.string.tip_start_charge_or_discharge));
            btnStartDischarge.setVisibility(View.VISIBLE);
            btnBatteryCheck.setVisibility(View.VISIBLE);
            btnStartCharge.setVisibility(View.VISIBLE);
        }else{
            btnStartCharge.setVisibility(View.VISIBLE);
            btnBatteryCheck.setVisibility(View.GONE);
            btnStartDischarge.setVisibility(View.GONE);
        }

        // With no gun chosen (-1), every button is disabled and gets its default label.
        if (mPresenter.selectPosition==-1){
            btnStartCharge.setEnabled(false);
            btnStartDischarge.setEnabled(false);
            btnBatteryCheck.setEnabled(false);
            btnStartCharge.setText("开始充电");
            btnStartDischarge.setText("开始放电");
            btnBatteryCheck.setText("电池检测");
        }else {
            btnStartCharge.setEnabled(true);
            btnStartDischarge.setEnabled(true);
            btnBatteryCheck.setEnabled(true);
            //显示正确的文案
            //判断是否当前账号充电
            if (PileConstants.isCharging(mPresenter.mGun.getStatus()) && //充电中
                    Auth.isLogin()&&Auth.getUser()!=null){//已登录

                for (ChargingOrder order : Auth.getUser().getOrderVoList()){
                    if (order.getSerialnum().equals(mPresenter.mGun.getSerialnum())
                            &&order.getGunNo().equals(mPresenter.mGun.getGunNum())) {
                        //设置放电按钮显示（1-放电中）
                        if(order.getChargeDischargeState()==1){
                            btnStartDischarge.setVisibility(View.VISIBLE);
                            btnBatteryCheck.setVisibility(View.GONE);
                            btnStartCharge.setVisibility(View.GONE);
                        }else{
                            btnStartCharge.setVisibility(View.VISIBLE);
                            btnStartDischarge.setVisibility(View.GONE);
                            btnBatteryCheck.setVisibility(View.GONE);
                        }
                        btnStartCharge.setText("查看充电");//充电中
                        btnStartDischarge.setText("查看放电");
                        // If several orders match, the last one in the user's list wins.
                        OrderNum=order.getOrderNum();

                    }
                }

            } else {
                btnStartCharge.setText("开始充电");
                btnStartDischarge.setText("开始放电");
                btnBatteryCheck.setText("电池检测");
            }

        }

    }

    public void initFYlayout(Device device){

        // Only DC piles get the auxiliary-voltage picker; for other types the layout is hidden and
        // fyvo is not touched.
        if (PileConstants.isDc(device.getDeviceType())){

            mLayoutFyvo.setVisibility(View.VISIBLE);

            // -1 means not yet chosen, so the pile's default is used. A user choice made earlier
            // survives a plain refetch, but pull-to-refresh resets it.
            if (mPresenter.fyvo==-1){
                mPresenter.fyvo= device.getDefaultSourceVo();
            }

            // A pile with one auxiliary source (sourceType 0) has its default forced into fyvo,
            // even over a user choice. Only that option is shown, and the divider is hidden.
            if (device.getSourceType()==0){//只支持一种辅源

                mPresenter.fyvo= device.getDefaultSourceVo();

                if (device.getDefaultSourceVo()==0){//默认12V
                    mTvFyvo24.setVisibility(View.GONE);
                    mTvFyvo12.setVisibility(View.VISIBLE);

                    Drawable drawable1 = getResources().getDrawable(R.drawable.icon_recharge_s);
                    mTvFyvo12.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                }else {//默认24V
                    mTvFyvo12.setVisibility(View.GONE);
                    mTvFyvo24.setVisibility(View.VISIBLE);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.icon_recharge_s);
                    mTvFyvo24.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                }
                mLineFyvo.setVisibility(View.GONE);
            }else {//两种都支持

                mTvFyvo24.setVisibility(View.VISIBLE);
                mTvFyvo12.setVisibility(View.VISIBLE);
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_recharge_s);
                Drawable drawable2 = getResources().getDrawable(R.drawable.icon_recharge_n);

                // With both sources available, fyvo 0 marks 12V as selected and any other value
                // marks 24V.
                if (mPresenter.fyvo==0){
                    mTvFyvo12.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    mTvFyvo24.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                }else {
                    mTvFyvo12.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                    mTvFyvo24.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                }

            }

        }else {
            mLayoutFyvo.setVisibility(View.GONE);
        }
    }

    @Override
    public void deviceRule(ArrayList<PriceEntity> ruleEntities) {

        try {
            //制定日期时间类型
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            //毫秒格式化成日期；
            Date now = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));//获取当前时刻
            for (PriceEntity entity:ruleEntities){
                // Each time is expected as "start~end". The first period that contains now fills
                // the price labels, and the loop stops there.
                String []periodTime=entity.getTime().split("~");
                Date start= sdf.parse(periodTime[0]);
                Date end= sdf.parse(periodTime[1]) ;
                // The end bound is pushed out by Constants.MILLISECOND before the half-open test,
                // so a moment at the written end time can still fall inside the period.
                end.setTime(end.getTime()+ Constants.MILLISECOND);
                // Example: at 09:30, "08:00~12:00" matches through the first clause. At 23:10,
                // "22:00~00:00" fails the first clause because "00:00" parses to the start of the
                // day, but it matches the second clause, which accepts any time at or after the
                // start when the period ends at "00:00".
                if (!now.before(start)&&now.before(end) || (!now.before(start) && periodTime[1].equals("00:00"))){

                    // A matched period ending "23:59" is shown as ending "00:00". The entity
                    // itself is changed, so the rule dialog receives the rewritten text as well.
                    if (entity.getTime().contains("23:59")){
                        String replace = entity.getTime().replace("23:59", "00:00");
                        entity.setTime(replace);
                    }
                    mTvPriceName.setText(entity.getTime());
                    // The headline price is the energy price plus the service fee, with nulls
                    // counted as 0. For example, 0.8 + 0.4 shows "1.2000元/度".
                    float price=entity.getPrice()==null?0:entity.getPrice().floatValue();
                    float e = price + (entity.getServiceAmount() != null ? entity.getServiceAmount().floatValue() : 0);
                    mTvPriceValue.setText(df4.format(e)+"元/度");
                    mTvPriceValueTitle.setText("电费："+df4.format(entity.getPrice()==null?0:entity.getPrice())
                            + "元/度"+" 服务费："+df4.format(entity.getServiceAmount()==null?0:entity.getServiceAmount())+"元/度");
                    break;
                }
            }

        }catch (ParseException e){
            e.printStackTrace();
        }

        // The dialog is built once and later calls only swap its list, so onPriceDetails always
        // shows the latest rules.
        if(mChargingRuleDialog==null){
            mChargingRuleDialog=new ChargingRuleDialog(V2_DeviceDetailActivity.this,ruleEntities);
        }else {
            mChargingRuleDialog.setList(ruleEntities);
        }
    }

    @Override
    public void loadRefundType(RefundMode refundMode) {
        // The mode is stored even when null, so later recharge and withholding navigation receives
        // exactly what was last loaded.
        mRefundMode = refundMode;
        if (refundMode != null) {
            mLayoutToRefundChoose.setVisibility(View.VISIBLE);
            refundMode.getMerchantRefundMode();
            refundMode.getUserRefundMode();

            // "即充即退" (instant refund) is shown only when the merchant mode is 0, the type is
            // neither 8 nor 9, and the user mode is 0. Every other combination shows "人工审核"
            // (manual review).
            if (refundMode.getMerchantRefundMode() == 0
                    && refundMode.getType()!= 8
                    && refundMode.getType()!= 9) {
                if (refundMode.getUserRefundMode()== 0)
                    mTvRefundMode.setText("即充即退");
                else
                    mTvRefundMode.setText("人工审核");
            } else {
                mTvRefundMode.setText("人工审核");
            }
        } else {
            // A null mode hides the refund row entirely.
            mLayoutToRefundChoose.setVisibility(View.GONE);
        }



    }

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh animation that the listener in init or refresh() started.
        mRefresh.finishRefresh();
    }

    @Override
    public void showStartChargingDialog() {
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_title)));

                // The colour threshold matches the one the charge action uses: 5.0 or more is
                // green, below that the primary colour.
                double balance = (double) mPresenter.mCard.getBalance();
                view.setText(df2.format(balance)+"元");
                view.setTextColor(ContextCompat.getColor(mContext,
                        mPresenter.mCard.getBalance()>= 5.0?R.color.text_green:R.color.colorPrimary));
            }
        })
            .setTitle(new Builder.Title() {
                @Override
                public void onTitile(KHRoundTextView view) {
                    //设置第二行文本的颜色和大小
                    String msg1 = getResources().getString(R.string.balance_of_card);
                    String msg2 = getResources().getString(R.string.charge_limit);

                    // The span starts at length - 1 - msg2.length, which is the newline. For
                    // example, with msg1 of 4 characters and msg2 of 6, the length is 11 and the
                    // span covers indexes 4 to 11, so the second line is 14dp and gray.
                    SpannableString builder = new SpannableString(msg1 + "\n" + msg2);
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小

                    builder.setSpan(ass, builder.length() - 1 - msg2.length(), builder.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.text_gray)),
                            builder.length() - 1 - msg2.length(), builder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    view.setText(builder);

                }
            })
            .addAction(new Builder.Action() {
            @Override
            public void setContent(TextView action) {
                action.setText("充值");
                // Recharge is offered only for a non-null card whose status is "0"; otherwise the
                // action is greyed and disabled.
                if (mPresenter.mCard!=null&&mPresenter.mCard.getStatus().equals("0")){
                    action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                }else {
                    action.setTextColor(ContextCompat.getColor(mContext,R.color.hint_text_color));
                    action.setEnabled(false);
                }
                action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                //集团子卡不能充值
                if (mPresenter.mCard.getType().equals("9")){
                    KHToast.info("集团子卡不能充值");
                }else {
                    // 打开该设备所属企业的充值窗口
                    mRouter.openRechargeMoney(
                            mPresenter.mCard.getAccount(),
                            mPresenter.device.getTenantId(),
                            String.valueOf(mPresenter.device.getTenantName()),
                            String.valueOf(mPresenter.device.getAddress()));
                }

            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView action) {
                action.setText("充电");
                action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                //枪空闲时根据卡内余额决定是否启动充电
                if (mPresenter.mGun!=null){
                    if (PileConstants.isEnableCharging(mPresenter.mGun.getStatus())){

                        if (mPresenter.mCard.getBalance()>= 5.0)
                            mPresenter.startCharge();
                        else KHToast.info("卡内余额不足,请充值");

                    }else if (PileConstants.isCharging(mPresenter.mGun.getStatus())){
                        showGunUnconnectDialog("该枪已启动充电");

                    }else if (PileConstants.isFault(mPresenter.mGun.getStatus())){
                        showGunUnconnectDialog("该枪故障");
                    }else {
                        showGunUnconnectDialog("请将充电枪与汽车连接");
                    }
                }else {
                    showToast("请检查选中枪的状态");
                }
            }
        })
            .setEnableBackKey(false)
            .setEnableRightBack(true)
            .build()
            .show();

    }

    /**
     * General single-button message dialog; every gun-state refusal in this class reuses it with a
     * different text.
     */
    public void showGunUnconnectDialog(String falg){
        new Builder(this,new Builder.TextContent(){
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setText(falg);
                view.setTextSize(KHDisplayUtils.pxToDp((int)getResources().getDimension(R.dimen.text_size_subtitle)));
                view.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
            }
        })
        .addSureBtn("确定")
        .build()
        .show();
    }

    @Override
    public void showEmptyCardDialog(double Balance) {
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_title)));
                view.setText(df2.format(Balance)+"元");
                view.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
            }
        })
                .setTitle(new Builder.Title() {
                    @Override
                    public void onTitile(KHRoundTextView view) {
                        //设置第二行文本的颜色和大小
                        String msg1 = getResources().getString(R.string.balance_of_card);
                        String msg2 = getResources().getString(R.string.charge_limit);

                        SpannableString builder = new SpannableString(msg1 + "\n" + msg2);
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小

                        builder.setSpan(ass, builder.length() - 1 - msg2.length(), builder.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.text_gray)),
                                builder.length() - 1 - msg2.length(), builder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        view.setText(builder);
                    }
                })
                .addCancelBtn("取消")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView action) {
                        action.setText("充值");
                        // The recharge action is disabled only when a card exists with a status
                        // other than "0". With no card at all, it stays enabled.
                        if (mPresenter.mCard!=null&&!mPresenter.mCard.getStatus().equals("0")){
                            action.setTextColor(ContextCompat.getColor(mContext,R.color.hint_text_color));
                            action.setEnabled(false);
                        }else {
                            action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                        }
                        action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));

                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // The recharge page receives the last refund mode along with the pile's
                        // tenant id, name and address.
                        ARouter.getInstance().build("/personal/toRechargeMoney")
                                .withObject("refundMode",mRefundMode)
                                .withString("merchantId",mPresenter.device.getTenantId())
                                .withString("merchantName",mPresenter.device.getTenantName())
                                .withString("merchantAdress",mPresenter.device.getAddress())

                                .withTransition(com.zallavia.library.R.anim.window_left_in,com.zallavia.library.R.anim.window_left_out).navigation(ActivityUtils.getTopActivity());
                    }
                })
                .setEnableBackKey(false)
                .setEnableRightBack(true)
                .build()
                .show();
    }

    @Override
    public void onStartFail() {
        // Resetting the label sends the next tap on the charge button back through the start path
        // in onStartCharge.
        btnStartCharge.setText("开始充电");
        new Builder(this,new Builder.TextContent(){
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setTextSize(KHDisplayUtils.pxToDp((int)getResources().getDimension(R.dimen.text_size_normal)));
                view.setText("请重试或者更换充电桩");
                view.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
            }
        })
            .setTitle(new Builder.Title() {
                @Override
                public void onTitile(KHRoundTextView view) {
                    view.setTextSize(KHDisplayUtils.pxToDp((int)getResources().getDimension(R.dimen.text_size_normal)));
                    view.setText("启动失败");
                    view.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                }
            })
            .addAction(new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText("确定");
                    action.setTextSize(KHDisplayUtils.pxToDp((int)getResources().getDimension(R.dimen.text_size_normal)));
                    action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                }
            })
            .setEnableBackKey(false)
            .build()
            .show();
    }

    @Override
    public void onpPileSetting(boolean isSettingSuccess,boolean isBack) {
        // Stops the waiting indicator started by the factory-settings confirm listener, then
        // reports success or failure in a plain alert.
        stopWaiting();
        showAlert("结果", new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setText(isSettingSuccess?"操作成功":"操作失败");
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView action) {
                action.setText("确定");
                action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.toBack)
    public void onBack(){
        finishEx();
    }

    @OnClick(R.id.toCall)
    public void onCall(){

        // Does nothing until a device has been shown, since the phone number comes from mDevice.
        if (mDevice==null)
            return;
        //判断是否有电话号码
        final String telPhone = mDevice.getTelphone();
        // A null or empty number shows a prompt instead of the call dialog.
        if (telPhone==null||telPhone.equals("")){
            showAlert(getString(R.string.dialog_title_warm_prompt),
                    getString(R.string.tip_telphone_null));
            return;
        }

        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setText(getString(R.string.service_phone)+":"+telPhone);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }
        })
                .addCancelBtn(getString(R.string.cancle))
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView action) {
                        action.setText(getString(R.string.submit));
                        action.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        // The dialog closes first, then CALL_PHONE is requested. The call is
                        // placed only when permission is granted; a refusal shows an error toast.
                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean)
                                            KHDeviceUtils.callPhone(V2_DeviceDetailActivity.this,telPhone);
                                        else
                                            KHToast.error(getString(R.string.tip_call_nopermission));
                                    }
                                });

                    }
                })
                .setTitle(getString(R.string.dialog_title_warm_prompt))
                .setEnableBackKey(false)
                .build()
                .show();
    }

    @OnClick(R.id.toBle)
    public void onToBle(){
        // The JSON is built from the presenter's device only when no JSON was passed in, and is
        // kept in deviceJson for later taps. An empty string is sent when neither is available.
        if (deviceJson==null&&mPresenter.device !=null){
            deviceJson=GsonUtils.toJson(mPresenter.device);
        }
        mRouter.openBlePileDetail(mPresenter.serialNum,deviceJson==null?"":deviceJson,0);
    }
    
    @OnClick(R.id.btn_start_charge)
    public void onStartCharge(){

        // Repeated taps within KHClickUtils' interval are dropped, so a double tap cannot start
        // two requests.
        if (KHClickUtils.isRepeatedClick())
            return;

        if (Auth.isLogin()){

            // The button label chooses the path: "开始充电" asks the presenter to fetch with true, and
            // any other label (set by updateButtonState for the user's own charging order) opens
            // the live charging page.
            if (btnStartCharge.getText().toString().equals("开始充电")){
                mPresenter.findDeviceDetail(true);
            }else {
                // The live page is opened with this pile's serial number, the selected gun, the
                // captured OrderNum and the card account.
                ARouter.getInstance()
                        .build("/charging/toRealCharging")
                        .withString("serialnum",mPresenter.serialNum)
                        .withString("gun",mPresenter.mGun.getGunNum())
                        .withString("orderNum",OrderNum)
                        .withString("account",mPresenter.mCard.getAccount())
                        .withObject("data",null)
                        .withObject("orderData",null)
                        .withTransition(com.zallavia.library.R.anim.window_left_in,com.zallavia.library.R.anim.window_left_out)
                        .navigation(ActivityUtils.getTopActivity());
            }
        }else {
            // A user who is not logged in is sent to the login page, and nothing is started.
            mRouter.openLogin();
        }
    }

    @OnClick(R.id.btn_start_discharge)
    public void onStartDisCharge(){

        // Discharging needs a chosen gun. The checks below follow the same status order as the
        // charge action.
        if (mPresenter.mGun==null){

            KHToast.info("请选中充电枪");
            return;
        }

        // Only a gun ready to charge can start discharging, and only after the user confirms in
        // this dialog.
        if ( PileConstants.isEnableCharging(mPresenter.mGun.getStatus())){

            new Builder(this,new Builder.TextContent(){
                @Override
                public void onTextContent(KHRoundTextView view) {
                    view.setText("确认开始放电？");
                    view.setPadding(10,10,10,10);
                }
            })
            .addCancelBtn(getString(R.string.cancle))
            .addAction(new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText(getString(R.string.submit));
                    action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                    action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    mPresenter.startDisCharge();
                }
            })
            .setTitle(getString(R.string.dialog_title_warm_prompt))
            .setEnableBackKey(false)
            .build()
            .show();
        }
        else if (PileConstants.isCharging(mPresenter.mGun.getStatus())){
            // A charging gun is refused with an "already discharging" message. Fault and
            // not-connected states get their own messages.
            showGunUnconnectDialog("该枪已启动放电");

        }else if (PileConstants.isFault(mPresenter.mGun.getStatus())){
            showGunUnconnectDialog("该枪故障");
        }else {
            showGunUnconnectDialog("请将充电枪与汽车连接");
        }
    }

    @OnClick(R.id.btn_battery_check)
    public void onBatteryCheck(){

        // Same flow as discharge: a gun is required, and a ready gun needs confirmation before the
        // presenter's batteryCheck runs.
        if (mPresenter.mGun==null){

            KHToast.info("请选中充电枪");
            return;
        }

        if (PileConstants.isEnableCharging(mPresenter.mGun.getStatus())){

            new Builder(this,new Builder.TextContent(){
                @Override
                public void onTextContent(KHRoundTextView view) {
                    view.setText("确认开始电池检测？");
                    view.setPadding(10,10,10,10);
                }
            })
            .addCancelBtn(getString(R.string.cancle))
            .addAction(new Builder.Action() {
                @Override
                public void setContent(TextView action) {
                    action.setText(getString(R.string.submit));
                    action.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                    action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();

                    mPresenter.batteryCheck();
                }
            })
            .setTitle(getString(R.string.dialog_title_warm_prompt))
            .setEnableBackKey(false)
            .build()
            .show();

        }else if (PileConstants.isCharging(mPresenter.mGun.getStatus())){
            showGunUnconnectDialog("该枪已启动");
        }else if (PileConstants.isFault(mPresenter.mGun.getStatus())){
            showGunUnconnectDialog("该枪故障");
        }else {
            showGunUnconnectDialog("请将充电枪与汽车连接");
        }
    }

    @OnClick(R.id.mTvPriceDetails)
    public void onPriceDetails(){

        // Prices have not arrived yet, so there is no dialog to show.
        if(mChargingRuleDialog==null)
            return;

        // The isShowing check keeps a second tap from showing the dialog again while it is open.
        if(!mChargingRuleDialog.isShowing())
            mChargingRuleDialog.show();
    }

    @OnClick(R.id.btn_factory_settings)
    public void onFactorySettingsDialogShow() {
        // Shows a waiting indicator while the presenter reads the pile's settings. The true flag
        // is passed to readDileSetting.
        startWaiting("加载中");
        mPresenter.readDileSetting(true);
    }

    @Override
    public void refresh() {
        // autoRefresh runs the refresh listener set in init, which resets fyvo and refetches the
        // device.
        if (mRefresh!=null)
            mRefresh.autoRefresh();
    }

    @OnClick(R.id.layout_to_refund_choose)
    public void toRefundChoose() {
        // Taps within Constants.MIN_CLICK_INTERVAL of the last accepted one are ignored.
        if (System.currentTimeMillis()-ClickInterval<Constants.MIN_CLICK_INTERVAL){
            //点击太快就不执行
            return;
        }
        // The timestamp is recorded before the login check, so a quick second tap is ignored even
        // when the first only showed the login toast.
        ClickInterval=System.currentTimeMillis();

        if(!Auth.isLogin()){
            KHToast.info("请登录后在设置退款模式");
            return;
        }

        // Opens the withholding page with pageType 0, the last refund mode and the presenter's
        // serial number.
        ARouter.getInstance().build("/pile/toWithholding")
                .withInt("pageType",0)
                .withObject("refundMode",mRefundMode)
                .withString("serialNum", mPresenter.serialNum)
                .navigation();
    }

    @OnClick(R.id.tv_fyvo_12)
    public void fyvo12OnClick(){
        // Choosing 12V needs no confirmation and is ignored when 12V (fyvo 0) is already selected.
        if(mPresenter.fyvo==0)
            return;
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_recharge_s);
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_recharge_n);
        mTvFyvo12.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
        mTvFyvo24.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
        mPresenter.fyvo=0;
    }

    @OnClick(R.id.tv_fyvo_24)
    public void fyvo24OnClick(){
        if(mPresenter.fyvo==1)
            return;
        // Choosing 24V first asks for confirmation. fyvo and the check marks change only when the
        // user confirms, so cancelling keeps the previous choice.
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setText("24V辅源主要用于大巴，请确认车辆辅源是否为24V！");
                view.setPadding(20,10,20,10);
            }
        })
        .addCancelBtn(getString(R.string.cancel))
        .addAction(new Builder.Action() {
            @Override
            public void setContent(TextView action) {
                action.setText(getString(R.string.submit));
                action.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                action.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_recharge_s);
                Drawable drawable2 = getResources().getDrawable(R.drawable.icon_recharge_n);

                mTvFyvo12.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                mTvFyvo24.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                mPresenter.fyvo=1;
            }
        })
        .setTitle(getString(R.string.dialog_title_warm_prompt))
        .setEnableBackKey(false)
        .build()
        .show();

    }

    /**
     * Handles the reply to the CHECK_LOGIN post from onResume, delivered on the main thread.
     */
    @Subscribe(
            tags = {
                    @Tag("CHECK_LOGIN_RESULT")
            },
            thread = EventThread.MAIN_THREAD)
    public void onLoginSuccess(Object o){

        // A finishing page skips the refetch, so no dialogs are raised on a closing activity.
        if (isFinishing())
            return;

        mPresenter.findDeviceDetail(false);
    }

    boolean hasAuthorize(){
        // Reads the saved Bluetooth-user authorization from shared preferences.
        BtUserAuthorize authorize=mDataManager.getSpProvider().loadAuthorize();

        // A zero start or end time, or a current time outside [start, end], denies access before
        // the role is checked.
        if (authorize.getEndTime()==0||authorize.getStartTime()==0
                ||System.currentTimeMillis()<authorize.getStartTime()
                ||System.currentTimeMillis()>authorize.getEndTime())
        {
            return  false;
        }else if (authorize.getRoleCode().equals("0")){
            // The list is comma separated and must contain the presenter's serial number exactly.
            // For example, "A1,B2" grants "B2" but not "B" or " B2".
            String s[]=authorize.getSerialnums().split(",");
            for (String s1:s){
                if (s1.equals(mPresenter.serialNum)){
                    return true;
                }
            }
        }
        return  false;
    }


}
