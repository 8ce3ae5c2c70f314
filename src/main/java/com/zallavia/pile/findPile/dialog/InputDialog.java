/*
 * Dialog where the user types a device serial number or switches to scanning. Input is capped at
 * 20 characters and checked after every edit and again on confirm. Only a non-empty string of
 * ASCII letters and digits reaches the listener, while the scan button sends the listener a null
 * string. tv_tip shows why a value fails and hides once it passes. setSerialNum and show(String)
 * prefill the field, and setSerialNum uses views that are only assigned in onCreateView.
 */
package com.zallavia.pile.findPile.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHStringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputDialog extends BaseDialog<InputDialog> {

    CusInputLayout et_serialNum;
    TextView tv_tip;
    Context mContext;
    /**
     * The listener is null when the one-argument constructor is used; then confirm only validates
     * and scan does nothing.
     */
    ViewClickClickListener mViewClick;

    public InputDialog(Context context) {
        super(context);
        mContext = context;
    }

    public InputDialog(Context context, ViewClickClickListener viewClick) {
        super(context);
        this.mContext = context;
        this.mViewClick = viewClick;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_input, null);
        et_serialNum = (CusInputLayout) inflate.findViewById(R.id.et_serialNum);
        tv_tip = (TextView) inflate.findViewById(R.id.tv_tip);


        // The edit text must be focusable and focused for the keyboard request below to attach to
        // it.
        et_serialNum.getEdittext().setFocusable(true);
        et_serialNum.getEdittext().setFocusableInTouchMode(true);
        et_serialNum.getEdittext().requestFocus();
        //限制输入字数
        et_serialNum.getEdittext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_serialNum, 0);

        et_serialNum.getEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The whole text is revalidated after every change, so the tip updates live. For
                // example, typing "AB 12" shows the message about spaces.
                verifyContext(et_serialNum.getText().toString());

            }
        });

        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });


        inflate.findViewById(R.id.btn_comfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs again here because an untouched field never fired
                // afterTextChanged, so an empty value would otherwise pass through unchecked.
                if (verifyContext(et_serialNum.getText().toString())) {
                    if (mViewClick != null) {
                        mViewClick.onViewClickListener(view, et_serialNum.getText().toString());
                    }
                }

            }
        });

        inflate.findViewById(R.id.btn_toScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewClick !=null){
                    // A null string tells the listener this was the scan button rather than a
                    // confirmed serial.
                    mViewClick.onViewClickListener(view,null);
                }

            }
        });

        return inflate;

    }

    public void closeDialog(View view) {

        dismiss();
    }

    public void setSerialNum(String serialNum) {
        this.et_serialNum.getEdittext().setText(serialNum);
        et_serialNum.getEdittext().setSelection(serialNum.length());
        // setText has just run the watcher, which may have shown a tip, so the tip is hidden
        // afterwards to override it.
        tv_tip.setVisibility(View.INVISIBLE);
    }

    /**
     * 检查输入内容
     *
     * @return 内容非空且仅含字母和数字时为 true
     */
    boolean verifyContext(String serialNum) {
        // The empty check comes first so an empty field shows "empty" rather than the
        // character-set message.
        if (serialNum.length() == 0) {
            tv_tip.setText("内容为空");
            tv_tip.setVisibility(View.VISIBLE);

            return false;
        }

        if (!containsOnlyLettersAndNumbers(serialNum)) {
            tv_tip.setText("仅支持大小写字母和数字，请检查是否存在空格");
            tv_tip.setVisibility(View.VISIBLE);
            return false;
        }
        tv_tip.setVisibility(View.INVISIBLE);

        return true;


    }

    boolean containsOnlyLettersAndNumbers(String serialNum) {
        // The pattern is anchored and uses +, so it requires one or more ASCII letters or digits:
        // "ab12" matches, while "ab-12", "a b" and "" do not.
        Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
        Matcher m = p.matcher(serialNum);
        return m.matches();
    }

    @Override
    public void setUiBeforShow() {

    }

    public void show(String serialNum) {
        super.show();
        // When KHStringUtils.isEmpty reports the argument empty, the field keeps whatever text it
        // already had.
        tv_tip.setVisibility(View.INVISIBLE);
        if (!KHStringUtils.isEmpty(serialNum)) {
            this.et_serialNum.getEdittext().setText(serialNum);
            et_serialNum.getEdittext().setSelection(serialNum.length());
        }

    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view,String string);
    }


}
