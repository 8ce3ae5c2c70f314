/*
 * Drives password sign-in. login validates the account and password, then calls the API with them
 * and the thirdLogin flag. On success it sets the user in Auth and refreshes DataManager's
 * preference store, saving the password only after passing it through DigestUtils.md5_32. The
 * authorization window decides the SHOW_UPDATE post on RxBus, and the register and family lists
 * are saved or cleared. loadLastUser refills the view with the stored login name, and a view must
 * be attached while callbacks run.
 */
package com.zallavia.personal.login.present;

import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.login.contract.LoginContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import retrofit2.HttpException;

@ActivityScope
public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    @Inject
    PersonalApiModel mPersonalApiModel;

    DataManager mDataManager;

    @Inject
    public LoginPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void loadLastUser() {
        // Reads the name stored by saveLogin, which both this presenter and the code-login
        // presenter write on success.
        mView.loadLastUser(mDataManager.getSpProvider().loadLoginName());
    }

    /**
     * Only the first failing check is toasted. True requires a non-empty password and a login name
     * of exactly 11 characters that StringRegexUtils.isMobile accepts.
     */
    @Override
    public boolean checkLoginParams(String loginName, String password) {
        boolean flag = false;
        if (KHDataUtils.isEmpty(loginName)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_account_cannot_null));
        } else if (KHDataUtils.isEmpty(password)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_password_cannot_null));
        } else if (loginName.length() != 11 || !StringRegexUtils.isMobile(loginName)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_account_wrong));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void login(final String loginName, final String password, final boolean thirdLogin) {
        if (checkLoginParams(loginName, password)) {
            mView.startWaiting("登录中");
            mPersonalApiModel.login(0L, loginName, password, thirdLogin, new CommonSubscriber<User>(mView) {
                @Override
                public void onNext(final User user) {
                    mView.stopWaiting();
                    Auth.setUser(user);
                    mView.showToast(2, "登录成功");
                    // Stores the typed login name together with the DigestUtils.md5_32 result of
                    // the password, not the plain text.
                    mDataManager.getSpProvider().saveLogin(loginName, DigestUtils.md5_32(password));
                    BtUserAuthorize btUserAuthorize = user.getBtUserAuthorize();
                    // showUpdate stays false; it is the value posted whenever there is no
                    // authorization or the authorization is outside its window.
                    Boolean showUpdate = false;
                    if (btUserAuthorize != null) {
                        // Same window rule as code login: now must be strictly after start and
                        // before end. With start 1000, end 2000 and now 1999, it saves and posts
                        // whether roleCode equals "0"; with now 1000, it deletes and posts false.
                        if(System.currentTimeMillis()>user.getBtUserAuthorize().getStartTime()&&System.currentTimeMillis()<user.getBtUserAuthorize().getEndTime()) {
                            RxBus.get().post("SHOW_UPDATE", user.getBtUserAuthorize().getRoleCode().equals("0"));
                            mDataManager.getSpProvider().saveAuthorize(user.getBtUserAuthorize());
                        }else {
                            RxBus.get().post("SHOW_UPDATE", showUpdate);
                            mDataManager.getSpProvider().deleteAuthorize();
                        }
                    } else {
                        mDataManager.getSpProvider().deleteAuthorize();
                        RxBus.get().post("SHOW_UPDATE", showUpdate);
                    }
                    // A null list clears the stored copy, so lists from an earlier login are not
                    // kept.
                    if (null != user.getBtUserRegisterList()) {
                        mDataManager.getSpProvider().saveRegister(user.getBtUserRegisterList());
                    } else {
                        mDataManager.getSpProvider().deleteRegister();
                    }
                    if (null != user.getAllFamilyUserList()) {
                        mDataManager.getSpProvider().saveFamilyUserList(user.getAllFamilyUserList());
                    } else {
                        mDataManager.getSpProvider().deleteFamilyUserList();
                    }
                    if (null != user.getFamilyUserList()) {
                        mDataManager.getSpProvider().saveFamilyPileList(user.getFamilyUserList());
                    } else {
                        mDataManager.getSpProvider().deleteFamilyPileList();
                    }
                    mView.statusSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    mView.stopWaiting();
                    super.onError(e);
                    // Checked in order: a 504 HttpException, then timeouts, then a server
                    // ApiException shown as info, then a generic failure toast. The view status is
                    // set to error in every case.
                    if (e instanceof HttpException && ((HttpException) e).code() == 504) {
                        if (e instanceof ApiException && ((ApiException) e).getCode() == 504) {
                            KHToast.error("请求超时，请检查网络");
                        } else {
                            KHToast.error("无网络，请检查网络链接");
                        }
                    } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                        KHToast.error("请求超时，请检查网络");
                    } else if (e instanceof ApiException) {
                        KHToast.info(e.getMessage());
                    } else {
                        KHToast.error("登录失败");
                    }
                    mView.statusError();
                }
            });
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        //释放APIModel持有的View引用
        mPersonalApiModel.detachView();
    }
}
