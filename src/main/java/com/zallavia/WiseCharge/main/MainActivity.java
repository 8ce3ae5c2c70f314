/*
 * Main screen of the app. It hosts the charging-pile finder fragment and a side drawer holding the
 * account menu, whose rows open other screens through the router. Work is split with MainPresenter
 * through MainContract: the activity asks the presenter for first-run, privacy, bulletin and
 * version checks, and the presenter calls back into the View methods here to show dialogs and
 * results. Events from other screens arrive over RxBus. The bus registration is held from init
 * until onDestroy. The activity also runs the privacy-consent dialog, the app-upgrade download and
 * install flow, and the prompt to upload pending export records.
 */
package com.zallavia.WiseCharge.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.roundview.RoundTextView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.WiseCharge.R;
import com.zallavia.WiseCharge.di.utils.DaggerUtils;
import com.zallavia.WiseCharge.widget.NewVersionUpgradeDialog;
import com.zallavia.WiseCharge.widget.SetPwdDialog;
import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.updateLog;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.data.http.entity.NewVersion;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.DialogUtils;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.GTSDKHelper;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.findPile.FindPileFragment;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen logic lives in the presenter. This class binds views with ButterKnife, gets its router
 * and data manager from Dagger in initInject, and turns presenter callbacks and bus events into UI
 * changes.
 */
public class MainActivity extends MVPActivity<MainPresenter> implements MainContract.View {

    @BindView(R.id.main_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rtv_exitlogin)
    RoundTextView mRtvExitLogin;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tr_invoice)
    TableRow mTrInvoice;
    @BindView(R.id.tr_pwd)
    TableRow mTrPwd;
    @BindView(R.id.tr_update)
    TableRow mTrUpdate;
    @BindView(R.id.tv_feedBack_num)
    TextView mTvFeedBackCount;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_version_tip)
    TextView mTvVersionTip;

    @Inject
    RouterMgr mRouterMgr;
    /**
     * Window in milliseconds for the double back-press exit in onKeyDown.
     */
    private static final long TIME = 2000;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always falls outside the window.
     */
    private long exitTime;
    /**
     * Time of the last accepted drawer-menu click. Every menu handler reads and writes this one
     * field, so a click on any row throttles clicks on all the others.
     */
    long ClickInterval = 0;
    @Inject
    DataManager mDataManager;

    /**
     * Built lazily on the first showPrivacyTip and reused afterwards, so repeated onResume checks
     * never stack several consent dialogs.
     */
    SimpleDialog agreementDialog;
    /**
     * Holds the most recent upgrade dialog. installNormal reads it to dismiss the dialog and
     * re-enable it once the download ends.
     */
    NewVersionUpgradeDialog mNewVersionUpgradeDialog;

    @Override
    protected int getLayoutId() {
        // Sets the status bar colour as a side effect, before the base class inflates the returned
        // layout.
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Lets the presenter decide on first use whether to send the user to the guide via
        // toGuide.
        mPresenter.checkIsFirst();
        // Registers before any event can be posted, so the @Subscribe handlers below receive
        // events until onDestroy unregisters them.
        RxBus.get().register(this);
        // After the activity is recreated, the fragment manager restores the finder fragment
        // itself, and adding another would stack a duplicate. The check makes sure only one is
        // ever added.
        if (findFragment(FindPileFragment.class) == null) {
            loadRootFragment(R.id.fl_container, new FindPileFragment());
        }
        initView();
    }

    @Override
    protected void onResume() {
        cm = null;
        super.onResume();
        // Runs on every resume so the drawer's phone and login labels pick up any login or logout
        // done on other screens.
        initData();
        mPresenter.checkIsShowPrivacy();
        mPresenter.getNewClientBulletin();
        // The pending-record upload prompt is offered only while the base class reports a network.
        // Otherwise the records are left for a later resume.
        if (hasNetWork){
            checkUpdateLog();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The guard keeps unregister from being called on a subscriber that is not registered.
        if (RxBus.get().hasRegistered(this)){
            RxBus.get().unregister(this);
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    private void initView() {
        immersive = false;
        isLight = true;
        // A tap anywhere on the drawer layout closes any open drawer.
        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });
        // Locked closed, the drawer cannot be swiped open by the user. It opens only through the
        // openDrawer calls in the personal-menu handlers.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Tells the splash screen over the bus that the main screen is up, so it can close.
        RxBus.get().post("CLOSE_SPLASH_ACTIVITY", "");
        mTvVersion.setText("V" + mPresenter.getLocalAppVersion(this));
        //NewVersion
        String finalVerName = mPresenter.getLocalAppVersion(this);
        // The automatic version check runs here only once privacy has already been accepted. On
        // first use it is deferred to the agree button in showPrivacyTip.
        if (mDataManager.getSpProvider().isShowPrivacy()) {//不是首次使用
            mPresenter.getNewVersion(finalVerName,false);
        }
        // A tap on the version label forces a check and shows a waiting indicator. It passes true,
        // where the automatic checks pass false.
        mTvVersion.setOnClickListener(v -> {
            startWaiting("查询最新版本");
            mPresenter.getNewVersion(finalVerName, true);
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void closeDrawers() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * Push, crash reporting and Bugly all take the application context, so none of them holds on
     * to this activity. This is called from the privacy agree button, and the presenter may also
     * call it as a View method.
     */
    @Override
    public void initGTSDK(){
        GTSDKHelper.init(getApplicationContext()); //初始化推送
        CrashReport.initCrashReport(getApplicationContext());//初始化app崩溃上传
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initData() {

        // Fills the drawer header from the login state. A logged-in user sees a masked phone and
        // the logout label; everyone else gets the drawer closed and the login label.
        if (Auth.isLogin()) {
            String phone = Auth.getUser().getLoginName();
            // The masking below needs at least six characters. Names that are shorter, empty or
            // null leave the phone text as it was.
            if (phone != null && !"".equals(phone) && phone.length() > 5) {
                // Keeps the first 3 and last 4 characters. For example, "13812345678" becomes
                // "138" + "****" + "5678" = "138****5678".
                String str = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                mTvPhone.setText(str);
            }
            mRtvExitLogin.setText(getResources().getString(R.string.exit));
        } else {
            closeDrawers();
            mTvPhone.setText(getResources().getString(R.string.unlogin));
            mRtvExitLogin.setText(getResources().getString(R.string.login));
        }
    }

    @OnClick(R.id.tv_cancellation)
    public void toCancellation() {
        // Click throttle repeated in every menu handler. A click landing less than
        // MIN_CLICK_INTERVAL after the last accepted click on any handler is dropped. Otherwise
        // the time is recorded and the screen is opened, so a quick double tap opens only one
        // screen.
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openCancellation();
    }

    @OnClick(R.id.tr_wallet)
    public void myWallet() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openMyAccount();
    }

    @OnClick(R.id.tr_accounts)
    public void billDetail() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openBill();
    }

    @OnClick(R.id.tr_charge_record)
    public void chargeRecord() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openChargeRecord();
    }

    @OnClick(R.id.tr_charge_appoint)
    public void chargeAppoint() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openChargeAppoint();
    }

    @OnClick(R.id.tr_pwd)
    public void updatePwd() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openUpdatePwd();
    }

    @OnClick(R.id.tr_phone)
    public void changePhone() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openChangePhone();
    }

    @OnClick(R.id.tr_car_status)
    public void bindCar() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openBindCar();
    }

    @OnClick(R.id.tr_privacy)
    public void toPrivacy() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openAgreement("用户协议及隐私政策");
    }

    @OnClick(R.id.tr_jurisdiction)
    public void toJurisdiction() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openAgreement("个人信息与权限");
    }

    @OnClick(R.id.tr_information_gathering)
    public void toInformationGathering() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openAgreement("个人信息收集清单");
    }

    @OnClick(R.id.tr_third_party)
    public void toThirdParty() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        String PageId = "第三方信息共享清单";
        mRouterMgr.openAgreement(PageId);
    }

    @OnClick(R.id.tr_service)
    public void call() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openCusimerService();
    }

    @OnClick(R.id.tr_refund)
    public void refund() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openRefundRecord();
    }

    @OnClick(R.id.tr_about)
    public void aboutUs() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openAboutUs();
    }

    @OnClick(R.id.tr_invoice)
    public void toInvoice() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openInvoice();
    }

    @OnClick(R.id.tr_service_agreement)
    public void toDisclaimers() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        String PageId = "免责声明";
        mRouterMgr.openAgreement(PageId);
    }

    @OnClick(R.id.tr_feedback)
    public void advice() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openFeedBack();
    }

    @OnClick(R.id.tr_update)
    public void toUpdate(){
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        mRouterMgr.openPileUpdateDown();
    }

    @OnClick(R.id.tr_set_pwd)
    public void toSetPwd() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        // Closes the drawer first, so the password dialog does not sit over an open menu. It
        // cannot be dismissed by tapping outside.
        closeDrawers();
        SetPwdDialog dialog = new SetPwdDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick(R.id.rtv_exitlogin)
    public void exitLogin() {
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        // The same button serves both states, matching the label set in initData. Logged-in users
        // get a confirmation dialog; everyone else goes to login.
        if (Auth.isLogin()) {
            exit();

        } else {
            toLogin();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("START_MAIN_ACTIVITY")
            }, thread = EventThread.MAIN_THREAD
    )
    public void startMain(Object event) {
        // Brings this activity up again when another screen posts START_MAIN_ACTIVITY. Handlers
        // with MAIN_THREAD run on the UI thread, so they can touch views directly.
        startActivity(new Intent(APP.getInstance(), MainActivity.class));
    }

    @Subscribe(
            tags = {
                    @Tag("NOTIFICATION_MESSAGE_CLICKED")
            }, thread = EventThread.MAIN_THREAD
    )
    public void clickedMessage(Object event) {
        if (Auth.isLogin()) {
            // The payload must be an Integer, which is passed to the charge-record screen. Any
            // other type fails the cast.
            mRouterMgr.openChargeRecord((Integer) event);
        } else {
            mRouterMgr.openLogin();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("OPEN_PERSONAL_MENU")
            }, thread = EventThread.MAIN_THREAD
    )
    public void openPersonalMenu(Object event) {
        // Logged in: refresh the invoice row and header, then open the drawer. Saved login name
        // and password: log in silently first. Neither: go to the login screen.
        if (Auth.isLogin()) {
            mPresenter.checkIsShowInvoice();
            initData();
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else if (!KHDataUtils.isEmpty(mDataManager.getSpProvider().loadLoginName()) && !KHDataUtils.isEmpty(mDataManager.getSpProvider().loadPassword())) {
            startWaiting("正在登录");
            // Marks that a personal-menu open is pending. Only with this flag set does LoginResult
            // act on the login result.
            mPresenter.isWaitToOpenPersonalMenu = true;
            mPresenter.checkLoginStatus("打开个人中心");
        } else {
            mRouterMgr.openLogin();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("OPEN_PERSONAL_MENU_RESULT")
            }, thread = EventThread.MAIN_THREAD
    )
    public void LoginResult(Object event) {
        // Results that arrive while no open is pending are ignored. Clearing the flag first means
        // one request is answered only once.
        if (!mPresenter.isWaitToOpenPersonalMenu) {
            return;
        }
        mPresenter.isWaitToOpenPersonalMenu = false;
        stopWaiting();
        // The payload must be a Boolean. True opens the drawer as a logged-in user would; false
        // sends the user to the login screen.
        if ((boolean) event) {
            mPresenter.checkIsShowInvoice();
            initData();
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            mRouterMgr.openLogin();
        }
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts. Held-key repeats and up events fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press at t=10000 with exitTime=0 gives 10000 > 2000, so it shows the toast
            // and stores 10000. A second press at t=11500 gives 1500, which does not exceed 2000,
            // so the activity finishes.
            if (System.currentTimeMillis() - exitTime > TIME) {
                KHToast.info("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back behaviour never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toGuide() {
        mRouterMgr.openGuideActivity();
    }

    @Override
    public void exit() {
        // Confirmation dialog with cancel and submit. The back key is disabled, so the user must
        // pick one of the buttons.
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setText(getString(R.string.tip_exit_login));
            }
        })
                .addCancelBtn(getString(R.string.cancle))
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText(getString(R.string.submit));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        // Clears the session before initData runs. That way Auth.isLogin is
                        // already false, and the header switches to the logged-out labels and
                        // closes the drawer before the login screen opens.
                        mPresenter.logout();
                        mPresenter.destoryLogin();
                        KHToast.success("退出登录成功");
                        initData();
                        toLogin();
                    }
                })
                .setTitle(getString(R.string.dialog_exit_login))
                .setEnableBackKey(false)
                .build()
                .show();

    }

    @Override
    public void showPrivacyTip() {
        // The dialog is built only once. The builder's text, title and three actions are fixed at
        // that point.
        if (agreementDialog == null) {
            agreementDialog = new Builder(MainActivity.this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    tv.setText(getString(R.string.tip_privacy));
                    tv.setGravity(Gravity.LEFT);
                    tv.setPadding(dp2px(10), 0, dp2px(10), 0);
                }
            })
                    .setTitle(getString(R.string.dialog_privacy_tip))
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(getString(R.string.disagree));
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            // Declining closes the dialog and ends the app through finishEx.
                            // Nothing is stored, so the prompt comes back on the next resume.
                            agreementDialog.dismiss();
                            finishEx();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(getString(R.string.agree));
                            tv.setTextColor(getResources().getColor(R.color.text_green));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            agreementDialog.dismiss();
                            // Accepting stores the choice first, so later checkIsShowPrivacy calls
                            // no longer show the tip. It then runs the deferred silent version
                            // check and starts push and crash reporting.
                            mPresenter.setIsShowPrivacy();
                            mPresenter.getNewVersion(mPresenter.getLocalAppVersion(getBaseContext()),false);
                            initGTSDK();
                        }
                    })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tv) {
                            tv.setText(getString(R.string.to_privacy));
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            // Opening the agreement screen stores nothing, so the tip is shown
                            // again when this activity resumes.
                            agreementDialog.dismiss();
                            mRouterMgr.openAgreement("用户协议及隐私政策");
                        }
                    })
                    .setEnableBackKey(false)
                    .build();
        }
        // onResume asks for this check on every resume, so the dialog may already be on screen.
        // The guard avoids showing it twice.
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
        }
    }

    @Override
    public void showInvoice(Boolean show) {
        mTrInvoice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFeedBackCount(boolean show,int FeedBackCount) {
        // The count badge's visibility is set apart from its number. A hidden badge still has its
        // text updated.
        mTvFeedBackCount.setVisibility(show ? View.VISIBLE : View.GONE);
        // The badge holds at most three characters. For example, 120 shows "99+", while 5 shows
        // "5".
        if (FeedBackCount > 99) {
            mTvFeedBackCount.setText("99+");
        } else {
            mTvFeedBackCount.setText(FeedBackCount + "");
        }
    }

    @Subscribe(
            tags = {
                    @Tag("SHOW_UPDATE")
            }, thread = EventThread.MAIN_THREAD
    )
    public void showUpdate(Object event) {
        // One boolean payload toggles both the update row and the password row together.
        mTrUpdate.setVisibility(((boolean) event) ? View.VISIBLE : View.GONE);
        mTrPwd.setVisibility(((boolean) event) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toLogin() {
        mRouterMgr.openLogin();
    }

    @Override
    public boolean checkUpdateLog() {
        // Returns true when pending export records exist and the upload prompt was shown, and
        // false otherwise. An empty list shows nothing.
        List<updateLog> allUpdateLogs =  mDataManager.getDbProvider().listAllUpdateLog();
        if (allUpdateLogs.size() > 0){//有未传完的导出记录
            showAlert("上传导出记录", new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("发现有未上传的导出记录，是否现在上传\n注意：如果有多个桩或者不同类型的导出记录将会分多次上传");
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView tv) {
                    tv.setText("确定");
                    tv.setTextColor(ContextCompat.getColor(MainActivity.this.mContext, R.color.main_text_color));
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) MainActivity.this.getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    // Builds one upload batch. The first record fixes the serial number and log
                    // type, and only later records matching both join it. For example,
                    // (A,1),(A,2),(A,1),(B,1) sends A with the two type-1 records.
                    List<updateLog> allUpdateLogByType = new ArrayList<>();//上传数据
                    String serialNum = null;
                    int logType = 0;
                    for (updateLog log : allUpdateLogs){
                        if (serialNum == null){
                            serialNum = log.getSerialNum();
                            logType = log.getLogType();
                            allUpdateLogByType.add(log);
                        }else {//满足条件的添加到当前条目
                            if (serialNum.equals(log.getSerialNum()) && logType == log.getLogType()){
                                allUpdateLogByType.add(log);
                            }
                        }
                    }
                    // A single call per confirm. Records outside the first group are not part of
                    // this upload, as the dialog text warns.
                    mPresenter.receiveRecordExportData(serialNum,allUpdateLogByType);
                }
            });
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void NewClientBulletin(List<ClientBulletin> clientbulletin) {
        // Passes the bulletins to the fragment on top, cast to the finder fragment. With no
        // fragment present, the bulletins are dropped.
        if (getTopFragment() != null){
            ((FindPileFragment) getTopFragment()).setClientbulletin(clientbulletin);
        }
    }

    @Override
    public void NewVersion(NewVersion newVersion) {
        // The version tip on the drawer label shows whenever the server reports a newer version,
        // even if that version was ignored.
        mTvVersionTip.setVisibility(newVersion != null ? View.VISIBLE : View.GONE);
        if (newVersion != null) {
            // Skips the dialog when this version number equals the one stored as ignored. The tip
            // above still shows.
            if (!mDataManager.getSpProvider().getIgnoreVersion().equals(newVersion.getAppVersionNo())) {
                // A new dialog replaces any earlier one in the field, so installNormal works on
                // the latest.
                mNewVersionUpgradeDialog = new NewVersionUpgradeDialog(this,mDataManager, newVersion);
                mNewVersionUpgradeDialog.setAction(new NewVersionUpgradeDialog.Action() {
                    @Override
                    public void onIgnoreClick() {
                        mPresenter.stopDownload();
                    }

                    @Override
                    public void onExitClick() {
                        mPresenter.stopDownload();
                    }

                    @Override
                    public void onDownloadClick(String url) {
                        // Below Android M the download starts at once, as storage access is granted at install.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // If storage access is already granted, the download starts at once.
                            int hasReadPermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {//6.0以上获取权限检查
                                mPresenter.dowmAPK(url);
                            } else {
                                showAlert("温馨提示", new Builder.TextContent() {
                                    @Override
                                    public void onTextContent(KHRoundTextView tv) {
                                        tv.setText("下载安装包需要使用到手机存储、访问媒体和文件权限");
                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                    }
                                }, new Builder.Action() {
                                    @Override
                                    public void setContent(TextView tv) {
                                        tv.setText("现在开启");
                                        tv.setTextColor(ContextCompat.getColor(MainActivity.this.mContext, R.color.main_text_color));
                                        tv.setTextSize(KHDisplayUtils.pxToDp((int) MainActivity.this.getResources().getDimension(R.dimen.text_size_normal)));
                                    }

                                    @Override
                                    public void onClick(SimpleDialog dialog) {
                                        // Asks for storage access at runtime. A refusal shows a
                                        // warning to enable it by hand; a grant starts the
                                        // download and puts the upgrade dialog into its loading
                                        // state.
                                        new RxPermissions(ActivityUtils.getTopActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (!aBoolean) {
                                                    DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启手机存储、访问媒体和文件权限");
                                                } else {
                                                    mPresenter.dowmAPK(url);
                                                    mNewVersionUpgradeDialog.startLoad();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            mPresenter.dowmAPK(url);
                        }
                    }
                });
                // The upgrade dialog's buttons drive the flow: ignore and exit stop any download
                // in progress, and download goes through the storage-permission path.
                mNewVersionUpgradeDialog.show();
            }
        }
    }


    @Override
    public void NewVersion1(NewVersion newVersion) {
        // Same flow as NewVersion but without the ignored-version check, so the upgrade dialog
        // always shows when a version is returned.
        mTvVersionTip.setVisibility(newVersion != null ? View.VISIBLE : View.GONE);
        if (newVersion != null) {
            mNewVersionUpgradeDialog = new NewVersionUpgradeDialog(this,mDataManager, newVersion);
            mNewVersionUpgradeDialog.setAction(new NewVersionUpgradeDialog.Action() {
                @Override
                public void onIgnoreClick() {
                    mPresenter.stopDownload();
                }

                @Override
                public void onExitClick() {
                    mPresenter.stopDownload();
                }

                @Override
                public void onDownloadClick(String url) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasReadPermission = ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {//6.0以上获取权限检查
                            mPresenter.dowmAPK(url);
                        } else {
                            showAlert("温馨提示", new Builder.TextContent() {
                                @Override
                                public void onTextContent(KHRoundTextView tv) {
                                    tv.setText("下载安装包需要使用到手机存储、访问媒体和文件权限");
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                                }
                            }, new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("现在开启");
                                    tv.setTextColor(ContextCompat.getColor(MainActivity.this.mContext, R.color.main_text_color));
                                    tv.setTextSize(KHDisplayUtils.pxToDp((int) MainActivity.this.getResources().getDimension(R.dimen.text_size_normal)));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    new RxPermissions(ActivityUtils.getTopActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (!aBoolean) {
                                                DialogUtils.showPermissionWarning(ActivityUtils.getTopActivity(), "需要您手动开启手机存储、访问媒体和文件权限");
                                            } else {
                                                mPresenter.dowmAPK(url);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        mPresenter.dowmAPK(url);
                    }
                }
            });
            mNewVersionUpgradeDialog.show();
        }
    }

    @Override
    public void installNormal(final File file) {
        // Called when a download ends. It clears the waiting state and dismisses the upgrade
        // dialog if open, re-enabling its mSpb view for the next attempt.
        stopWaiting();
        if (mNewVersionUpgradeDialog != null && mNewVersionUpgradeDialog.isShowing()) {
            mNewVersionUpgradeDialog.dismiss();
            mNewVersionUpgradeDialog.mSpb.setEnabled(true);
        }
        // A null file means the download failed. The user sees a failure alert pointing to the app
        // store.
        if (file == null) {
            showAlert("下载失败", "您可以前往相应的应用商城搜索\"桩桩充电\"下载");
            return;
        }
        // An existing file gets an install prompt. A non-null file that does not exist leaves
        // nothing on screen.
        if (file.exists()) {
            Builder builder = new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("前往安装");
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.grid_15)));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    tv.setPadding((int) getResources().getDimension(R.dimen.activity_vertical_margin), 0, (int) getResources().getDimension(R.dimen.activity_vertical_margin), 0);
                }
            });
            builder.addAction(new Builder.Action() {
                @Override
                public void setContent(TextView tv) {
                    tv.setText("确定");
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    dialog.dismiss();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The authority is the package name plus ".fileProvider". It must match
                        // the provider declared in the manifest, or getUriForFile throws.
                        Uri data = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileProvider", file);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置此Intent为读权限
                        i.setDataAndType(data, "application/vnd.android.package-archive");
                    } else {
                        // Before Android N a plain file URI is accepted by the package installer.
                        // NEW_TASK is added in both branches.
                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(i);
                }
            }).setTitle(getString(R.string.dialog_title_warm_prompt))
                    .setEnableBackKey(false)
                    .build()
                    .show();
        }
    }
}
