/*
 * Binds the invoice form of InvoiceDetailsActivity from a root view. It sets 24 view fields and
 * installs four debounced click handlers that call submit, toInvoiceHeaders, LoadMore and onBack
 * on the activity. Three of those views are also fields. The back arrow is reached only through
 * view_iv_back. unbind() nulls all 24 fields, then removes the four listeners. It is one-shot: the
 * target field becomes null, and a second call throws IllegalStateException.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.flyco.roundview.RoundTextView;
import com.zallavia.library.widget.CusInputLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the invoice form of InvoiceDetailsActivity and its back, header, more and submit clicks.
 */
public class InvoiceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are already
   * gone.
   */
  private InvoiceDetailsActivity target;

  /**
   * The four view_ fields keep click targets for unbind(). The field name spelling must match the
   * btn_subimt id and the activity's btnSubimt field exactly.
   */
  private View view_btn_subimt;

  private View view_InvoiceHeaders;

  private View view_Layout_LoadMore;

  private View view_iv_back;

  /**
   * Uses the decor view as root, so setContentView must have run before this constructor.
   */
  public InvoiceDetailsActivity_ViewBinding(InvoiceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDetailsActivity_ViewBinding(final InvoiceDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if the id is missing or the view is not the
    // expected class. The quoted text names the field in the message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchantName, "field 'tvMerchantName'", TextView.class);
    // Found once as an untyped View, cast for the activity field, and kept so its listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.btn_subimt, "field 'btnSubimt' and method 'submit'");
    target.btnSubimt = Utils.castView(view, R.id.btn_subimt, "field 'btnSubimt'", RoundTextView.class);
    view_btn_subimt = view;
    // A debounced tap calls submit() with no argument, so the handler cannot tell which view was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Three separate radio groups are bound. Any rule about how their selections relate lives in
    // the activity, not here.
    target.InvoiceType = Utils.findRequiredViewAsType(source, R.id.InvoiceType, "field 'InvoiceType'", RadioGroup.class);
    target.InvoiceType1 = Utils.findRequiredViewAsType(source, R.id.InvoiceType1, "field 'InvoiceType1'", RadioGroup.class);
    target.InvoiceType2 = Utils.findRequiredViewAsType(source, R.id.InvoiceType2, "field 'InvoiceType2'", RadioGroup.class);
    // The seven form inputs are CusInputLayout widgets, not plain EditTexts. Reading or writing
    // their text goes through that widget's own API.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", CusInputLayout.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", CusInputLayout.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bankNumber, "field 'etBankNumber'", CusInputLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", CusInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", CusInputLayout.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", CusInputLayout.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", CusInputLayout.class);
    // The header view is both a displayed TextView field and the tap target that opens the header
    // picker.
    view = Utils.findRequiredView(source, R.id.InvoiceHeaders, "field 'InvoiceHeaders' and method 'toInvoiceHeaders'");
    target.InvoiceHeaders = Utils.castView(view, R.id.InvoiceHeaders, "field 'InvoiceHeaders'", TextView.class);
    view_InvoiceHeaders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvoiceHeaders();
      }
    });
    target.InvoiceNumber = Utils.findRequiredViewAsType(source, R.id.InvoiceNumber, "field 'InvoiceNumber'", TextView.class);
    // The three numbered layouts and Layout_More are only stored here. Showing or hiding them is
    // left to the activity.
    target.mLayout0 = Utils.findRequiredViewAsType(source, R.id.Layout_0, "field 'mLayout0'", LinearLayout.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.Layout_1, "field 'mLayout1'", LinearLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.Layout_2, "field 'mLayout2'", LinearLayout.class);
    target.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.Layout_More, "field 'mLayoutMore'", LinearLayout.class);
    // The load-more row is both a field and a click target. Tapping it calls LoadMore(), and
    // load_more_forward_tv below is bound separately.
    view = Utils.findRequiredView(source, R.id.Layout_LoadMore, "field 'mLayoutLoadMore' and method 'LoadMore'");
    target.mLayoutLoadMore = Utils.castView(view, R.id.Layout_LoadMore, "field 'mLayoutLoadMore'", LinearLayout.class);
    view_Layout_LoadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LoadMore();
      }
    });
    target.load_more_forward_tv = Utils.findRequiredViewAsType(source, R.id.load_more_forward_tv, "field 'load_more_forward_tv'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // The back arrow has no field. view_iv_back is the only reference, used solely to remove its
    // listener in unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDetailsActivity target = this.target;
    // Throws on a second unbind() because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown, so even a failure partway through leaves this binder marked as
    // unbound.
    this.target = null;

    // Nulls every field set in the constructor, all 24 of them. Adding a binding means adding its
    // null here too.
    target.tvMoney = null;
    target.tvMoneyTotal = null;
    target.tvRate = null;
    target.tvMerchantName = null;
    target.btnSubimt = null;
    target.InvoiceType = null;
    target.InvoiceType1 = null;
    target.InvoiceType2 = null;
    target.etAddress = null;
    target.etBank = null;
    target.etBankNumber = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etTel = null;
    target.etMail = null;
    target.InvoiceHeaders = null;
    target.InvoiceNumber = null;
    target.mLayout0 = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayoutMore = null;
    target.mLayoutLoadMore = null;
    target.load_more_forward_tv = null;
    target.tvAmount = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view_btn_subimt.setOnClickListener(null);
    view_btn_subimt = null;
    view_InvoiceHeaders.setOnClickListener(null);
    view_InvoiceHeaders = null;
    view_Layout_LoadMore.setOnClickListener(null);
    view_Layout_LoadMore = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}
