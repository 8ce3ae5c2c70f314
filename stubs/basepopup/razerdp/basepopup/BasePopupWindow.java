// Stand-in for BasePopup 1.x (razerdp.basepopup), which no registry here serves: a popup window over
// the activity whose subclass makes its view (onCreatePopupView, when the popup is built), names the
// view to animate and its show and exit animations, and the view whose click closes it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;
    private final Animation mShowAnimation;
    private final Animation mExitAnimation;
    private boolean mDismissWhenTouchOutside = true;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;

    /** Told when the popup has closed. */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            mDismissing = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> {
                if (mDismissWhenTouchOutside) {
                    dismiss();
                }
            });
        }
    }

    /** The popup's view; made once, while the popup is built. */
    public abstract View onCreatePopupView();

    /** The view that the show and exit animations move. */
    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    /** The view whose click closes the popup (null: none). */
    public abstract View getClickToDismissView();

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    /** A move by the view's own height, from fromY to toY (1 = one height down), in durationMillis. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /** Whether a touch outside the content (or a click on the dismiss view) closes the popup. */
    public void setDismissWhenTouchOutside(boolean dismiss) {
        mDismissWhenTouchOutside = dismiss;
        mPopupWindow.setOutsideTouchable(dismiss);
    }

    /** Whether the popup takes the key and touch events (true) or leaves them to the window below. */
    public void setInterceptTouchEvent(boolean intercept) {
        mPopupWindow.setFocusable(intercept);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Shows the popup over the activity, running the show animation on the animated view. */
    public void showPopupWindow() {
        if (mPopupWindow.isShowing() || !(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        if (mAnimaView != null && mShowAnimation != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    /** Closes the popup after the exit animation, if any. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        if (mAnimaView != null && mExitAnimation != null) {
            mDismissing = true;
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mExitAnimation);
            mAnimaView.postDelayed(mPopupWindow::dismiss, mExitAnimation.getDuration());
        } else {
            mPopupWindow.dismiss();
        }
    }
}
