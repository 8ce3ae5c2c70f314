/*
 * Injection helper for ScanActivity: inject casts the target, looks up a SerializationService
 * through ARouter, and copies the boolean "isResult" intent extra into isResult, keeping the
 * field's current value when that extra is absent.
 */
package com.zallavia.pile.scan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanActivity substitute = (ScanActivity)target;
    substitute.isResult = substitute.getIntent().getBooleanExtra("isResult", substitute.isResult);
  }
}
