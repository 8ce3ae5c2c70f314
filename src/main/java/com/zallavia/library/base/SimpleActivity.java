package com.zallavia.library.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.library.R;
import com.zallavia.library.checknet.NetUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * desc: Activity的基类
 * onCreate sets the layout of getLayoutId, binds the ButterKnife views, fills the ARouter
 * {@code @Autowired} fields, then runs onViewCreated (MVPActivity injects its presenter there) and
 * init. It also holds the waiting dialog, the toasts, alerts and tips of BaseView, and the network
 * state (hasNetWork) once checking is turned on with setCheckNetWork.
 */
public abstract class SimpleActivity extends SupportActivity implements BaseView {

    /** Toast types of showToast(int, String) and showTipDialog(int, String). */
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_INFO = 4;

    /** Once turned on (the splash does), every screen follows the network state. */
    private static boolean checkNetWork;

    protected Context mContext;
    /** Content drawn below a transparent status bar. */
    protected boolean immersive;
    /** Dark status bar icons, for light backgrounds. */
    protected boolean isLight;
    /** Whether the device is online, as last seen on resume or on a connectivity change. */
    public boolean hasNetWork = true;
    protected ConnectivityManager cm;
    /** Set by screens to refresh their data on their next resume. */
    protected boolean updateOnResume;
    /** The waiting dialog of startWaiting. */
    protected Dialog mTipDialog;

    private BroadcastReceiver netReceiver;
    /** The last tip dialog of showTipDialog. */
    private Dialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ARouter.getInstance().inject(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onViewCreated();
        init();
        applyStatusBar();
    }

    /**
     * Runs after the views are bound and before init.
     */
    protected void onViewCreated() {
    }

    protected abstract int getLayoutId();

    /**
     * Runs after onViewCreated; screens such as GuideActivity call super.init().
     */
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkNetWork) {
            updateNetWork();
            if (netReceiver == null) {
                netReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        updateNetWork();
                    }
                };
                registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    private void updateNetWork() {
        if (cm == null) {
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        hasNetWork = NetUtils.isConnected(cm);
    }

    /**
     * Turns the network check on or off for every screen from now on.
     */
    public void setCheckNetWork(boolean check) {
        checkNetWork = check;
        if (check) {
            updateNetWork();
        }
    }

    public void setStatusBarOfColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
        applyStatusBar();
    }

    private void applyStatusBar() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (isLight) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void showToast(String tip) {
        KHToast.normal(tip);
    }

    /**
     * type: 2 success, 3 error, 4 info; any other a plain toast.
     */
    @Override
    public void showToast(int type, String tip) {
        switch (type) {
            case TYPE_SUCCESS:
                KHToast.success(tip);
                break;
            case TYPE_ERROR:
                KHToast.error(tip);
                break;
            case TYPE_INFO:
                KHToast.info(tip);
                break;
            default:
                KHToast.normal(tip);
        }
    }

    @Override
    public void showAlert(String title, final String content) {
        new Builder(this, new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setText(content);
            }
        }).setTitle(title).addSureBtn(getString(R.string.library_sure)).build().show();
    }

    /**
     * An alert with a cancel button before the given action.
     */
    public void showAlert(String title, Builder.TextContent content, Builder.Action action) {
        new Builder(this, content).setTitle(title).addCancelBtn(getString(R.string.library_cancel))
                .addAction(action).build().show();
    }

    /**
     * An alert whose only way out is the given action: no cancel button, back does nothing.
     */
    public void showAlertNoCancelBtn(String title, Builder.TextContent content, Builder.Action action) {
        new Builder(this, content).setTitle(title).addAction(action).setEnableBackKey(false).build().show();
    }

    @Override
    public void startWaiting(String info) {
        startWaiting(info, false);
    }

    /**
     * Shows the waiting dialog with the text, or changes the text of the one showing.
     */
    @Override
    public void startWaiting(String info, boolean cancelAble) {
        if (isFinishing()) {
            return;
        }
        if (mTipDialog == null) {
            mTipDialog = new Dialog(this);
            mTipDialog.setContentView(R.layout.dialog_waiting);
        }
        ((TextView) mTipDialog.findViewById(R.id.tv_waiting)).setText(info);
        mTipDialog.setCancelable(cancelAble);
        mTipDialog.setCanceledOnTouchOutside(false);
        mTipDialog.setOnCancelListener(null);
        if (!mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    @Override
    public void stopWaiting() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    @Override
    public void showTipDialog(String tip) {
        showTipDialog(TYPE_INFO, tip);
    }

    /**
     * A short tip (type as in showToast) in a dialog that closes itself after a moment.
     */
    @Override
    public void showTipDialog(int type, String tip) {
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_waiting);
        dialog.findViewById(R.id.pb_waiting).setVisibility(View.GONE);
        TextView tv = dialog.findViewById(R.id.tv_waiting);
        tv.setText(tip);
        tv.setTextColor(getResources().getColor(type == TYPE_ERROR ? R.color.library_tip_error
                : type == TYPE_SUCCESS ? R.color.library_tip_success : R.color.library_tip_info));
        dialog.show();
        tipDialog = dialog;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        }, 1500);
    }

    /**
     * Closes the waiting dialog, then the screen.
     */
    public void finishEx() {
        stopWaiting();
        finish();
    }

    /**
     * Closes the screen as it came: fading back to the one below.
     */
    public void finishFB() {
        stopWaiting();
        finish();
        overridePendingTransition(R.anim.motionless_anim, R.anim.zoom_out);
    }

    @Override
    protected void onDestroy() {
        stopWaiting();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        super.onDestroy();
    }
}
