/*
 * Copies four launch extras into the matching public fields of BlePileSettingActivity when its
 * init calls ARouter.getInstance().inject(this).
 */
package com.zallavia.pile.ble_pile_setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BlePileSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BlePileSettingActivity substitute = (BlePileSettingActivity)target;
    // Each field's current value is passed as the default, so a missing extra leaves the field as
    // it was; without "userType" it stays 0.
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
    substitute.pileType = substitute.getIntent().getIntExtra("pileType", substitute.pileType);
    substitute.isPileCharging = substitute.getIntent().getBooleanExtra("isPileCharging", substitute.isPileCharging);
    substitute.isPileOrderCharge = substitute.getIntent().getBooleanExtra("isPileOrderCharge", substitute.isPileOrderCharge);
  }
}
