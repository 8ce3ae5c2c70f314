/*
 * Performs automatic login for the splash screen using the saved login name and password. It then
 * copies the returned user's authorization, register list and family lists into the store returned
 * by getSpProvider, saving each one that is present and deleting each one that is absent. It also
 * waits for one versionCheck event on RxBus: a new version makes the view show the upgrade dialog,
 * otherwise login starts. The constructor registers with RxBus, and the handler unregisters on the
 * first event.
 */
package com.zallavia.WiseCharge.splash;

import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.utils.tools.KHDataUtils;

import javax.inject.Inject;

@ActivityScope
public class SplashPresenter extends RxPresenter<SplashContract.View> implements SplashContract.Presenter {

    private DataManager mDataManager;

    @Inject
    PersonalApiModel mPersonalApiModel;

    @Inject
    public SplashPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
        // The presenter registers at construction and stays registered until the first
        // versionCheck event arrives.
        RxBus.get().register(this);

    }

    @Override
    public void checkAutoLogin() {
        String loginCount = mDataManager.getSpProvider().loadLoginName();
        String md5Password = mDataManager.getSpProvider().loadPassword();

        // A request is sent only when both saved values are non-empty; otherwise the method
        // returns without doing anything.
        if (!(KHDataUtils.isEmpty(loginCount) || KHDataUtils.isEmpty(md5Password))) {
            // Neither callback notifies the view, so on success or failure the splash countdown
            // alone moves the screen on.
            mPersonalApiModel.login(0L, loginCount, md5Password, false, new CommonSubscriber<User>() { // 自动登录不显示提示
                @Override
                public void onNext(User user) {
                    // Auth gets the user before the null check, so Auth is updated even when the
                    // store updates are skipped.
                    Auth.setUser(user);
                    if (mDataManager == null) return;
                    if (user.getBtUserAuthorize() != null) {
                        // Both bounds are strict. With a start of 100 and an end of 200, a current
                        // time of 150 saves the authorization, while a time of exactly 100 or 200
                        // deletes it.
                        if (System.currentTimeMillis() > user.getBtUserAuthorize().getStartTime() &&
                                System.currentTimeMillis() < user.getBtUserAuthorize().getEndTime()) {
                            //有权限
                            mDataManager.getSpProvider().saveAuthorize(user.getBtUserAuthorize());
                        } else {
                            //没权限
                            mDataManager.getSpProvider().deleteAuthorize();
                        }
                    } else {
                        mDataManager.getSpProvider().deleteAuthorize();
                    }

                    //保存免登录特权用户id
                    if (user.getBtUserRegisterList() != null) {
                        mDataManager.getSpProvider().saveRegister(user.getBtUserRegisterList());
                    } else {
                        mDataManager.getSpProvider().deleteRegister();
                    }

                    //绑定充电桩id保存
                    if (user.getAllFamilyUserList() != null) {
                        mDataManager.getSpProvider().saveFamilyUserList(user.getAllFamilyUserList());
                    }else {
                        mDataManager.getSpProvider().deleteFamilyUserList();
                    }

                    //family用户愿意信赖的充电桩保存
                    if (user.getFamilyUserList() != null) {
                        mDataManager.getSpProvider().saveFamilyPileList(user.getFamilyUserList());
                    }else {
                        mDataManager.getSpProvider().deleteFamilyPileList();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Only an ApiException clears Auth and the saved login. Any other failure
                    // keeps the stored credentials, so a later start can try again.
                    if (t instanceof ApiException) {
                        Auth.destory();
                        if (mDataManager != null) {
                            mDataManager.getSpProvider().destoryLogin();
                        }
                        Log.e("login error", "(问题跟踪)登录异常：" + t.getMessage() + " 请检查登录状态");
                    } else {
                        Log.e("login error", "(问题跟踪)登录异常，请检查登录状态");
                    }
                }
            });
        }
    }

    @Subscribe(tags = {@Tag("versionCheck")},thread = EventThread.MAIN_THREAD)
    public void onVersionUpgradeResult(Boolean hasNewVersion) {
        // Unregistering on the first result means any repeated versionCheck event is ignored.
        RxBus.get().unregister(this);
        if (hasNewVersion) {
            mView.onNewVersionResult();
        } else {
            // Because SplashActivity.onStart also calls checkAutoLogin, a result with no new
            // version leads to a second login request.
            checkAutoLogin();
        }
    }
}
