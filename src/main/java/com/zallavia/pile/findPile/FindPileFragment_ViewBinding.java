/*
 * Wires a FindPileFragment's views and click handlers from the view hierarchy passed in as source,
 * and later undoes that wiring. The constructor looks up each view by id, assigns six of them to
 * fields on the target, and attaches debounced click listeners that forward to six target methods.
 * Each clicked view is also kept in its own field here, so unbind can still detach it after the
 * target's fields are cleared. unbind may run only once; a second call throws because target is
 * already null.
 */
package com.zallavia.pile.findPile;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CircleIndicator;
import com.zallavia.pile.R;
import com.zallavia.pile.widget.MarqueeTextView;

public class FindPileFragment_ViewBinding implements Unbinder {
  private FindPileFragment target;

  private View view7f0b011f;

  private View view7f0b005f;

  private View view7f0b0264;

  private View view7f0b02b5;

  private View view7f0b0120;

  private View view7f0b0121;

  public FindPileFragment_ViewBinding(final FindPileFragment target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_find_pile, "field 'mVp'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_find_pile, "field 'mIndicator'", CircleIndicator.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv'", TextView.class);
    // findRequiredView fails fast if the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_to_charge_list, "field 'mToCharge' and method 'toChargeClick'");
    // The same view serves as both the mToCharge field and the click source, and the cast fails
    // here if the layout holds a widget that is not a TextView.
    target.mToCharge = Utils.castView(view, R.id.iv_to_charge_list, "field 'mToCharge'", TextView.class);
    view7f0b011f = view;
    // The debouncing listener collapses rapid repeated taps, so toChargeClick runs once per burst
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChargeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ble_test, "field 'mBtnBleTest' and method 'toBleTestClick'");
    target.mBtnBleTest = Utils.castView(view, R.id.btn_ble_test, "field 'mBtnBleTest'", TextView.class);
    view7f0b005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBleTestClick(v);
      }
    });
    target.mTvClientbulletin = Utils.findRequiredViewAsType(source, R.id.tv_clientbulletin, "field 'mTvClientbulletin'", MarqueeTextView.class);
    // A view bound only for a click method gets no target field, so this field is the only
    // reference unbind has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.tv_find_pile, "method 'findPile'");
    view7f0b0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findPile();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_scan, "method 'toScan'");
    view7f0b02b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_map, "method 'toMap'");
    view7f0b0120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_personal, "method 'toPersonal'");
    view7f0b0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPersonal();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the checks and clearing below
    // work on the old target while any later call sees null and throws.
    FindPileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mIndicator = null;
    target.mTv = null;
    target.mToCharge = null;
    target.mBtnBleTest = null;
    target.mTvClientbulletin = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable after unbinding.
    view7f0b011f.setOnClickListener(null);
    view7f0b011f = null;
    view7f0b005f.setOnClickListener(null);
    view7f0b005f = null;
    view7f0b0264.setOnClickListener(null);
    view7f0b0264 = null;
    view7f0b02b5.setOnClickListener(null);
    view7f0b02b5 = null;
    view7f0b0120.setOnClickListener(null);
    view7f0b0120 = null;
    view7f0b0121.setOnClickListener(null);
    view7f0b0121 = null;
  }
}
