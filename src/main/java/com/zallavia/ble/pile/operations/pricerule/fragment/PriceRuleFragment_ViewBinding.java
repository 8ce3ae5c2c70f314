/*
 * Connects a PriceRuleFragment to its layout through ButterKnife. The constructor looks up each
 * view by id, stores it in the matching fragment field and wires the issue button to onIssue.
 * unbind reverses this by clearing every field and that listener. The binder holds the fragment
 * only until unbind, so the two calls form a single-use pair.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;

public class PriceRuleFragment_ViewBinding implements Unbinder {
  private PriceRuleFragment target;

  /**
   * Kept separately so unbind can remove the click listener even after the fragment's field has
   * been nulled.
   */
  private View btnIssueView;

  public PriceRuleFragment_ViewBinding(final PriceRuleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another view type, and the
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRecyclerView'", RecyclerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.RtaesNameEdit = Utils.findRequiredViewAsType(source, R.id.et_rates_name, "field 'RtaesNameEdit'", EditText.class);
    target.RtaesNameTv = Utils.findRequiredViewAsType(source, R.id.tv_rtaes_name, "field 'RtaesNameTv'", TextView.class);
    target.layout_title2 = Utils.findRequiredViewAsType(source, R.id.layout_title2, "field 'layout_title2'", RelativeLayout.class);
    target.etPice_j = Utils.findRequiredViewAsType(source, R.id.et_pice_j, "field 'etPice_j'", EditText.class);
    target.etPice_f = Utils.findRequiredViewAsType(source, R.id.et_pice_f, "field 'etPice_f'", EditText.class);
    target.etPice_p = Utils.findRequiredViewAsType(source, R.id.et_pice_p, "field 'etPice_p'", EditText.class);
    target.etPice_g = Utils.findRequiredViewAsType(source, R.id.et_pice_g, "field 'etPice_g'", EditText.class);
    target.etServer_j = Utils.findRequiredViewAsType(source, R.id.et_server_j, "field 'etServer_j'", EditText.class);
    target.etServer_f = Utils.findRequiredViewAsType(source, R.id.et_server_f, "field 'etServer_f'", EditText.class);
    target.etServer_p = Utils.findRequiredViewAsType(source, R.id.et_server_p, "field 'etServer_p'", EditText.class);
    target.etServer_g = Utils.findRequiredViewAsType(source, R.id.et_server_g, "field 'etServer_g'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_Issue, "field 'btnIssue' and method 'onIssue'");
    target.btnIssue = Utils.castView(view, R.id.btn_Issue, "field 'btnIssue'", Button.class);
    btnIssueView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so onIssue is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIssue();
      }
    });
    target.rvSrean = Utils.findRequiredViewAsType(source, R.id.rv_srean, "field 'rvSrean'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PriceRuleFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnSearch = null;
    target.RtaesNameEdit = null;
    target.RtaesNameTv = null;
    target.layout_title2 = null;
    target.etPice_j = null;
    target.etPice_f = null;
    target.etPice_p = null;
    target.etPice_g = null;
    target.etServer_j = null;
    target.etServer_f = null;
    target.etServer_p = null;
    target.etServer_g = null;
    target.btnIssue = null;
    target.rvSrean = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    btnIssueView.setOnClickListener(null);
    btnIssueView = null;
  }
}
