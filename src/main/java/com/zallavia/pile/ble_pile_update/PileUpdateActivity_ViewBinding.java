/*
 * Finds PileUpdateActivity's tab layout and view pager in its view tree and wires the back icon to
 * onBack. unbind later undoes all of it. Every lookup is required, so the activity's layout must
 * already be set when this is built.
 */
package com.zallavia.pile.ble_pile_update;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zallavia.pile.R;

public class PileUpdateActivity_ViewBinding implements Unbinder {
  private PileUpdateActivity target;

  private View view7f090124;

  public PileUpdateActivity_ViewBinding(PileUpdateActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PileUpdateActivity_ViewBinding(final PileUpdateActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PileUpdateActivity target = this.target;
    // unbind can run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class's reference to target, so the activity is no
    // longer reachable through the back icon.
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
  }
}
