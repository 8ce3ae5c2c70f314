/*
 * Connects a BlePileSettingActivity to its layout views and click handlers. The constructor looks
 * up the recycler view, the save and history buttons and the bottom layout by id and stores them
 * in the activity's fields. It also wires the save and back buttons to the activity's saveSetting
 * and onBack methods through debouncing listeners. unbind reverses this exactly once: it nulls the
 * activity fields and detaches both listeners, and a second call throws because target is already
 * null.
 */
package com.zallavia.pile.ble_pile_setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.zallavia.ui.round.KHRoundTextView;

public class BlePileSettingActivity_ViewBinding implements Unbinder {
  private BlePileSettingActivity target;

  /**
   * Holds the save button view so unbind can detach its click listener.
   */
  private View view2131296791;

  /**
   * Holds the back button view so unbind can detach its click listener.
   */
  private View view2131296743;

  /**
   * Binding against the window's decor view lets the id lookups search the whole activity content.
   */
  public BlePileSettingActivity_ViewBinding(BlePileSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlePileSettingActivity_ViewBinding(final BlePileSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_save_setting, "field 'saveSetting' and method 'saveSetting'");
    target.saveSetting = Utils.castView(view, R.id.tv_save_setting, "field 'saveSetting'", KHRoundTextView.class);
    view2131296791 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks does not call
    // saveSetting several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSetting();
      }
    });
    target.historySetting = Utils.findRequiredViewAsType(source, R.id.tv_history_setting, "field 'historySetting'", KHRoundTextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    // The back button has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BlePileSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call hit the IllegalStateException
    // above.
    this.target = null;

    target.mRecyclerView = null;
    target.saveSetting = null;
    target.historySetting = null;
    target.layout_bottom = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
  }
}
