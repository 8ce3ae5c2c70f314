/*
 * Binds LoginActivity's two input fields and routes five tappable views to their handlers through
 * one shared debounced listener type. The views are kept in clickViews so unbind() can detach
 * every listener after nulling the fields. As in the other binders, unbind() works once.
 */
package com.zallavia.personal.login.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the five click targets in a fixed order. Null after unbind().
   */
  private View[] clickViews;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mCilPhone = Utils.findRequiredViewAsType(source, R.id.cil_phone, "field 'mCilPhone'", CusInputLayout.class);
    target.mCilPassword = Utils.findRequiredViewAsType(source, R.id.cil_password, "field 'mCilPassword'", CusInputLayout.class);
    // Each lookup throws if its id is missing. All five must exist in the layout for the screen to
    // open.
    clickViews = new View[] {
        Utils.findRequiredView(source, R.id.rtv_login, "method 'loginOnClick'"),
        Utils.findRequiredView(source, R.id.tv_register, "method 'registerOnClick'"),
        Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'forgetPwdOnClick'"),
        Utils.findRequiredView(source, R.id.tv_login_code, "method 'loginByCodeOnClick'"),
        Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'")};
    for (final View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          int id = p0.getId();
          // Dispatches on the tapped view's id. Any id that is not matched falls through to
          // onBack(), and the only such view in the array is iv_back.
          if (id == R.id.rtv_login) target.loginOnClick();
          else if (id == R.id.tv_register) target.registerOnClick();
          else if (id == R.id.tv_forget_pwd) target.forgetPwdOnClick();
          else if (id == R.id.tv_login_code) target.loginByCodeOnClick();
          else target.onBack();
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCilPhone = null;
    target.mCilPassword = null;
    // Loops over the same array that was wired, so every listener set in the constructor is
    // removed.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
