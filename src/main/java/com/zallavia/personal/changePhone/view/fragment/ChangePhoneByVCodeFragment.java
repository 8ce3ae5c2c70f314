/*
 * Runs a two-step phone number change in one screen. In step 1 the user proves ownership of the
 * current login number with an image code and an SMS code, and in step 2 enters a new number and
 * its code. One text watcher per input copies text into the fields of the current step and enables
 * or disables the get-code and submit buttons. The presenter calls back into setImageCode,
 * waitToSendEnable, loginByCodeSuccess and changeSuccess. loginByCodeSuccess moves step from 1 to
 * 2. The step field decides which strings each watcher writes and which presenter call each button
 * makes.
 */
package com.zallavia.personal.changePhone.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.changePhone.contract.ChangePhoneByCodeContract;
import com.zallavia.personal.changePhone.present.ChangePhoneByCodePresenter;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

public class ChangePhoneByVCodeFragment extends StatusFragment<ChangePhoneByCodePresenter> implements ChangePhoneByCodeContract.View {
    @BindView(R2.id.tv_title1)
    TextView tvTitle1;
    @BindView(R2.id.tv_title2)
    TextView tvTitle2;
    @BindView(R2.id.cil_newPhone)
    CusInputLayout cilNewPhone;
    @BindView(R2.id.cil_imgCode)
    CusInputLayout cilImgCode;
    @BindView(R2.id.cil_code)
    CusInputLayout cilCode;
    @BindView(R2.id.rtv_getImgCode)
    KHRoundTextView rtvGetImgCode;
    @BindView(R2.id.rtv_getcode)
    KHRoundTextView rtvGetCode;
    @BindView(R2.id.rtv_submit)
    KHRoundTextView rtvSubmit;
    CountDownTimerUtils mCountDownTimerUtils;

    /**
     * phone and code hold step 1 input, and newPhone and newCode hold step 2 input. imgCode is
     * shared by both steps. A null value means the matching field is empty. imgCodeKey comes from
     * setImageCode and is sent with every code request.
     */
    private String phone, imgCode, code, newPhone, newCode, imgCodeKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_by_code;
    }

    @Override
    protected int getMainViewId() {
        return R.id.layout_context;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    // 1: verify the current phone, 2: bind the new phone
    private int step = 1;

    @Override
    protected void init() {
        super.init();
        // The registration is undone in onDestroy, which checks hasRegistered first.
        RxBus.get().register(this);
        //第一步
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        cilNewPhone.getEdittext().setFilters(filters);

        // In step 1 the number is taken from the logged-in user, and the field is disabled, so
        // only that number can be verified.
        phone = Auth.getUser().getLoginName();
        cilNewPhone.getEdittext().setText(Auth.getUser().getLoginName());
        cilNewPhone.getEdittext().setEnabled(false);
        cilNewPhone.setHideClearImg(false);
        // In step 1 the clear icon shows a toast instead of clearing. In step 2 it empties the
        // field, until loginByCodeSuccess removes this listener.
        cilNewPhone.setClearOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 1) {
                    KHToast.info("当前手机号不可更改");
                } else {
                    cilNewPhone.getEdittext().setText("");
                }
            }
        });

        // One length filter limits both the image code and the SMS code to 4 characters.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(4)};
        cilImgCode.getEdittext().setFilters(filters1);
        cilCode.getEdittext().setFilters(filters1);
        addTextChangeListenter(cilNewPhone);
        addTextChangeListenter(cilImgCode);
        addTextChangeListenter(cilCode);
        // Both buttons start disabled, and only the text watchers turn them back on once the
        // required fields are filled.
        rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvGetCode.setEnabled(false);

        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvSubmit.setEnabled(false);
    }

    /**
     * Requests a new image code from the presenter, the same call that a tap on the image-code
     * view makes.
     */
    public void refreshImgCode() {
        mPresenter.getImageCode();
    }

    /**
     * Each input gets its own watcher that captures it, so afterTextChanged tells the fields apart
     * by comparing view ids, not by the Editable it receives.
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
            public void afterTextChanged(Editable editable) {
                if (cusInputLayout.getId() == cilNewPhone.getId()) {
                    if (step == 1) {
                        // An empty field is stored as null, so the isEmpty checks below see a
                        // cleared field as missing.
                        phone = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                    } else {
                        newPhone = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;

                    }
                } else if (cusInputLayout.getId() == cilImgCode.getId()) {
                    imgCode = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                } else if (cusInputLayout.getId() == cilCode.getId()) {
                    if (step == 1) {
                        code = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                    } else {
                        newCode = cusInputLayout.getText().length() > 0 ? cusInputLayout.getText() : null;
                    }
                }

                // Example: in step 1 the phone is prefilled and the user types four image-code
                // characters, so phone and imgCode are non-empty and get-code is enabled. Deleting
                // one character leaves imgCode non-empty, so the button stays on. Clearing the
                // field sets imgCode to null and disables it.
                if (!KHDataUtils.isEmpty(step == 1 ? phone : newPhone) && !KHDataUtils.isEmpty(imgCode)) {
                    // During a countdown the label reads like "45s 后重发", so this equality fails
                    // and typing cannot re-enable the button before the timer ends.
                    if (rtvGetCode.getText().equals("获取验证码")) {
                        rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_normal));
                        rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_normal));
                        rtvGetCode.setEnabled(true);
                    }
                } else {
                    rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_disabled));
                    rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_disabled));
                    rtvGetCode.setEnabled(false);
                }

                // The submit button is re-evaluated on every change, independently of the get-code
                // button, so it can be enabled while get-code is still counting down.
                if (step == 1) {
                    // Step 1 needs phone, code and image code. Step 2 checks newPhone and newCode
                    // instead of phone and code.
                    if (!KHDataUtils.isEmpty(phone) && !KHDataUtils.isEmpty(code) && !KHDataUtils.isEmpty(imgCode)) {
                        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                        rtvSubmit.setEnabled(true);
                    } else {
                        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                        rtvSubmit.setEnabled(false);
                    }
                } else {
                    if (!KHDataUtils.isEmpty(newPhone) && !KHDataUtils.isEmpty(newCode) && !KHDataUtils.isEmpty(imgCode)) {
                        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                        rtvSubmit.setEnabled(true);
                    } else {
                        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                        rtvSubmit.setEnabled(false);
                    }
                }
            }
        }).refresh();
    }


    @Override
    public void setImageCode(Bitmap bitmap, String key) {
        if (bitmap == null) {
            rtvGetImgCode.setBackground(null);
            rtvGetImgCode.setText("获取图形验证码");
            showToast(4, "验证码获取失败");
            imgCodeKey = "";
        } else {
            rtvGetImgCode.setText("");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            rtvGetImgCode.setBackground(drawable);
            imgCodeKey = key;
        }
    }

    @Override
    public void loadCodeAble(boolean isAble) {
        rtvGetCode.setEnabled(isAble);
    }

    @Override
    public void waitToSendEnable() {
        // 60 intervals of Constants.MILLISECOND
        int millisInFuture = Constants.MILLISECOND * 60;
        int countDownInterval = Constants.MILLISECOND;
        mCountDownTimerUtils = CountDownTimerUtils.getCountDownTimer();
        mCountDownTimerUtils.setMillisInFuture(millisInFuture);
        mCountDownTimerUtils.setCountDownInterval(Constants.MILLISECOND);
        mCountDownTimerUtils.setTickDelegate(new CountDownTimerUtils.TickDelegate() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time: 45.9 intervals left shows as 45,
                // and the last tick before finishing can show 0.
                String timeStr = (millisUntilFinished / Constants.MILLISECOND) + "s 后重发";
                // Ticks can arrive after unbind has nulled the view field, so both callbacks skip
                // their work when rtvGetCode is gone.
                if (rtvGetCode != null) {
                    rtvGetCode.setText(timeStr);
                    loadCodeAble(false);
                    int color = rtvGetCode.getResources().getColor(R.color.btn_color_red_disabled);
                    rtvGetCode.setTextColor(color);
                    rtvGetCode.getDelegate().setStrokeColor(color);
                }
            }
        });
        mCountDownTimerUtils.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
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
        });
        mCountDownTimerUtils.start();
    }

    @Override
    public void changeSuccess() {
        RxBus.get().post("LOGOUT", "");
        new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView roundTextView) {
                roundTextView.setText("更换成功");
                roundTextView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                roundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                roundTextView.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
            }
        }).setTitle("温馨提示")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView textView) {
                        textView.setText("确定");
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    }

                    // The cast requires the host activity to be an MVPActivity; any other host
                    // throws ClassCastException here.
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        ((MVPActivity) getActivity()).finishEx();
                    }
                }).setEnableBackKey(false)
                .build()
                .show();
    }

    @Override
    public void loginByCodeSuccess() {
        // step must change before the fields are cleared. The clearing fires the watchers, which
        // then null newPhone and newCode instead of the step 1 phone and code that onSubmit still
        // needs.
        step = 2;
        tvTitle1.setTextColor(getResources().getColor(R.color.hint_text_color));
        tvTitle2.setTextColor(getResources().getColor(R.color.main_text_color));
        cilNewPhone.getEdittext().setEnabled(true);
        cilNewPhone.setHideClearImg(true);
        cilNewPhone.setClearOnClickListener(null);

        cilNewPhone.getEdittext().setText("");
        cilCode.getEdittext().setText("");
        cilImgCode.getEdittext().setText("");

        // The image code from step 1 is not reused; a new one is requested for the new number.
        mPresenter.getImageCode();
        rtvGetCode.setText(rtvGetCode.getResources().getString(R.string.text_getcode));
        rtvGetCode.getDelegate().setStrokeColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvGetCode.setTextColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvGetCode.setEnabled(false);

        // Overwrites the null that clearing cilImgCode just stored. isEmpty treats the field as
        // missing either way.
        imgCode = "";
        rtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
        rtvSubmit.setEnabled(false);
        rtvSubmit.setText("提交");
        // The countdown from step 1 is cancelled and dropped, and the button label is reset above,
        // so the new number can request a code immediately.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        mCountDownTimerUtils = null;
    }

    @OnClick(R2.id.rtv_getImgCode)
    public void onGetImgCode() {
        mPresenter.getImageCode();
    }

    @OnClick(R2.id.rtv_getcode)
    public void onGetCode() {

        if (step == 1) {
            mPresenter.loadCode(phone, imgCode, imgCodeKey, 4);
        } else {
            mPresenter.loadCode(newPhone, imgCode, imgCodeKey, 3);
        }
    }

    @OnClick(R2.id.rtv_submit)
    public void onSubmit() {
        if (step == 1) {
            mPresenter.loginByCode(phone, code);
        } else {
            mPresenter.changePhoneWithCode(phone, code, newPhone, newCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
