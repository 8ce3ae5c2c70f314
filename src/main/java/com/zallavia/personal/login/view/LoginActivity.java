/*
 * Drives the sign-in screen. init() masks the password input and asks the presenter for the last
 * user, who comes back through loadLastUser() to prefill the phone. The login button sends the
 * trimmed phone and the raw password to the presenter, and statusSuccess() closes the screen. The
 * three text links open the SMS-code screen through the injected router in the modes given in the
 * class comment.
 */
package com.zallavia.personal.login.view;

import android.text.InputType;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.login.contract.LoginContract;
import com.zallavia.personal.login.present.LoginPresenter;

import javax.inject.Inject;

/**
 * Sign-in with phone and password. It also leads to the SMS-code screen in its three modes:
 * register (0), forgotten password (1) and code login (4).
 */
public class LoginActivity extends MVPActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R2.id.cil_phone)
    CusInputLayout mCilPhone;
    @BindView(R2.id.cil_password)
    CusInputLayout mCilPassword;
    @Inject
    RouterMgr mRouterMgr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Turns off the immersive status-bar mode for this screen.
        immersive = false;
        // Text plus password variation masks the input. refresh() applies the new type to the
        // widget.
        mCilPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD).refresh();
        mPresenter.loadLastUser();
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    public void loadLastUser(String loginName) {
        // A null name means there is no previous user, and the phone field is left as it is.
        if (loginName != null) {
            mCilPhone.setText(loginName).refresh();
        }
    }

    @OnClick(R2.id.rtv_login)
    public void loginOnClick() {
        hideKeyBoard();
        // Only the phone is trimmed. Spaces in a password are kept as typed.
        mPresenter.login(mCilPhone.getText().trim(), mCilPassword.getText(), true);
    }

    @OnClick(R2.id.tv_register)
    public void registerOnClick() {
        mRouterMgr.openLoginByCode(0);
    }

    @OnClick(R2.id.tv_forget_pwd)
    public void forgetPwdOnClick() {
        mRouterMgr.openLoginByCode(1);
    }

    @OnClick(R2.id.tv_login_code)
    public void loginByCodeOnClick() {
        mRouterMgr.openLoginByCode(4);
        // Only code login closes this screen. After register or forgotten password, going back
        // returns here.
        finishEx();
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @Override
    public void statusSuccess() {
        finishEx();
    }

    @Override
    public void statusError() {
    }

    @Override
    public void statusEmpty() {
    }

    @Override
    public void statusLoadingInLayout(String tips) {
    }
}
