/*
 * Looks up the login-by-code screen's views in a source view tree and stores them in the
 * activity's fields. It also wires six of those views to the activity's click handlers. Every
 * lookup is required, so the constructor must run after the activity's layout is in place, or it
 * fails on the first missing id. The view references kept here let unbind detach the same six
 * listeners later. unbind clears both the activity's fields and these references, and may be
 * called only once.
 */
package com.zallavia.personal.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the five View fields below
   * serve the same purpose for their views.
   */
  private View rtvLoginView;

  private View rtvGetImgCodeView;

  private View rtvGetCodeView;

  private View tvTipView;

  private View tvTip1View;

  private View tvTip2View;

  /**
   * Binds against the window's decor view, which holds the activity's content only once it has
   * been set.
   */
  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is found by a required lookup and then cast to the field's type. The description
   * string is what the error reports when an id is missing or a type does not match.
   */
  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    // Reused holder for each view that gets both a field and a listener, so the same instance is
    // cast, stored and wired.
    View view;
    target.mCilPhone = Utils.findRequiredViewAsType(source, R.id.cil_phone, "field 'mCilPhone'", CusInputLayout.class);
    target.mCilCode = Utils.findRequiredViewAsType(source, R.id.cil_code, "field 'mCilCode'", CusInputLayout.class);
    target.cilImgCode = Utils.findRequiredViewAsType(source, R.id.cil_imgCode, "field 'cilImgCode'", CusInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_login, "field 'mRtvLogin' and method 'loginSubmit'");
    target.mRtvLogin = Utils.castView(view, R.id.rtv_login, "field 'mRtvLogin'", Button.class);
    rtvLoginView = view;
    // A debouncing listener, so repeated taps that arrive before it re-enables itself do not call
    // loginSubmit again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_getImgCode, "field 'rtvGetImgCode' and method 'getImageCodeOnClick'");
    target.rtvGetImgCode = Utils.castView(view, R.id.rtv_getImgCode, "field 'rtvGetImgCode'", KHRoundTextView.class);
    rtvGetImgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImageCodeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_getcode, "field 'mRtvGetCode' and method 'getCodeOnClick'");
    target.mRtvGetCode = Utils.castView(view, R.id.rtv_getcode, "field 'mRtvGetCode'", KHRoundTextView.class);
    rtvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeOnClick();
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mTvTip' and method 'registAndAgreement'");
    target.mTvTip = Utils.castView(view, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registAndAgreement(p0);
      }
    });
    target.mTvTip0 = Utils.findRequiredViewAsType(source, R.id.tv_tip0, "field 'mTvTip0'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mUseragreement = Utils.findRequiredViewAsType(source, R.id.cb_useragreement, "field 'mUseragreement'", CheckBox.class);
    target.mSsetPassword = Utils.findRequiredViewAsType(source, R.id.cb_setPassword, "field 'mSsetPassword'", CheckBox.class);
    // tv_tip1 and tv_tip2 get only a click handler and no activity field, so the view is held
    // solely here for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_tip1, "method 'registAndGathering'");
    tvTip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registAndGathering(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip2, "method 'registAndThirdParty'");
    tvTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registAndThirdParty(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy and nulling the field first means a second call sees null and throws,
    // rather than touching the views twice.
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree once binding
    // ends.
    target.mCilPhone = null;
    target.mCilCode = null;
    target.cilImgCode = null;
    target.mRtvLogin = null;
    target.rtvGetImgCode = null;
    target.mRtvGetCode = null;
    target.mRootView = null;
    target.mTvTip = null;
    target.mTvTip0 = null;
    target.mTvTitle = null;
    target.mUseragreement = null;
    target.mSsetPassword = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    rtvLoginView.setOnClickListener(null);
    rtvLoginView = null;
    rtvGetImgCodeView.setOnClickListener(null);
    rtvGetImgCodeView = null;
    rtvGetCodeView.setOnClickListener(null);
    rtvGetCodeView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    tvTip1View.setOnClickListener(null);
    tvTip1View = null;
    tvTip2View.setOnClickListener(null);
    tvTip2View = null;
  }
}
