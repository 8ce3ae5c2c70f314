/*
 * Binds two views of the splash layout onto SplashActivity's fields and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws when an id is missing or names a view of another type.
 */
package com.zallavia.WiseCharge.splash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.WiseCharge.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mTvSplashTip = Utils.findRequiredViewAsType(source, R.id.tv_splash_tip, "field 'mTvSplashTip'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSplashTip = null;
    target.mLl = null;
  }
}
