/*
 * Looks up the settings screen's views in a PileSettingActivity, wires its two click handlers, and
 * undoes all of it in unbind. Each view is required, so a missing id makes binding throw with the
 * quoted field name.
 */
package com.zallavia.ble.pile.operations.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;
import com.zallavia.ui.round.KHRoundTextView;

public class PileSettingActivity_ViewBinding implements Unbinder {
  private PileSettingActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach them.
   */
  private View view7f070576;

  private View view7f0701b9;

  public PileSettingActivity_ViewBinding(PileSettingActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PileSettingActivity_ViewBinding(PileSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_setting, "field 'saveSetting' and method 'saveSetting'");
    target.saveSetting = Utils.castView(view, R.id.tv_save_setting, "field 'saveSetting'", KHRoundTextView.class);
    view7f070576 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls saveSetting
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSetting();
      }
    });
    // historySetting and layout_bottom are bound without listeners.
    target.historySetting = Utils.findRequiredViewAsType(source, R.id.tv_history_setting, "field 'historySetting'", KHRoundTextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0701b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PileSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.saveSetting = null;
    target.historySetting = null;
    target.layout_bottom = null;

    // Listeners are removed so the views no longer call back into the activity.
    view7f070576.setOnClickListener(null);
    view7f070576 = null;
    view7f0701b9.setOnClickListener(null);
    view7f0701b9 = null;
  }
}
