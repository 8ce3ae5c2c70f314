/*
 * Binds the log-print screen's views and click handlers onto a PileLogPrintActivity, and later
 * releases them. The constructor looks up each required view in the source view tree and stores
 * four widgets in the activity's fields. It attaches debouncing click listeners to five views,
 * each forwarding to one of the activity's handler methods. The one-argument constructor uses the
 * window's decor view as the source, so the activity's content view must be set before it runs.
 * unbind works only once: a second call throws.
 */
package com.zallavia.ble.pile.operations.print;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;

public class PileLogPrintActivity_ViewBinding implements Unbinder {
  private PileLogPrintActivity target;

  /**
   * The clickable views are kept here because four of them (back, setting, save, upload) have no
   * field on the activity. unbind needs every one of them to remove its listener.
   */
  private View viewBtnStop;

  private View viewIvBack;

  private View viewBtnSetting;

  private View viewBtnSave;

  private View viewBtnUpload;

  public PileLogPrintActivity_ViewBinding(PileLogPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PileLogPrintActivity_ViewBinding(final PileLogPrintActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is absent from the layout. A layout
    // missing any of these ids therefore fails at bind time, not at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_print_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSerialnum = Utils.findRequiredViewAsType(source, R.id.tv_serialnum, "field 'tvSerialnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onStopPrint'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    viewBtnStop = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it. A rapid
    // double tap on stop therefore calls onStopPrint only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopPrint();
      }
    });
    target.cbToEnd = Utils.findRequiredViewAsType(source, R.id.cb_toEnd, "field 'cbToEnd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onSetting'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveLog'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onUpoad'");
    viewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpoad();
      }
    });
  }

  @Override
  public void unbind() {
    PileLogPrintActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching views that were
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvSerialnum = null;
    target.btnStop = null;
    target.cbToEnd = null;

    viewBtnStop.setOnClickListener(null);
    viewBtnStop = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
  }
}
