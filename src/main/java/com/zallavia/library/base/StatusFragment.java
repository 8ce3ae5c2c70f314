/*
 * Keeps one of four views visible in a fragment: main content, loading, load failed or empty. The
 * loading and error views are inflated into the main view's parent once, on first need. Each
 * status call then hides the view for currentSTATUS and shows the new one. Failed and empty share
 * the error view, each with its own icon and text. A tap on the error view calls reTry.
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
 * desc: 加载页面的各种状态，如加载中、加载失败、加载为空 (the fragment form of StatusActivity)
 * The view of getMainViewId is the main content; the loading and the error/empty views are added
 * beside it in its parent, and one of the four shows at a time.
 */
public abstract class StatusFragment<T extends BasePresenter> extends MVPFragment<T> implements DataStatusView {

    private View viewMain;
    private ViewGroup mParent;
    private View viewLoading;
    private View viewError;
    private KHLoadingView mLoadingView;

    /**
     * Starts at success, which matches setup leaving the main view visible.
     */
    private int currentSTATUS = StatusActivity.STATUS_SUCCESS;

    @Override
    protected void init() {
        // a subclass may add its main view after this (StationListFragment's drop-down content)
        if (mView.findViewById(getMainViewId()) != null) {
            // This runs only if the main view is already in the layout. Otherwise setup waits for
            // the first status call.
            setUpStatusViews();
        }
    }

    /**
     * Done in init, or by the first status call for a subclass whose init does not call super.
     */
    private void setUpStatusViews() {
        // viewMain doubles as the setup-done flag, so the extra views are inflated only once.
        if (viewMain != null) {
            return;
        }
        viewMain = mView.findViewById(getMainViewId());
        if (viewMain == null) {
            // The parent must exist and be a ViewGroup, because the loading and error views are
            // added to it as siblings of the main view.
            throw new IllegalStateException("必须提供有效的主布局ID");
        }
        if (!(viewMain.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("'主布局'的父布局必须是ViewGroup");
        }
        mParent = (ViewGroup) viewMain.getParent();
        // With a parent given, View.inflate attaches the inflated layout to mParent, so
        // findViewById on mParent finds it.
        View.inflate(mContext, R.layout.view_progress, mParent);
        viewLoading = mParent.findViewById(R.id.view_loading);
        mLoadingView = viewLoading.findViewById(R.id.loading);
        viewLoading.setVisibility(View.GONE);
        View.inflate(mContext, R.layout.view_error, mParent);
        viewError = mParent.findViewById(R.id.view_error);
        viewError.setVisibility(View.GONE);
        // The whole error view is the retry target, for both failed and empty.
        viewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reTry();
            }
        });
        viewMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void statusError() {
        // Failure text is grey and its retry prompt red, rendered through Html.fromHtml.
        showError(R.drawable.icon_cammon_load, "<font color=\"#bdbdbd\">加载失败,</font><font color=\"#e83535\">重新加载</font>",
                StatusActivity.STATUS_ERROR);
    }

    @Override
    public void statusEmpty() {
        showError(R.drawable.icon_cammon_data, "<font color=\"#bdbdbd\">暂无数据,</font><font color=\"#e83535\">刷新试试</font>",
                StatusActivity.STATUS_NULL);
    }

    private void showError(int icon, String html, int status) {
        setUpStatusViews();
        // A repeated call with the same status returns early. Error then empty differ
        // (STATUS_ERROR vs STATUS_NULL), so the error view is hidden, re-filled with the empty
        // icon and text, and shown again.
        if (currentSTATUS == status) {
            return;
        }
        // Hiding must come before currentSTATUS changes, since hideCurrentView picks the view to
        // hide from the old status.
        hideCurrentView();
        currentSTATUS = status;
        ((ImageView) viewError.findViewById(R.id.error_icon)).setImageResource(icon);
        ((TextView) viewError.findViewById(R.id.error_message)).setText(Html.fromHtml(html));
        viewError.setVisibility(View.VISIBLE);
    }

    @Override
    public void statusLoadingInLayout(String info) {
        setUpStatusViews();
        if (currentSTATUS == StatusActivity.STATUS_LOADING) {
            return;
        }
        hideCurrentView();
        currentSTATUS = StatusActivity.STATUS_LOADING;
        viewLoading.setVisibility(View.VISIBLE);
        // The animation is started here and stopped only in hideCurrentView, when the status
        // leaves loading.
        mLoadingView.start();
    }

    @Override
    public void statusSuccess() {
        setUpStatusViews();
        if (currentSTATUS == StatusActivity.STATUS_SUCCESS) {
            return;
        }
        hideCurrentView();
        currentSTATUS = StatusActivity.STATUS_SUCCESS;
        viewMain.setVisibility(View.VISIBLE);
    }

    private void hideCurrentView() {
        // The default branch covers both STATUS_ERROR and STATUS_NULL, because they share
        // viewError.
        switch (currentSTATUS) {
            case StatusActivity.STATUS_SUCCESS:
                viewMain.setVisibility(View.GONE);
                break;
            case StatusActivity.STATUS_LOADING:
                // Stops the animation so it does not keep running while hidden.
                mLoadingView.stop();
                viewLoading.setVisibility(View.GONE);
                break;
            default:
                viewError.setVisibility(View.GONE);
        }
    }

    /**
     * 错误布局中重试的回调
     */
    protected void reTry() {
    }

    /**
     * @return 主视图的资源id，其父布局必须是ViewGroup
     */
    protected abstract int getMainViewId();
}
