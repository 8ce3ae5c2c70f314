/*
 * Update dialog that shows progress on a LineProView and reports a close to the listener passed to
 * the constructor. setProgress stores the current value and the maximum in Progress and
 * MaxProgress. It pushes them to the view straight away if the view exists; otherwise onCreateView
 * applies them when it builds the view. Closing dismisses the dialog before the listener is
 * notified.
 */
package com.zallavia.pile.ble_pile_update;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;
import com.liys.view.LineProView;

public class UpdateDialog extends BaseDialog<UpdateDialog> {
    LineProView updateProgress;

    double Progress = 0;

    /**
     * Kept like Progress; null until setProgress has been called.
     */
    Double MaxProgress;

    ViewClickClickListener mViewClick;

    @Override
    public void setUiBeforShow() {

    }

    public UpdateDialog(Context context, ViewClickClickListener viewClickListener) {
        super(context);
        this.mViewClick = viewClickListener;
    }

    @Override
    public View onCreateView() {
        // Sizes the dialog to 0.85 of the width that BaseDialog scales against.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_update, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
                // The dialog is already dismissed when the listener runs, so the listener sees it
                // closing.
                mViewClick.onViewClickListener(view);
            }
        });

        updateProgress = inflate.findViewById(R.id.lp_updateProgress);
        updateProgress.setTextDecimalNum(2);
        // A null maximum means setProgress has never run, so the view keeps its own default
        // maximum.
        if (MaxProgress != null) {
            updateProgress.setMaxProgress(MaxProgress);
        }
        updateProgress.setProgress(Progress);

        return inflate;
    }

    /**
     * Before onCreateView has run the values are only stored and applied when the view is built.
     */
    public void setProgress(double progress, double maxProgress) {

        this.Progress = progress;
        this.MaxProgress = maxProgress;
        if (updateProgress == null) {
            return;
        }
        updateProgress.setMaxProgress(maxProgress);
        updateProgress.setProgress(progress);

    }

    public void closeDialog(View view) {
        dismiss();
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view);
    }

}
