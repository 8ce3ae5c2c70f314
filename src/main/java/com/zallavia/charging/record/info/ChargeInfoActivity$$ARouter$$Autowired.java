/*
 * Fills ChargeInfoActivity's routed fields from the Intent that launched it. The "orderNum" and
 * "serialnum" extras are copied as strings, while the Order is rebuilt from the "order" extra
 * string by the router's SerializationService. With no such service registered, order is left
 * unset and only an error is logged.
 */
package com.zallavia.charging.record.info;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.Order;

public class ChargeInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargeInfoActivity substitute = (ChargeInfoActivity)target;
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
    substitute.serialnum = substitute.getIntent().getStringExtra("serialnum");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic Order type, so parseObject knows what
      // to build.
      substitute.order = serializationService.parseObject(substitute.getIntent().getStringExtra("order"), new TypeWrapper<Order>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'order' in class 'ChargeInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
