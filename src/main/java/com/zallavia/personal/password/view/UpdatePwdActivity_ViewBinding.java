/*
 * Binds UpdatePwdActivity's three input layouts, root view and submit button to views found under
 * a root view, and sends clicks on the submit and back views to submitOnClick and onBack. Each
 * lookup goes through Utils.findRequiredView, which fails when an id is missing from the layout.
 * unbind clears the fields, detaches both listeners and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.zallavia.personal.password.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Both clicked views are kept here because iv_back has no field on the activity, and unbind
   * still needs both to detach their listeners.
   */
  private View view1735;

  private View view1a59;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mCilOldPwd = Utils.findRequiredViewAsType(source, R.id.cil_oldpwd, "field 'mCilOldPwd'", CusInputLayout.class);
    target.mCilNewPwd = Utils.findRequiredViewAsType(source, R.id.cil_newpwd, "field 'mCilNewPwd'", CusInputLayout.class);
    target.mCilConfirmPwd = Utils.findRequiredViewAsType(source, R.id.cil_confirmpwd, "field 'mCilConfirmPwd'", CusInputLayout.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'mRtvSubmit' and method 'submitOnClick'");
    target.mRtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'mRtvSubmit'", KHRoundTextView.class);
    view1735 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view1a59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCilOldPwd = null;
    target.mCilNewPwd = null;
    target.mCilConfirmPwd = null;
    target.mRootView = null;
    target.mRtvSubmit = null;

    view1735.setOnClickListener(null);
    view1735 = null;
    view1a59.setOnClickListener(null);
    view1a59 = null;
  }
}
