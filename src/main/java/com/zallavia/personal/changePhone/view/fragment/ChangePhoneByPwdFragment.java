/*
 * Password-based tab for changing the phone number: the user enters a new phone number, an image
 * captcha, an SMS code and the account password. A text watcher on each input caches that field's
 * text, or null when it is empty. The cached values enable the get-code and submit buttons only
 * when their inputs are filled. The presenter delivers the captcha through setImageCode, starts
 * the resend countdown through waitToSendEnable and reports success through changeSuccess.
 * changeSuccess posts a logout event and closes the host activity. init registers the fragment on
 * RxBus; onDestroy unregisters it and cancels any running countdown.
 */
package com.zallavia.personal.changePhone.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.changePhone.contract.ChangePhoneByPwdContract;
import com.zallavia.personal.changePhone.present.ChangePhoneByPwdPresenter;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;

public class ChangePhoneByPwdFragment extends StatusFragment<ChangePhoneByPwdPresenter>
        implements ChangePhoneByPwdContract.View {

    @BindView(R2.id.cil_new_phone)
    CusInputLayout cilNewPhone;
    @BindView(R2.id.cil_img_code)
    CusInputLayout cilImgCode;
    @BindView(R2.id.rtv_get_img_code)
    KHRoundTextView rtvGetImgCode;
    @BindView(R2.id.cil_code)
    CusInputLayout cilCode;
    @BindView(R2.id.rtv_get_code)
    KHRoundTextView rtvGetCode;
    @BindView(R2.id.cil_pwd)
    CusInputLayout cilPwd;
    @BindView(R2.id.rtv_submit)
    KHRoundTextView rtvSubmit;
    /**
     * phone, code, imgCode and pwd hold each input's latest non-empty text, or null. They drive
     * only button state; the click handlers read the inputs directly.
     */
    private String phone;
    private String code;
    private String imgCode;
    private String pwd;
    /**
     * Key returned with the current image captcha and sent with the SMS-code request. It is null
     * after a failed fetch.
     */
    private String imgCodeKey;
    /**
     * False means the password is masked. The eye icon flips it.
     */
    private boolean isPasswordShow = false;
    /**
     * Assigned only when a countdown starts, so it stays null until the first SMS-code request
     * succeeds in starting one.
     */
    private CountDownTimerUtils mCountDownTimerUtils;


    @Override
    protected int getMainViewId() {
        return R.id.layout_context;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_by_pwd;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when RxBus reports this fragment as registered.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
        // Cancelling stops later ticks from updating the button of a destroyed fragment.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    protected void init() {
        super.init();
        RxBus.get().register(this);
        // Length caps: 11 characters for the phone, 4 for both the image code and the SMS code,
        // and 18 for the password.
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        cilNewPhone.getEdittext().setFilters(inputFilters);
        InputFilter[] inputFiltersm = new InputFilter[]{new InputFilter.LengthFilter(4)};
        cilImgCode.getEdittext().setFilters(inputFiltersm);
        cilCode.getEdittext().setFilters(inputFiltersm);
        InputFilter[] inputFilterspwd = new InputFilter[]{new InputFilter.LengthFilter(18)};
        cilPwd.getEdittext().setFilters(inputFilterspwd);
        cilPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        addTextChangeListenter(cilNewPhone);
        addTextChangeListenter(cilImgCode);
        addTextChangeListenter(cilCode);
        addTextChangeListenter(cilPwd);

        // Both action buttons start disabled and in the disabled red color until the watchers see
        // enough input.
        rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvGetCode.setEnabled(false);

        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvSubmit.setEnabled(false);
        // The first captcha is requested immediately; its result arrives through setImageCode.
        mPresenter.getImageCode();

        cilPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setIvRightLastOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next state is chosen from the current flag. When the password is
                        // hidden (false), the show icon and the visible-password type are applied;
                        // when it is shown, the hide icon and the masked type are applied. The
                        // flag is flipped after the view is refreshed.
                        final int iconRes = isPasswordShow ? R.drawable.icon_login_hide :
                                R.drawable.icon_login_show;
                        final int inputType = isPasswordShow ? InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD :
                                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                        cilPwd.setImageLastSrc(iconRes)
                                .setInputType(inputType)
                                .setSelection()
                                .refresh();
                        isPasswordShow = !isPasswordShow;
                    }
                })
                .refresh();
    }

    /**
     * Called by the host activity when this page is selected, so every visit shows a fresh
     * captcha.
     */
    public void refreshImgCode() {
        mPresenter.getImageCode();
    }

    /**
     * One watcher per input. Each watcher finds its field by comparing view ids, so the four
     * inputs need distinct ids.
     */
    private void addTextChangeListenter(final CusInputLayout cusInputLayout) {
        cusInputLayout
                .addTextWatcher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (cusInputLayout.getId() == cilNewPhone.getId()) {
                            phone = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                        } else if (cusInputLayout.getId() == cilImgCode.getId()) {
                            imgCode = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                        } else if (cusInputLayout.getId() == cilCode.getId()) {
                            code = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                        } else if (cusInputLayout.getId() == cilPwd.getId()) {
                            pwd = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                        }

                        // Get-code needs both the phone and the image code. The button is
                        // re-enabled only while its label is still the default "获取验证码", so typing
                        // during a countdown (label such as "42s 后重发") leaves it disabled.
                        // Example: with a full phone number, captcha "ab12" and the default label,
                        // the button turns red and becomes enabled.
                        if (KHDataUtils.isEmpty(phone) || KHDataUtils.isEmpty(imgCode)) {
                            rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_disabled));
                            rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_disabled));
                            rtvGetCode.setEnabled(false);
                        } else {
                            if (rtvGetCode.getText().equals("获取验证码")) {
                                rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_normal));
                                rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_normal));
                                rtvGetCode.setEnabled(true);
                            }
                        }

                        // Submit needs all four cached fields to be non-empty, the image code
                        // included.
                        if (KHDataUtils.isEmpty(phone) || KHDataUtils.isEmpty(code) || KHDataUtils.isEmpty(imgCode) || KHDataUtils.isEmpty(pwd)) {
                            rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                            rtvSubmit.setEnabled(false);
                        } else {
                            rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                            rtvSubmit.setEnabled(true);
                        }
                    }
                })
                .refresh();
    }

    /**
     * A null bitmap means the fetch failed: the button shows a retry label, a toast is raised and
     * the stored key is cleared. Otherwise the key is kept, the button text is cleared and the
     * image becomes its background.
     */
    @Override
    public void setImageCode(Bitmap bitmap, String key) {
        if (bitmap == null) {
            rtvGetImgCode.setBackground(null);
            rtvGetImgCode.setText("获取图形验证码");
            showToast(4, "验证码获取失败");
            imgCodeKey = null;
        } else {
            imgCodeKey = key;
            rtvGetImgCode.setText("");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            rtvGetImgCode.setBackground(drawable);
        }
    }

    @Override
    public void loadCodeAble(boolean enable) {
        rtvGetCode.setEnabled(enable);
    }

    /**
     * Starts the resend countdown, which runs for 60 times Constants.MILLISECOND and ticks once
     * per Constants.MILLISECOND. Each tick shows the remaining count followed by "s 后重发", for
     * example 59 on the first tick. It also disables the button and turns it gray. When the
     * countdown finishes, the button gets the get-code label back, is re-enabled and turns red.
     * Both callbacks skip the update when the button reference is null.
     */
    @Override
    public void waitToSendEnable() {
        int timeFuture = 60 * Constants.MILLISECOND;
        mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
        mCountDownTimerUtils
                .setMillisInFuture(timeFuture)
                .setCountDownInterval(Constants.MILLISECOND)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String timeStr = "s 后重发";
                        String text = millisUntilFinished / Constants.MILLISECOND + timeStr;
                        if (rtvGetCode != null) {
                            rtvGetCode.setText(text);
                            loadCodeAble(false);
                            int color = rtvGetCode.getResources().getColor(R.color.text_gray);
                            rtvGetCode.setTextColor(color);
                            rtvGetCode.getDelegate().setStrokeColor(color);
                        }
                    }
                }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                if (rtvGetCode != null) {
                    rtvGetCode.setText(rtvGetCode.getResources().getString(R.string.text_getcode));
                    loadCodeAble(true);
                    int color = rtvGetCode.getResources().getColor(R.color.text_red);
                    rtvGetCode.setTextColor(color);
                    rtvGetCode.getDelegate().setStrokeColor(color);
                }
            }
        })
                .start();
    }

    /**
     * Posts a "LOGOUT" event on RxBus, then shows a dialog the back key cannot dismiss. Its single
     * confirm action finishes the host activity, which must be an MVPActivity for the cast to
     * work.
     */
    @Override
    public void changeSuccess() {
        RxBus.get().post("LOGOUT", "");
        new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView text) {
                text.setText("更换成功");
                text.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                text.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                text.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
            }

        })
                .setTitle("温馨提示")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView view) {
                        view.setText("确定");
                        view.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        ((MVPActivity) getActivity()).finishEx();
                    }
                })
                .setEnableBackKey(false)
                .build()
                .show();

    }

    @OnClick(R2.id.rtv_get_img_code)
    public void onGetImgCode() {
        mPresenter.getImageCode();
    }

    /**
     * Reads the inputs again rather than the cached fields. Sends them with the stored captcha
     * key, which is null if the last captcha fetch failed.
     */
    @OnClick(R2.id.rtv_get_code)
    public void onGetCode() {
        String newPhone = cilNewPhone.getText().toString();
        String imgCode = cilImgCode.getText().toString();
        mPresenter.loadCode(newPhone, imgCode, imgCodeKey);
    }

    /**
     * Passes the password, phone and SMS code to the presenter in that order; the image code is
     * not part of this request.
     */
    @OnClick(R2.id.rtv_submit)
    public void onSubmit() {
        String phone = cilNewPhone.getText().toString();
        String code = cilCode.getText().toString();
        String pwd = cilPwd.getText().toString();
        mPresenter.changePhoneWithPwd(pwd, phone, code);

    }


}
