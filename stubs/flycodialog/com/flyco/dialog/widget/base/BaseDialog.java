// Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves: a dialog whose subclass
// makes its view (onCreateView) and fills it each time it is shown (setUiBeforShow); widthScale sets
// its width as a share of the screen's.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected View mOnCreateView;
    private final boolean mIsPopupStyle;
    private float mWidthScale = 1f;

    public BaseDialog(Context context) {
        this(context, false);
    }

    /** isPopupStyle: shown at the bottom of the screen, as a popup from below. */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mIsPopupStyle = isPopupStyle;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Makes the dialog's view; called once, when the dialog is first shown. */
    public abstract View onCreateView();

    /** The view that onCreateView made (null before the dialog is first shown). */
    public View getCreateView() {
        return mOnCreateView;
    }

    /** Fills the view; called each time the dialog is shown. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    /** Width as a share (0..1] of the screen width. */
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        applySize();
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        setContentView(mOnCreateView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mIsPopupStyle) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        applySize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }

    private void applySize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int width = mWidthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
