/*
 * Wires the seven buttons of PersonalTestActivity's layout to its click methods and can undo that
 * wiring. Each button is looked up by id, kept in a field so unbind can reach it, and given a
 * DebouncingOnClickListener that calls the matching method on target. unbind works only once: it
 * clears target, then removes each listener and drops each view reference.
 */
package com.zallavia.personal.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;

public class PersonalTestActivity_ViewBinding implements Unbinder {
  private PersonalTestActivity target;

  private View view2131427418;

  private View view2131427419;

  private View view2131427420;

  private View view2131427417;

  private View view2131427421;

  private View view2131427416;

  private View view2131427415;

  /**
   * Uses the window's decor view as the search root, so a button anywhere in the activity's view
   * tree is found.
   */
  public PersonalTestActivity_ViewBinding(PersonalTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalTestActivity_ViewBinding(final PersonalTestActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup. The field assignments keep the references that unbind
    // needs.
    View view;
    // findRequiredView throws if the id is absent. The text names the bound method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.bt_test_open_login, "method 'openLogin'");
    view2131427418 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap triggers at
    // most one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_open_loginbycode, "method 'openLoginByCode'");
    view2131427419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLoginByCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_open_mywallet, "method 'openMyWallet'");
    view2131427420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMyWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_open_appoint, "method 'openAppoint'");
    view2131427417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAppoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_open_updatepwd, "method 'openUpdatePwd'");
    view2131427421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUpdatePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_test_open_aboutus, "method 'openAboutUs'");
    view2131427416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAboutUs();
      }
    });
    // The last binding connects the fixed-account login button to fastLogin.
    view = Utils.findRequiredView(source, R.id.bt_login_default_account, "method 'fastLogin'");
    view2131427415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fastLogin();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalTestActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail the check above.
    this.target = null;

    // Removing each listener releases its anonymous class, which holds the activity through the
    // captured target.
    view2131427418.setOnClickListener(null);
    view2131427418 = null;
    view2131427419.setOnClickListener(null);
    view2131427419 = null;
    view2131427420.setOnClickListener(null);
    view2131427420 = null;
    view2131427417.setOnClickListener(null);
    view2131427417 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427416.setOnClickListener(null);
    view2131427416 = null;
    view2131427415.setOnClickListener(null);
    view2131427415 = null;
  }
}
