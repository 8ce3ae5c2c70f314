/*
 * Looks the view up under the activity window's decor view unless a root is given, and sets it
 * back to null on the one allowed unbind.
 */
package com.zallavia.personal.appoint;

import android.view.View;
import com.zallavia.library.widget.TitleBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the title bar of AppointActivity.
 */
public class AppointActivity_ViewBinding implements Unbinder {
  private AppointActivity target;

  public AppointActivity_ViewBinding(AppointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointActivity_ViewBinding(final AppointActivity target, View source) {
    this.target = target;

    // Fails at once if the layout has no titleBar view or that view is not a TitleBar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AppointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
