/*
 * Reads the two destination coordinates from the launching intent into the activity's public
 * fields.
 */
package com.zallavia.pile.navigation;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the routed destination of /pile/toNavigation into the activity.
 */
public class NavigationActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    NavigationActivity substitute = (NavigationActivity)target;
    // The field's current value serves as the default, so a missing extra leaves the field
    // unchanged; for these uninitialised doubles that is 0.0.
    substitute.destinationPositionLat = substitute.getIntent().getDoubleExtra("destinationPositionLat", substitute.destinationPositionLat);
    substitute.destinationPositionLgt = substitute.getIntent().getDoubleExtra("destinationPositionLgt", substitute.destinationPositionLgt);
  }
}
