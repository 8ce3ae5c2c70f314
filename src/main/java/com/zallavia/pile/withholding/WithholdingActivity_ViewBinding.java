/*
 * Looks up WithholdingActivity's four bound views by id, assigns them to its fields, and sets
 * those fields back to null on unbind.
 */
package com.zallavia.pile.withholding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.zallavia.ui.round.KHRoundTextView;

public class WithholdingActivity_ViewBinding implements Unbinder {
  private WithholdingActivity target;

  public WithholdingActivity_ViewBinding(WithholdingActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public WithholdingActivity_ViewBinding(WithholdingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.refundtype = Utils.findRequiredViewAsType(source, R.id.rg_refundtype, "field 'refundtype'", RadioGroup.class);
    target.refundtype1 = Utils.findRequiredViewAsType(source, R.id.rb_refundtype1, "field 'refundtype1'", RadioButton.class);
    target.refundtype2 = Utils.findRequiredViewAsType(source, R.id.rb_refundtype2, "field 'refundtype2'", RadioButton.class);
    target.SaveBtn = Utils.findRequiredViewAsType(source, R.id.rtv_save, "field 'SaveBtn'", KHRoundTextView.class);
  }

  @Override
  public void unbind() {
    WithholdingActivity target = this.target;
    // unbind works only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundtype = null;
    target.refundtype1 = null;
    target.refundtype2 = null;
    target.SaveBtn = null;
  }
}
