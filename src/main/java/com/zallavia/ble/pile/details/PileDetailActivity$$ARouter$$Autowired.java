/*
 * Copies the "device", "serialNum" and "gunNo" extras of the launching Intent into the matching
 * fields of a PileDetailActivity.
 */
package com.zallavia.ble.pile.details;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PileDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PileDetailActivity substitute = (PileDetailActivity)target;
    substitute.deviceJson = substitute.getIntent().getStringExtra("device");
    substitute.serialNum = substitute.getIntent().getStringExtra("serialNum");
    // A missing "gunNo" extra leaves the field at its current value, because that value is passed
    // in as the default.
    substitute.gunNo = substitute.getIntent().getIntExtra("gunNo", substitute.gunNo);
  }
}
