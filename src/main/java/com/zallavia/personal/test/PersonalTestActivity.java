/*
 * Screen of buttons that open other personal screens through the router, plus one button that logs
 * in with a fixed account. The click methods are bound by Butter Knife from the @OnClick
 * annotations. The router and API model they use are injected in init.
 */
package com.zallavia.personal.test;

import butterknife.OnClick;

import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.SimpleActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class PersonalTestActivity extends SimpleActivity {

    @Inject
    RouterMgr mRouterMgr;
    @Inject
    PersonalApiModel mPersonalApiModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_test;
    }

    @Override
    protected void init() {
        super.init();
        immersive = false;
        // Sets mRouterMgr and mPersonalApiModel through the activity component. Every click
        // handler depends on these two fields.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @OnClick(R.id.bt_test_open_login)
    void openLogin() {
        mRouterMgr.openLogin();
    }

    @OnClick(R.id.bt_test_open_loginbycode)
    void openLoginByCode() {
        mRouterMgr.openLoginByCode();
    }

    @OnClick(R.id.bt_test_open_mywallet)
    void openMyWallet() {
        // The wallet button opens the account screen.
        mRouterMgr.openMyAccount();
    }

    @OnClick(R.id.bt_test_open_appoint)
    void openAppoint() {
        mRouterMgr.openChargeAppoint();
    }

    @OnClick(R.id.bt_test_open_updatepwd)
    void openUpdatePwd() {
        mRouterMgr.openUpdatePwd();
    }

    @OnClick(R.id.bt_test_open_aboutus)
    void openAboutUs() {
        mRouterMgr.openAboutUs();
    }

    @OnClick(R.id.bt_login_default_account)
    void fastLogin() {
        // On success the returned user is stored with Auth.setUser and a success toast is shown.
        // On failure the base handler runs first, then the exception message is shown as an error
        // toast.
        mPersonalApiModel.login(0L, "10000000000", "PASSWORD_PLACEHOLDER", true, new CommonSubscriber<User>() {
            @Override
            public void onNext(User user) {
                Auth.setUser(user);
                KHToast.success("登录成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                KHToast.error(e.getMessage());
            }
        });
    }
}
