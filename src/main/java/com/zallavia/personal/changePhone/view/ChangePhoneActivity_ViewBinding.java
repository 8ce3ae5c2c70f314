/*
 * Butter Knife binding for ChangePhoneActivity. The constructor looks up the segmented group and
 * the pager and wires the back button to onBack; unbind reverses all three. When no source view is
 * given, the window's decor view is searched.
 */
package com.zallavia.personal.changePhone.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View view7f0b00fb;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0b00fb = view;
    // A debouncing listener, so a burst of taps does not call onBack repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // target is nulled right after this check, so a second unbind call is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegmentedGroup = null;
    target.mViewPager = null;

    // Clearing the listener keeps the back view from holding the activity after unbinding.
    view7f0b00fb.setOnClickListener(null);
    view7f0b00fb = null;
  }
}
