/*
 * Binds the fragment's view fields to views found by id in the given root and wires the issue
 * button to onIssue; unbind reverses all of this. Each lookup is required, so a missing or wrongly
 * typed view fails while the binding is constructed. The button view is kept so that its listener
 * can be removed later.
 */
package com.zallavia.pile.ble_pile_rates.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.pile.R;

public class PileRatesFragmentCloud_ViewBinding implements Unbinder {
  private PileRatesFragmentCloud target;

  /**
   * The issue button, kept only so that unbind can detach its click listener.
   */
  private View view7f0b005a;

  public PileRatesFragmentCloud_ViewBinding(final PileRatesFragmentCloud target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'mRecyclerView'", RecyclerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.RtaesNameEdit = Utils.findRequiredViewAsType(source, R.id.et_rates_name, "field 'RtaesNameEdit'", EditText.class);
    target.etPice_j = Utils.findRequiredViewAsType(source, R.id.et_pice_j, "field 'etPice_j'", EditText.class);
    target.etPice_f = Utils.findRequiredViewAsType(source, R.id.et_pice_f, "field 'etPice_f'", EditText.class);
    target.etPice_p = Utils.findRequiredViewAsType(source, R.id.et_pice_p, "field 'etPice_p'", EditText.class);
    target.etPice_g = Utils.findRequiredViewAsType(source, R.id.et_pice_g, "field 'etPice_g'", EditText.class);
    target.etServer_j = Utils.findRequiredViewAsType(source, R.id.et_server_j, "field 'etServer_j'", EditText.class);
    target.etServer_f = Utils.findRequiredViewAsType(source, R.id.et_server_f, "field 'etServer_f'", EditText.class);
    target.etServer_p = Utils.findRequiredViewAsType(source, R.id.et_server_p, "field 'etServer_p'", EditText.class);
    target.etServer_g = Utils.findRequiredViewAsType(source, R.id.et_server_g, "field 'etServer_g'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_Issue, "field 'btnIssue' and method 'onIssue'");
    target.btnIssue = Utils.castView(view, R.id.btn_Issue, "field 'btnIssue'", Button.class);
    view7f0b005a = view;
    // Clicks pass through DebouncingOnClickListener before reaching onIssue.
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
    PileRatesFragmentCloud target = this.target;
    // Unbinding may happen only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.mRecyclerView = null;
    target.btnSearch = null;
    target.RtaesNameEdit = null;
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

    // Detaches the click listener so the button no longer calls into the fragment.
    view7f0b005a.setOnClickListener(null);
    view7f0b005a = null;
  }
}
