/*
 * Shows a bind or unbind dialog for a device serial number and a phone number, chosen by the
 * isBind flag. The constructor stores the serial and phone values if they are non-empty.
 * onCreateView fills the title, the serial label and the phone field from them. Confirm sends the
 * phone and the serial to the listener once both are present. In bind mode, leaving through cancel
 * or the back key also calls the listener, with a null phone and serial.
 */
package com.zallavia.pile.ble_pile_details.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

/***
 * 绑定\解除绑定 弹框
 */

public class BindingDialog extends BaseDialog<BindingDialog> {

    ViewClickClickListener mViewClick;
    TextView tvTitle;
    TextView tvSerialnum;
    EditText etPhone;
    String devCodeStr;
    String phoneStr;
    boolean isBind;

    /**
     * Empty arguments leave the fields null, and the later isEmpty checks treat that the same as
     * empty.
     */
    public BindingDialog(Context context, ViewClickClickListener mViewClick, boolean isBind, String devCodeStr, String phoneStr) {
        super(context);
        this.mViewClick = mViewClick;
        if (!KHDataUtils.isEmpty(devCodeStr)) {
            this.devCodeStr = devCodeStr;
        }
        if (!KHDataUtils.isEmpty(phoneStr)) {
            this.phoneStr = phoneStr;
        }
        this.isBind = isBind;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_binding, null);

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Only bind mode reports cancellation. The null phone and serial let the listener
                // tell this call apart from a confirm.
                if (isBind) {
                    mViewClick.onViewClickListener(view, isBind,null,null);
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
            // In unbind mode the phone cannot be edited, so confirm sends the prefilled number.
            etPhone.setEnabled(false);
        }
        inflate.findViewById(com.zallavia.ble.pile.R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs both a serial from the constructor and a non-empty phone field. Otherwise
                // only a toast is shown and the dialog stays open.
                if (KHDataUtils.isEmpty(devCodeStr) || KHDataUtils.isEmpty(etPhone.getText().toString())) {
                    KHToast.info("手机号不能为空");
                } else {
                    mViewClick.onViewClickListener(view, isBind, etPhone.getText().toString(), devCodeStr);
                }
            }
        });
        return inflate;
    }


    @Override
    public void setUiBeforShow() {

    }

    /***
     * 返回键关闭时，绑定模式下通知回调
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isBind) {
            // The view is null here, unlike the cancel path, which passes the clicked view.
            mViewClick.onViewClickListener(null, isBind,null,null);
        }
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view, boolean isBind, String phone, String serialnum);
    }
}
