/*
 * Copies the "device" and "serialNum" string arguments of the target DeviceDetailFragment into its
 * public fields. The fragment must have been given an arguments bundle, because getArguments() is
 * dereferenced directly.
 */
package com.zallavia.pile.detail.device;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceDetailFragment substitute = (DeviceDetailFragment)target;
    substitute.deviceJson = substitute.getArguments().getString("device");
    substitute.serialNum = substitute.getArguments().getString("serialNum");
  }
}
