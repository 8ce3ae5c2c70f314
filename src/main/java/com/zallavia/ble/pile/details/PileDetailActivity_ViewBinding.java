/*
 * Connects the views of the pile detail layout to the fields of a PileDetailActivity and routes
 * clicks on six views to its handler methods. The constructor looks up every view by id under one
 * root view and casts it to the field's type. It also keeps the clickable views in its own fields
 * so that unbind can later detach their listeners. unbind clears both the activity's view fields
 * and those listeners, and it may run only once for each binding.
 */
package com.zallavia.ble.pile.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.ble.pile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which treats a null value here as a sign that the bindings were already
   * cleared.
   */
  private PileDetailActivity target;

  /**
   * These six fields keep the clickable views only so that unbind can remove their listeners. Two
   * of them, the back and price-details views, have no field on the activity.
   */
  private View view7f0b00e8;

  private View view7f0b0102;

  private View view7f0b0061;

  private View view7f0b0066;

  private View view7f0b00e7;

  private View view7f0b0062;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set as its
   * content. Otherwise the required lookups below fail.
   */
  public PileDetailActivity_ViewBinding(PileDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing under source, or a view is not of the expected class, the lookup throws,
   * and the error names the field or method from the description string. The layout and the
   * activity's fields must therefore stay in step.
   */
  public PileDetailActivity_ViewBinding(final PileDetailActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. The view is found once, cast into the activity field where
    // there is one, kept for unbind, and then given its listener.
    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.imgDevcieIcon = Utils.findRequiredViewAsType(source, R.id.img_devcie_icon, "field 'imgDevcieIcon'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_device_serialNum, "field 'mTvDeviceSerialNum'", TextView.class);
    target.mTvDeviceCompany = Utils.findRequiredViewAsType(source, R.id.tv_device_company, "field 'mTvDeviceCompany'", TextView.class);
    target.mTvDeviceStation = Utils.findRequiredViewAsType(source, R.id.tv_device_station, "field 'mTvDeviceStation'", TextView.class);
    target.mTvDeviceOperate = Utils.findRequiredViewAsType(source, R.id.tv_device_operate, "field 'mTvDeviceOperate'", TextView.class);
    target.mTvDeviceChargeType = Utils.findRequiredViewAsType(source, R.id.tv_device_charge_type, "field 'mTvDeviceChargeType'", TextView.class);
    target.mTvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceTypeName'", TextView.class);
    target.mTvRatedV = Utils.findRequiredViewAsType(source, R.id.tv_rated_v, "field 'mTvRatedV'", TextView.class);
    target.mTvRatedC = Utils.findRequiredViewAsType(source, R.id.tv_rated_c, "field 'mTvRatedC'", TextView.class);
    target.mTvRatedP = Utils.findRequiredViewAsType(source, R.id.tv_rated_p, "field 'mTvRatedP'", TextView.class);
    target.mTvPriceName = Utils.findRequiredViewAsType(source, R.id.tv_price_name, "field 'mTvPriceName'", TextView.class);
    target.mTvPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_price_value, "field 'mTvPriceValue'", TextView.class);
    target.mTvPriceValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_value_title, "field 'mTvPriceValueTitle'", TextView.class);
    target.cvSetting = Utils.findRequiredViewAsType(source, R.id.cv_setting, "field 'cvSetting'", LinearLayout.class);
    // The description names both the field and the click method, so a missing iv_call is reported
    // against both uses.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'toCall'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    view7f0b00e8 = view;
    // The debouncing listener filters out rapid repeat clicks, so a fast double tap does not run
    // toCall twice in a row. The anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCall();
      }
    });
    // Stored as a plain View, so no cast is done and any view class fits this id.
    target.viewLoadingBr = Utils.findRequiredView(source, R.id.view_loading_br, "field 'viewLoadingBr'");
    target.mRvGun = Utils.findRequiredViewAsType(source, R.id.rv_gun_list, "field 'mRvGun'", RecyclerView.class);
    target.mSettingMenu = Utils.findRequiredViewAsType(source, R.id.rv_setting_list, "field 'mSettingMenu'", RecyclerView.class);
    target.mTvRefundMode = Utils.findRequiredViewAsType(source, R.id.tv_refund_value, "field 'mTvRefundMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_toRefundChoose, "field 'mLayoutToRefundChoose' and method 'toRefundChoose'");
    target.mLayoutToRefundChoose = Utils.castView(view, R.id.layout_toRefundChoose, "field 'mLayoutToRefundChoose'", RelativeLayout.class);
    view7f0b0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefundChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_charge, "field 'btnOrderCharge' and method 'onOrderCharge'");
    target.btnOrderCharge = Utils.castView(view, R.id.btn_order_charge, "field 'btnOrderCharge'", Button.class);
    view7f0b0061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_charge, "field 'btnStartCharge' and method 'onStartCharge'");
    target.btnStartCharge = Utils.castView(view, R.id.btn_start_charge, "field 'btnStartCharge'", Button.class);
    view7f0b0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCharge();
      }
    });
    // The back and price-details views are needed only for their clicks. They are looked up
    // without a cast and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0b00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_details, "method 'onPriceDetails'");
    view7f0b0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceDetails();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before cleanup. A second call then fails at the
    // check instead of running the cleanup again.
    PileDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to its views means any later access to these fields fails
    // with a NullPointerException instead of touching stale views.
    target.mRefresh = null;
    target.imgDevcieIcon = null;
    target.mTvDeviceName = null;
    target.mTvDeviceSerialNum = null;
    target.mTvDeviceCompany = null;
    target.mTvDeviceStation = null;
    target.mTvDeviceOperate = null;
    target.mTvDeviceChargeType = null;
    target.mTvDeviceTypeName = null;
    target.mTvRatedV = null;
    target.mTvRatedC = null;
    target.mTvRatedP = null;
    target.mTvPriceName = null;
    target.mTvPriceValue = null;
    target.mTvPriceValueTitle = null;
    target.cvSetting = null;
    target.ivCall = null;
    target.viewLoadingBr = null;
    target.mRvGun = null;
    target.mSettingMenu = null;
    target.mTvRefundMode = null;
    target.mLayoutToRefundChoose = null;
    target.btnOrderCharge = null;
    target.btnStartCharge = null;

    // Each listener is removed before its view field is cleared, because every anonymous listener
    // holds a reference to the target activity.
    view7f0b00e8.setOnClickListener(null);
    view7f0b00e8 = null;
    view7f0b0102.setOnClickListener(null);
    view7f0b0102 = null;
    view7f0b0061.setOnClickListener(null);
    view7f0b0061 = null;
    view7f0b0066.setOnClickListener(null);
    view7f0b0066 = null;
    view7f0b00e7.setOnClickListener(null);
    view7f0b00e7 = null;
    view7f0b0062.setOnClickListener(null);
    view7f0b0062 = null;
  }
}
