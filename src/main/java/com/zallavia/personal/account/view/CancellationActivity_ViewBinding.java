/*
 * Connects CancellationActivity's layout to its fields and click handlers. The constructor finds
 * the checkbox and the round button, stores both on the activity, and attaches debounced listeners
 * that forward clicks to cancellation and onBack. The clicked views are kept so unbind can detach
 * their listeners and null every reference it set. unbind may run only once.
 */
package com.zallavia.personal.account.view;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  private View cancellationView;

  private View backView;

  @UiThread
  public CancellationActivity_ViewBinding(CancellationActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    target.isCancellation = Utils.findRequiredViewAsType(source, R.id.cb_isCancellation, "field 'isCancellation'", CheckBox.class);
    View view;
    // One lookup serves both the field and the click handler; if the id is missing, the message
    // names both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.rtv_cancellation, "field 'Cancellation' and method 'cancellation'");
    target.Cancellation = Utils.castView(view, R.id.rtv_cancellation, "field 'Cancellation'", KHRoundTextView.class);
    cancellationView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the cancel
    // button does not open two password dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancellation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isCancellation = null;
    target.Cancellation = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // click handlers.
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
