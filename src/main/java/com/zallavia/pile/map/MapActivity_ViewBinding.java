/*
 * Butter Knife binding for MapActivity. The constructor finds the map view and four clickable
 * views under the given root, assigns mMap, and routes each click to its handler method.
 * References to the clickable views are kept so unbind() can detach their listeners and clear them
 * along with the target and mMap.
 */
package com.zallavia.pile.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zallavia.pile.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View view7f0b0110;

  private View view7f0b01c5;

  private View view7f0b01c6;

  private View view7f0b01c4;

  public MapActivity_ViewBinding(MapActivity target) {
    // Binds against the activity's decor view, so views anywhere in its window are found.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing, and the message names the field or method
    // being bound.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0b0110 = view;
    // Debouncing listeners drop a second click that arrives before the first has been processed,
    // so a quick double tap triggers a handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_iv_map_location, "method 'onMapLocation'");
    view7f0b01c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_iv_map_scan, "method 'onMapScan'");
    view7f0b01c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_iv_map_list, "method 'onMapList'");
    view7f0b01c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapList();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind fails, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMap = null;

    view7f0b0110.setOnClickListener(null);
    view7f0b0110 = null;
    view7f0b01c5.setOnClickListener(null);
    view7f0b01c5 = null;
    view7f0b01c6.setOnClickListener(null);
    view7f0b01c6 = null;
    view7f0b01c4.setOnClickListener(null);
    view7f0b01c4 = null;
  }
}
