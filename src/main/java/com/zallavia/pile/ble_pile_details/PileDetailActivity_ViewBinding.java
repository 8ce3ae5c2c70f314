/*
 * Binds the pile detail screen's views to fields of PileDetailActivity, routes six clicks to its
 * handler methods, and clears it all again on unbind. The constructor looks up each view by id
 * under a source view and fails when a required view is missing or of the wrong type. Every
 * clickable view is also kept in a private field so unbind can detach its listener. unbind may run
 * only once: it nulls target first, and a second call throws.
 */
package com.zallavia.pile.ble_pile_details;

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

import com.zallavia.pile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private PileDetailActivity target;

  /**
   * Kept so unbind can remove the click listener; there is one such field for each view that was
   * given a listener.
   */
  private View ivCallView;

  private View refundChooseView;

  private View orderChargeView;

  private View startChargeView;

  private View backView;

  private View priceDetailsView;

  public PileDetailActivity_ViewBinding(PileDetailActivity target) {
    // With only the activity given, the window's decor view is the root that is searched, so every
    // id must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PileDetailActivity_ViewBinding(final PileDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted text names the field in that error.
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
    // The view is fetched once without a type, so the same object can be cast for the field and
    // can also hold the listener.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'toCall'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    // DebouncingOnClickListener drops repeated clicks that land before it re-enables itself, so a
    // quick double tap does not run toCall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCall();
      }
    });
    // viewLoadingBr is bound as a plain View, with no cast.
    target.viewLoadingBr = Utils.findRequiredView(source, R.id.view_loading_br, "field 'viewLoadingBr'");
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.mTvChooseGunTip = Utils.findRequiredViewAsType(source, R.id.tv_choose_gun_tip, "field 'mTvChooseGunTip'", TextView.class);
    target.mRvGun = Utils.findRequiredViewAsType(source, R.id.rv_gun_list, "field 'mRvGun'", RecyclerView.class);
    target.mSettingMenu = Utils.findRequiredViewAsType(source, R.id.rv_setting_list, "field 'mSettingMenu'", RecyclerView.class);
    target.mTvRefundMode = Utils.findRequiredViewAsType(source, R.id.tv_refund_value, "field 'mTvRefundMode'", TextView.class);
    // Tapping the refund row calls toRefundChoose; the same row is also stored as
    // mLayoutToRefundChoose, cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_toRefundChoose, "field 'mLayoutToRefundChoose' and method 'toRefundChoose'");
    target.mLayoutToRefundChoose = Utils.castView(view, R.id.layout_toRefundChoose, "field 'mLayoutToRefundChoose'", RelativeLayout.class);
    refundChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefundChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_charge, "field 'btnOrderCharge' and method 'onOrderCharge'");
    target.btnOrderCharge = Utils.castView(view, R.id.btn_order_charge, "field 'btnOrderCharge'", Button.class);
    orderChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_charge, "field 'btnStartCharge' and method 'onStartCharge'");
    target.btnStartCharge = Utils.castView(view, R.id.btn_start_charge, "field 'btnStartCharge'", Button.class);
    startChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCharge();
      }
    });
    // The back and price-details buttons get only a listener and no field on the activity, so the
    // local copies here are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_price_details, "method 'onPriceDetails'");
    priceDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceDetails();
      }
    });
  }

  @Override
  public void unbind() {
    PileDetailActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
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
    target.layoutBottom = null;
    target.mTvChooseGunTip = null;
    target.mRvGun = null;
    target.mSettingMenu = null;
    target.mTvRefundMode = null;
    target.mLayoutToRefundChoose = null;
    target.btnOrderCharge = null;
    target.btnStartCharge = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listener classes hold.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    refundChooseView.setOnClickListener(null);
    refundChooseView = null;
    orderChargeView.setOnClickListener(null);
    orderChargeView = null;
    startChargeView.setOnClickListener(null);
    startChargeView = null;
    backView.setOnClickListener(null);
    backView = null;
    priceDetailsView.setOnClickListener(null);
    priceDetailsView = null;
  }
}
