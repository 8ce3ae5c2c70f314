/*
 * Looks up the update fragment's fields in the given root view and assigns them to the fragment.
 * It attaches debounced click handlers to the issue and get-new buttons, and unbind clears every
 * field and handler. The constructor takes the fragment's root view, so it must run after that
 * view is inflated. A missing id or a wrong view type fails at lookup.
 */
package com.zallavia.pile.ble_pile_update.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PileUpdateFragment_ViewBinding implements Unbinder {
  private PileUpdateFragment target;

  /**
   * Kept so unbind can remove the click listeners: this one holds the issue button's view and the
   * next holds the get-new button's view.
   */
  private View view7f0900c9;

  private View view7f090094;

  public PileUpdateFragment_ViewBinding(final PileUpdateFragment target, View source) {
    this.target = target;

    target.VersionName = Utils.findRequiredViewAsType(source, R.id.et_version_name, "field 'VersionName'", EditText.class);
    target.PileVersion = Utils.findRequiredViewAsType(source, R.id.tv_pile_version, "field 'PileVersion'", TextView.class);
    target.PileVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_pile_version_new, "field 'PileVersionNew'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    View view;
    // The view is fetched once, then cast for the field and reused for the listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_toIssue, "field 'toIssue' and method 'toIssue'");
    target.toIssue = Utils.castView(view, R.id.btn_toIssue, "field 'toIssue'", Button.class);
    view7f0900c9 = view;
    // A burst of taps on this listener invokes the handler once, so a double tap does not call
    // toIssue twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIssue();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getNew, "field 'getNew' and method 'getNew'");
    target.getNew = Utils.castView(view, R.id.btn_getNew, "field 'getNew'", Button.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNew();
      }
    });
    // delAll is only bound as a reference; no click handler is attached here.
    target.delAll = Utils.findRequiredViewAsType(source, R.id.btn_dell_all, "field 'delAll'", Button.class);
    target.versionList = Utils.findRequiredViewAsType(source, R.id.rv_versionList, "field 'versionList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PileUpdateFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.VersionName = null;
    target.PileVersion = null;
    target.PileVersionNew = null;
    target.layout1 = null;
    target.layout2 = null;
    target.toIssue = null;
    target.getNew = null;
    target.delAll = null;
    target.versionList = null;
    target.mRefreshLayout = null;

    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
  }
}
