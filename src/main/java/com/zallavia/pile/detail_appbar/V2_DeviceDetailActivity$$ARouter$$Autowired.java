package com.zallavia.pile.detail_appbar;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the routed extras of /pile/toDeviceDetail into the activity: the serial number, the
 * device as JSON (route key "device") and the gun to preselect.
 */
public class V2_DeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    V2_DeviceDetailActivity substitute = (V2_DeviceDetailActivity)target;
    substitute.serialNum = substitute.getIntent().getStringExtra("serialNum");
    substitute.deviceJson = substitute.getIntent().getStringExtra("device");
    substitute.gunNo = substitute.getIntent().getIntExtra("gunNo", substitute.gunNo);
  }
}
