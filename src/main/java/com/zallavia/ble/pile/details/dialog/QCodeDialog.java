/*
 * Shows a dialog for entering a QR-code string, with a live character counter and a submit button.
 * Submit passes the text to a listener only when it has no non-ASCII characters and
 * StringUtils.isSerialnumByQCode accepts it. A separate scan button calls the same listener with a
 * null string, so the caller tells the two actions apart by the view and by the null. When the BLE
 * login reports a protocol version below 109, a custom filter caps input at 100 characters;
 * otherwise the counter shows a limit of 200.
 */
package com.zallavia.ble.pile.details.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

public class QCodeDialog extends BaseDialog<QCodeDialog> implements TextWatcher {
    EditText ETQCode;

    ViewClickClickListener mViewClick;
    String qCodeStr = "";
    TextView tvLengthTip;
    /**
     * Only the counter's denominator reads this; a filter is installed here only when it is
     * lowered to 100.
     */
    int MaxLength = 200;

    public QCodeDialog(Context context, ViewClickClickListener listener, String qCodeStr) {
        super(context);
        this.mViewClick = listener;

        this.qCodeStr = qCodeStr;
    }

    /**
     * ETQCode is assigned in onCreateView, so this method and setSerialNum must be called only
     * after the view exists.
     */
    public void setqCodeStr(String qCodeStr) {
        this.qCodeStr = qCodeStr;
        ETQCode.setText(qCodeStr);
    }

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        setCanceledOnTouchOutside(false);

        View inflate = View.inflate(mContext, R.layout.dialog_qcode_new, null);
        ETQCode = inflate.findViewById(R.id.et_qCode);
        tvLengthTip = inflate.findViewById(R.id.tv_length_tip);
        ETQCode.addTextChangedListener(this);

        // Below version 109 the limit drops to 100 and the filter enforces it. setFilters replaces
        // any filters the EditText already had.
        if (BlePile.getBleLoginInfo().getProtocolVersion() < 109) {
            MaxLength = 100;
            InputFilter[] filters = new InputFilter[1];
            filters[0] = getLenghtInputFilter(MaxLength);
            ETQCode.setFilters(filters);
        }
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });

        inflate.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ETQCode.getText().toString();
                if (isCode(text)) {
                    mViewClick.onViewClickListener(v, text);
                } else {
                    KHToast.info("请检查二维码规则是否正确");
                }
            }
        });

        inflate.findViewById(R.id.btn_toScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClick.onViewClickListener(v, null);
            }
        });

        if (!KHDataUtils.isEmpty(qCodeStr)) {
            ETQCode.setText(qCodeStr);
        }
        return inflate;
    }

    public void setSerialNum(String serialNumStr) {
        ETQCode.setText(serialNumStr);
    }

    public void closeDialog(View v) {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The counter is hidden while the field is empty; with 37 characters under the lower limit
        // it reads "37/100".
        tvLengthTip.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvLengthTip.setText(s.length() + "/" + MaxLength);
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View v, String QCodeStr);
    }

    // Rejects edits that would make the text longer than MACLENGTH
    InputFilter getLenghtInputFilter(final int MACLENGTH) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String textStr = dest.toString();
                // This builds the text with source replacing dstart..dend, so a replaced
                // selection is counted without the old text.
                String temp = textStr.substring(0, dstart) + source.toString() + textStr.substring(dend, textStr.length());
                String resultStr = "";

                // For a deletion where some text remains, resultStr holds the removed range. If
                // the remaining text still exceeds the limit, the filter returns that range and
                // the removal is undone. Deleting everything skips this and is allowed.
                if (source.equals("")) {
                    if (!(textStr.substring(0, dstart) + textStr.substring(dend, textStr.length())).equals("")) {

                        temp = textStr.substring(0, dstart) + textStr.substring(dend, textStr.length());
                        resultStr = textStr.substring(dstart, dend);
                    }
                }

                // Example with limit 100: 98 characters plus a 5-character paste gives 103, so ""
                // is returned and the whole paste is dropped rather than trimmed.
                if (temp.length() > MACLENGTH) {

                    return resultStr;

                } else {
                    return source.subSequence(start, end);

                }

            }
        };
    }


    boolean isCode(String qCode) {
        // Non-ASCII input is rejected before the serial-number check runs.
        if (StringUtils.containsNonAscii(qCode)) {
            return false;
        }

        if (StringUtils.isSerialnumByQCode(qCode)) {
            return true;
        } else {
            return false;
        }

    }
}
