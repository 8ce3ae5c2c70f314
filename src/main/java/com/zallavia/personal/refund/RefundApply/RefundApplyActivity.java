/*
 * Shows a card's merchant, card number and balance, and collects a refund amount, phone number and
 * payee, which it hands to the presenter. initInject runs Dagger injection and then ARouter
 * injection of the launch extras, and init uses those fields. init closes the page for a missing
 * card or a non-positive balance, and otherwise sets up the input rules on the three fields.
 * Submit passes the raw texts to the presenter, which validates and sends them. statusSuccess then
 * shows a dialog that routes to the refund record page.
 */
package com.zallavia.personal.refund.RefundApply;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.roundview.RoundTextView;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 申请退款页面
 * 申请账户余额退款
 */
public class RefundApplyActivity extends MVPActivity<RefundApplyPresenter> implements RefundApplyContract.View {


    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.tv_balance_freeze)
    TextView mTvBalanceFreeze;
    @BindView(R2.id.cil_balance)
    CusInputLayout mCilGetMoneyCount;
    @BindView(R2.id.cil_phone)
    CusInputLayout mCilPhone;
    @BindView(R2.id.cil_payee)
    CusInputLayout mCilPayee;

    @BindView(R2.id.rtv_get_all)
    RoundTextView mRtvGetAll;
    @BindView(R2.id.rtv_submit)
    RoundTextView mRtvSubmit;

    @Inject
    RouterMgr mRouterMgr;

    @Autowired
    String merchantName;

    @Autowired
    String merchantAdress;

    /**
     * Formats with two decimals. init switches it to FLOOR rounding, so a shown balance, or one
     * filled in by getAllBalance, never rounds up past the real balance. For example, 12.349
     * formats as "12.34".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    @Autowired
    Card card;

    /**
     * Holds the time of the last accepted submit tap in milliseconds. It starts at 0, so the first
     * tap always passes.
     */
    long ClickInterval = 0;


    @Override
    protected void init() {
        super.init();
        immersive = false;

        // A missing card or a balance of zero or less shows a parameter error and closes the page.
        // The return keeps the rest of init from reading card.
        if (card == null || !(card.getBalance() > 0)) {
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }


        //设置向下取整
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);

        mTvName.setText(merchantName);
        mTvAddress.setText(merchantAdress);
        mTvCardNo.setText(getString(R.string.card_no_clolon) + card.getAccount());
        mTvBalance.setText(getString(R.string.balance_clolon) + df.format(card.getBalance()));

        mCilGetMoneyCount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //防止输入超出余额的值
        mCilGetMoneyCount.getEdittext().setTag(R.id.isSettingText, false);
        mCilGetMoneyCount.addTextWatcher(new TextWatcher() {
            private String beforeText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before each edit, so an over-balance edit can be rolled
                // back to it.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((boolean)mCilGetMoneyCount.getEdittext().getTag(R.id.isSettingText)) return;
                // Only text that KHDataUtils accepts as a number is parsed, so "." alone passes
                // through. For example, with a balance of 50, typing "60" shows the toast and
                // restores the earlier text.
                if ((KHDataUtils.isInteger(s.toString())||KHDataUtils.isDouble(s.toString()))&&Double.parseDouble(s.toString())>card.getBalance()) {
                    KHToast.error("金额不能超过"+df.format(card.getBalance()) +"元！");
                    setTextSafely(beforeText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((boolean)mCilGetMoneyCount.getEdittext().getTag(R.id.isSettingText)) return;
                 // Splits on the first dot. For "12.345" the result is ["12","345"]; the integer
                 // part has more than one character, so the fraction is cut to "34" and the text
                 // becomes "12.34". Trailing dots add no parts, so "12." stays as typed.
                 if(s.toString().contains(".")){
                    String[] valueSplit = s.toString().split("\\.");
                    if(valueSplit.length>1&&valueSplit[0].length()>1){
                        if(valueSplit[1].length()>2){
                            KHToast.error("金额不能超过两位小数");
                            valueSplit[1] = valueSplit[1].substring(0,2);
                        }
                        // Resets the text only when the rebuilt value differs. This also drops
                        // extra dots: "12.3.4" becomes "12.3".
                        if(!s.toString().equals(valueSplit[0]+"."+valueSplit[1])){
                            setTextSafely(valueSplit[0]+"."+valueSplit[1]);
                        }
                    }else{
                        // A one-character integer part comes here. "1.234" becomes "1.23".
                        if(valueSplit.length>1&&valueSplit[1].length()>2){
                            KHToast.error("金额不能超过两位小数");
                            setTextSafely(valueSplit[0]+"."+valueSplit[1].substring(0,2));
                        }
                    }

                 }else{
                     // Text without a dot that is all zeros, such as "00", collapses to "0".
                     if(s.toString().length()>1&&Float.valueOf(s.toString())==0){
                         setTextSafely("0");
                     }
                 }

            }

            // Writes text without the watcher re-checking it, and puts the cursor at the end. The
            // finally block clears the flag even if setText throws; otherwise every later edit
            // would skip the checks.
            private void setTextSafely(String text) {
                EditText editText = mCilGetMoneyCount.getEdittext();
                // 关键：避免循环触发
                try {
                    mCilGetMoneyCount.getEdittext().setTag(R.id.isSettingText, true);
                    editText.setText(text);
                    editText.setSelection(Math.max(0, text.length()));
                } finally {
                    mCilGetMoneyCount.getEdittext().setTag(R.id.isSettingText, false);
                }
            }

        }).refresh();

        //金额只允许输入数字和点
        DigitsKeyListener numOrPointListener = DigitsKeyListener.getInstance("0123456789.");
        mCilGetMoneyCount.getEdittext().setKeyListener(numOrPointListener);

        // The presenter compares the entered amount against this card's balance, so the card must
        // be set before any submit.
        mPresenter.setCard(card);
        //设置手机号只允许输入数字，且为11位
        InputFilter filterPhone[] = {new InputFilter.LengthFilter(11)};
        mCilPhone.getEdittext().setFilters(filterPhone);
        mCilPhone.getEdittext().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        //设置收款人不能输入数字和特殊字符
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // 遍历输入的字符
                for (int i = start; i < end; i++) {
                    char charToCheck = source.charAt(i);

                    // 如果是数字或特殊字符，则直接返回空字符串表示该字符被过滤
                    if (isSpecialChar(charToCheck)) {
                        // Returning "" drops the whole inserted chunk when any one character in it
                        // is rejected. Pasting "Tom1" therefore inserts nothing.
                        return "";
                    }
                }
                // Returning null keeps the source text unchanged.
                return null; // 所有输入字符都会被接受
            }

            private boolean isSpecialChar(char charToCheck) {
                // Compiled on each call and tested against the single character. It rejects ASCII
                // and full-width punctuation and the digits 0-9, while letters, CJK characters and
                // spaces pass.
                Pattern pattern = Pattern.compile("[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）—+|{}【】‘；：”“’。，、？0-9]");
                Matcher matcher = pattern.matcher(String.valueOf(charToCheck));
                return matcher.find();
            }
        };

        // The character filter runs first, then the 32-character length cap. setFilters replaces
        // any filters the view already had.
        mCilPayee.getEdittext().setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(32)});

    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    /**
     * 一键提现余额
     */
    @OnClick(R2.id.rtv_get_all)
    void getAllBalance() {
        // Goes through the amount watcher like typed text. The floored value never exceeds the
        // balance, so it is never rolled back.
        mCilGetMoneyCount.getEdittext().setText(df.format(card.getBalance()));
    }

    /**
     * 申请余额提现
     */
    @OnClick(R2.id.rtv_submit)
    void submit() {
        // Taps that come within MIN_CLICK_INTERVAL of the last accepted one are ignored.
        if (System.currentTimeMillis() - ClickInterval < Constants.MIN_CLICK_INTERVAL)
            return;
        hideKeyBoard();
        // The time is stamped before validation, so a tap that fails validation still starts a new
        // interval.
        ClickInterval = System.currentTimeMillis();

        // The texts are passed unchecked. All validation, including the balance limit, happens in
        // the presenter's checkApplyParams.
        mPresenter.submitApplication(card.getAccount(), mCilPhone.getText(), mCilPayee.getText(), mCilGetMoneyCount.getText());
    }

    @Override
    protected void initInject() {
        // Dagger fills mRouterMgr along with whatever the MVPActivity injector covers. ARouter
        // then fills merchantName, merchantAdress and card from the Intent.
        DaggerUtils.getActivityComponent(this).inject(this);
        ARouter.getInstance().inject(this);
    }

    /**
     * The empty, error and in-layout loading status callbacks do nothing on this page.
     */
    @Override
    public void statusEmpty() {

    }

    @Override
    public void statusError() {

    }

    @Override
    public void statusLoadingInLayout(String msg) {

    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_refund_apply;
    }

    @Override
    public void statusSuccess() {
        // The presenter calls this once the server accepts the refund. Confirming the dialog moves
        // on to the refund record list.
        showAlert("温馨提示", new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textView) {
                textView.setText("申请退款成功");
                textView.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView textView) {
                textView.setText("确定");
                textView.setTextSize(KHDisplayUtils.pxToDp((int) (getResources().getDimension(R.dimen.text_size_subtitle))));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing record page and clears the activities
                // above it. The finish call that follows removes this page.
                ARouter.getInstance()
                        .build("/personal/toRefundRecord")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withTransition(com.zallavia.library.R.anim.window_left_out, com.zallavia.library.R.anim.window_left_in)
                        .navigation(ActivityUtils.getTopActivity());
                finish();
            }

        });
    }
}
