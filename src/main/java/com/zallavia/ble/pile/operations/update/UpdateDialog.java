/*
 * Shows upgrade progress in a dialog. The constructor keeps a close listener. onCreateView
 * inflates the layout and applies any progress stored earlier. setProgress stores its values and
 * also pushes them to the bar once the bar exists. Tapping the close icon dismisses the dialog and
 * then passes the click to the listener.
 */
package com.zallavia.ble.pile.operations.update;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.liys.view.LineProView;

public class UpdateDialog extends BaseDialog<UpdateDialog> {
    /**
     * Holds the last progress value, so a value set before the view exists is shown when the view
     * is created.
     */
    double Progress = 0.0d;
    /**
     * Boxed so that null means no maximum has been set yet; onCreateView then leaves the bar's own
     * default maximum.
     */
    Double mMaxProgress;
    ViewClickClickListener mViewClick;
    LineProView updateProgress;

    public UpdateDialog(Context context, final ViewClickClickListener viewClickClickListener) {
        super(context);
        this.mViewClick = viewClickClickListener;
    }

    public void setUiBeforShow() {
    }

    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(this.mContext, R.layout.dialog_update, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Dismisses first and then notifies the listener, so the listener runs after the
                // dialog has started closing.
                UpdateDialog.this.closeDialog(view);
                UpdateDialog.this.mViewClick.onViewClickListener(view);
            }
        });
        this.updateProgress = (LineProView) inflate.findViewById(R.id.lp_updateProgress);
        // The progress text shows two decimal places.
        this.updateProgress.setTextDecimalNum(2);
        if (this.mMaxProgress != null) {
            this.updateProgress.setMaxProgress(this.mMaxProgress);
        }
        this.updateProgress.setProgress(this.Progress);
        return inflate;
    }

    /**
     * Calling this before onCreateView stores the values, which are applied once the view exists. Progress is
     * shown as a fraction of maxProgress, so 512 of 2048 draws a quarter of the bar.
     */
    public void setProgress(double progress, double maxProgress) {
        this.Progress = progress;
        this.mMaxProgress = maxProgress;
        if (this.updateProgress == null) {
            return;
        }
        // The maximum is set before the progress, so the new value is measured against the new
        // maximum.
        this.updateProgress.setMaxProgress(maxProgress);
        this.updateProgress.setProgress(progress);
    }

    public void closeDialog(View view) {
        dismiss();
    }

    /**
     * Callback for close-icon clicks; it receives the clicked view.
     */
    public interface ViewClickClickListener {
        void onViewClickListener(View view);
    }
}
