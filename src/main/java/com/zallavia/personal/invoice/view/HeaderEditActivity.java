/*
 * Form for one invoice header. init runs ARouter injection, so mHeadersInfo is the routed header
 * or null; a null header selects add mode and gets a fresh object. submit copies the radio group,
 * the two text fields and the checkbox into that object and passes it to the presenter.
 * subimtResult finishes with RESULT_OK only on success.
 */
package com.zallavia.personal.invoice.view;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.contract.HeaderEditContract;
import com.zallavia.personal.invoice.present.HeaderEditPresenter;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

/**
 * Adds an invoice header, or edits the one handed in as "mHeadersInfo" (/personal/toHeaderEdit,
 * opened for result 17 by InvoiceHeadersActivity). A saved header returns RESULT_OK with isEdit so
 * the header list reloads.
 */
public class HeaderEditActivity extends StatusActivity<HeaderEditPresenter> implements HeaderEditContract.View {

    @Autowired(name = "mHeadersInfo")
    InvoiceHeadersInfo mHeadersInfo;

    @Inject
    RouterMgr mRouterMgr;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rg_invoiceTitle)
    RadioGroup mRgInvoiceTitle;
    @BindView(R2.id.et_enterprise)
    EditText mEtEnterprise;
    @BindView(R2.id.et_nsrsbh)
    EditText mEtNsrsbh;
    @BindView(R2.id.cb_default)
    CheckBox mCbDefault;

    boolean isEdit;

    @Override
    protected int getMainViewId() {
        return R.id.layout_content;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Status bar flags are set here because this runs before the layout is shown.
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_white));
        return R.layout.activity_header_edit;
    }

    @Override
    protected void init() {
        super.init();
        // This must run after super.init; the fields below read mHeadersInfo, which only this call
        // fills.
        ARouter.getInstance().inject(this);
        immersive = false;
        // Add or edit is decided once, here, from whether a header arrived.
        isEdit = mHeadersInfo != null;
        if (isEdit) {
            mTvTitle.setText(R.string.header_edit_edit_title);
            // Title code "0" selects enterprise; any other value, including null, selects
            // personal.
            mRgInvoiceTitle.check("0".equals(mHeadersInfo.getInvoiceTitle()) ? R.id.rb_title_enterprise : R.id.rb_title_personal);
            mEtEnterprise.setText(mHeadersInfo.getEnterprise());
            mEtNsrsbh.setText(mHeadersInfo.getNsrsbh());
            // Status 1 means default; every other value leaves the box unchecked.
            mCbDefault.setChecked(mHeadersInfo.getStatus() == 1);
        } else {
            // A blank header gives submit an object to fill in add mode.
            mHeadersInfo = new InvoiceHeadersInfo();
        }
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @OnClick(R2.id.rtv_submit)
    void submit() {
        // Mirrors init: enterprise becomes "0", anything else "1", and the checkbox becomes status
        // 1 or 0.
        mHeadersInfo.setInvoiceTitle(mRgInvoiceTitle.getCheckedRadioButtonId() == R.id.rb_title_enterprise ? "0" : "1");
        mHeadersInfo.setEnterprise(mEtEnterprise.getText().toString().trim());
        mHeadersInfo.setNsrsbh(mEtNsrsbh.getText().toString().trim());
        mHeadersInfo.setStatus(mCbDefault.isChecked() ? 1 : 0);
        // The same object is reused, so in edit mode the fields not on this form are sent
        // unchanged.
        mPresenter.subimtHeaderInfo(isEdit, mHeadersInfo);
    }

    @Override
    public void subimtResult(boolean isSuccess) {
        // On failure nothing happens here and the form stays open.
        if (isSuccess) {
            KHToast.success(isEdit ? "修改成功！" : "添加成功！");
            Intent intent = new Intent();
            // The extra is true for both add and edit; only the toast text tells them apart.
            intent.putExtra("isEdit", true);
            setResult(RESULT_OK, intent);
            finishEx();
        }
    }
}
