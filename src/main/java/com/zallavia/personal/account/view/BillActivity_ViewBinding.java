/*
 * Wires BillActivity's views: it stores the tab layout and view pager in the activity's fields and
 * routes taps on the back icon to onBack. The icon is kept in ivBackView so unbind can detach its
 * listener. unbind also clears the activity's fields, and calling it twice throws.
 */
package com.zallavia.personal.account.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zallavia.personal.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View ivBackView;

  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so onBack does not run twice for a double tap.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    // The listener is removed before the reference is dropped, so the icon no longer calls into
    // the unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
