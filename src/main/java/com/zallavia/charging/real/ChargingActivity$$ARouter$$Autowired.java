/*
 * Copies the launch intent's extras into ChargingActivity's public fields when ARouter injects it.
 * Four strings are read directly, while the data extra, a serialized string, is parsed into
 * RealData through the app's SerializationService, which is looked up again on every inject call.
 * Without that service, data keeps its old value and only an error is logged.
 */
package com.zallavia.charging.real;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.entity.RealData;

public class ChargingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargingActivity substitute = (ChargingActivity)target;
    substitute.serialnum = substitute.getIntent().getStringExtra("serialnum");
    substitute.gun = substitute.getIntent().getStringExtra("gun");
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
    substitute.account = substitute.getIntent().getStringExtra("account");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the full generic type RealData so the parser
      // knows what to build from the string.
      substitute.data = serializationService.<RealData>parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<RealData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'ChargingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
