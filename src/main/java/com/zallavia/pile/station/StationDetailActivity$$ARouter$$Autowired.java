package com.zallavia.pile.station;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the routed "station" extra (the station as JSON) into the activity.
 */
public class StationDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    StationDetailActivity substitute = (StationDetailActivity)target;
    substitute.station = substitute.getIntent().getStringExtra("station");
  }
}
