/*
 * Connects a BindCarActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches debounced click listeners that call the
 * activity's handlers. The six clickable views are also kept here so unbind can remove their
 * listeners. unbind then clears those listeners and every field the constructor set, and it may
 * run only once.
 */
package com.zallavia.personal.bindacr.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;

public class BindCarActivity_ViewBinding implements Unbinder {
  private BindCarActivity target;

  private View view7f0b00fc;

  private View view7f0b01c7;

  private View view7f0b0066;

  private View view7f0b0067;

  private View view7f0b00fb;

  private View view7f0b0063;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public BindCarActivity_ViewBinding(BindCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCarActivity_ViewBinding(final BindCarActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing, and the typed form also throws when the
    // view is not of the requested class. The quoted text names the field in that error message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tv_car_brand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tv_car_brand'", EditText.class);
    target.tv_car_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", EditText.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", EditText.class);
    target.tv_car_vin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tv_car_vin'", EditText.class);
    target.tv_Drivers_license_number = Utils.findRequiredViewAsType(source, R.id.tv_Drivers_license_number, "field 'tv_Drivers_license_number'", EditText.class);
    target.list_car_brand = Utils.findRequiredViewAsType(source, R.id.list_car_brand, "field 'list_car_brand'", RecyclerView.class);
    target.tv_car_title = Utils.findRequiredViewAsType(source, R.id.tv_car_title, "field 'tv_car_title'", TextView.class);
    target.list_car_model = Utils.findRequiredViewAsType(source, R.id.list_car_model, "field 'list_car_model'", RecyclerView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // This view both fills a field and gets a click handler, and it is also kept in view7f0b00fc
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_menu, "field 'mBack' and method 'backOnClick'");
    target.mBack = Utils.castView(view, R.id.iv_back_menu, "field 'mBack'", ImageView.class);
    view7f0b00fc = view;
    // The debouncing listener ignores clicks that come too soon after one that was just handled,
    // so a double tap does not run backOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'mRtvSubmit' and method 'submitOnClick'");
    target.mRtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'mRtvSubmit'", KHRoundTextView.class);
    view7f0b01c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_brand_drawer, "field 'open_brand_drawer' and method 'openBrandDrawer'");
    target.open_brand_drawer = Utils.castView(view, R.id.btn_open_brand_drawer, "field 'open_brand_drawer'", Button.class);
    view7f0b0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openBrandDrawer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_model_drawer, "field 'open_model_drawer' and method 'openModelDrawer'");
    target.open_model_drawer = Utils.castView(view, R.id.btn_open_model_drawer, "field 'open_model_drawer'", Button.class);
    view7f0b0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openModelDrawer();
      }
    });
    // The last two views are looked up only for their clicks. No activity field holds them, so
    // unbind clears only their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0b00fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_choose, "method 'OnClick'");
    view7f0b0063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindCarActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views of the old layout.
    target.mDrawerLayout = null;
    target.tv_car_brand = null;
    target.tv_car_model = null;
    target.tv_car_number = null;
    target.tv_car_vin = null;
    target.tv_Drivers_license_number = null;
    target.list_car_brand = null;
    target.tv_car_title = null;
    target.list_car_model = null;
    target.mRootView = null;
    target.mBack = null;
    target.mRtvSubmit = null;
    target.open_brand_drawer = null;
    target.open_model_drawer = null;

    // The listeners are removed because each anonymous listener holds the activity, and leaving
    // them on the views would keep it reachable.
    view7f0b00fc.setOnClickListener(null);
    view7f0b00fc = null;
    view7f0b01c7.setOnClickListener(null);
    view7f0b01c7 = null;
    view7f0b0066.setOnClickListener(null);
    view7f0b0066 = null;
    view7f0b0067.setOnClickListener(null);
    view7f0b0067 = null;
    view7f0b00fb.setOnClickListener(null);
    view7f0b00fb = null;
    view7f0b0063.setOnClickListener(null);
    view7f0b0063 = null;
  }
}
