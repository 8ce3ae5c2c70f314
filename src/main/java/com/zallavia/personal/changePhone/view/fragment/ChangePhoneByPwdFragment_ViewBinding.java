/*
 * Connects the views of the fragment's password-based phone change layout to the fragment's fields
 * and sends clicks on the image-code, get-code and submit buttons to its handler methods. The
 * constructor looks up every view in the given root. unbind nulls those fields and detaches the
 * listeners, so each binder instance may be unbound only once.
 */
package com.zallavia.personal.changePhone.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class ChangePhoneByPwdFragment_ViewBinding implements Unbinder {
    private ChangePhoneByPwdFragment target;

    /**
     * Click targets are kept here, apart from the fragment's fields, so that unbind can still
     * remove their listeners after it has nulled the fragment's own references.
     */
    private View rtvGetImgCodeView;
    private View rtvGetCodeView;
    private View rtvSubmitView;

    public ChangePhoneByPwdFragment_ViewBinding(final ChangePhoneByPwdFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the source view or the view has a
        // different type, so a layout change fails here instead of as a later null dereference.
        target.cilNewPhone = Utils.findRequiredViewAsType(source, R.id.cil_newPhone, "field 'cilNewPhone'", CusInputLayout.class);
        target.cilImgCode = Utils.findRequiredViewAsType(source, R.id.cil_imgCode, "field 'cilImgCode'", CusInputLayout.class);
        target.cilCode = Utils.findRequiredViewAsType(source, R.id.cil_code, "field 'cilCode'", CusInputLayout.class);
        target.cilPwd = Utils.findRequiredViewAsType(source, R.id.cil_pwd, "field 'cilPwd'", CusInputLayout.class);
        view = Utils.findRequiredView(source, R.id.rtv_getImgCode, "field 'rtvGetImgCode' and method 'onGetImgCode'");
        target.rtvGetImgCode = Utils.castView(view, R.id.rtv_getImgCode, "field 'rtvGetImgCode'", KHRoundTextView.class);
        rtvGetImgCodeView = view;
        // After handling one click, the debouncing listener ignores further clicks until it
        // re-enables itself on the main thread, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetImgCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_getcode, "field 'rtvGetCode' and method 'onGetCode'");
        target.rtvGetCode = Utils.castView(view, R.id.rtv_getcode, "field 'rtvGetCode'", KHRoundTextView.class);
        rtvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtvSubmit' and method 'onSubmit'");
        target.rtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'rtvSubmit'", KHRoundTextView.class);
        rtvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneByPwdFragment target = this.target;
        // target is set to null here, so a second call to unbind finds it null and throws; the
        // owner must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cilNewPhone = null;
        target.cilImgCode = null;
        target.cilCode = null;
        target.cilPwd = null;
        target.rtvGetImgCode = null;
        target.rtvGetCode = null;
        target.rtvSubmit = null;

        // Detaching the listeners stops the anonymous classes, which hold the fragment, from
        // keeping it reachable through views that outlive this binding.
        rtvGetImgCodeView.setOnClickListener(null);
        rtvGetImgCodeView = null;
        rtvGetCodeView.setOnClickListener(null);
        rtvGetCodeView = null;
        rtvSubmitView.setOnClickListener(null);
        rtvSubmitView = null;
    }
}
