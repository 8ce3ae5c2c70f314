/*
 * Wires PriceRuleActivity's tab layout, view pager and back button from its view tree; unbind
 * later clears those references and the click listener.
 */
package com.zallavia.ble.pile.operations.pricerule;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zallavia.ble.pile.R;

public class PriceRuleActivity_ViewBinding implements Unbinder {
  private PriceRuleActivity target;

  private View ivBackView;

  public PriceRuleActivity_ViewBinding(PriceRuleActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PriceRuleActivity_ViewBinding(final PriceRuleActivity target, View source) {
    this.target = target;

    // Required lookups throw if a view is missing or has the wrong type, quoting the field name in
    // the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    // The debouncing listener drops clicks arriving in the same frame as an accepted one, so a
    // double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PriceRuleActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
