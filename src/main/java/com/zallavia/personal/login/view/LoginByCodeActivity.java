/*
 * Screen for registration, code login or password reset, chosen by loginType, whose UI is driven
 * by a LoginByCodePresenter through the LoginByCodeContract.View callbacks. init sets up the
 * screen for the mode and asks for an image captcha. setImageCode shows that captcha and keeps its
 * key, which getCodeOnClick sends with the phone and typed image code to request an SMS code. Text
 * watchers keep phone, imgCode and code in step with the inputs and gate the get-code and login
 * buttons. After a code is sent, waitToSendEnable runs a countdown on the get-code button, and
 * after login toSetPwdActivity routes to password setup or to the main screen.
 */
package com.zallavia.personal.login.view;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.entity.User;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.login.contract.LoginByCodeContract;
import com.zallavia.personal.login.present.LoginByCodePresenter;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class LoginByCodeActivity extends MVPActivity<LoginByCodePresenter> implements
        LoginByCodeContract.View {
    @BindView(2131427768)
    View mRootView;
    @BindView(2131427778)
    KHRoundTextView mRtvGetCode;
    @BindView(2131427776)
    KHRoundTextView rtvGetImgCode;
    @BindView(2131427779)
    Button mRtvLogin;
    @BindView(2131427994)
    TextView mTvTip;
    @BindView(2131427995)
    TextView mTvTip0;
    @BindView(2131427439)
    CheckBox mUseragreement; // 用户协议及隐私政策
    @BindView(2131427998)
    TextView mTvTitle;
    @BindView(2131427460)
    CusInputLayout mCilPhone;
    @BindView(2131427452)
    CusInputLayout cilImgCode;
    @BindView(2131427450)
    CusInputLayout mCilCode;
    @BindView(2131427438)
    CheckBox mSsetPassword; // 密码设置
    @Inject
    RouterMgr mRouterMgr;
    /**
     * init handles only the values 0, 4 and 1; any other value leaves the title, agreement text
     * and checkbox as the layout sets them.
     */
    @Autowired(desc = "login type", name = "loginType")
    public int loginType;

    /**
     * Key of the captcha now shown. It is null until one loads and is reset to null when a fetch
     * fails, and it is passed to loadCode as it stands.
     */
    public String imgCodeKey;
    private boolean isKeybordShow;
    /**
     * The text watchers keep these as the field text, or null when the field is empty, so the
     * button checks treat a blank field as missing.
     */
    public String phone, code, imgCode;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void init() {
        immersive = false;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEx();
            }
        });
        // The presenter learns the mode before this screen makes any request.
        mPresenter.loginType(loginType);

        if (loginType == 0) {// 注册
            mTvTitle.setText("账号注册");
            mUseragreement.setText(getString(R.string.regist_and_useragreement));
            // Registration starts with password setup ticked, but the user may untick it.
            mSsetPassword.setChecked(true);
        } else if (loginType == 4) {// 验证码登录
            mTvTitle.setText("验证码登录");
            mUseragreement.setText(getString(R.string.login_and_useragreement));
            mTvTip0.setVisibility(View.GONE);
        } else if (loginType == 1) {// 忘记密码
            mTvTitle.setText("忘记密码");
            mUseragreement.setText(getString(R.string.login_and_useragreement));
            // For a forgotten password the box is ticked and disabled, so toSetPwdActivity always
            // opens password setup in this mode.
            mSsetPassword.setChecked(true);
            mSsetPassword.setEnabled(false);
            mTvTip0.setVisibility(View.GONE);
        }
        // The phone input is capped at 11 characters.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(11);
        mCilPhone.getEdittext().setFilters(filters);

        // One length-4 filter array is shared by the image-code and SMS-code fields, so both are
        // capped at 4 characters.
        InputFilter[] filters1 = new InputFilter[1];
        filters1[0] = new InputFilter.LengthFilter(4);
        cilImgCode.getEdittext().setFilters(filters1);
        mCilCode.getEdittext().setFilters(filters1);
        // Every field gets a watcher, so any edit re-evaluates both buttons.
        addTextChangeListenter(mCilPhone);
        addTextChangeListenter(cilImgCode);
        addTextChangeListenter(mCilCode);
        // Ticking the agreement enables login only when phone, SMS code and image code are all
        // present. Unticking always disables it, which matches the rule in the watchers.
        mUseragreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (KHDataUtils.isEmpty(phone) || KHDataUtils.isEmpty(code) || KHDataUtils.isEmpty(imgCode))
                        mRtvLogin.setEnabled(false);
                    else
                        mRtvLogin.setEnabled(true);
                } else {
                    mRtvLogin.setEnabled(false);
                }
            }
        });
        // A captcha is requested at start because an SMS code request needs its key and the typed
        // image code.
        mPresenter.getImageCode();
    }

    /**
     * Each watcher finds its field by comparing view ids and stores that field's text in the
     * matching member. It then recomputes the get-code and login button states from all three
     * values, so an edit in one field can enable a button that depends on the others.
     */
    private void addTextChangeListenter(final CusInputLayout cusInputLayout) {
        cusInputLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cusInputLayout.getId() == mCilPhone.getId()) {
                    phone = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                } else if (cusInputLayout.getId() == cilImgCode.getId()) {
                    imgCode = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                } else if (cusInputLayout.getId() == mCilCode.getId()) {
                    code = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                }
                // The get-code button needs a phone and an image code. If either is missing, the
                // button is greyed and disabled.
                if (KHDataUtils.isEmpty(phone) || KHDataUtils.isEmpty(imgCode)) {

                    mRtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvGetCode.setEnabled(false);
                } else {
                    // The button is re-enabled only while it shows the idle "获取验证码" label. During
                    // a countdown its text is "Ns 后重发", so typing cannot re-enable it before the
                    // timer ends.
                    if (mRtvGetCode.getText().equals("获取验证码")) {
                        mRtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_normal));
                        mRtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_normal));
                        mRtvGetCode.setEnabled(true);
                    }
                }
                // Login needs the agreement ticked and all three values present. For example, a
                // filled phone and SMS code with the image code cleared keeps it disabled.
                if (mUseragreement.isChecked()) {
                    if (KHDataUtils.isEmpty(phone) || KHDataUtils.isEmpty(code) || KHDataUtils.isEmpty(imgCode))
                        mRtvLogin.setEnabled(false);
                    else
                        mRtvLogin.setEnabled(true);
                } else {
                    mRtvLogin.setEnabled(false);
                }
            }
        }).refresh();
    }

    private void layoutForKeyBord() {
        mRtvLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                mRootView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = mRootView.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > screenHeight / 4) {
                    if (!isKeybordShow) {
                        isKeybordShow = true;
                        ObjectAnimator r1 = ObjectAnimator.ofFloat(mRtvLogin, "translationY", mRtvLogin.getTranslationY(), mRtvLogin.getTranslationY() - mRtvLogin.getHeight() * 3);
                        r1.setDuration(150);
                        r1.start();
                    }
                } else {
                    if (isKeybordShow) {
                        isKeybordShow = false;
                        ObjectAnimator r1 = ObjectAnimator.ofFloat(mRtvLogin, "translationY", mRtvLogin.getTranslationY(), mRtvLogin.getTranslationY() + mRtvLogin.getHeight() * 3);
                        r1.setDuration(150);
                        r1.start();
                    }
                }
            }
        });
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyBoard();
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    /**
     * 验证码获取
     */
    @OnClick(R.id.rtv_get_code)
    public void getCodeOnClick() {
        // imgCodeKey pairs the typed image code with the captcha that was shown, and loginType
        // lets the presenter pick the request for the mode.
        mPresenter.loadCode(loginType, phone, imgCode, imgCodeKey);
    }

    @OnClick(R.id.rtv_get_img_code)
    public void getImageCodeOnClick() {
        mPresenter.getImageCode();
    }

    /**
     * A null bitmap means the fetch failed: the button goes back to a text label, a toast is shown
     * and the key is cleared. Otherwise the key is stored, and the bitmap becomes the button
     * background with the text blanked so the image shows.
     */
    @Override
    public void setImageCode(Bitmap bitmap, String codeKey) {
        if (bitmap == null) {
            rtvGetImgCode.setBackground(null);
            rtvGetImgCode.setText("获取图形验证码");
            showToast(4, "验证码获取失败");
            this.imgCodeKey = null;
            return;
        }
        this.imgCodeKey = codeKey;
        rtvGetImgCode.setText("");
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        rtvGetImgCode.setBackground(drawable);
    }

    /**
     * Only enables or disables the get-code button; the callers set its colours.
     */
    @Override
    public void loadCodeAble(boolean b) {
        mRtvGetCode.setEnabled(b);
    }

    /**
     * All three status callbacks make the get-code button clickable again, whatever the request's
     * outcome. Its enabled state is handled separately through loadCodeAble.
     */
    @Override
    public void statusError() {
        mRtvGetCode.setClickable(true);
    }

    @Override
    public void statusEmpty() {
        mRtvGetCode.setClickable(true);
    }

    @Override
    public void statusSuccess() {
        mRtvGetCode.setClickable(true);
    }

    @Override
    public void statusLoadingInLayout(String tips) {

    }

    @Override
    public void waitToSendEnable() {
        // The countdown lasts 60 intervals of Constants.MILLISECOND and ticks once per interval.
        int l = 60 * Constants.MILLISECOND;
        int period = Constants.MILLISECOND;
        mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
        mCountDownTimerUtils
                .setMillisInFuture(l)
                .setCountDownInterval(period)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long l) {
                        // Remaining time is shown in whole intervals. For example, 42 *
                        // Constants.MILLISECOND left reads "42s 后重发", because integer division
                        // drops any partial interval.
                        String text = l / Constants.MILLISECOND + "s 后重发";
                        // Each tick re-applies the disabled state and grey colour along with the
                        // new label.
                        if (mRtvGetCode != null) {
                            mRtvGetCode.setText(text);
                            loadCodeAble(false);
                            int color = mRtvGetCode.getResources().getColor(R.color.btn_color_red_disabled);
                            mRtvGetCode.setTextColor(color);
                            mRtvGetCode.getDelegate().setStrokeColor(color);
                        }
                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        // On finish, the label returns to R.string.text_getcode and the button is
                        // enabled in text_red, whether or not the phone and image code are still
                        // filled in.
                        if (mRtvGetCode != null) {
                            mRtvGetCode.setText(mRtvGetCode.getResources().getString(R.string.text_getcode));
                            loadCodeAble(true);
                            int color = mRtvGetCode.getResources().getColor(R.color.text_red);
                            mRtvGetCode.setTextColor(color);
                            mRtvGetCode.getDelegate().setStrokeColor(color);
                        }
                    }
                }).start();
    }

    @OnClick(R.id.rtv_login)
    public void loginSubmit(View v) {

        // Login first requires the presenter to hold a captcha text; when it holds an empty one, a
        // toast is shown and nothing is sent.
        if (mPresenter.successVerImageString().length() == 0) {
            KHToast.info("请先成功获取验证码");
            return;
        }
        // The typed image code must match that text exactly, including case, before the phone and
        // SMS code are sent.
        if (!mPresenter.successVerImageString().equals(cilImgCode.getText())) {
            KHToast.info("图形验证码不一致");
            return;
        }
        mPresenter.loginByCode(phone, code);
    }

    /**
     * 注册和协议  用户协议及隐私政策
     */
    @OnClick(R.id.tvTip)
    public void registAndAgreement(View v) {
        // The three agreement links differ only in the title passed to openAgreement.
        mRouterMgr.openAgreement("用户协议及隐私政策");
    }

    /**
     * 注册和协议  个人信息收集清单
     */
    @OnClick(R.id.tvTip2)
    public void registAndGathering(View v) {
        mRouterMgr.openAgreement("个人信息收集清单");
    }

    /**
     * 注册和协议  第三方信息共享清单
     */
    @OnClick(R.id.tvTip3)
    public void registAndThirdParty(View v) {
        mRouterMgr.openAgreement("第三方信息共享清单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown that is still running when the screen is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    protected void initInject() {
        // Injection through the activity component fills mRouterMgr, which the agreement links and
        // the routing in toSetPwdActivity use.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    /**
     * If the user has a non-empty initial password, an alert shows it first and routing waits for
     * the confirm button; otherwise routing happens at once. In both cases a ticked password-setup
     * box opens the set-password screen with phone, SMS code and loginType. An unticked box posts
     * START_MAIN_ACTIVITY on RxBus instead, and the screen then finishes.
     */
    @Override
    public void toSetPwdActivity(final User mUser) {
        if (mUser != null && mUser.getInitialPassword() != null && mUser.getInitialPassword().length() > 0) {
            showAlert("温馨提示", new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView content) {
                    content.setText("您的初始密码为" + mUser.getInitialPassword());
                }
            }, new Builder.Action() {
                @Override
                public void setContent(TextView view) {
                    view.setText("确定");
                }

                @Override
                public void onClick(SimpleDialog dialog) {
                    // The dialog is closed before routing and finishing, so it does not stay
                    // attached to a finished activity.
                    dialog.dismiss();
                    if (mSsetPassword.isChecked()) {
                        mRouterMgr.openSetPwd(phone, code, loginType);
                    } else
                        RxBus.get().post("START_MAIN_ACTIVITY", 0);
                    finishEx();
                }
            });
        } else {
            if (mSsetPassword.isChecked()) {
                mRouterMgr.openSetPwd(phone, code, loginType);
            } else
                RxBus.get().post("START_MAIN_ACTIVITY", 0);
            finishEx();
        }
    }

}
