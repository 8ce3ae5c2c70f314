/*
 * Shows a dialog that either binds a phone number to a device serial number or unbinds it, chosen
 * by the isBind flag, and reports the outcome through a listener. The constructor keeps the device
 * code and the phone only when they are non-empty, and onCreateView fills the serial label and the
 * phone field from them. In bind mode, cancelling or pressing back also calls the listener, with
 * null phone and device code. That lets the caller tell that the dialog was left without
 * confirming.
 */
package com.zallavia.ble.pile.details.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

public class BindingDialog extends BaseDialog<BindingDialog> {
    TextView tvSerialnum, tvTitle;
    ViewClickClickListener mViewClick;
    boolean isBind = false;
    String phoneStr, devCodeStr;
    EditText etPhone;

    public BindingDialog(Context context, ViewClickClickListener listener
            , boolean isBind, String DevCodeStr, String phoneStr) {
        super(context);
        this.mViewClick = listener;
        // Only non-empty values are stored; otherwise the field keeps its default null.
        if (!KHDataUtils.isEmpty(DevCodeStr)){
            this.devCodeStr = DevCodeStr;
        }
        if (!KHDataUtils.isEmpty(phoneStr)){
            this.phoneStr = phoneStr;
        }
        this.isBind = isBind;
    }

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_binding, null);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (isBind) {
                    mViewClick.onViewClickListener(v, isBind, null, null);
                }
            }
        });
        tvTitle = inflate.findViewById(R.id.tv_title);
        tvSerialnum = inflate.findViewById(R.id.tv_serialnum);
        etPhone = inflate.findViewById(R.id.et_phone);
        if (!KHDataUtils.isEmpty(devCodeStr)) {
            tvSerialnum.setText("设备串号:    " + devCodeStr);
        }
        if (!KHDataUtils.isEmpty(phoneStr)) {
            etPhone.setText(phoneStr);
        }

        if (isBind) {
            tvTitle.setText("绑定桩主");
        } else {
            tvTitle.setText("解除绑定");
            // In unbind mode the phone field shows the number passed in and cannot be edited, so
            // confirm sends that same number back.
            etPhone.setEnabled(false);
        }

        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the number currently in the phone field, so an empty field gets the
                // "phone empty" toast.
                String inputPhone = etPhone.getText().toString();
                if (!KHDataUtils.isEmpty(devCodeStr) && !KHDataUtils.isEmpty(inputPhone)) {
                    // The argument order matches the interface: phone first, then device code.
                    mViewClick.onViewClickListener(v, isBind, inputPhone, devCodeStr);
                } else {
                    KHToast.info("手机号不能为空");
                }

            }
        });
        return inflate;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isBind) {
            // Here the view is null, unlike the cancel path, which passes the clicked view.
            mViewClick.onViewClickListener(null, isBind, null, null);
        }
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View v, boolean isBind, String phoneStr, String devCodeStr);
    }

}
