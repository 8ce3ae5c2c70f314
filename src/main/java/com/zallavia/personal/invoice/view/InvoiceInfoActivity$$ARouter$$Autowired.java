/*
 * Fills an InvoiceInfoActivity's mInvoiceInfo from its launching Intent. The "mInvoiceInfo" string
 * extra goes to the SerializationService that ARouter looks up, and that service parses it into an
 * InvoiceHistoryInfo. When no such service is registered, the field is left untouched and an error
 * is logged.
 */
package com.zallavia.personal.invoice.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;

public class InvoiceInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceInfoActivity substitute = (InvoiceInfoActivity)target;
    if (null != serializationService) {
    // The anonymous TypeWrapper subclass keeps the generic type InvoiceHistoryInfo available at
    // run time, so the service knows what object to build.
    substitute.mInvoiceInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("mInvoiceInfo"), new TypeWrapper<InvoiceHistoryInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mInvoiceInfo' in class 'InvoiceInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
