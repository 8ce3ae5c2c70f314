/*
 * Lets a logged-in user change their password with three masked inputs for the old, new and
 * confirmed password, a submit button and a back button; fields come from Dagger and views from
 * ButterKnife. init turns a logged-out user away with a toast. Otherwise it attaches a text
 * watcher to each input and an eye icon on the old-password field that toggles masking for all
 * three. The watchers keep oldPwd, newPwd and confirmPwd in step with the inputs and enable submit
 * only when all three are filled. submitOnClick hands those values to the presenter, and the
 * contract callbacks changePwdSuccess and finishActivity handle the outcome.
 */
package com.zallavia.personal.password.view;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallavia.data.auth.Auth;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.password.contract.UpdatePwdContract;
import com.zallavia.personal.password.present.UpdatePwdPresenter;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

public class UpdatePwdActivity extends MVPActivity<UpdatePwdPresenter> implements UpdatePwdContract.View {
    @Inject
    RouterMgr mRouterMgr;
    @BindView(R2.id.cil_oldpwd)
    CusInputLayout mCilOldPwd;
    @BindView(R2.id.cil_newpwd)
    CusInputLayout mCilNewPwd;
    @BindView(R2.id.cil_confirmpwd)
    CusInputLayout mCilConfirmPwd;
    @BindView(R2.id.root_view)
    View mRootView;
    @BindView(R2.id.rtv_submit)
    KHRoundTextView mRtvSubmit;
    private boolean isKeybordShow;

    /**
     * Shared visibility state for all three password fields, where false means masked; each tap on
     * the eye icon applies the opposite mode and then flips this flag.
     */
    private boolean isPasswordShow = false;
    private int translateHeight = -1;
    /**
     * Mirror the current text of the three inputs and are updated by the text watchers; a value is
     * null before first entry and again once its field is cleared, and it never holds more than 18
     * characters.
     */
    public String oldPwd;
    public String newPwd;
    public String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        // Closes the screen through the base class's finishEx, the same path that init and
        // finishActivity use.
        finishEx();
    }

    @Override
    protected void init() {
        immersive = false;
        // finishEx does not return, so init returns here for a logged-out user.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }

        // Reset here so that the first eye-icon tap always reveals the passwords.
        isPasswordShow = false;

        addTextChangeListenter(mCilOldPwd);
        addTextChangeListenter(mCilNewPwd);
        addTextChangeListenter(mCilConfirmPwd);

        // The old-password field gets the same masked type through its own setInputType call in
        // the chain below.
        mCilNewPwd.getEdittext().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCilConfirmPwd.getEdittext().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mCilOldPwd
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setIvRightLastOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picks the mode opposite to the current one: from masked (false) a tap
                        // shows icon_login_show and the visible-password type, and from shown it
                        // returns to icon_login_hide and the masked type.
                        int iconRes = isPasswordShow ? R.drawable.icon_login_hide : R.drawable.icon_login_show;
                        int inputType = isPasswordShow ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                                : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mCilOldPwd
                                .setImageLastSrc(iconRes)
                                .setInputType(inputType)
                                .setSelection()
                                .refresh();
                        mCilNewPwd
                                .setInputType(inputType)
                                .setSelection()
                                .refresh();
                        mCilConfirmPwd
                                .setInputType(inputType)
                                .setSelection()
                                .refresh();

                        // Puts the cursor after the last character of the old password before the
                        // flag flips; for a six-character entry that is position 6.
                        int len = mCilOldPwd.getEdittext().getText().toString().length();
                        mCilOldPwd.getEdittext().setSelection(len);
                        isPasswordShow = !isPasswordShow;
                    }
                })

                .refresh();

    }

    /**
     * Attaches a watcher to one input that caps its text, copies the text into the matching field
     * and recomputes whether submit is enabled; all three inputs share this logic and are told
     * apart by view id.
     */
    private void addTextChangeListenter(CusInputLayout cilInput) {
        cilInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = cilInput.getText();
                // Text over 18 characters is cut back to its first 18, so pasting 20 characters
                // keeps characters 0 to 17. setText fires this watcher again with the shortened
                // text, and the cursor is then placed at position 18.
                if (str.length() > 18) {
                    str = str.subSequence(0, 18).toString();
                    cilInput.getEdittext().setText(str);
                    cilInput.getEdittext().setSelection(str.length());
                } else if (s.length() <= 0) {
                    str = null;
                }

                // Relies on the three input layouts having distinct view ids; a layout that
                // matches none of them updates no field.
                if (cilInput.getId() == mCilOldPwd.getId()) {
                    oldPwd = str;
                } else if (cilInput.getId() == mCilNewPwd.getId()) {
                    newPwd = str;
                } else if (cilInput.getId() == mCilConfirmPwd.getId()) {
                    confirmPwd = str;
                }
                // Submit stays disabled, with the disabled colour, until KHDataUtils.isEmpty
                // reports none of the three values empty. The check runs after every edit, so
                // clearing any one field disables the button again.
                if (KHDataUtils.isEmpty(oldPwd)
                        || KHDataUtils.isEmpty(newPwd) || KHDataUtils.isEmpty(confirmPwd)) {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvSubmit.setEnabled(false);
                } else {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                    mRtvSubmit.setEnabled(true);
                }
            }
        }).refresh();

    }

    private void layoutForKeyBord() {
        mRtvSubmit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleBottom = r.bottom;
                int screeHeight = mRootView.getRootView().getHeight();
                int hiddenRootViewHeight = screeHeight - visibleBottom;
                int rootViewTotalHeight = mRootView.getRootView().getHeight();

                Rect rr = new Rect();
                mRootView.getGlobalVisibleRect(rr);
                int rootBottomY = rr.bottom;
                Rect btn = new Rect();
                mRtvSubmit.getGlobalVisibleRect(btn);
                int btnBottomY = btn.bottom;
                if (translateHeight < 0) {
                    translateHeight = hiddenRootViewHeight - (rootBottomY - btnBottomY)
                            + APP.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_10);
                }

                if (hiddenRootViewHeight > (rootViewTotalHeight / 4)) {
                    if (!isKeybordShow) {
                        isKeybordShow = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mRtvSubmit, "translationY",
                                mRtvSubmit.getTranslationY(),
                                mRtvSubmit.getTranslationY() - translateHeight
                        );
                        animator.setDuration(150);
                        animator.start();
                    }
                } else {
                    if (isKeybordShow) {
                        isKeybordShow = false;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mRtvSubmit, "translationY",
                                mRtvSubmit.getTranslationY(),
                                mRtvSubmit.getTranslationY() + translateHeight
                        );
                        animator.setDuration(150);
                        animator.start();
                    }
                }
            }
        });

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });
    }

    @OnClick(R2.id.rtv_submit)
    public void submitOnClick() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus, so the keyboard is hidden only
        // when a view holds focus.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        // Passes the mirrored values as they stand; the watchers enable this button only while all
        // three are non-empty.
        mPresenter.updatePwd(oldPwd, newPwd, confirmPwd);
    }


    @Override
    protected void initInject() {
        // Fills the @Inject fields from the activity component obtained through DaggerUtils.
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    public void statusError() {

    }

    @Override
    public void statusEmpty() {

    }

    @Override
    public void statusSuccess() {

    }

    @Override
    public void statusLoadingInLayout(String msg) {

    }

    @Override
    public void changePwdSuccess() {
        // 弹窗提示
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textView) {
                textView.setText("密码修改成功，返回主页用新密码重新登录！");
            }
        }).setTitle("温馨提示")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView actionView) {
                        actionView.setText("我知道了");
                        actionView.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
                        // getDimension yields pixels, and setTextSize(float) reads its argument in
                        // scaled pixels, so the value is first converted with pxToDp.
                        actionView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        mPresenter.quitLogin();
                    }
                })
                .setEnableBackKey(false)
                .build()
                .show();
    }

    @Override
    public void finishActivity() {
        finishEx();
    }
}
