/*
 * Finds the five form views of HeaderEditActivity and wires the back and submit buttons to onBack
 * and submit. unbind clears the fields and both listeners, and it may run only once.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the header form of HeaderEditActivity.
 */
public class HeaderEditActivity_ViewBinding implements Unbinder {
  private HeaderEditActivity target;

  private View view_iv_back;

  private View view_rtv_submit;

  public HeaderEditActivity_ViewBinding(HeaderEditActivity target) {
    // Without a source, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HeaderEditActivity_ViewBinding(final HeaderEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws on a missing id or a wrong view type, so layout mismatches fail
    // at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRgInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.rg_invoiceTitle, "field 'mRgInvoiceTitle'", RadioGroup.class);
    target.mEtEnterprise = Utils.findRequiredViewAsType(source, R.id.et_enterprise, "field 'mEtEnterprise'", EditText.class);
    target.mEtNsrsbh = Utils.findRequiredViewAsType(source, R.id.et_nsrsbh, "field 'mEtNsrsbh'", EditText.class);
    target.mCbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mCbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // submit is package-private, which works because this class is in the same package.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "method 'submit'");
    view_rtv_submit = view;
    // Debouncing drops quick repeat taps, so one double tap cannot send the header twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    HeaderEditActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRgInvoiceTitle = null;
    target.mEtEnterprise = null;
    target.mEtNsrsbh = null;
    target.mCbDefault = null;

    // Clearing the listeners stops the views from keeping the activity reachable through these
    // closures.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_rtv_submit.setOnClickListener(null);
    view_rtv_submit = null;
  }
}
