/*
 * Binds PageStatisticsFragment's segmented group, its list radio button and its view pager from
 * the given root view into the fragment's fields. unbind sets the same three fields back to null,
 * and calling it twice throws.
 */
package com.zallavia.personal.account.view.fragment;

import android.view.View;
import android.widget.RadioButton;
import androidx.viewpager.widget.ViewPager;
import info.hoang8f.android.segmented.SegmentedGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

public class PageStatisticsFragment_ViewBinding implements Unbinder {
  private PageStatisticsFragment target;

  public PageStatisticsFragment_ViewBinding(PageStatisticsFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmentedGroup, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.mListRb = Utils.findRequiredViewAsType(source, R.id.rb_list, "field 'mListRb'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PageStatisticsFragment target = this.target;
    // Once unbound, target is null, so a second call cannot clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegmentedGroup = null;
    target.mListRb = null;
    target.mViewPager = null;
  }
}
