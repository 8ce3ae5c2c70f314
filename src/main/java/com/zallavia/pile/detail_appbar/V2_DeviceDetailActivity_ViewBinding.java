/*
 * Connects a V2_DeviceDetailActivity's view fields and click handlers to its inflated layout, then
 * tears that connection down again. The constructor looks up each id under a root view, casts it
 * to the field's widget type and stores it on the activity. For clickable ids it also keeps the
 * raw view in a private field and attaches a debouncing listener that calls the matching activity
 * method. unbind reverses this: it nulls every field it set on the activity and detaches every
 * listener, and it may run only once per binding.
 */
package com.zallavia.pile.detail_appbar;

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

public class V2_DeviceDetailActivity_ViewBinding implements Unbinder {
  private V2_DeviceDetailActivity target;

  /**
   * The eleven private View fields hold only the clickable views. They are kept so unbind can
   * remove their listeners, including the two buttons that have no activity field.
   */
  private View backView;

  private View callView;

  private View bleView;

  private View fyvo12View;

  private View fyvo24View;

  private View refundChooseView;

  private View startChargeView;

  private View startDischargeView;

  private View batteryCheckView;

  private View priceDetailsView;

  private View factorySettingsView;

  public V2_DeviceDetailActivity_ViewBinding(V2_DeviceDetailActivity target) {
    // Binds against the window's decor view, so it must run after the activity has set its content
    // view; before that, the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; any view that contains the whole layout works, not
   * only the decor view.
   */
  public V2_DeviceDetailActivity_ViewBinding(final V2_DeviceDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: the view is found once, cast into the activity field,
    // remembered in its private View field and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class;
    // the quoted description names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.imgDevcieIcon = Utils.findRequiredViewAsType(source, R.id.img_devcie_icon, "field 'imgDevcieIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'toBack' and method 'onBack'");
    target.toBack = Utils.castView(view, R.id.iv_back, "field 'toBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap on back calls onBack once. The gate is shared by
    // every such listener, so a tap on another bound view in the same instant is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, which is why unbind
        // has to detach listeners as well as null fields.
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'toCall' and method 'onCall'");
    target.toCall = Utils.castView(view, R.id.iv_call, "field 'toCall'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ble, "field 'toBle' and method 'onToBle'");
    target.toBle = Utils.castView(view, R.id.iv_ble, "field 'toBle'", ImageView.class);
    bleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToBle();
      }
    });
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_device_serialNum, "field 'mTvDeviceSerialNum'", TextView.class);
    target.mTvDeviceCompany = Utils.findRequiredViewAsType(source, R.id.tv_device_company, "field 'mTvDeviceCompany'", TextView.class);
    target.mTvDeviceStation = Utils.findRequiredViewAsType(source, R.id.tv_device_station, "field 'mTvDeviceStation'", TextView.class);
    target.mTvDeviceChargeType = Utils.findRequiredViewAsType(source, R.id.tv_device_charge_type, "field 'mTvDeviceChargeType'", TextView.class);
    target.mTvDeviceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceTypeName'", TextView.class);
    target.mTvRatedV = Utils.findRequiredViewAsType(source, R.id.tv_rated_v, "field 'mTvRatedV'", TextView.class);
    target.mTvRatedC = Utils.findRequiredViewAsType(source, R.id.tv_rated_c, "field 'mTvRatedC'", TextView.class);
    target.mTvRatedP = Utils.findRequiredViewAsType(source, R.id.tv_rated_p, "field 'mTvRatedP'", TextView.class);
    target.mTvPriceName = Utils.findRequiredViewAsType(source, R.id.tv_price_name, "field 'mTvPriceName'", TextView.class);
    target.mTvPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_price_value, "field 'mTvPriceValue'", TextView.class);
    target.mTvPriceValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_value_title, "field 'mTvPriceValueTitle'", TextView.class);
    target.mTvRefundMode = Utils.findRequiredViewAsType(source, R.id.tv_refund_value, "field 'mTvRefundMode'", TextView.class);
    target.mTvGunlistTitle = Utils.findRequiredViewAsType(source, R.id.tv_gunlist_title, "field 'mTvGunlistTitle'", TextView.class);
    // As with the icons, the two fyvo text views are both display fields and click targets, and
    // each has its own handler.
    view = Utils.findRequiredView(source, R.id.tv_fyvo_12, "field 'mTvFyvo12' and method 'fyvo12OnClick'");
    target.mTvFyvo12 = Utils.castView(view, R.id.tv_fyvo_12, "field 'mTvFyvo12'", TextView.class);
    fyvo12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fyvo12OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fyvo_24, "field 'mTvFyvo24' and method 'fyvo24OnClick'");
    target.mTvFyvo24 = Utils.castView(view, R.id.tv_fyvo_24, "field 'mTvFyvo24'", TextView.class);
    fyvo24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fyvo24OnClick();
      }
    });
    target.mLayoutFyvo = Utils.findRequiredViewAsType(source, R.id.layout_fyvo, "field 'mLayoutFyvo'", LinearLayout.class);
    // mLineFyvo is stored as a plain View, so no cast is done and only a missing id can fail here.
    target.mLineFyvo = Utils.findRequiredView(source, R.id.line_fyvo, "field 'mLineFyvo'");
    // The whole refund-choose row, a RelativeLayout, is the click target, not just its text.
    view = Utils.findRequiredView(source, R.id.layout_toRefundChoose, "field 'mLayoutToRefundChoose' and method 'toRefundChoose'");
    target.mLayoutToRefundChoose = Utils.castView(view, R.id.layout_toRefundChoose, "field 'mLayoutToRefundChoose'", RelativeLayout.class);
    refundChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefundChoose();
      }
    });
    target.mRvGun = Utils.findRequiredViewAsType(source, R.id.rv_gun_list, "field 'mRvGun'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_charge, "field 'btnStartCharge' and method 'onStartCharge'");
    target.btnStartCharge = Utils.castView(view, R.id.btn_start_charge, "field 'btnStartCharge'", Button.class);
    startChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_discharge, "field 'btnStartDischarge' and method 'onStartDisCharge'");
    target.btnStartDischarge = Utils.castView(view, R.id.btn_start_discharge, "field 'btnStartDischarge'", Button.class);
    startDischargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDisCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_battery_check, "field 'btnBatteryCheck' and method 'onBatteryCheck'");
    target.btnBatteryCheck = Utils.castView(view, R.id.btn_battery_check, "field 'btnBatteryCheck'", Button.class);
    batteryCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatteryCheck();
      }
    });
    target.layoutFactorySettings = Utils.findRequiredViewAsType(source, R.id.layout_factory_settings, "field 'layoutFactorySettings'", LinearLayout.class);
    // The price-details and factory-settings buttons get no activity field. The binding holds the
    // only references to them, in priceDetailsView and factorySettingsView, so it can detach their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.btn_price_details, "method 'onPriceDetails'");
    priceDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_factory_settings, "method 'onFactorySettingsDialogShow'");
    factorySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFactorySettingsDialogShow();
      }
    });
  }

  /**
   * unbind may run once per binding; a second call finds target already null and throws
   * IllegalStateException without touching the views again.
   */
  @Override
  public void unbind() {
    V2_DeviceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before any field work, and that is what makes a second call fail at
    // the check above.
    this.target = null;

    // Every field set in the constructor is nulled, including the clickable ones, so the activity
    // keeps no view references after unbinding.
    target.mRefresh = null;
    target.imgDevcieIcon = null;
    target.toBack = null;
    target.toCall = null;
    target.toBle = null;
    target.mTvDeviceName = null;
    target.mTvDeviceSerialNum = null;
    target.mTvDeviceCompany = null;
    target.mTvDeviceStation = null;
    target.mTvDeviceChargeType = null;
    target.mTvDeviceTypeName = null;
    target.mTvRatedV = null;
    target.mTvRatedC = null;
    target.mTvRatedP = null;
    target.mTvPriceName = null;
    target.mTvPriceValue = null;
    target.mTvPriceValueTitle = null;
    target.mTvRefundMode = null;
    target.mTvGunlistTitle = null;
    target.mTvFyvo12 = null;
    target.mTvFyvo24 = null;
    target.mLayoutFyvo = null;
    target.mLineFyvo = null;
    target.mLayoutToRefundChoose = null;
    target.mRvGun = null;
    target.btnStartCharge = null;
    target.btnStartDischarge = null;
    target.btnBatteryCheck = null;
    target.layoutFactorySettings = null;

    // Listeners are removed too because each anonymous listener captures the activity. Without
    // this, a view that outlives this call would keep the activity reachable and could still
    // invoke its handlers.
    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
    bleView.setOnClickListener(null);
    bleView = null;
    fyvo12View.setOnClickListener(null);
    fyvo12View = null;
    fyvo24View.setOnClickListener(null);
    fyvo24View = null;
    refundChooseView.setOnClickListener(null);
    refundChooseView = null;
    startChargeView.setOnClickListener(null);
    startChargeView = null;
    startDischargeView.setOnClickListener(null);
    startDischargeView = null;
    batteryCheckView.setOnClickListener(null);
    batteryCheckView = null;
    priceDetailsView.setOnClickListener(null);
    priceDetailsView = null;
    factorySettingsView.setOnClickListener(null);
    factorySettingsView = null;
  }
}
