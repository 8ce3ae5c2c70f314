/*
 * Connects the activity's fields to views found by id under a root view, and routes clicks on the
 * fetch button and the back icon to getNew and onBack. unbind clears those fields and click
 * listeners, and may run only once.
 */
package com.zallavia.pile.pile_update;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PileUpdateDownActivity_ViewBinding implements Unbinder {
  private PileUpdateDownActivity target;

  private View viewGetNew;

  private View viewBack;

  public PileUpdateDownActivity_ViewBinding(PileUpdateDownActivity target) {
    // With the window's decor view as root, the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PileUpdateDownActivity_ViewBinding(final PileUpdateDownActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails at once, and the quoted text names the field
    // in the error message.
    target.VersionName = Utils.findRequiredViewAsType(source, R.id.et_version_name, "field 'VersionName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getNew, "field 'getNew' and method 'getNew'");
    target.getNew = Utils.castView(view, R.id.btn_getNew, "field 'getNew'", Button.class);
    viewGetNew = view;
    // Debounced, so rapid repeat taps on the button are dropped rather than each running getNew.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNew();
      }
    });
    target.delAll = Utils.findRequiredViewAsType(source, R.id.btn_dell_all, "field 'delAll'", Button.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.versionList = Utils.findRequiredViewAsType(source, R.id.rv_versionList, "field 'versionList'", RecyclerView.class);
    // The back icon is looked up only to attach its listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PileUpdateDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.VersionName = null;
    target.getNew = null;
    target.delAll = null;
    target.mRefreshLayout = null;
    target.versionList = null;

    // Listeners are removed so the views no longer call into the activity.
    viewGetNew.setOnClickListener(null);
    viewGetNew = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
