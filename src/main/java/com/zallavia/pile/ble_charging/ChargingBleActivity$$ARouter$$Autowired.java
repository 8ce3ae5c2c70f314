/*
 * Copies launch extras from a ChargingBleActivity's intent into its public fields. Strings go to
 * serialnum, gun and Account, ints go to PileType and orderNum, and the data object is parsed from
 * a string extra through the router's SerializationService.
 */
package com.zallavia.pile.ble_charging;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.pile.blespp.entity.ChargeRealDataVo;

public class ChargingBleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on each inject call. A null result only affects the
    // data field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargingBleActivity substitute = (ChargingBleActivity)target;
    substitute.serialnum = substitute.getIntent().getStringExtra("serialnum");
    substitute.gun = substitute.getIntent().getStringExtra("gun");
    // getIntExtra falls back to the field's current value, so an absent extra leaves PileType or
    // orderNum unchanged.
    substitute.PileType = substitute.getIntent().getIntExtra("PileType", substitute.PileType);
    substitute.orderNum = substitute.getIntent().getIntExtra("orderNum", substitute.orderNum);
    substitute.Account = substitute.getIntent().getStringExtra("Account");
    // Without a SerializationService, data is not assigned and only an error is logged. The
    // activity then takes its waiting path in init.
    if (null != serializationService) {
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<ChargeRealDataVo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'ChargingBleActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
