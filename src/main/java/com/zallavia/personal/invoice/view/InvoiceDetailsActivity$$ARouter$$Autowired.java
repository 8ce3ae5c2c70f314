/*
 * Copies eight string extras from the launching Intent into the InvoiceDetailsActivity fields of
 * the same names. It logs an error for each one that is missing. ARouter runs inject when the
 * activity calls ARouter.getInstance().inject(this), which happens in init before the presenter
 * gets MerchantId. A missing extra only produces a log line and the field is left null. Nothing is
 * thrown here.
 */
package com.zallavia.personal.invoice.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceDetailsActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again from ARouter on every inject call.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an InvoiceDetailsActivity; any other type throws ClassCastException at
    // this cast.
    InvoiceDetailsActivity substitute = (InvoiceDetailsActivity)target;
    // getStringExtra gives null when the key is absent or holds a non-String value. The activity
    // later parses Money, ChargeAmount and ServiceAmount with new BigDecimal, so those three must
    // arrive as decimal strings.
    substitute.Money = substitute.getIntent().getStringExtra("Money");
    if (null == substitute.Money) {
      Log.e("ARouter::", "The field 'Money' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.ChargeAmount = substitute.getIntent().getStringExtra("ChargeAmount");
    if (null == substitute.ChargeAmount) {
      Log.e("ARouter::", "The field 'ChargeAmount' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.ServiceAmount = substitute.getIntent().getStringExtra("ServiceAmount");
    if (null == substitute.ServiceAmount) {
      Log.e("ARouter::", "The field 'ServiceAmount' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.MerchantName = substitute.getIntent().getStringExtra("MerchantName");
    if (null == substitute.MerchantName) {
      Log.e("ARouter::", "The field 'MerchantName' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.MerchantId = substitute.getIntent().getStringExtra("MerchantId");
    if (null == substitute.MerchantId) {
      Log.e("ARouter::", "The field 'MerchantId' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.GroupId = substitute.getIntent().getStringExtra("GroupId");
    if (null == substitute.GroupId) {
      Log.e("ARouter::", "The field 'GroupId' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.GroupName = substitute.getIntent().getStringExtra("GroupName");
    if (null == substitute.GroupName) {
      Log.e("ARouter::", "The field 'GroupName' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
    substitute.OrderIds = substitute.getIntent().getStringExtra("OrderIds");
    if (null == substitute.OrderIds) {
      Log.e("ARouter::", "The field 'OrderIds' is null, in class '" +  InvoiceDetailsActivity.class.getName() + "!");
    }
  }
}
