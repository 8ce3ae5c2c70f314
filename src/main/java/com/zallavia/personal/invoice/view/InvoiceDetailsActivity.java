/*
 * Lets a logged-in user fill in and submit an invoice request for a merchant's electricity and
 * service amounts. Intent extras supply the amounts and merchant data. init installs input filters
 * and radio listeners, then asks the presenter for the merchant's invoice config. initData renders
 * the amounts and builds mInvoiceInfo, the request object that the listeners, initdefaultHeader
 * and submit all write into. submit validates the form, copies field values into mInvoiceInfo and
 * shows a confirm dialog. Only a confirm click sends the request, and makeInvoiceResult then
 * reports the outcome.
 */
package com.zallavia.personal.invoice.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.invoiceConfig;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.contract.InvoiceDetailsContract;
import com.zallavia.personal.invoice.present.InvoiceDetailsPresenter;
import com.zallavia.personal.widget.confirmInvoiceInfoDialog;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class InvoiceDetailsActivity extends StatusActivity<InvoiceDetailsPresenter> implements InvoiceDetailsContract.View {

    /**
     * Filled by the generated syringe from the same-named extra. Amounts are decimal strings
     * because initData and submit parse them with new BigDecimal.
     */
    @Autowired(name = "Money")
    String Money;//开票金额

    @Autowired(name = "ChargeAmount")
    String ChargeAmount;//电费

    @Autowired(name = "ServiceAmount")
    String ServiceAmount;//服务费

    @Autowired(name = "MerchantName")
    String MerchantName;//商户名称

    @Autowired(name = "MerchantId")
    String MerchantId;//商户Id


    /**
     * Copied into mInvoiceInfo unchanged, as are GroupName and OrderIds.
     */
    @Autowired(name = "GroupId")
    String GroupId;

    @Autowired(name = "GroupName")
    String GroupName;

    @Autowired(name = "OrderIds")
    String OrderIds;

    @Override
    protected int getMainViewId() {
        return R.id.NestedScrollView;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        // As well as returning the layout, sets the base class's status-bar flags and a white
        // status bar.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_white));

        return R.layout.activity_invoice_details;
    }

    @BindView(R2.id.tv_money)
    TextView tvMoney;

    @BindView(R2.id.tv_money_total)
    TextView tvMoneyTotal;

    @BindView(R2.id.tv_rate)
    TextView tvRate;

    @BindView(R2.id.tv_merchantName)
    TextView tvMerchantName;

    @BindView(R2.id.btn_subimt)
    RoundTextView btnSubimt;

    /**
     * Chooses the bill type. Option rb_invoiceType1 means bill type 0, which submit checks for an
     * enterprise name and number. Anything else means bill type 1, which needs a user name.
     */
    @BindView(R2.id.InvoiceType)
    RadioGroup InvoiceType;

    /**
     * InvoiceType1 and InvoiceType2 are kept mirrored by one shared listener, and both set the
     * invoice type.
     */
    @BindView(R2.id.InvoiceType1)
    RadioGroup InvoiceType1;

    @BindView(R2.id.InvoiceType2)
    RadioGroup InvoiceType2;

    @BindView(R2.id.et_address)
    CusInputLayout etAddress;

    @BindView(R2.id.et_bank)
    CusInputLayout etBank;

    @BindView(R2.id.et_bankNumber)
    CusInputLayout etBankNumber;

    @BindView(R2.id.et_userName)
    CusInputLayout etUserName;

    @BindView(R2.id.et_phone)
    CusInputLayout etPhone;

    @BindView(R2.id.et_tel)
    CusInputLayout etTel;

    @BindView(R2.id.et_mail)
    CusInputLayout etMail;

    @BindView(R2.id.InvoiceHeaders)
    TextView InvoiceHeaders;

    @BindView(R2.id.InvoiceNumber)
    TextView InvoiceNumber;

    /**
     * mLayout0 is shown only for bill type 1; mLayout1 and mLayout2 are shown only for bill type
     * 0.
     */
    @BindView(R2.id.Layout_0)
    LinearLayout mLayout0;

    @BindView(R2.id.Layout_1)
    LinearLayout mLayout1;

    @BindView(R2.id.Layout_2)
    LinearLayout mLayout2;


    @BindView(R2.id.Layout_More)
    LinearLayout mLayoutMore;

    @BindView(R2.id.Layout_LoadMore)
    LinearLayout mLayoutLoadMore;

    @BindView(R2.id.load_more_forward_tv)
    TextView load_more_forward_tv;

    @BindView(R2.id.tv_amount)
    TextView tvAmount;

    @Inject
    RouterMgr mRouterMgr;

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @Override
    protected void init() {
        super.init();
        // Must run before initData(MerchantId) below so that MerchantId and the other extras are
        // already set.
        ARouter.getInstance().inject(this);
        RxBus.get().register(this);
        immersive = false;
        // A logged-out user gets a toast and the screen closes. Returning here skips the presenter
        // call and every listener setup.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }

        // mInvoiceInfo is only created when the presenter calls initData back. The text watchers
        // and radio listeners below write into it only once that callback has arrived.
        mPresenter.initData(MerchantId);

        // Plain length caps in characters; LenghtFilter (50) goes on the user name together with
        // the special-character filter.
        InputFilter LenghtFilter = new InputFilter.LengthFilter(50);
        InputFilter LenghtFilter_Bank = new InputFilter.LengthFilter(39);
        InputFilter LenghtFilter_BankNumber = new InputFilter.LengthFilter(38);
        InputFilter LenghtFilter_Address = new InputFilter.LengthFilter(84);
        InputFilter LenghtFilter_Mail = new InputFilter.LengthFilter(100);

        // setFilters replaces any filters the edit text already had.
        etBank.getEdittext().setFilters(new InputFilter[]{LenghtFilter_Bank});
        etBankNumber.getEdittext().setFilters(new InputFilter[]{LenghtFilter_BankNumber});
        etAddress.getEdittext().setFilters(new InputFilter[]{LenghtFilter_Address});
        etMail.getEdittext().setFilters(new InputFilter[]{LenghtFilter_Mail});

        // Returning "" drops the whole inserted chunk if any character in it matches, and
        // returning null keeps the input. Example: pasting "ab@c" inserts nothing, while typing
        // "abc" passes.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (isSpecialChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }

            private boolean isSpecialChar(char c) {
                String regEx = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";

                // find on a one-character string is true exactly when that character is in the
                // bracket class. The pattern is compiled again for every character checked.
                Matcher matcher = Pattern.compile(regEx).matcher(String.valueOf(c));
                return matcher.find();
            }
        };
        // Both filters apply; the 50-character cap is applied first.
        etUserName.getEdittext().setFilters(new InputFilter[]{LenghtFilter, filter});
        etUserName.getEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guarded because mInvoiceInfo is null until initData runs. submit copies the user
                // name from the field again anyway.
                if (mInvoiceInfo != null) mInvoiceInfo.setUserName(s.toString());
            }
        });

        // One filter array with a 46-character cap is shared by the phone and registered-phone
        // fields.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(46)};
        etPhone.getEdittext().setFilters(filters);
        etTel.getEdittext().setFilters(filters);
        etPhone.getEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Checking an option in one group checks the matching option in the other group: 11 pairs
        // with 21, and 12 with 22. Example: picking rb_invoiceType12 checks rb_invoiceType22 and
        // sets invoice type 1. The other group's listener is detached during its check() call so
        // that it does not fire back into this method. It is re-attached afterwards.
        RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group == InvoiceType1) {
                    InvoiceType2.setOnCheckedChangeListener(null);
                    if (checkedId == R.id.rb_invoiceType11) {
                        InvoiceType2.check(R.id.rb_invoiceType21);
                        if (mInvoiceInfo != null) mInvoiceInfo.setInvoiceType(0);
                    } else {
                        InvoiceType2.check(R.id.rb_invoiceType22);
                        if (mInvoiceInfo != null) mInvoiceInfo.setInvoiceType(1);
                    }
                    InvoiceType2.setOnCheckedChangeListener(this);
                } else {
                    InvoiceType1.setOnCheckedChangeListener(null);
                    if (checkedId == R.id.rb_invoiceType21) {
                        InvoiceType1.check(R.id.rb_invoiceType11);
                        if (mInvoiceInfo != null) mInvoiceInfo.setInvoiceType(0);
                    } else {
                        InvoiceType1.check(R.id.rb_invoiceType12);
                        if (mInvoiceInfo != null) mInvoiceInfo.setInvoiceType(1);
                    }
                    InvoiceType1.setOnCheckedChangeListener(this);
                }
            }
        };
        // The defaults are checked before the listeners are attached, so they fire no callbacks.
        // The start state is invoice type 0 and bill type 0, with mLayout0 hidden.
        InvoiceType1.check(R.id.rb_invoiceType11);
        InvoiceType1.setOnCheckedChangeListener(checkedChangeListener);
        InvoiceType2.check(R.id.rb_invoiceType21);
        InvoiceType2.setOnCheckedChangeListener(checkedChangeListener);
        InvoiceType.check(R.id.rb_invoiceType1);
        mLayout0.setVisibility(View.GONE);
        InvoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Bill type 0 shows the two detail layouts and re-enables options 12 and 22.
                if (checkedId == R.id.rb_invoiceType1) {
                    if (mInvoiceInfo != null) mInvoiceInfo.setBillType(0);
                    mLayout0.setVisibility(View.GONE);
                    mLayout1.setVisibility(View.VISIBLE);
                    mLayout2.setVisibility(View.VISIBLE);
                    findViewById(R.id.rb_invoiceType12).setEnabled(true);
                    findViewById(R.id.rb_invoiceType22).setEnabled(true);
                } else {
                    // Bill type 1 forces InvoiceType1 back to option 11, which through the mirror
                    // listener also checks 21 and sets invoice type 0. It then disables 12 and 22
                    // so that invoice type 1 cannot be picked while bill type 1 is selected.
                    if (mInvoiceInfo != null) mInvoiceInfo.setBillType(1);
                    mLayout0.setVisibility(View.VISIBLE);
                    mLayout1.setVisibility(View.GONE);
                    mLayout2.setVisibility(View.GONE);
                    InvoiceType1.check(R.id.rb_invoiceType11);
                    findViewById(R.id.rb_invoiceType12).setEnabled(false);
                    findViewById(R.id.rb_invoiceType22).setEnabled(false);

                }
            }
        });
    }

    /**
     * Built in initData and handed, once filled, to the confirm dialog and to
     * mPresenter.makeInvoice.
     */
    InvoiceHistoryInfo mInvoiceInfo; //发票信息

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 17 with RESULT_OK (-1) is used; it carries an
        // InvoiceHeadersInfo under "header".
        if (requestCode == 17 && resultCode == -1) {
            mHeadersInfo = (InvoiceHeadersInfo) data.getSerializableExtra("header");
            initdefaultHeader(mHeadersInfo);
        }
    }

    @Override
    public void initData(invoiceConfig mConfig) {

        // Without a config the screen closes, and mInvoiceInfo stays null.
        if (mConfig == null) {
            finishEx();
            return;
        }

        // When spbm1 is set and spbm2 is empty, only the charge amount is invoiced. Money is
        // replaced by ChargeAmount and ServiceAmount by "0". Example: ChargeAmount "12.5" and
        // ServiceAmount "3" give Money "12.5", displayed through setScale(2, HALF_UP) as "12.50".
        if (!KHDataUtils.isEmpty(mConfig.getSpbm1()) && KHDataUtils.isEmpty(mConfig.getSpbm2())) {

            showAlert("温馨提示", "当前商户仅电费支持开发票");
            Money = ChargeAmount;
            ServiceAmount = "0";
            tvMoney.setText("开票金额：" + KHDataUtils.getAmountValue(new BigDecimal(Money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()) + " 元");
            tvMoneyTotal.setText("电费 " + ChargeAmount + " 元 ");
            tvAmount.setText(KHDataUtils.getAmountValue(new BigDecimal(Money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()) + " 元");
            tvRate.setText("税率 (电费 " + mConfig.getChargeRate() + "%)");
        } else {
            tvMoney.setText("开票金额：" + KHDataUtils.getAmountValue(new BigDecimal(Money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()) + " 元");
            tvMoneyTotal.setText("电费 " + ChargeAmount + " 元 + 服务费 " + ServiceAmount + " 元");
            tvAmount.setText(KHDataUtils.getAmountValue(new BigDecimal(Money).setScale(2, BigDecimal.ROUND_HALF_UP).toString()) + " 元");
            tvRate.setText("税率 (电费 " + mConfig.getChargeRate() + "% 服务费 " + mConfig.getServiceRate() + "%)");
        }
        mPresenter.getInvoiceTitle();
        tvMerchantName.setText(MerchantName);
        // A new request object is created on each call. Earlier listener writes are lost, except
        // the radio states, which are read again below.
        mInvoiceInfo = new InvoiceHistoryInfo();
        mInvoiceInfo.setMerchantId(MerchantId);
        mInvoiceInfo.setMerchantName(MerchantName);
        // Stored amounts go through getAmountValue and are rounded with HALF_DOWN, whereas the
        // displayed amounts use HALF_UP.
        mInvoiceInfo.setMoney(new BigDecimal(KHDataUtils.getAmountValue(Money)).setScale(2, BigDecimal.ROUND_HALF_DOWN));
        mInvoiceInfo.setChargeAmount(new BigDecimal(KHDataUtils.getAmountValue(ChargeAmount)).setScale(2, BigDecimal.ROUND_HALF_DOWN));
        mInvoiceInfo.setServiceAmount(new BigDecimal(KHDataUtils.getAmountValue(ServiceAmount)).setScale(2, BigDecimal.ROUND_HALF_DOWN));

        // The rates are stored as text with "%" appended, for example "6%".
        mInvoiceInfo.setChargeRate(mConfig.getChargeRate() + "%");
        mInvoiceInfo.setServiceRate(mConfig.getServiceRate() + "%");

        // These follow the radios currently checked, which the user may already have changed.
        mInvoiceInfo.setInvoiceType(InvoiceType1.getCheckedRadioButtonId() == R.id.rb_invoiceType11 ? 0 : 1);
        mInvoiceInfo.setBillType(InvoiceType.getCheckedRadioButtonId() == R.id.rb_invoiceType1 ? 0 : 1);

        mInvoiceInfo.setGroupId(GroupId);

        mInvoiceInfo.setGroupName(GroupName);

        mInvoiceInfo.setOrderNums(OrderIds);
    }


    @Override
    public void initdefaultHeader(InvoiceHeadersInfo mHeader) {
        // A null header is ignored and the current title fields are kept.
        if (mHeader == null) return;
        this.mHeadersInfo = mHeader;
        // An invoice title of "0" selects bill type 0 and any other value selects bill type 1. The
        // check() call runs the bill-type listener, which switches the layouts and updates
        // mInvoiceInfo.
        InvoiceType.check(mHeadersInfo.getInvoiceTitle().equals("0") ? R.id.rb_invoiceType1 : R.id.rb_invoiceType2);
        InvoiceHeaders.setText(mHeader.getEnterprise());
        InvoiceNumber.setText(mHeader.getNsrsbh());
        // For bill type 0, submit copies these values again from the text views.
        mInvoiceInfo.setEnterprise(mHeader.getEnterprise());
        mInvoiceInfo.setNsrsbh(mHeader.getNsrsbh());
    }

    /**
     * The last header applied through initdefaultHeader.
     */
    InvoiceHeadersInfo mHeadersInfo;

    @Override
    public void makeInvoiceResult(boolean bol) {
        // On success the caller receives RESULT_OK (-1) with isEdit true and the screen closes. On
        // failure it stays open so the form can be sent again.
        if (bol) {
            KHToast.success("申请成功,请在开票历史中查看发票信息");

            Intent mIntent = new Intent();
            mIntent.putExtra("isEdit", bol);
            setResult(-1, mIntent);
            finishEx();
        } else {
            KHToast.error("申请失败");
        }
    }

    @OnClick({R2.id.Layout_LoadMore})
    void LoadMore(){
        // The arrow is chosen from the visibility before the toggle: a hidden section gets the up
        // arrow as it opens, and a visible one gets the down arrow as it closes.
        Drawable arrow = null;
        arrow= ContextCompat.getDrawable(this,mLayoutMore.getVisibility()==View.GONE?
                R.drawable.ic_arrow_up:R.drawable.ic_arrow_down);

        if (mLayoutMore.getVisibility()== View.VISIBLE){
            mLayoutMore.setVisibility(View.GONE);
        }else {
            mLayoutMore.setVisibility(View.VISIBLE);
        }
        load_more_forward_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    @OnClick({R2.id.InvoiceHeaders})
    void toInvoiceHeaders() {
        mRouterMgr.opentoInvoiceHeaders();
    }

    @OnClick({R2.id.btn_subimt})
    void submit() {

        // Checks run in a fixed order, and the first failure shows a toast and returns with
        // nothing sent. Bill type 0 needs both the enterprise name and the number. Bill type 1
        // needs the user name.
        if (mInvoiceInfo.getBillType() == 0) {
            //企业抬头：企业名称和纳税人识别号必填
            if (KHDataUtils.isEmpty(InvoiceHeaders.getText().toString())) {
                KHToast.info("企业名称、纳税人识别号不能为空！");
                return;
            }
            if (KHDataUtils.isEmpty(InvoiceNumber.getText().toString())) {
                KHToast.info("企业名称、纳税人识别号不能为空！");
                return;
            }
        } else {
            if (KHDataUtils.isEmpty(etUserName.getText().toString())) {
                KHToast.info("纳税人姓名不能为空");
                return;
            }
        }

        if (KHDataUtils.isEmpty(etPhone.getEdittext().getText().toString())) {
            KHToast.info("手机号不能为空");
            return;

        }
        // The phone must be exactly 11 characters and pass StringRegexUtils.isMobile.
        if (!(etPhone.getEdittext().getText().toString().length() == 11 && StringRegexUtils.isMobile(etPhone.getText().toString()))) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }

        // The email is optional and is checked only when non-empty.
        if (etMail.getText().length() > 0) {
            if (!isEmailValid(etMail.getText().toString())) {
                KHToast.info(KHUtils.getContext().getString(R.string.text_email_wrong));
                return;
            }
        }

        // A Money of "0", "0.00" or any negative value stops the request here.
        double mes = new BigDecimal(Money).doubleValue();
        if (mes <= 0) {
            KHToast.info("发票金额不能为0");
            return;
        }

        // The fields of the bill type not chosen are sent as empty strings.
        if (mInvoiceInfo.getBillType() == 0) {
            mInvoiceInfo.setUserName("");
            mInvoiceInfo.setEnterprise(InvoiceHeaders.getText().toString());
            mInvoiceInfo.setNsrsbh(InvoiceNumber.getText().toString());
        } else {
            mInvoiceInfo.setUserName(etUserName.getText().toString());
            mInvoiceInfo.setEnterprise("");
            mInvoiceInfo.setNsrsbh("");
        }

        // Mobile and mailbox are written before the registered-phone check, so a failure below
        // leaves them set in mInvoiceInfo, but nothing is sent.
        mInvoiceInfo.setMobile(etPhone.getEdittext().getText().toString());
        mInvoiceInfo.setMailbox(etMail.getText().toString());

        //注册电话已填写但不是有效手机号时给出提示
        if (!(etTel.getText().length() == 0 || (etTel.getText().toString().length() == 11 && StringRegexUtils.isMobile(etTel.getText().toString())))) {

            KHToast.info("注册电话：" + KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }


        mInvoiceInfo.setTelephone(etTel.getText().toString());


        mInvoiceInfo.setAddress(etAddress.getText().toString());
        mInvoiceInfo.setBank(etBank.getText().toString());
        mInvoiceInfo.setAccount(etBankNumber.getText().toString());

        // The waiting indicator and the makeInvoice call happen only when the user confirms in the
        // dialog.
        new confirmInvoiceInfoDialog(this, mInvoiceInfo, new confirmInvoiceInfoDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view) {
                startWaiting("开票申请中");
                mPresenter.makeInvoice(mInvoiceInfo);
            }
        }).show();

    }

    /**
     * Matches exactly 11 digits: a 1, a two-digit prefix from the listed ranges, then 8 digits.
     * Example: "13812345678" matches through 3[0-9], while "12012345678" fails at the prefix.
     */
    public boolean isMobile(String reg) {
        String telRegex = "^1(3[0-9]|5[012356789]|9[0256789]|8[0256789]|7[0678])\\d{8}$";
        return Pattern.compile(telRegex).matcher(reg).matches();   // 匹配字符串
    }

    public boolean isEmailValid(String email) {
        String regex = "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$";
        Pattern p = Pattern.compile(regex);
        if (email == null) return false;
        return p.matcher(email).matches();
    }

}
