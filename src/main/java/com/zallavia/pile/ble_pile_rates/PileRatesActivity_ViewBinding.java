/*
 * Binds PileRatesActivity's tab layout and view pager from its view tree and wires the back view
 * to onBack, then undoes all of it in unbind.
 */
package com.zallavia.pile.ble_pile_rates;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zallavia.pile.R;

public class PileRatesActivity_ViewBinding implements Unbinder {
  private PileRatesActivity target;

  private View ivBackView;

  public PileRatesActivity_ViewBinding(PileRatesActivity target) {
    // Without a given source view, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PileRatesActivity_ViewBinding(final PileRatesActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the string names
    // the field or method in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    // The debouncing listener drops a click that comes too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PileRatesActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
