/*
 * Fills a RefundApplyActivity's fields from the extras of the Intent that launched it. The two
 * merchant strings are read directly and are logged as errors when they are absent. The card extra
 * is a serialized string that ARouter's SerializationService turns back into a Card.
 */
package com.zallavia.personal.refund.RefundApply;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.Card;

public class RefundApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on each inject call. When none is registered, the lookup gives null
    // and card keeps its default of null, which init in the activity then rejects as a parameter
    // error.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundApplyActivity substitute = (RefundApplyActivity)target;
    // A missing extra only logs an error. The field is still set to null and injection carries on.
    substitute.merchantName = substitute.getIntent().getStringExtra("merchantName");
    if (substitute.merchantName == null) {
      Log.e("ARouter::", "The field 'merchantName' is null, in class '" + RefundApplyActivity.class.getName() + "!");
    }
    substitute.merchantAdress = substitute.getIntent().getStringExtra("merchantAdress");
    if (substitute.merchantAdress == null) {
      Log.e("ARouter::", "The field 'merchantAdress' is null, in class '" + RefundApplyActivity.class.getName() + "!");
    }

    if (null != serializationService) {
      substitute.card = serializationService.parseObject(substitute.getIntent().getStringExtra("card"), new TypeWrapper<Card>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'card' in class 'RefundApplyActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
