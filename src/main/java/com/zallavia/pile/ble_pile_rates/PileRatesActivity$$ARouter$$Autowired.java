/*
 * Fills a PileRatesActivity's serial number, pile type, online state and charging flags from the
 * extras of the intent that started it, and looks up ARouter's SerializationService.
 */
package com.zallavia.pile.ble_pile_rates;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PileRatesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PileRatesActivity substitute = (PileRatesActivity)target;
    substitute.serialNum = substitute.getIntent().getStringExtra("serialNum");
    // Each primitive read passes the field's current value as its default, so a missing extra
    // leaves the field unchanged; a missing serialNum extra instead sets that field to null.
    substitute.pileType = substitute.getIntent().getIntExtra("pileType", substitute.pileType);
    substitute.online = substitute.getIntent().getIntExtra("online", substitute.online);
    substitute.isPileCharging = substitute.getIntent().getBooleanExtra("isPileCharging", substitute.isPileCharging);
    substitute.isPileOrderCharge = substitute.getIntent().getBooleanExtra("isPileOrderCharge", substitute.isPileOrderCharge);
  }
}
