/*
 * Shows a non-cancelable progress dialog with a spinning ring and a text message. The message must
 * be set before the view is created. The view lifecycle starts and stops the ring and keeps the
 * showing flag, and each dismissal is forwarded to an optional listener.
 */
package com.zallavia.charging.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zallavia.charging.R;
import com.ldoublem.loadingviewlib.view.LVCircularRing;

public class RectProgressDialog extends DialogFragment {

  /**
   * Read only in onCreateView, so a change after the view exists does not update the text.
   */
  private String message;
  /**
   * True from view creation until the view is destroyed, not from the show call.
   */
  private boolean showing;
  private DismissListener l;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  View view;
  LVCircularRing indicator;



  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Colour 0 is fully transparent, so only the inflated layout's own background shows.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setCancelable(false);
    setCancelable(false);
    view = inflater.inflate(R.layout.dialog_rect_progress, container);
    TextView tv = view.findViewById(R.id.tv_message);
    tv.setText(message);
    indicator = (LVCircularRing) view.findViewById(R.id.indicator);
    indicator.startAnim();
    showing = true;
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    showing = false;
    if (indicator != null){
      indicator.stopAnim();
    }
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (l != null){
      l.onDismiss();
    }
  }

  public boolean isShowing() {
    return showing;
  }
  public void setOnDismissListener(DismissListener l){
    this.l = l;
  }

  public interface DismissListener{
    void onDismiss();
  }
}
