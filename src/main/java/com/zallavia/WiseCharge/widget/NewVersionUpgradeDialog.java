/*
 * Shows an upgrade prompt for a NewVersion, runs the download and install button through its
 * states, and routes the outcome to a host-supplied Action. The host builds the dialog with the
 * three-argument constructor, registers an Action, and drives download progress by calling
 * setProgress or loadError. Versions whose number contains ".F" are handled as forced updates:
 * closing offers only update or quitting the top activity, and a failed download's exit button
 * finishes the activity instead of dismissing. mSpb's enabled flag doubles as the "download
 * running" marker that the close button checks. The three progress methods each replace mSpb's
 * click listener, so what a tap does depends on the last state entered.
 */
package com.zallavia.WiseCharge.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.dd.processbutton.iml.ActionProcessButton;
import com.zallavia.WiseCharge.R;
import com.zallavia.data.DataManager;
import com.zallavia.data.http.entity.NewVersion;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.library.widget.dialog.SimpleDialogFactory;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

public class NewVersionUpgradeDialog extends Dialog {
    private Activity activity;
    public EditText mTvContent;
    public ImageView mIvColse;
    public TextView mRemarkTv, mTvTitle;
    public ActionProcessButton mSpb;
    /**
     * Must be non-null before onCreate runs, because onCreate dereferences it; only the
     * three-argument constructor assigns it.
     */
    NewVersion mVersion;
    private DataManager mDataManager;

    /**
     * Callbacks to the host: onDownloadClick receives the version's file location and is expected
     * to lead to setProgress or loadError calls on this dialog.
     */
    public interface Action {
        void onExitClick();

        void onDownloadClick(String url);

        void onIgnoreClick();
    }

    Action mAction;


    public NewVersionUpgradeDialog(Activity context) {
        super(context);
        activity = context;

    }

    public NewVersionUpgradeDialog(Activity context, DataManager dataManager, NewVersion version) {
        super(context);
        activity = context;
        mVersion = version;
        mDataManager = dataManager;

    }

    public NewVersionUpgradeDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setWindowAnimations(R.style.AnimationZoom);     //设置窗口弹出动画
        // Touching outside and the back key both fail to close the dialog, so it can only go away
        // through its own buttons or a finished activity.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_version_upgrade);
        mSpb = findViewById(R.id.spb_version_upgrade);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mIvColse = findViewById(R.id.iv_close);
        mRemarkTv = findViewById(R.id.tv_update_remark);
        // The ".F" marker is stripped only for display, so a version number of "2.3.1.F" is shown
        // as "发现新版本 2.3.1".
        mTvTitle.setText("发现新版本 " + mVersion.getAppVersionNo().replace(".F", ""));
        // The text is wrapped later, after layout, because the wrap width depends on mTvContent's
        // measured width.
        setVersionDesc(mVersion.getUpdateDescription());
        mIvColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLoad disables mSpb and only DownloadFinsh or loadError re-enable it, so a
                // disabled button means a download is running and closing is refused.
                if (!mSpb.isEnabled()) {
                    KHToast.info("安装包下载中，请稍后…");
                    return;
                }
                // A forced-update version gets a prompt whose two buttons either start the update
                // or quit; neither path dismisses this dialog.
                if (mVersion.getAppVersionNo().contains(".F")) {
                    SimpleDialog sd = SimpleDialogFactory.create(new Builder(ActivityUtils.getTopActivity(), new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView sd) {
                            sd.setText("本次属于强制更新,是否退出？");
                        }
                    }).setEnableBackKey(false)
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("更新");
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    if (mAction != null) {
                                        mAction.onExitClick();
                                    }
                                    // Runs after onExitClick, so the host is told about the exit
                                    // choice and then also receives onDownloadClick from
                                    // updateVersion.
                                    updateVersion();
                                }
                            }).addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("确定");
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    if (mAction != null) {
                                        mAction.onExitClick();
                                    }
                                    // Finishes whichever activity is on top, not necessarily the
                                    // activity passed to the constructor.
                                    ActivityUtils.getTopActivity().finish();
                                }
                            }).setTitle("温馨提示"));
                    sd.show();
                } else {
                    SimpleDialog sd = SimpleDialogFactory.create(new Builder(ActivityUtils.getTopActivity(), new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView sd) {
                            sd.setText("是否忽略此次更新？");
                        }
                    }).setEnableBackKey(false)
                            .setTitle("温馨提示")
                            .addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("下次再说");
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    if (mAction != null) {
                                        mAction.onExitClick();
                                    }
                                    NewVersionUpgradeDialog.this.dismiss();
                                }
                            }).addAction(new Builder.Action() {
                                @Override
                                public void setContent(TextView tv) {
                                    tv.setText("不再提示");
                                }

                                @Override
                                public void onClick(SimpleDialog simpleDialog) {
                                    // Stores the full version string so the host can skip this
                                    // exact version later; this branch is reached only when the
                                    // number has no ".F".
                                    mDataManager.getSpProvider().saveIgnoreVersion(mVersion.getAppVersionNo());
                                    if (mAction != null) {
                                        mAction.onIgnoreClick();
                                    }
                                    NewVersionUpgradeDialog.this.dismiss();
                                }
                            }));
                    sd.show();
                }

            }
        });
        // Initial tap behaviour only; DownloadFinsh and loadError later swap in different
        // listeners on the same button.
        mSpb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersion();
            }
        });

    }

    /**
     * Truncates toward zero, so at density 1.5 a value of 5 gives 7.5 and returns 7; it uses
     * system metrics rather than the activity's.
     */
    private int dp2px(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
        return px;
    }

    //  按可用宽度手动插入换行
    private StringBuilder getStringBuilder(String content, float maxWidth) {
        // Builds the text line by line, greedily taking the longest run from i whose measured
        // width stays within maxWidth, then appending a break. With maxWidth 100 and every
        // character 30 wide, "abcde" becomes "abc\n" then "de\n", so the result always ends with a
        // newline unless the last run already holds one.
        TextPaint textPaint = mTvContent.getPaint();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < content.length(); ) {
            int j = i;
            for (; j < content.length(); j++) {
                // Checks the width up to and including character j, so the inner loop stops at the
                // first j that would overflow, leaving substring(i, j) as the fitting run.
                if (fetchSubContentWidth(content, i, j, textPaint, maxWidth) > maxWidth) {
                    break;
                }
            }
            if (j > i) {
                stringBuilder.append(content.substring(i, j));
                // A run that already holds a newline ended at that newline because of the forced
                // overflow, so a second break is not added.
                if (!content.substring(i, j).contains("\n")) {
                    stringBuilder.append("\n");
                }
                i = j;
            } else {
                stringBuilder.append(content.substring(i, i + 1));
                stringBuilder.append("\n");
                i++;
            }
        }
        return stringBuilder;
    }

    /**
     * 获取截取文字得宽度，含换行符时额外加上 maxWidth 以强制断行
     */
    private float fetchSubContentWidth(String content, int i, int j, TextPaint textPaint, float maxWidth) {

        // Once a newline lies inside i..j-1 the width is pushed past maxWidth, which makes the
        // caller end the run right after that newline.
        if (content.substring(i, j).contains("\n")) {
            return textPaint.measureText(content, i, j + 1) + maxWidth;
        } else {
            return textPaint.measureText(content, i, j + 1);
        }

    }

    private void setVersionDesc(String descString) {
        // Posting delays the work until the view has been laid out, when getWidth returns its real
        // size instead of zero.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                float maxWidth = mTvContent.getWidth() - mTvContent.getPaddingLeft() - mTvContent.getPaddingRight();
                StringBuilder stringBuilder = getStringBuilder(descString, maxWidth);
                mTvContent.setText(stringBuilder);

            }
        });
    }

    private void updateVersion() {

        // The button only enters its loading state when storage write permission is already held;
        // no permission is requested here.
        if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mSpb.setLoadingText("正在下载");
            startLoad();
        }
        // The host is notified whether or not permission was granted, so it can request permission
        // or download on its own.
        if (mAction != null) {
            mAction.onDownloadClick(mVersion.getAppFileLocation());
        }
    }

    /**
     * Re-enables the button, hides the remark and lets the screen sleep again, reversing
     * startLoad.
     */
    public void DownloadFinsh() {
        mSpb.setProgress(100);
        mSpb.setEnabled(true);
        mRemarkTv.setVisibility(View.GONE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After a finished download a tap only shows the installing state; onDownloadClick is not
        // called again, so installing is left to the host.
        mSpb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpb.setLoadingText("正在安装");
                startLoad();
            }
        });
    }

    public void setProgress(int progress) {
        // The bar never shows less than 15 while the label shows the raw value, so progress 7
        // draws at 15 but reads "7\t%"; 100 moves the dialog to its finished state.
        mSpb.setProgress(progress > 15 ? progress : 15);
        mSpb.setLoadingText(progress + "\t%");
        if (progress == 100) {
            DownloadFinsh();
        }
    }

    /**
     * Marks a running operation: disabling mSpb blocks the close button, and the screen is kept on
     * until DownloadFinsh, loadError or dismiss clears the flag.
     */
    public void startLoad() {
        mSpb.setEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRemarkTv.setVisibility(View.VISIBLE);
        mSpb.setMode(ActionProcessButton.Mode.ENDLESS);
        mSpb.setProgress(1);
    }

    /**
     * Progress -1 puts the button into its error look; the button is enabled again so the user can
     * choose what to do next.
     */
    public void loadError() {
        mSpb.setProgress(-1);
        mSpb.setEnabled(true);
        mRemarkTv.setVisibility(View.GONE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After a failure a tap no longer retries; it offers cancel or exit, and exit either
        // finishes the top activity for a forced version or closes this dialog.
        mSpb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDialog sd = SimpleDialogFactory.create(new Builder(ActivityUtils.getTopActivity(), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView sd) {
                        sd.setText("下载失败，您可以自行前往相应的应用商城更新最新版本");
                    }
                }).setEnableBackKey(false).addCancelBtn("取消").addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tv) {
                        tv.setText("退出");
                        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    }

                    @Override
                    public void onClick(SimpleDialog simpleDialog) {
                        if (mVersion.getAppVersionNo().contains(".F")) {
                            ActivityUtils.getTopActivity().finish();
                        } else {
                            NewVersionUpgradeDialog.this.dismiss();
                        }
                    }
                }));
                sd.show();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Clears the keep-screen-on flag that startLoad may have set, so closing during a download
        // does not leave the screen forced on.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.dismiss();

    }

    /**
     * Full width, wrapped height, centred horizontally inside a RelativeLayout parent.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return layoutParams;
    }

    public void setAction(Action action) {
        this.mAction = action;
    }

}
