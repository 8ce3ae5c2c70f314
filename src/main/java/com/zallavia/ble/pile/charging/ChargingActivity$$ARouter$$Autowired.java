/*
 * Fills a ChargingActivity from the intent that opened it. inject copies the serialnum, gun and
 * Account string extras and the orderNum int extra, which falls back to the field's current value
 * when absent. data is parsed from a JSON string extra only when ARouter supplies a
 * SerializationService; otherwise it stays unset and an error is logged.
 */
package com.zallavia.ble.pile.charging;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.ble.pile.entity.ChargeRealDataVo;

public class ChargingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargingActivity substitute = (ChargingActivity)target;
    substitute.serialnum = substitute.getIntent().getStringExtra("serialnum");
    substitute.gun = substitute.getIntent().getStringExtra("gun");
    substitute.orderNum = substitute.getIntent().getIntExtra("orderNum", substitute.orderNum);
    substitute.Account = substitute.getIntent().getStringExtra("Account");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type ChargeRealDataVo, so parseObject
      // knows which class to build.
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<ChargeRealDataVo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'ChargingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
