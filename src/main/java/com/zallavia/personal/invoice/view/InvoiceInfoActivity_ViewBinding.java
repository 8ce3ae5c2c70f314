/*
 * Wires InvoiceInfoActivity to its layout. The constructor looks up every bound view by id, casts
 * it to its field's type, and attaches debounced click listeners that call downloadPDF, onBack and
 * toOrderList. The three clickable views are kept in fields so unbind() can detach their
 * listeners. unbind() clears the activity's view fields and those listeners, and a second call
 * throws.
 */
package com.zallavia.personal.invoice.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
  private InvoiceInfoActivity target;

  /**
   * These three fields keep the download, back and order-list views, in that order, so unbind()
   * can clear each listener.
   */
  private View view2131427774;

  private View view2131427579;

  private View view2131427870;

  public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
    // The one-argument form binds against the window's decor view, so lookups cover the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails right here with the quoted field name in the
    // message, instead of showing up later as a null field.
    target.mLayout0 = Utils.findRequiredViewAsType(source, R.id.layout_0, "field 'mLayout0'", LinearLayout.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'mLayout1'", RelativeLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'mLayout2'", LinearLayout.class);
    target.mLayoutFailureReason = Utils.findRequiredViewAsType(source, R.id.layout_failureReason, "field 'mLayoutFailureReason'", LinearLayout.class);
    target.tvReqNo = Utils.findRequiredViewAsType(source, R.id.tv_reqNo, "field 'tvReqNo'", TextView.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoiceType, "field 'tvInvoiceType'", TextView.class);
    target.tvBillType = Utils.findRequiredViewAsType(source, R.id.tv_billType, "field 'tvBillType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
    target.tvNsrsbh = Utils.findRequiredViewAsType(source, R.id.tv_nsrsbh, "field 'tvNsrsbh'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", TextView.class);
    target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failureReason, "field 'tvFailureReason'", TextView.class);
    // The download view is both a field and a click target, so it is looked up once, then cast,
    // and both uses are named in the failure message.
    view = Utils.findRequiredView(source, R.id.rtv_download, "field 'btnDownLoad' and method 'downloadPDF'");
    target.btnDownLoad = Utils.castView(view, R.id.rtv_download, "field 'btnDownLoad'", Button.class);
    view2131427774 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps one
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadPDF();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131427579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_OrderList, "method 'toOrderList'");
    view2131427870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderList();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout0 = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayoutFailureReason = null;
    target.tvReqNo = null;
    target.tvInvoiceType = null;
    target.tvBillType = null;
    target.tvMoney = null;
    target.tvUserName = null;
    target.tvEnterprise = null;
    target.tvNsrsbh = null;
    target.tvMobile = null;
    target.tvMailbox = null;
    target.tvFailureReason = null;
    target.btnDownLoad = null;

    // Listeners are removed because the anonymous listeners hold the activity through target.
    view2131427774.setOnClickListener(null);
    view2131427774 = null;
    view2131427579.setOnClickListener(null);
    view2131427579 = null;
    view2131427870.setOnClickListener(null);
    view2131427870 = null;
  }
}
