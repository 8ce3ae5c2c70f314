/*
 * Lets the user enter or scan a QR code string, shows a running length counter, and passes the
 * code to a listener only when it passes a format check. The dialog watches its own text field to
 * update the counter, and submit validates the text through isCode. The scan button calls the
 * listener with a null code, so the caller can start a scan and later push a result back through
 * setqCodeStr or setSerialNum. Touches outside the dialog do not close it.
 */
package com.zallavia.pile.ble_pile_details.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

public class QCodeDialog extends BaseDialog<QCodeDialog> implements TextWatcher {

    ViewClickClickListener mViewClick;
    EditText ETQCode;
    TextView tvLengthTip;
    String qCodeStr = "";

    public QCodeDialog(Context context, ViewClickClickListener mViewClick, String qCodeStr) {
        super(context);
        this.mViewClick = mViewClick;
        this.qCodeStr = qCodeStr;
    }

    /**
     * Writes to the field found in onCreateView, so it works only after the view exists. Setting
     * the text fires afterTextChanged and refreshes the counter.
     */
    public void setqCodeStr(String qCodeStr) {
        this.qCodeStr = qCodeStr;
        ETQCode.setText(qCodeStr);

    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(mContext, R.layout.dialog_qcode, null);

        ETQCode = inflate.findViewById(R.id.et_qCode);
        tvLengthTip = inflate.findViewById(R.id.tv_length_tip);

        // Attached before the prefill below, so the initial text also updates the counter.
        ETQCode.addTextChangedListener(this);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });

        inflate.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qCode = ETQCode.getText().toString();
                if (isCode(qCode)) {
                    mViewClick.onViewClickListener(view, qCode);
                } else {
                    KHToast.info("请检查二维码规则是否正确");
                }
            }
        });

        inflate.findViewById(R.id.btn_toScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null code marks a scan request rather than a submission.
                mViewClick.onViewClickListener(view, null);
            }
        });
        if (!KHDataUtils.isEmpty(qCodeStr)) {
            ETQCode.setText(qCodeStr);
        }
        return inflate;
    }


    @Override
    public void setUiBeforShow() {

    }

    public void setSerialNum(String serialNum) {
        ETQCode.setText(serialNum);
    }

    /***
     * 关闭弹框
     */

    public void closeDialog(View view) {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE keeps the counter's layout space when the field is empty. Twelve characters
        // show as "12/100"; the 100 is only displayed and is not enforced here.
        tvLengthTip.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvLengthTip.setText(editable.length() + "/100");
    }

    /**
     * Rejects any string that contains non-ASCII characters first, then accepts only what
     * StringUtils.isSerialnumByQCode accepts.
     */
    boolean isCode(String qCode) {
        if (StringUtils.containsNonAscii(qCode)) {
            return false;
        }
        if (StringUtils.isSerialnumByQCode(qCode)) {
            return true;
        } else {
            return false;
        }
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view, String qCode);
    }
}
