/*
 * Shows one invoice request handed over by the router. init() injects mInvoiceInfo from the
 * Intent, turns away logged-out users, then fills the text rows and picks which rows are visible
 * from the bill type and the status. The download button is enabled only when an invoice URL
 * exists, and tapping it opens a confirmation dialog whose confirm action passes that URL to
 * another app through ACTION_VIEW. The order-list button routes to /personal/toInvoiceOrder with
 * the invoice id, and openPDF, part of the view contract, opens a local PDF file.
 */
package com.zallavia.personal.invoice.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.library.base.StatusActivity;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.personal.invoice.contract.InvoiceInfoContract;
import com.zallavia.personal.invoice.present.InvoiceInfoPresenter;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceInfoActivity extends StatusActivity<InvoiceInfoPresenter> implements InvoiceInfoContract.View {

    @BindView(R.id.layout_0)
    LinearLayout mLayout0;
    @BindView(R.id.layout_1)
    RelativeLayout mLayout1;
    @BindView(R.id.layout_2)
    LinearLayout mLayout2;
    @BindView(R.id.layout_failureReason)
    LinearLayout mLayoutFailureReason;
    @BindView(R.id.tv_reqNo)
    TextView tvReqNo;
    @BindView(R.id.tv_invoiceType)
    TextView tvInvoiceType;
    @BindView(R.id.tv_billType)
    TextView tvBillType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;
    @BindView(R.id.tv_nsrsbh)
    TextView tvNsrsbh;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;
    @BindView(R.id.tv_failureReason)
    TextView tvFailureReason;
    @BindView(R.id.rtv_download)
    Button btnDownLoad;

    /**
     * Filled by the ARouter injector from the 'mInvoiceInfo' extra when init() calls inject;
     * init() and each click handler read it.
     */
    public InvoiceHistoryInfo mInvoiceInfo;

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
        return R.layout.activity_invoice_info;
    }

    @Override
    protected void init() {
        super.init();
        // Has to come before the first mInvoiceInfo read below, because this call is what parses
        // the invoice out of the Intent.
        ARouter.getInstance().inject(this);
        RxBus.get().register(this);
        immersive = false;
        // finishEx() does not return from init() by itself, so init() returns here for a
        // logged-out user and the views below are not filled.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }

        tvReqNo.setText(mInvoiceInfo.getReqNo());
        // Invoice type 0 picks the first label and any other value picks the second; bill type on
        // the next line works the same way.
        tvInvoiceType.setText(mInvoiceInfo.getInvoiceType() == 0 ? "增值税普通发票" : "增值税专用发票");
        tvBillType.setText(mInvoiceInfo.getBillType() == 0 ? "企业" : "非企业/个人");
        // The amount is joined to the currency suffix as returned, so an amount of 100 shows as
        // 100元.
        tvMoney.setText(mInvoiceInfo.getMoney() + "元");

        // Bill type 0 shows the enterprise and tax-number rows and hides the personal-name row.
        // Every other value shows the reverse, with the user name the request was made under.
        if (mInvoiceInfo.getBillType() == 0) {
            tvEnterprise.setText(mInvoiceInfo.getEnterprise());
            tvNsrsbh.setText(mInvoiceInfo.getNsrsbh());
            mLayout0.setVisibility(View.GONE);
            mLayout1.setVisibility(View.VISIBLE);
            mLayout2.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText(mInvoiceInfo.getUserName());
            mLayout0.setVisibility(View.VISIBLE);
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        }
        // Only status 4 reveals the failure-reason row, whose text comes from the 'msg' field of
        // the JSON held in the remark.
        if (mInvoiceInfo.getStatus() == 4) {
            mLayoutFailureReason.setVisibility(View.VISIBLE);
            // Every backslash is removed first, so an escaped remark like {\"msg\":\"x\"} becomes
            // {"msg":"x"}, which JSONObject can parse.
            String remark = mInvoiceInfo.getRemark().replace("\\", "");
            JSONObject object;
            try {
                object = new JSONObject(remark);
                tvFailureReason.setText(object.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        tvMobile.setText(mInvoiceInfo.getMobile());
        tvMailbox.setText(mInvoiceInfo.getMailbox());

        // The button is disabled when KHDataUtils reports the URL empty, so downloadPDF can only
        // be reached when a URL is present.
        if (!KHDataUtils.isEmpty(mInvoiceInfo.getInvoiceUrl())) {
            btnDownLoad.setEnabled(true);
        } else {
            btnDownLoad.setEnabled(false);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @OnClick(R.id.rtv_download)
    void downloadPDF() {
        // The dialog has a cancel button and one confirm action, and back-key handling is switched
        // off through setEnableBackKey(false).
        new Builder(InvoiceInfoActivity.this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView textContent) {
                textContent.setText("前往浏览器进行下载？");
                // getDimension returns pixels, which pxToDp converts before the value is used as
                // the text size; the confirm button does the same.
                textContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
            }
        })
                .addCancelBtn("取消")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("确定");
                        tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // The URL leaves as an ACTION_VIEW intent, so whichever app handles that
                        // link fetches the invoice, not this screen.
                        String url = mInvoiceInfo.getInvoiceUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                })
                .setTitle("温馨提示")
                .setEnableBackKey(false)
                .build().show();
    }

    @OnClick(R.id.to_OrderList)
    void toOrderList() {
        // The id is made a String with "" + because InvoiceOrderActivity reads 'invoiceId' as a
        // string extra; an id of 42 is sent as "42".
        ARouter.getInstance()
                .build("/personal/toInvoiceOrder")
                .withString("invoiceId", "" + mInvoiceInfo.getId())
                .withTransition(com.zallavia.library.R.anim.window_left_in, com.zallavia.library.R.anim.window_left_out)
                .navigation(ActivityUtils.getTopActivity());
    }

    @Override
    public void openPDF(File pdfFile) {
        // A null file, or one that does not exist on disk, ends in a download-error toast and no
        // open attempt is made.
        stopWaiting();
        if (null != pdfFile && pdfFile.exists()) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", pdfFile);
                    intent.setDataAndType(contentUri, "application/pdf");
                    // Only apps that are given access can read a content URI, so each app able to
                    // handle this intent is granted access before the intent starts.
                    grantUriPermission(this, contentUri, intent);
                } else {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                }
                // Any exception here, such as no installed app handling the PDF, is caught below
                // and shown as an open-failure toast.
                startActivity(intent);
            } catch (Exception e) {
                Log.d("打开失败", e.toString());
                KHToast.error("文件打开失败！");
            }
        } else {
            KHToast.error("文件下载错误！");
        }
    }

    /**
     * Queries the activities that match the intent with MATCH_DEFAULT_ONLY and grants read and
     * write access on the URI to each one's package; an empty result grants nothing.
     */
    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        PackageManager pm = context.getPackageManager();
        int flag = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, flag);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
            context.grantUriPermission(packageName, fileUri, flags);
        }
    }
}
