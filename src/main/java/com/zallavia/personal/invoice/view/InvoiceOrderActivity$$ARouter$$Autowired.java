/*
 * Copies the 'invoiceId' string extra from the launching Intent into
 * InvoiceOrderActivity.invoiceId and logs an error when it is absent.
 */
package com.zallavia.personal.invoice.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceOrderActivity substitute = (InvoiceOrderActivity)target;
    substitute.invoiceId = substitute.getIntent().getStringExtra("invoiceId");
    // No default applies, so a missing extra leaves invoiceId null for the list load that init()
    // starts.
    if (null == substitute.invoiceId) {
      Log.e("ARouter::", "The field 'invoiceId' is null, in class '" + InvoiceOrderActivity.class.getName() + "!");
    }
  }
}
