/*
 * Fills a RechargeMoneyActivity's fields from the Intent that started it. Four string fields are
 * read directly from extras of the same name. refundMode is parsed from a string extra through the
 * SerializationService looked up from ARouter. A missing value is only logged, so every field may
 * be left null and the activity has to check them itself. The target passed to inject must be a
 * RechargeMoneyActivity, or the cast fails.
 */
package com.zallavia.personal.account.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.data.http.entity.RefundMode;

public class RechargeMoneyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject call; a null result means refundMode cannot be filled and is only
    // logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RechargeMoneyActivity substitute = (RechargeMoneyActivity)target;
    substitute.merchantId = substitute.getIntent().getStringExtra("merchantId");
    if (null == substitute.merchantId) {
      Log.e("ARouter::", "The field 'merchantId' is null, in class '" + RechargeMoneyActivity.class.getName() + "!");
    }
    substitute.merchantName = substitute.getIntent().getStringExtra("merchantName");
    if (null == substitute.merchantName) {
      Log.e("ARouter::", "The field 'merchantName' is null, in class '" + RechargeMoneyActivity.class.getName() + "!");
    }
    substitute.merchantAdress = substitute.getIntent().getStringExtra("merchantAdress");
    if (null == substitute.merchantAdress) {
      Log.e("ARouter::", "The field 'merchantAdress' is null, in class '" + RechargeMoneyActivity.class.getName() + "!");
    }
    substitute.Account = substitute.getIntent().getStringExtra("Account");
    if (null == substitute.Account) {
      Log.e("ARouter::", "The field 'Account' is null, in class '" + RechargeMoneyActivity.class.getName() + "!");
    }
    // With no SerializationService, refundMode keeps whatever value it had, and the null check
    // below still runs.
    if (null != serializationService) {
      substitute.refundMode = serializationService.parseObject(substitute.getIntent().getStringExtra("refundMode"), new TypeWrapper<RefundMode>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'refundMode' in class 'RechargeMoneyActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null == substitute.refundMode) {
      Log.e("ARouter::", "The field 'refundMode' is null, in class '" + RechargeMoneyActivity.class.getName() + "!");
    }
  }
}
