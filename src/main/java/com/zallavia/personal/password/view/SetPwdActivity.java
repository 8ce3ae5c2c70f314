/*
 * Lets the user set a login password after SMS verification. The route supplies the type, phone
 * and verified code. init() sets the title by type, a tip that names the phone, and a masked
 * input. Submitting clears the error tip and passes phone, code and the typed password to the
 * presenter, which calls back statusSuccess() to close the screen or statusError() to show a
 * failure message.
 */
package com.zallavia.personal.password.view;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.personal.R;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.password.contract.SetPwdContract;
import com.zallavia.personal.password.present.SetPwdPresenter;
import com.zallavia.ui.round.KHRoundTextView;

/**
 * Sets the login password after the phone was verified by SMS code (register, forgotten password,
 * code login). The verified code goes with the new password to the server.
 */
public class SetPwdActivity extends MVPActivity<SetPwdPresenter> implements SetPwdContract.View {
    TitleBar mTitleBar;
    ImageView mIvIcon;
    CusInputLayout mCilPassword;
    KHRoundTextView mRtvSubmit;
    TextView mTvErrorTip;
    TextView mTvTip;
    View mRootView;

    /**
     * Mode from the SMS-code screen. Only the value 1 changes the title; every other value gets
     * the same title.
     */
    @Autowired(name = "type")
    public int type;
    /**
     * Shown in the tip and sent with the new password.
     */
    @Autowired(name = "phone")
    public String phone;
    /**
     * Verified SMS code, forwarded unchanged to the presenter.
     */
    @Autowired(name = "code")
    public String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void init() {
        // Turns off the immersive status-bar mode, as on the login screen.
        immersive = false;
        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(v -> finishEx());
        mTitleBar.setTitle(type == 1 ? "重置密码" : "设置密码");
        mTvTip.setText("为账号" + phone + "设置6-18位登录密码");
        // Masks the input the same way as the login password field.
        mCilPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD).refresh();
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    public void submitOnClick() {
        hideKeyBoard();
        // Clears any earlier failure message, so a stale error does not stay visible during a
        // retry.
        mTvErrorTip.setText("");
        // The password is passed untrimmed. The 6 to 18 length shown in the tip is not checked
        // here.
        mPresenter.setPwd(phone, code, mCilPassword.getText());
    }

    @Override
    public void statusSuccess() {
        finishEx();
    }

    @Override
    public void statusError() {
        // Shows a fixed failure message and stays on the screen, so the user can retry.
        mTvErrorTip.setText("密码设置失败");
    }

    @Override
    public void statusEmpty() {
    }

    @Override
    public void statusLoadingInLayout(String tips) {
    }
}
