/*
 * Butter Knife binding that looks up GuideActivity's four views in a source view and assigns them
 * to its fields. It wires the pass and start buttons to onPass and onBeginExperience through
 * debouncing click listeners. The two clickable views are kept so unbind can detach their
 * listeners. unbind clears every reference and may run only once.
 */
package com.zallavia.WiseCharge.guide;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.WiseCharge.R;
import com.zallavia.library.widget.CircleIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View beginExperienceView;

  private View passView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the activity's window decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or has the wrong type, and the message names the
    // field.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_experience, "field 'mTvBeginExperience' and method 'onBeginExperience'");
    target.mTvBeginExperience = Utils.castView(view, R.id.tv_begin_experience, "field 'mTvBeginExperience'", TextView.class);
    beginExperienceView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so the handler does
    // not run repeatedly for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBeginExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'onPass'");
    target.mTvPass = Utils.castView(view, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPass();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mIndicator = null;
    target.mTvBeginExperience = null;
    target.mTvPass = null;

    beginExperienceView.setOnClickListener(null);
    beginExperienceView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
