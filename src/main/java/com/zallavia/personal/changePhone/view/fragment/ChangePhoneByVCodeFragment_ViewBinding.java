/*
 * Wires the code-based phone change layout to its fragment. It fills both title views, the three
 * inputs and the three action buttons, and attaches debounced click listeners that call
 * onGetImgCode, onGetCode and onSubmit. unbind reverses all of this and clears the binder's
 * target, so calling it a second time throws.
 */
package com.zallavia.personal.changePhone.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class ChangePhoneByVCodeFragment_ViewBinding implements Unbinder {
    private ChangePhoneByVCodeFragment target;

    /**
     * These references outlive the nulling of the fragment's fields in unbind, so the listeners
     * can still be removed from the same views.
     */
    private View rtvGetImgCodeView;
    private View rtvGetCodeView;
    private View rtvSubmitView;

    public ChangePhoneByVCodeFragment_ViewBinding(final ChangePhoneByVCodeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name if the id is absent or the view
        // is not of the expected type.
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.cilNewPhone = Utils.findRequiredViewAsType(source, R.id.cil_newPhone, "field 'cilNewPhone'", CusInputLayout.class);
        target.cilImgCode = Utils.findRequiredViewAsType(source, R.id.cil_imgCode, "field 'cilImgCode'", CusInputLayout.class);
        target.cilCode = Utils.findRequiredViewAsType(source, R.id.cil_code, "field 'cilCode'", CusInputLayout.class);
        // The three buttons are looked up once as plain views so that the same object both fills
        // the typed field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.rtv_getImgCode, "field 'rtvGetImgCode' and method 'onGetImgCode'");
        target.rtvGetImgCode = Utils.castView(view, R.id.rtv_getImgCode, "field 'rtvGetImgCode'", KHRoundTextView.class);
        rtvGetImgCodeView = view;
        // A quick second tap is dropped until the debouncer re-enables itself on the main thread,
        // so the handler runs once per tap burst.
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
        ChangePhoneByVCodeFragment target = this.target;
        // The target is cleared just below, so reaching this point with null means unbind already
        // ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment callbacks that still arrive, such as countdown ticks, see null
        // views; the fragment's timer callbacks check rtvGetCode for null for this reason.
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.cilNewPhone = null;
        target.cilImgCode = null;
        target.cilCode = null;
        target.rtvGetImgCode = null;
        target.rtvGetCode = null;
        target.rtvSubmit = null;

        rtvGetImgCodeView.setOnClickListener(null);
        rtvGetImgCodeView = null;
        rtvGetCodeView.setOnClickListener(null);
        rtvGetCodeView = null;
        rtvSubmitView.setOnClickListener(null);
        rtvSubmitView = null;
    }
}
