/*
 * Copies the "station" and "device" extras from the launching intent of the target DetailActivity
 * into its public fields. An extra that is absent leaves its field null, and DetailActivity.init
 * checks for that.
 */
package com.zallavia.pile.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailActivity substitute = (DetailActivity)target;
    substitute.station = substitute.getIntent().getStringExtra("station");
    substitute.device = substitute.getIntent().getStringExtra("device");
  }
}
