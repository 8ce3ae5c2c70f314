/*
 * Restores HeaderEditActivity's mHeadersInfo from the launch intent. It looks up the
 * SerializationService provider, then parses the "mHeadersInfo" string extra into an
 * InvoiceHeadersInfo.
 */
package com.zallavia.personal.invoice.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;

/**
 * Fills HeaderEditActivity's routed header from its launch intent; no extra means a new header.
 */
public class HeaderEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on each inject; a null result means no provider is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HeaderEditActivity substitute = (HeaderEditActivity)target;
    if (null != serializationService) {
      // With no extra, the string is null, Gson returns null, and the field stays null. The
      // anonymous TypeWrapper subclass captures the generic type.
      substitute.mHeadersInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("mHeadersInfo"), new TypeWrapper<InvoiceHeadersInfo>(){}.getType());
    } else {
      // Without a service the field is left as it was, and only this log shows it.
      Log.e("ARouter::", "You want automatic inject the field 'mHeadersInfo' in class 'HeaderEditActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
