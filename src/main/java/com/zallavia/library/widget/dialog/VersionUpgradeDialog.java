/*
 * Shows the pending app upgrade reported by Bugly's Beta module and drives its download. onCreate
 * fills the text from the upgrade info's newFeature, wires the close icon and the progress button,
 * and registers a download listener that moves the button's progress; dismiss unregisters that
 * listener. The upgrade type decides whether outside touches and the close icon simply close the
 * dialog, with type 2 turning the close icon into a quit confirmation.
 */
package com.zallavia.library.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.dd.processbutton.iml.SubmitProcessButton;
import com.zallavia.library.R;
import com.zallavia.ui.round.KHRoundTextView;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class VersionUpgradeDialog extends Dialog {

    private Activity activity;
    public ImageView mIvColse;
    public TextView mTvContent;
    public SubmitProcessButton mSpb;

    public VersionUpgradeDialog(Activity baseActivity) {
        super(baseActivity);
        this.activity = baseActivity;
    }

    public VersionUpgradeDialog(Activity baseActivity, int styleId) {
        super(baseActivity, styleId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setWindowAnimations(R.style.AnimationZoom);
        // upgradeType 2 is a forced upgrade
        setCanceledOnTouchOutside(Beta.getUpgradeInfo().upgradeType == 2 ? false : true);
        setContentView(R.layout.dialog_upgrade);

        mIvColse = findViewById(R.id.iv_close);
        mTvContent = findViewById(R.id.tv_content);
        mSpb = findViewById(R.id.spb_version_upgrade);
        mTvContent.setText(Beta.getUpgradeInfo().newFeature);
        mIvColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a forced upgrade, closing asks whether to quit; confirming closes this dialog
                // and finishes the top activity.
                if (Beta.getUpgradeInfo().upgradeType == 2) {
                    // The confirmation is a SimpleDialog on the current top activity, with the
                    // back key disabled, a cancel button and a quit action.
                    SimpleDialogFactory.create(new Builder(ActivityUtils.getTopActivity(), new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView tv) {
                            tv.setText("本次属于强制更新,是否退出");
                        }
                    }).setEnableBackKey(false)
                            .addCancelBtn("取消")
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView dialogAction) {
                                    dialogAction.setText("退出");
                                    dialogAction.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                }

                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    // Dismissing this dialog first also unregisters the download
                                    // listener before the top activity is finished.
                                    VersionUpgradeDialog.this.dismiss();
                                    ActivityUtils.getTopActivity().finish();
                                }
                            })
                    ).show();
                } else {
                    dismiss();
                }
            }
        });
        mSpb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only progress 0 (not started) or 100 (finished) starts a download; clicks during
                // a download or after a failure, which sets -1, do nothing.
                if (mSpb.getProgress() == 0)
                    Beta.startDownload();
                else if (mSpb.getProgress() == 100)
                    Beta.startDownload();
            }
        });

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                // The float cast avoids integer division: 300 of 2000 bytes gives 15, and 100 of
                // 2000 gives 5.
                int max = (int) (((float) downloadTask.getSavedLength()) / downloadTask.getTotalLength() * 100);
                // The bar never drops below 15 while downloading, though the text keeps the real
                // value: at 5 the bar sits at 15 and the text reads 5, a tab and %.
                mSpb.setProgress(max > 15 ? max : 15);
                mSpb.setLoadingText(max + "\t%");
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                mSpb.setProgress(100);
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                mSpb.setProgress(-1);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        // Unregisters the listener added in onCreate so Beta stops pushing progress to this
        // dialog's button once it closes.
        Beta.unregisterDownloadListener();
        super.dismiss();
    }

    /**
     * Returns new full-width, wrap-height params centred horizontally on each call.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return relativeParams;
    }


}
