/*
 * Shows the splash screen. init registers with RxBus, animates the layout in and turns on the
 * network check. onStart asks the presenter for an auto-login and starts a countdown of one and a
 * half Constants.MILLISECOND, which ends in openMain. openMain copies a stored preference into
 * Config.SECRET_KEY and hands off to RouterMgr. When the presenter reports a new version, an
 * upgrade dialog appears, and dismissing it retries auto-login.
 */
package com.zallavia.WiseCharge.splash;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.WiseCharge.R;
import com.zallavia.WiseCharge.di.utils.DaggerUtils;
import com.zallavia.data.DataManager;
import com.zallavia.data.config.Config;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.VersionUpgradeDialog;

import javax.inject.Inject;

public class SplashActivity extends MVPActivity<SplashPresenter> implements SplashContract.View {


    @Inject
    RouterMgr mRouterMgr;
    @Inject
    DataManager mDataManager;
    @BindView(R.id.tv_splash_tip)
    public TextView mTvSplashTip;
    @BindView(R.id.ll)
    public LinearLayout mLl;
    /**
     * A generation counter for the countdown. Every onStart and every onStop increments it, so
     * only the most recent timer, started while the activity is still visible, can open the main
     * screen.
     */
    private int mTimerToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to the splash screen sends another login
        // request.
        mPresenter.checkAutoLogin();
        // Integer division: a value of 1000 gives 1000 + 500 = 1500, while an odd value loses the
        // half unit, so 1001 gives 1001 + 500.
        int million = Constants.MILLISECOND+Constants.MILLISECOND/2;
        // The timer captures this token. If a later onStop or onStart changes mTimerToken, a stale
        // timer that finishes afterwards does nothing.
        final int token = ++mTimerToken;
        CountDownTimerUtils.getCountDownTimer()
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        if (token == mTimerToken) {
                            openMain();
                        }
                    }
                })
                .setMillisInFuture(million).start();

    }

    @Override
    protected void onStop() {
        // Invalidates any running countdown, so the main screen is not opened after the user has
        // left.
        mTimerToken++;
        super.onStop();
    }

    @Override
    public void openMain() {
        SharedPreferences sp = getSharedPreferences("defaultPwd", MODE_PRIVATE);
        // A missing or empty preference leaves Config.SECRET_KEY unchanged.
        if (!sp.getString("defaultPwd", "").equals("")) {
            Config.SECRET_KEY = sp.getString("defaultPwd", "");
        }
        mRouterMgr.openMain();
    }

    @Override
    public void onNewVersionResult() {
        VersionUpgradeDialog upgradeDialog = new VersionUpgradeDialog(this);
        //关闭后登录
        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The auto-login is retried however the dialog is dismissed.
                mPresenter.checkAutoLogin();
            }
        });
        upgradeDialog.show();
    }

    @Override
    protected void init() {
        // Registration here is paired with unregistration in onDestroy, so the
        // CLOSE_SPLASH_ACTIVITY subscription lasts as long as the activity.
        RxBus.get().register(this);

        immersive = true;
        isLight = true;

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.window_bottom_in);
        // Replaces the duration from the resource with 500 ms; the controller applies the
        // animation to each child of mLl.
        animation.setDuration(500);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        mLl.setLayoutAnimation(lac);
        mLl.startLayoutAnimation();
        setCheckNetWork(true);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * The event is delivered on the main thread, so finish() runs there; the event object itself
     * is ignored.
     */
    @Subscribe(tags = {@Tag("CLOSE_SPLASH_ACTIVITY")},thread = EventThread.MAIN_THREAD)
    public void closeMe(Object event){
        finish();
    }

}
