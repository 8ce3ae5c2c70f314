/*
 * Copies the int extras "userType" and "pileType" from the launching intent into a
 * PileSettingActivity when ARouter injects it. When an extra is absent, the field keeps its
 * current value as the default.
 */
package com.zallavia.ble.pile.operations.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PileSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PileSettingActivity substitute = (PileSettingActivity)target;
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
    substitute.pileType = substitute.getIntent().getIntExtra("pileType", substitute.pileType);
  }
}
