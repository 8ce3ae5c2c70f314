/*
 * Binds SetPwdActivity's view fields to views found under a root view and sends submit-button
 * clicks to submitOnClick; unbind undoes both. Each lookup goes through Utils.findRequiredView,
 * which fails when an id is missing, so the activity's layout must already be in place when the
 * constructor runs. unbind may run only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package com.zallavia.personal.password.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.library.widget.TitleBar;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  /**
   * Keeps the submit view so unbind can still detach its listener after the activity's own field
   * has been nulled.
   */
  private View view173b;

  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_icon, "field 'mIvIcon'", ImageView.class);
    target.mCilPassword = Utils.findRequiredViewAsType(source, R.id.cil_password, "field 'mCilPassword'", CusInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'mRtvSubmit' and method 'submitOnClick'");
    target.mRtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'mRtvSubmit'", KHRoundTextView.class);
    view173b = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so a double tap does not call submitOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnClick();
      }
    });
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvIcon = null;
    target.mCilPassword = null;
    target.mRtvSubmit = null;
    target.mTvErrorTip = null;
    target.mTvTip = null;
    target.mRootView = null;

    view173b.setOnClickListener(null);
    view173b = null;
  }
}
