/*
 * Connects ExportRecordsActivity to its layout. Nine view fields of the activity are filled from
 * the source view, and eight clickable views get listeners that forward to the activity's handler
 * methods. The start and end time labels are both a field and a click target. Each clickable view
 * is also kept in a private field here, because unbind needs it to remove the listener after the
 * activity's own fields are cleared. A binding is meant for one use: unbind detaches everything,
 * and a second unbind throws.
 */
package com.zallavia.ble.pile.operations.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;

/**
 * Binds the record export views and click handlers onto the activity; unbind() reverses it.
 */
public class ExportRecordsActivity_ViewBinding implements Unbinder {
  private ExportRecordsActivity target;
  /**
   * These clickable views are held so that unbind can remove their listeners; the activity has no
   * field for the back and export buttons.
   */
  private View view_tv_start_time;
  private View view_tv_end_time;
  private View view_back;
  private View view_btn_chargeRecord;
  private View view_btn_alarmRecord;
  private View view_btn_logRecord;
  private View view_btn_realData;
  private View view_btn_userLog;

  public ExportRecordsActivity_ViewBinding(ExportRecordsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExportRecordsActivity_ViewBinding(final ExportRecordsActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching view_ field before
    // the next lookup overwrites it.
    View view;
    // Throws if the id is absent or the view is not a LinearLayout, naming the field in the
    // message.
    target.layoutExportSet = Utils.findRequiredViewAsType(source, R.id.layout_exportSet, "field 'layoutExportSet'", LinearLayout.class);
    target.layoutRealData = Utils.findRequiredViewAsType(source, R.id.layout_realData, "field 'layoutRealData'", LinearLayout.class);
    target.rateOfProgress = Utils.findRequiredViewAsType(source, R.id.rate_of_progress, "field 'rateOfProgress'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.layoutUserLog = Utils.findRequiredViewAsType(source, R.id.layout_userLog, "field 'layoutUserLog'", LinearLayout.class);
    // Found as a plain View first, because the same view serves as both the tvEndTime field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onEndTimeChoose'");
    // castView checks that the already-found view is a TextView and throws with the field name if
    // it is not.
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view_tv_end_time = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap runs onEndTimeChoose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onStartTimeChoose'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view_tv_start_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeChoose();
      }
    });
    target.rgExportType = Utils.findRequiredViewAsType(source, R.id.rg_exportType, "field 'rgExportType'", RadioGroup.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    // Back has no field on the activity; it is looked up only to attach onBack.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Each of the five export buttons is bound the same way, to the handler named in its lookup
    // message.
    view = Utils.findRequiredView(source, R.id.btn_chargeRecord, "method 'onExportChargeRecords'");
    view_btn_chargeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportChargeRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarmRecord, "method 'onExportAlarmRecords'");
    view_btn_alarmRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportAlarmRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logRecord, "method 'onExportLogRecords'");
    view_btn_logRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportLogRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_realData, "method 'onExportRealDataRecords'");
    view_btn_realData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportRealDataRecords();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_userLog, "method 'onExportUserLogRecords'");
    view_btn_userLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportUserLogRecords();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is nulled, so the activity's fields below can
    // still be cleared.
    ExportRecordsActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled view_ fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released even if the activity object
    // lives on.
    target.layoutExportSet = null;
    target.layoutRealData = null;
    target.rateOfProgress = null;
    target.tip = null;
    target.layoutUserLog = null;
    target.tvEndTime = null;
    target.tvStartTime = null;
    target.rgExportType = null;
    target.layoutTime = null;

    // Removing each listener drops the view's reference to the anonymous listener, which in turn
    // references the activity through target.
    view_tv_start_time.setOnClickListener(null);
    view_tv_start_time = null;
    view_tv_end_time.setOnClickListener(null);
    view_tv_end_time = null;
    view_back.setOnClickListener(null);
    view_back = null;
    view_btn_chargeRecord.setOnClickListener(null);
    view_btn_chargeRecord = null;
    view_btn_alarmRecord.setOnClickListener(null);
    view_btn_alarmRecord = null;
    view_btn_logRecord.setOnClickListener(null);
    view_btn_logRecord = null;
    view_btn_realData.setOnClickListener(null);
    view_btn_realData = null;
    view_btn_userLog.setOnClickListener(null);
    view_btn_userLog = null;
  }
}
