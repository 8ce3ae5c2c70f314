/*
 * Copies the launching Intent's "orderStatus" int extra into the target ChargeRecordActivity's
 * public orderStatus field, the tab index that activity selects when it starts.
 */
package com.zallavia.charging.record.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChargeRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ChargeRecordActivity; any other object fails this cast.
    ChargeRecordActivity substitute = (ChargeRecordActivity)target;
    // Passing the field itself as the default keeps its current value, 0 on a fresh instance, when
    // the extra is missing.
    substitute.orderStatus = substitute.getIntent().getIntExtra("orderStatus", substitute.orderStatus);

  }
}
