/*
 * Collects a device code and a phone number in two input fields and passes both to a listener when
 * the bind button is tapped. The button is enabled, and coloured normal or disabled, only while
 * both fields hold text. onCreateView sets the first state from the constructor values, and
 * afterTextChanged recomputes it on each later edit. The dialog registers itself as the
 * TextWatcher for both fields.
 */
package com.zallavia.pile.ble_pile_details.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.pile.R;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;

public class BindingPileDialog extends BaseDialog<BindingPileDialog> implements TextWatcher {

    ViewClickClickListener mViewClick;
    String devCodeStr;
    String phoneStr;
    CusInputLayout devCode;
    CusInputLayout phone;
    KHRoundTextView rtvBinding;

    /**
     * Empty arguments leave the fields null, so the input views are not prefilled.
     */
    public BindingPileDialog(Context context, ViewClickClickListener mViewClick, String devCodeStr, String phoneStr) {
        super(context);
        this.mViewClick = mViewClick;
        if (!KHDataUtils.isEmpty(devCodeStr)) {
            this.devCodeStr = devCodeStr;
        }
        if (!KHDataUtils.isEmpty(phoneStr)) {
            this.phoneStr = phoneStr;
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_binding_pile, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });
        devCode = inflate.findViewById(R.id.cil_devCode);
        phone = inflate.findViewById(R.id.cil_phone);
        // The prefill happens before the watchers are attached, so it triggers no
        // afterTextChanged. For that reason the button state below is derived from the constructor
        // strings.
        if (!KHDataUtils.isEmpty(devCodeStr)) {
            devCode.setText(devCodeStr);
        }
        if (!KHDataUtils.isEmpty(phoneStr)) {
            phone.setText(phoneStr);
        }

        rtvBinding = inflate.findViewById(R.id.rtv_binding);
        if (KHDataUtils.isEmpty(devCodeStr) || KHDataUtils.isEmpty(phoneStr)) {
            rtvBinding.setEnabled(false);
            // The disabled colour is set here initially; edits update it along with the enabled state.
            rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_disabled));
        } else {
            rtvBinding.setEnabled(true);
            rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.btn_color_red_normal));
        }

        rtvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the fields' current text, which may differ from the constructor values
                // after editing.
                mViewClick.onViewClickListener(view,devCode.getText().toString(), phone.getText().toString());
            }
        });
        // Both fields are watched so that typing into either one re-evaluates the button.
        devCode.addTextWatcher(this);
        phone.addTextWatcher(this);
        return inflate;
    }


    @Override
    public void setUiBeforShow() {

    }

    /***
     * 关闭弹框
     */
    public void closeDialog(View view) {
        dismiss();
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are required by
     * TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields must be non-empty; the check runs after each edit to either field.
        boolean enabled = phone.getText().length() > 0 && devCode.getText().length() > 0;
        rtvBinding.setEnabled(enabled);
        // Clearing the phone field gives a length of 0, which disables the button and switches it
        // to the disabled colour. Typing one character back re-enables it, as long as the device
        // code still holds text.
        rtvBinding.getDelegate().setBackgroundColor(mContext.getResources().getColor(enabled ? R.color.btn_color_red_normal : R.color.btn_color_red_disabled));
    }

    /**
     * Receives the clicked view, then the device code, then the phone, each as the field's current
     * text.
     */
    public interface ViewClickClickListener {
        void onViewClickListener(View view, String devCode,String phone);
    }
}
