/*
 * Dialog that summarises an invoice request before it is sent. onCreateView() builds one text
 * block from the InvoiceHistoryInfo: bill type 0 shows the enterprise name and tax number, any
 * other value shows the user name. Invoice type 0 picks the normal label and any other value picks
 * the special label. Cancel only closes the dialog. Confirm closes it, then calls the caller's
 * listener.
 */
package com.zallavia.personal.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.personal.R;

/**
 * Shows the invoice request as it will be sent (header or name, type, amount, phone, e-mail);
 * confirming hands the click to the caller, which submits, and closes the dialog.
 */
public class confirmInvoiceInfoDialog extends BaseDialog<confirmInvoiceInfoDialog> {

    public interface ViewClickClickListener {
        void onViewClickListener(View view);
    }

    /**
     * Read only in onCreateView(), so changes made after the dialog is shown do not appear.
     */
    InvoiceHistoryInfo mInfo;
    /**
     * Called only from the confirm button, never on cancel.
     */
    ViewClickClickListener mViewClick;

    public confirmInvoiceInfoDialog(Context context, InvoiceHistoryInfo info, ViewClickClickListener viewClickListener) {
        super(context);
        this.mInfo = info;
        this.mViewClick = viewClickListener;
    }

    @Override
    public View onCreateView() {
        // Dialog width is 85% of the screen width, as BaseDialog measures it.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_confirm_invoice_info, null);
        TextView tvContext = inflate.findViewById(R.id.tv_context);
        // Bill type 0 means enterprise. Every other value is treated as personal.
        boolean enterprise = mInfo.getBillType() == 0;
        // Enterprise requests show two lines, name and tax number. Personal requests show one line
        // with the user name.
        String who = enterprise
                ? mContext.getString(R.string.invoice_enterprise) + "：" + mInfo.getEnterprise() + "\n"
                + mContext.getString(R.string.invoice_tax_number) + "：" + mInfo.getNsrsbh()
                : mContext.getString(R.string.invoice_user_name) + "：" + mInfo.getUserName();
        // Fills the invoice_confirm_content format string with six arguments in order: bill label,
        // the who text, invoice type label, money, mobile and mailbox. The resource must have
        // matching placeholders.
        tvContext.setText(mContext.getString(R.string.invoice_confirm_content,
                mContext.getString(enterprise ? R.string.invoice_bill_enterprise : R.string.invoice_bill_personal),
                who,
                mContext.getString(mInfo.getInvoiceType() == 0 ? R.string.invoice_type_normal : R.string.invoice_type_special),
                mInfo.getMoney(), mInfo.getMobile(), mInfo.getMailbox()));
        Button btnCancel = inflate.findViewById(R.id.btnCancel);
        Button btnConfirm = inflate.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismiss();
                mViewClick.onViewClickListener(v);
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
