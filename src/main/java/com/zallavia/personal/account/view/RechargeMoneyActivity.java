/*
 * Recharge screen for one merchant: a logged-in user types an amount or taps a preset, picks
 * WeChat, Alipay or UnionPay, and submits to RechargeMoneyPresenter. The presenter answers through
 * the contract methods here, which show the allowed channels, the refund rule, the WeChat trade
 * number or a load error. Payment outcomes arrive three ways: WeChat's onResp, RxBus events tagged
 * WX_PAY_SUCCESS and WX_PAY_CANCLE, and the UnionPay ResultInfo read in onResume. The preset
 * index, payment code, trade number and success flag are shared across these callbacks, and the
 * submit button's state is recomputed from the typed amount at several points.
 */
package com.zallavia.personal.account.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chinapay.mobilepayment.global.CPGlobalInfo;
import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.contract.RechargeMoneyContract;
import com.zallavia.personal.account.present.RechargeMoneyPresenter;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Implements IWXAPIEventHandler so WeChat payment responses land in onResp, and acts as an RxBus
 * subscriber from init until onDestroy.
 */
public class RechargeMoneyActivity extends MVPActivity<RechargeMoneyPresenter> implements RechargeMoneyContract.View, IWXAPIEventHandler{

    @BindView(R2.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R2.id.iv_wxpay_tag)
    ImageView mWechatTag;
    @BindView(R2.id.iv_alipay_tag)
    ImageView mAlipayTag;
    @BindView(R2.id.iv_ylpay_tag)
    ImageView mYlpayTag;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.rtv_submit)
    KHRoundTextView mRtvSubmit;
    @BindView(R2.id.grid_layout)
    GridLayout mGridLayout;
    @BindView(R2.id.cil_money)
    CusInputLayout mCilMoney;
    @BindView(R2.id.rl_alipay)
    RelativeLayout mRlAlipay;
    @BindView(R2.id.rl_wechatpay)
    RelativeLayout mRlWechatpay;
    @BindView(R2.id.tv_refundMode)
    TextView mTvRefundMode;
    @BindView(R2.id.tv_refundTip)
    TextView mTvRefundTip;
    @BindView(R2.id.ScrollView)
    ScrollView mContentSv;

    @Inject
    RouterMgr mRouterMgr;
    /**
     * Refund rule passed in by the caller; onResume shows it only when Account is null, otherwise
     * the rule is fetched by account.
     */
    RefundMode refundMode;
    String merchantId;
    String merchantName;
    String merchantAdress;
    String Account;

    /**
     * Last rule handed to loadRefundType, possibly null; forwarded unchanged to the withholding
     * page by toRefundMode.
     */
    RefundMode mRefundMode;

    /**
     * Index of the highlighted preset amount, or -1 when none. It equals both the child position
     * in mGridLayout and the index into the presenter's default money list, because
     * initGridLoayout adds the buttons in list order.
     */
    int mGridItemSeled = -1;

    // 0:微信   1:支付宝   2:银联
    private int payByWechatPay = 0;
    /**
     * Trade number from the presenter; while non-null, a failed or cancelled WeChat payment
     * triggers cancelRecharge with it.
     */
    String OutTradeNo = null;

    /**
     * Set only by the WX_PAY_SUCCESS bus event and read in onResume, which closes the page once it
     * is true.
     */
    Boolean WX_PAY_SUCCESS = false;

    @Override
    protected int getLayoutId() {
        immersive = false;
        return R.layout.activity_recharge_money;
    }

    @Override
    protected void init() {
        immersive = false;
        isLight = true;
        // Registered before the login and parameter checks, so even a page that closes at once is
        // registered; onDestroy unregisters it.
        RxBus.get().register(this);
        mTitleBar.setLeftImageResource(R.drawable.icon_map_return);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEx();
            }
        });
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        // Account is not required here; when it is null, onResume falls back to the injected
        // refundMode.
        if (KHDataUtils.isEmpty(merchantId) || KHDataUtils.isEmpty(merchantName) || KHDataUtils.isEmpty(merchantAdress)){
            KHToast.error(getString(R.string.params_error));
            finishEx();
            return;
        }
        // 指定应用的包名
        Utils.setPackageName(getPackageName());
        // 清空checkOrder记录的结果
        Utils.setResultInfo(null);

        // Reached only for a logged-in user with merchant id, name and address all non-empty.
        initView();
    }

    private void initView(){
        mTvName.setText(merchantName);
        mTvAddress.setText(merchantAdress);
        initGridLoayout();
        // Rejects any edit whose resulting text is not a plain amount with at most two decimals,
        // or is above Constants.MAX_AMOUNT. Returning aBeforeText cancels the edit: an empty
        // string drops an insertion, and the removed characters undo a deletion. Example: typing 5
        // after 12.34 yields 12.345, which fails the pattern, so nothing is inserted.
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String money = dest.toString();
                // Builds the text as if the source replaced the range from dstart to dend.
                money = money.substring(0, dstart) + source.toString() + money.substring(dend, money.length());

                String aBeforeText = "";
                // For a deletion, dString is the text left afterwards. If something remains, a
                // rejection returns the removed slice so the deletion is undone; e.g. deleting the
                // dot from 9.99 gives 999, and if that exceeds the maximum the dot is put back.
                // Clearing the whole field leaves money empty, which matches the pattern but makes
                // parseDouble throw, so the catch returns an empty string and the deletion goes
                // through.
                if (source.equals("")) {
                    String dString = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.length());
                    if (!dString.equals("")) {
                        money = dString;
                        aBeforeText = dest.toString().substring(dstart, dend);
                    }
                }
                // Allows digits, then an optional dot with up to two decimals. A lone dot matches
                // but fails parseDouble, so a dot typed into an empty field is refused.
                Pattern pattern = Pattern.compile("^\\d*(\\.\\d{0,2})?$");
                if (!pattern.matcher(money).matches()) {
                    return aBeforeText;
                }else {
                    try {
                        if (Double.parseDouble(money) > Constants.MAX_AMOUNT){
                            KHToast.info("金额不能大于" + Constants.MAX_AMOUNT + "元");
                            return aBeforeText;
                        }else {
                            // Accepts the edit unchanged.
                            return source.subSequence(start, end);
                        }
                    }catch (NumberFormatException e){
                        return aBeforeText;
                    }
                }
            }
        }};
        mCilMoney.getEdittext().setFilters(filters);
        mCilMoney.setClearOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the preset highlight before clearing so the grid no longer shows an amount
                // the field lacks.
                mGridItemSeled = -1;
                notifyGridLayout();
                mCilMoney.getEdittext().setText("");
            }
        });
        mCilMoney.addTextWatcher(new TextWatcher() {

            private String beforeText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before each change, used to roll back an over-limit amount.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Second guard against amounts above the limit: when the new text parses as a
                // number above Constants.MAX_AMOUNT, the field is reset to the snapshot.
                if (KHDataUtils.isInteger(s.toString()) || KHDataUtils.isDouble(s.toString())){
                    if (Double.parseDouble(s.toString()) > Constants.MAX_AMOUNT){
                        KHToast.error("金额不能大于" + Constants.MAX_AMOUNT + "元");
                        mCilMoney.getEdittext().setText(beforeText);
                        mCilMoney.getEdittext().setSelection(beforeText.length() - 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled exactly when the presenter accepts the amount.
                if (mPresenter.checkRechagerAble(s.toString())) {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                    mRtvSubmit.setEnabled(true);
                } else {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvSubmit.setEnabled(false);
                }
                if (mPresenter.checkRechagerAble(s.toString())){
                    // Drops the preset highlight once the typed amount no longer equals the
                    // preset. The preset text is compared as a number after removing 元, so 100.0
                    // still matches a 100元 button while 10 does not.
                    if (mGridItemSeled != -1) {
                        if (Double.parseDouble(s.toString()) != Double.parseDouble(mPresenter.getmDefaultMoneyList().get(mGridItemSeled).replace("元", ""))) {
                            mGridItemSeled = -1;
                            notifyGridLayout();
                        }
                    }
                }
            }
        }).refresh();
        // Submit stays hidden until loadMerchantMode shows it; the presenter is asked which
        // payment channels this merchant supports.
        mRtvSubmit.setVisibility(View.GONE);
        mPresenter.findRechargeayWay(merchantId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so the bus is never asked to drop an unknown
        // subscriber.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
    }

    private void initGridLoayout(){
        // Lays out one button per preset amount in three columns. The row count rounds up: 7
        // presets give 7/3 = 2 rows plus one for the remainder, 3 rows in all.
        List<String> list = mPresenter.getmDefaultMoneyList();
        int rowNum = list.size()/3;
        if (list.size() % 3 != 0){
            rowNum = rowNum + 1;
        }
        mGridLayout.setRowCount(rowNum);
        mGridLayout.setColumnCount(3);
        for (int i = 0; i < list.size(); i++) {
            // Item i goes to row i/3, column i%3, with weight 1 and width 0 so the three columns
            // share the row width evenly; e.g. i = 4 sits at row 1, column 1 and gets both a left
            // and a top margin, while items in column 0 or row 0 get none on that side.
            GridLayout.Spec rowSpec = GridLayout.spec(i/3, 1f);
            GridLayout.Spec columnSpec = GridLayout.spec(i%3, 1f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
            params.width = 0;
            params.height = getResources().getDimensionPixelSize(R.dimen.grid_40);
            if (i%3 != 0) {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.grid_15);
            }else {
                params.leftMargin = 0;
            }
            if (i/3 != 0) {
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.grid_10);
            }else {
                params.topMargin = 0;
            }
            KHRoundTextView button = (KHRoundTextView)LayoutInflater.from(this).inflate(R.layout.item_grid_rechargemoney, null);
            // The tag carries the list index so the click handler can recover it.
            button.setTag(i);
            button.setText(list.get(i));
            button.setTextColor(getResources().getColor(R.color.OrangeRed));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KHRoundTextView kHRoundTextView = (KHRoundTextView)v;
                    // Selecting a preset repaints the grid, which also writes the amount into the
                    // field, then refreshes the submit button.
                    mGridItemSeled = (Integer)kHRoundTextView.getTag();
                    notifyGridLayout();
                    checkRechargeBtnState();
                }
            });
            mGridLayout.addView(button, params);
        }
    }

    /**
     * Repaints every grid button, filling only the one at mGridItemSeled. That button's text minus
     * 元 is written into the amount field, passing through the input filter and text watcher, and
     * the cursor is moved to the end.
     */
    private void notifyGridLayout(){
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            KHRoundTextView kHRoundTextView = (KHRoundTextView)mGridLayout.getChildAt(i);
            if (mGridItemSeled == i) {
                kHRoundTextView.setTextColor(getResources().getColor(R.color.text_white));
                kHRoundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                String ss = kHRoundTextView.getText().toString().replace("元", "");
                mCilMoney.setText(ss).refresh();
                Editable ea = mCilMoney.getEdittext().getText();
                Selection.setSelection(ea, ea.length());
            } else {
                kHRoundTextView.setTextColor(getResources().getColor(R.color.btn_color_red_normal));
                kHRoundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.White));
            }
        }
    }

    @Override
    @OnClick({R2.id.rl_wechatpay, R2.id.rl_alipay, R2.id.rl_ylpay})
    public void payTypeChecked(View v) {
        hideKeyBoard();
        mWechatTag.setImageResource(R.drawable.icon_recharge_n);
        mAlipayTag.setImageResource(R.drawable.icon_recharge_n);
        mYlpayTag.setImageResource(R.drawable.icon_recharge_n);
        if (v.getId() == R.id.rl_wechatpay) {
            mWechatTag.setImageResource(R.drawable.icon_recharge_s);
            mAlipayTag.setImageResource(R.drawable.icon_recharge_n);
            mYlpayTag.setImageResource(R.drawable.icon_recharge_n);
            payByWechatPay = 0;
        } else if (v.getId() == R.id.rl_alipay){
            mWechatTag.setImageResource(R.drawable.icon_recharge_n);
            mAlipayTag.setImageResource(R.drawable.icon_recharge_s);
            mYlpayTag.setImageResource(R.drawable.icon_recharge_n);
            payByWechatPay = 1;
        } else if (v.getId() == R.id.rl_ylpay){
            mWechatTag.setImageResource(R.drawable.icon_recharge_n);
            mAlipayTag.setImageResource(R.drawable.icon_recharge_n);
            mYlpayTag.setImageResource(R.drawable.icon_recharge_s);
            payByWechatPay = 2;
        }
    }

    @OnClick(R2.id.rl_refund_mode)
    public void toRefundMode(View v) {
        // Opens the withholding page in mode 1 with the current refund rule, which is null if none
        // has loaded yet, and the account.
        ARouter.getInstance().build("/pile/toWithholding")
                .withInt("pageType", 1)
                .withObject("refundMode", mRefundMode)
                .withString("account", Account)
                .navigation();
    }

    @Override
    public void checkRechargeBtnState() {
        String money = mCilMoney.getText().toString().trim();
        if (mPresenter.checkRechagerAble(money)) {
            mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
            mRtvSubmit.setEnabled(true);
        }else {
            mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
            mRtvSubmit.setEnabled(false);
        }
    }

    @Override
    public void setRechargeBtnDisableState() {
        // Turns submit off whatever the amount is.
        mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
        mRtvSubmit.setEnabled(false);
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    public void loadRefundType(RefundMode refundMode) {
        mRefundMode = refundMode;
        if (refundMode == null || refundMode.getType() == 8 || refundMode.getType() == 9){ // 人工审核
            mTvRefundMode.setText("人工审核");
            mTvRefundTip.setText("本商户退款方式为人工审核退款模式，需提交退款申请，待运营商审核通过后退还余额");
        }else {
            int merchantRefundMode = refundMode.getMerchantRefundMode();
            int userRefundMode = refundMode.getUserRefundMode();
            if (refundMode.getMerchantRefundMode() == 0){ // 即充即退
                if (userRefundMode == 0){ // 退款后原路返回
                    mTvRefundMode.setText("即充即退");
                    mTvRefundTip.setText("本商户退款方式为即充即退退款模式，充电完成后，卡内余额将原路退回");
                }else {
                    mTvRefundMode.setText("人工审核");
                    mTvRefundTip.setText("本商户退款方式为人工审核退款模式，需提交退款申请，待运营商审核通过后退还余额");
                }
            }else { // 人工审核
                mTvRefundMode.setText("人工审核");
                mTvRefundTip.setText("本商户退款方式为人工审核退款模式，需提交退款申请，待运营商审核通过后退还余额");
            }
        }
    }

    @Override
    public void loadMerchantMode(MerchantMode merchantMode) {
        mContentSv.setVisibility(View.VISIBLE);
        mRtvSubmit.setVisibility(View.VISIBLE);
        // No mode, or neither WeChat nor Alipay enabled: a dialog the back key cannot dismiss,
        // whose only button closes the page.
        if (merchantMode == null || (merchantMode.getHasWxPay() == 0 && merchantMode.getHasZfbPay() == 0)){
            new Builder(this, new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView textContent) {
                    textContent.setText("当前商户不支持线上充值，需要充值请联系场站客服");
                    textContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    textContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    textContent.setPadding(dp2px(10), 0, dp2px(10), 0);
                }
            }).setTitle("温馨提示")
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView dialogAction) {
                            dialogAction.setText("我知道了");
                            dialogAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            finishEx();
                        }
                    })
                    .setEnableBackKey(false)
                    .build().show();
        }else {
            // When both are enabled Alipay is preselected with code 1. Flags other than 0 and 1
            // can match no branch, e.g. WeChat 2 and Alipay 0, leaving the rows and payByWechatPay
            // unchanged.
            if (merchantMode.getHasWxPay() == 1 && merchantMode.getHasZfbPay() == 1){
                mRlWechatpay.setVisibility(View.VISIBLE);
                mRlAlipay.setVisibility(View.VISIBLE);
                mAlipayTag.setImageResource(R.drawable.icon_recharge_s);
                mWechatTag.setImageResource(R.drawable.icon_recharge_n);
                mYlpayTag.setImageResource(R.drawable.icon_recharge_n);
                payByWechatPay = 1;
            }else if (merchantMode.getHasWxPay() == 1){
                mRlWechatpay.setVisibility(View.VISIBLE);
                mWechatTag.setImageResource(R.drawable.icon_recharge_s);
                mAlipayTag.setImageResource(R.drawable.icon_recharge_n);
                mYlpayTag.setImageResource(R.drawable.icon_recharge_n);
                payByWechatPay = 0;
            }else if (merchantMode.getHasZfbPay() == 1){
                mRlAlipay.setVisibility(View.VISIBLE);
                mAlipayTag.setImageResource(R.drawable.icon_recharge_s);
                mWechatTag.setImageResource(R.drawable.icon_recharge_n);
                mYlpayTag.setImageResource(R.drawable.icon_recharge_n);
                payByWechatPay = 1;
            }
        }

    }

    @Override
    public void setWxOutTradeNo(String outTradeNo) {
        // Kept so cancelRecharge can be sent if the WeChat payment fails or is cancelled.
        OutTradeNo = outTradeNo;
    }

    @Override
    public void loadErrorMerchantMode(final String message) {
        // Load-error dialog with the back key disabled, so the user must either close the page or
        // retry the channel lookup.
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textContent) {
                textContent.setText(message);
                textContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                textContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                textContent.setPadding(dp2px(10), 0, dp2px(10), 0);
            }
        }).setTitle("温馨提示")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView dialogAction) {
                        dialogAction.setText("取消");
                        dialogAction.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        finishEx();
                    }
                })
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView dialogAction) {
                        dialogAction.setText("重新获取");
                        dialogAction.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        mPresenter.findRechargeayWay(merchantId);
                    }
                })
                .setEnableBackKey(false)
                .build().show();
    }

    @OnClick(R2.id.rtv_submit)
    public void submitOnClick() {
        // Submit is disabled before the order request, so repeated taps cannot start a second
        // order; it comes back on when the button state is next recomputed, as in onResume.
        String money = mCilMoney.getText().toString().trim();
        mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
        mRtvSubmit.setEnabled(false);
        mPresenter.loadOrderInfo(this, money, merchantId, payByWechatPay);
    }

    @Override
    public void statusLoadingInLayout(String rt) {

    }

    @Override
    public void statusEmpty() {

    }

    @Override
    public void statusError() {

    }

    @Override
    public void statusSuccess() {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Handles only responses of type 5. Code 0 just shows a toast and leaves the page open; -1
        // and -2 toast and close; any other code also sets result -1 before closing.
        if (resp.getType() == 5) { //微信充值
            int errCode = resp.errCode;
            switch (errCode) {
                case 0:
                    KHToast.info("支付成功");
                    break;
                case -1:
                    KHToast.info("支付失败");
                    finish();
                    break;
                case -2:
                    KHToast.info("支付取消");
                    finish();
                    break;
                default:
                    KHToast.info("支付失败");
                    setResult(-1);
                    finish();
                    break;
            }
            // Every non-zero code cancels the pending recharge if a trade number is known; this
            // runs after finish, which does not stop the method.
            if (errCode != 0){
                if (OutTradeNo != null){
                    mPresenter.cancelRecharge(OutTradeNo);
                }
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the UnionPay result on leaving, so onResume acts only on a result set while the
        // page was away.
        Utils.setResultInfo(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refund rule is fetched by account when one was passed, otherwise the injected rule
        // is shown directly; with neither, nothing changes.
        if (Account != null){
            mPresenter.findRefundType(Account);
        }else if (refundMode != null){
            loadRefundType(refundMode);
        }
        // A WeChat success reported on the bus closes the page here; finish does not return, so
        // the rest of onResume still runs.
        if (WX_PAY_SUCCESS == true){
            Log.e("微信支付", "充值页面：finish()");
            finish();
        }
        String money = mCilMoney.getText().toString().trim();
        if (mPresenter.checkRechagerAble(money)) {
            mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
            mRtvSubmit.setEnabled(true);
        }else {
            mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
            mRtvSubmit.setEnabled(false);
        }
        // UnionPay outcome: code 0000 with order info present toasts success, posts UPDATE_MYCARDS
        // with an empty payload and closes; any other non-empty code shows its description; a null
        // or empty code is ignored.
        if (Utils.getResultInfo() != null) {
            ResultInfo resultInfo = Utils.getResultInfo();
            if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                if (resultInfo.getRespCode().equals("0000")) {
                    if (ResultInfo.getOrderInfo() != null) {
                        KHToast.success(resultInfo.getRespDesc());
                        RxBus.get().post("UPDATE_MYCARDS", "");
                        finish();
                    }
                } else {
                    KHToast.info(resultInfo.getRespDesc());
                }
            }
        }
        // Runs on every resume, after the result has been read.
        CPGlobalInfo.init();
    }

    @Subscribe(tags = {
            @Tag("WX_PAY_SUCCESS")
    }, thread = EventThread.MAIN_THREAD)
    public void onWxPaySuccess(Object event) {
        // Only raises the flag; the page closes on the next onResume.
        Log.e("微信支付", "充值成功， WX_PAY_SUCCESS = true");
        WX_PAY_SUCCESS = true;
    }

    @Subscribe(tags = {
            @Tag("WX_PAY_CANCLE")
    }, thread = EventThread.MAIN_THREAD)
    public void onWxPayCancel(Object event) {
        Log.e("微信支付", "充值取消， WX_PAY_SUCCESS = true");
        // Cancels the pending recharge when a trade number is known; the page stays open.
        if (OutTradeNo != null){
            mPresenter.cancelRecharge(OutTradeNo);
        }
    }

}
