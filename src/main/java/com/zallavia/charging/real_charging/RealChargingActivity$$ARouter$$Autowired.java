/*
 * Copies the launch intent's extras into a RealChargingActivity. The four string extras are
 * assigned directly. The "data" and "OrderData" extras are strings that ARouter's
 * SerializationService parses into a RealData and an Order. When no such service is found, both
 * object fields keep their previous values and an error is logged for each.
 */
package com.zallavia.charging.real_charging;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.entity.RealData;
import com.zallavia.data.http.entity.Order;

public class RealChargingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call, and a null result skips both object fields.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealChargingActivity substitute = (RealChargingActivity)target;
    // getStringExtra returns null for an absent extra, so any of these four fields can end up
    // null.
    substitute.serialnum = substitute.getIntent().getStringExtra("serialnum");
    substitute.gun = substitute.getIntent().getStringExtra("gun");
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
    substitute.account = substitute.getIntent().getStringExtra("account");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the generic type to parseObject. The same null
      // check is repeated for each object field.
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<RealData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'RealChargingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.OrderData = serializationService.parseObject(substitute.getIntent().getStringExtra("OrderData"), new TypeWrapper<Order>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'OrderData' in class 'RealChargingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
