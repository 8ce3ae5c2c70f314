/*
 * Copies the route's intent extras into the public orderNum and groupName fields of the
 * BillDetailActivity passed as target, after fetching ARouter's SerializationService.
 */
package com.zallavia.charging.record.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BillDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BillDetailActivity substitute = (BillDetailActivity)target;
    // A missing orderNum is only logged, not thrown, and groupName is not checked at all; the
    // activity rejects an empty order number itself in init.
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
    if (null == substitute.orderNum) {
      Log.e("ARouter::", "The field 'orderNum' is null, in class '" + BillDetailActivity.class.getName() + "!");
    }
    substitute.groupName = substitute.getIntent().getStringExtra("groupName");
  }
}
