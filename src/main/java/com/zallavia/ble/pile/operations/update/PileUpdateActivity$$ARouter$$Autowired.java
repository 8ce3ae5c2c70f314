/*
 * Reads the launching Intent's extras into a PileUpdateActivity through ARouter's injection hook.
 */
package com.zallavia.ble.pile.operations.update;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PileUpdateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PileUpdateActivity substitute = (PileUpdateActivity)target;
    substitute.serialNum = substitute.getIntent().getStringExtra("serialnum");
    // When the extra is absent, the field's current value is kept as the fallback, which is false
    // by default.
    substitute.showFragment2 = substitute.getIntent().getBooleanExtra("showFragment2", substitute.showFragment2);
    
  }
}
