/*
 * Copies launch extras from the activity's intent into its fields when ARouter calls inject with
 * the activity as target: the device JSON and serial number as strings, and the gun number as an
 * int.
 */
package com.zallavia.pile.ble_pile_details;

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
    // When the intent has no gunNo extra, the field keeps the value it already holds instead of
    // being reset to zero.
    substitute.gunNo = substitute.getIntent().getIntExtra("gunNo", substitute.gunNo);
  }
}
