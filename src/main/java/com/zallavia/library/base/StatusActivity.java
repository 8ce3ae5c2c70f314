/*
 * Switches a screen among its main layout, a loading layout and one shared empty/error layout, all
 * inside the main view's parent. init finds the main view by getMainViewId and inflates the hidden
 * loading layout; the error layout is inflated on first use. currentSTATUS records which layout
 * shows. Each status method returns early if already in that state; otherwise it hides the current
 * layout through hideCurrentView, records the new state and shows its own layout. Tapping the
 * empty or error layout calls reTry.
 */
package com.zallavia.library.base;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavia.library.R;
import com.zallavia.ui.LoadingView.KHLoadingView;

/**
 * desc: 加载页面的各种状态，如加载中、加载失败、加载为空
 * 这里检测布局树中id为mainViewId的layout
 */
public abstract class StatusActivity<T extends BasePresenter> extends MVPActivity<T> implements DataStatusView {

    // 主布局
    private View viewMain;
    private ViewGroup mParent;
    // 进度条布局
    private View viewLoading;
    // 空或错误布局
    private View viewError;

    // loadingView
    private KHLoadingView mLoadingView;
    /**
     * One layout serves both the empty and error states; it must contain view_error, error_icon
     * and error_message.
     */
    private int mErrorResource = R.layout.view_error;

    /**
     * Starts as success to match init showing the main layout; hideCurrentView reads it to know
     * what to hide.
     */
    private int currentSTATUS = STATUS_SUCCESS;

    /**
     * 当前是主布局
     */
    public final static int STATUS_SUCCESS = 0;
    /**
     * 当前是加载布局
     */
    public final static int STATUS_LOADING = 1;
    /**
     * 当前是空布局
     */
    public final static int STATUS_NULL = 2;
    /**
     * 当前是错误布局
     */
    public final static int STATUS_ERROR = 3;
    /**
     * error_view的view是否已添加
     */
    private boolean isErrorViewAdded = false;

    //重写
    @Override
    protected void init() {
        /*获取主布局*/
        viewMain = findViewById(getMainViewId());
        // Checked before inflating anything, since the loading and error layouts are added to this
        // view's parent.
        if (viewMain == null) {
            throw new IllegalStateException("必须提供有效的主布局ID");
        }
        if (!(viewMain.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("'主布局'的父布局必须是ViewGroup");
        }
        mParent = (ViewGroup) viewMain.getParent();
        /*获取进度布局*/
        View.inflate(mContext, R.layout.view_progress, mParent);
        // Looked up in the parent after inflation; it stays hidden until statusLoadingInLayout.
        viewLoading = mParent.findViewById(R.id.view_loading);
        mLoadingView = viewLoading.findViewById(R.id.loading);
        viewLoading.setVisibility(View.GONE);
        /*首先显示主布局*/
        viewMain.setVisibility(View.VISIBLE);
    }


    /**
     * Null until statusError or statusEmpty first runs.
     */
    public View getViewError() {
        return viewError;
    }

    @Override
    public void statusError() {
        if (currentSTATUS == STATUS_ERROR) {
            //已经在显示
            return;
        }
        // statusEmpty shares this flag, so whichever runs first inflates the layout once; later
        // calls reuse it and only change the icon and text.
        if (!isErrorViewAdded) {
            isErrorViewAdded = true;
            View.inflate(mContext, mErrorResource, mParent);
            viewError = mParent.findViewById(R.id.view_error);
            if (viewError == null) {
                throw new IllegalStateException(" 'view_error' 布局错误");
            }
        }
        // Must come before setting currentSTATUS, because hideCurrentView switches on the old
        // state; in the other order the old layout would stay visible.
        hideCurrentView();
        currentSTATUS = STATUS_ERROR;
        //设置Icon和提示
        ImageView imageView = viewError.findViewById(R.id.error_icon);
        TextView tvMessage = viewError.findViewById(R.id.error_message);
        imageView.setImageResource(R.drawable.icon_cammon_load);
        tvMessage.setText(Html.fromHtml("<font color=\"#bdbdbd\">加载失败,</font><font color=\"#e83535\">重新加载</font>"));
        viewError.setVisibility(View.VISIBLE);
        /*为viewError设置一个重新尝试的点击事件*/
        viewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reTry();
            }
        });
    }


    @Override
    public void statusEmpty() {
        // Reuses the error view with a different icon and text; switching from error hides and
        // then shows the same view.
        if (currentSTATUS == STATUS_NULL) {
            //已经在显示
            return;
        }
        if (!isErrorViewAdded) {
            isErrorViewAdded = true;
            View.inflate(mContext, mErrorResource, mParent);
            viewError = mParent.findViewById(R.id.view_error);
            if (viewError == null) {
                throw new IllegalStateException(" 'view_error' 布局错误");
            }
        }
        hideCurrentView();
        currentSTATUS = STATUS_NULL;
        //设置Icon和提示
        ImageView imageView = viewError.findViewById(R.id.error_icon);
        TextView tvMessage = viewError.findViewById(R.id.error_message);
        imageView.setImageResource(R.drawable.icon_cammon_data);
        tvMessage.setText(Html.fromHtml("<font color=\"#bdbdbd\">暂无数据,</font><font color=\"#e83535\">刷新试试</font>"));
        viewError.setVisibility(View.VISIBLE);
        /*为viewError设置一个重新尝试的点击事件*/
        viewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reTry();
            }
        });
    }


    @Override
    public void statusLoadingInLayout(String info) {
        if (currentSTATUS == STATUS_LOADING) {
            //已经在显示
            return;
        }
        hideCurrentView();
        currentSTATUS = STATUS_LOADING;
        viewLoading.setVisibility(View.VISIBLE);
        // hideCurrentView stops this animation when leaving the loading state.
        mLoadingView.start();
    }

    @Override
    public void statusSuccess() {
        if (currentSTATUS == STATUS_SUCCESS) {
            //已经在显示
            return;
        }
        hideCurrentView();
        currentSTATUS = STATUS_SUCCESS;
        viewMain.setVisibility(View.VISIBLE);
    }

    /**
     * For example, going from loading to success stops the loading animation and hides the loading
     * layout; statusSuccess then shows the main layout.
     */
    private void hideCurrentView() {
        switch (currentSTATUS) {
            case STATUS_SUCCESS: {
                viewMain.setVisibility(View.GONE);
                break;
            }
            case STATUS_LOADING: {
                mLoadingView.stop();
                viewLoading.setVisibility(View.GONE);
                break;
            }
            // 空布局与错误布局共用 viewError
            case STATUS_NULL:
            case STATUS_ERROR: {
                if (viewError != null) {
                    viewError.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    //错误布局中重试的回调,只有个空的实现方法，个子布局的需求可能不同，交由子布局实现，也就是子类
    protected void reTry() {

    }

    /**
     * @return 主视图的资源id，其父布局必须是ViewGroup
     */
    protected abstract int getMainViewId();

}
