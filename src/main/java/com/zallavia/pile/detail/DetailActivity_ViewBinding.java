/*
 * Binds DetailActivity's title TextView and routes clicks on the back image to onBack. unbind
 * releases both bindings and may run only once.
 */
package com.zallavia.pile.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View ivStationBack;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Uses the window's decor view as the root, so both ids are searched through the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout that lacks either id throws at bind time instead of
    // leaving null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_station_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_station_back, "method 'onBack'");
    ivStationBack = view;
    // Passes clicks through a debouncing listener, so a quick double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    ivStationBack.setOnClickListener(null);
    ivStationBack = null;
  }
}
