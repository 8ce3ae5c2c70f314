/*
 * Binds ChargeRecordActivity's views from its layout and wires its clicks. The refresh layout and
 * the record list are looked up into fields. Each of the four status tabs is stored as a TextView
 * and also routed to its own handler, and the back control calls onBack. Every clicked view is
 * kept in a private field so unbind can detach its listener later. unbind clears the activity's
 * fields and listeners once, and the binding cannot be used again afterwards.
 */
package com.zallavia.charging.record.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zallavia.charging.R;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  private View statusChargingView;

  private View statusFinshedView;

  private View statusDistributeView;

  private View statusUploadView;

  private View backView;

  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target) {
    // The one-argument form searches the whole window through its decor view, so it must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeRecordActivity_ViewBinding(final ChargeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'mRecyclerView'", RecyclerView.class);
    // Each status tab takes two steps: a required lookup, then a cast to TextView. A missing view,
    // or one of another type, throws with the quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_status_charging, "field 'mTvStatusCharging' and method 'statusCharging'");
    target.mTvStatusCharging = Utils.castView(view, R.id.tv_status_charging, "field 'mTvStatusCharging'", TextView.class);
    // Kept so unbind can remove this listener; the field on the activity is cleared separately.
    statusChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusCharging();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_finshed, "field 'mTvStatusFinshed' and method 'statusFinshed'");
    target.mTvStatusFinshed = Utils.castView(view, R.id.tv_status_finshed, "field 'mTvStatusFinshed'", TextView.class);
    statusFinshedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusFinshed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_distribute, "field 'mTvStatusDistribute' and method 'statusDistribute'");
    target.mTvStatusDistribute = Utils.castView(view, R.id.tv_status_distribute, "field 'mTvStatusDistribute'", TextView.class);
    statusDistributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusDistribute();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_upload, "field 'mTvStatusUpload' and method 'statusUpload'");
    target.mTvStatusUpload = Utils.castView(view, R.id.tv_status_upload, "field 'mTvStatusUpload'", TextView.class);
    statusUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusUpload();
      }
    });
    // The back control has no field on the activity, so only this private reference keeps it
    // reachable for unbind.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeRecordActivity target = this.target;
    // A second call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvStatusCharging = null;
    target.mTvStatusFinshed = null;
    target.mTvStatusDistribute = null;
    target.mTvStatusUpload = null;

    // Listeners are removed through the held views rather than the activity's fields, so this
    // still works after those fields were nulled above.
    statusChargingView.setOnClickListener(null);
    statusChargingView = null;
    statusFinshedView.setOnClickListener(null);
    statusFinshedView = null;
    statusDistributeView.setOnClickListener(null);
    statusDistributeView = null;
    statusUploadView.setOnClickListener(null);
    statusUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
