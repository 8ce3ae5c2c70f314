/*
 * Looks up AboutUsActivity's title bar and version TextView under a root view and stores them in
 * the activity's fields. unbind later sets those fields back to null. A binding can be unbound
 * only once.
 */
package com.zallavia.personal.about;

import android.view.View;
import android.widget.TextView;
import com.zallavia.library.widget.TitleBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

/**
 * Binds the title bar and the version line of AboutUsActivity.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // With no root given, the views are searched for under the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    // A view with this id that is missing, or of another type, fails here with the quoted field
    // name in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvVersion = null;
  }
}
