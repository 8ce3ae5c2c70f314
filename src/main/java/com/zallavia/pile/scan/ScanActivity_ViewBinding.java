/*
 * Binds ScanActivity's views and click handlers to a root view, and undoes this in unbind. The
 * constructor looks up the camera preview and torch label into the activity's fields, and attaches
 * click handlers for back, torch and album. unbind nulls those fields, detaches the handlers and
 * may run only once.
 */
package com.zallavia.pile.scan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zallavia.pile.R;

/**
 * Binds the scan screen's camera view, torch label and its three click handlers.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewLight;

  private View viewAlbum;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the member in that error.
    target.mBarcodeScannerView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'mBarcodeScannerView'", DecoratedBarcodeView.class);
    target.mTvScanLight = Utils.findRequiredViewAsType(source, R.id.tv_scan_light, "field 'mTvScanLight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewBack = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_light, "method 'onLight'");
    viewLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'toAlbum'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAlbum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarcodeScannerView = null;
    target.mTvScanLight = null;

    // Listeners are removed as well as fields nulled, because each anonymous listener holds the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLight.setOnClickListener(null);
    viewLight = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
  }
}
