/*
 * Copies navigation extras from WithholdingActivity's launching Intent into its public fields when
 * ARouter injects the activity. refundMode arrives as a serialized string and needs a
 * SerializationService obtained through ARouter. serialNum, pageType and account are read directly
 * as plain extras.
 */
package com.zallavia.pile.withholding;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.RefundMode;

public class WithholdingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithholdingActivity substitute = (WithholdingActivity)target;
    // When no SerializationService is found, refundMode keeps its current value and only an error
    // is logged.
    if (null != serializationService) {
      substitute.refundMode = (RefundMode) serializationService.parseObject(substitute.getIntent().getStringExtra("refundMode"), new TypeWrapper<RefundMode>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'refundMode' in class 'WithholdingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.serialNum = substitute.getIntent().getStringExtra("serialNum");
    // If the extra is absent, pageType keeps its current value, which is 0 unless it was set
    // elsewhere.
    substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
    substitute.account = substitute.getIntent().getStringExtra("account");
  }
}
