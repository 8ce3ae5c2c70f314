/*
 * Base fragment that runs the view lifecycle. onAttach keeps the context, onCreateView inflates
 * the layout, onViewCreated binds the views and calls the subclass hooks in a fixed order, and
 * onDestroyView unbinds. The BaseView calls go to the hosting SimpleActivity when there is one, so
 * fragment and activity share one waiting dialog. Without such a host, showToast(int, String)
 * falls back to a plain toast and the dialog calls do nothing.
 */
package com.zallavia.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.utils.tools.KHToast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * desc: Fragment的基类
 * Inflates getLayoutId, binds the ButterKnife views, then runs onViewCreated (MVPFragment injects
 * its presenter there), init and initUI. The BaseView calls go to the hosting SimpleActivity, which holds
 * the dialogs.
 */
public abstract class SimpleFragment extends SupportFragment implements BaseView {

    protected View mView;
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached to an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the layout out of the container, which only supplies the layout
        // params. mView is kept so subclasses can look up views in it, as StatusFragment does.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before the hooks run, so onViewCreated, init and initUI can all use
        // them; the Unbinder is kept for onDestroyView.
        mUnBinder = ButterKnife.bind(this, view);
        // This order lets MVPFragment inject and attach its presenter before init and initUI use
        // it.
        onViewCreated();
        init();
        initUI();
    }

    /**
     * Runs after the views are bound and before init.
     */
    protected void onViewCreated() {
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    /**
     * Runs after init, with the views set up: where a fragment starts its first load.
     */
    protected void initUI() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnBinder stays null if this fragment's onViewCreated never ran.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * getActivity is read on each call, so the result is null before attach, after detach, or when
     * the host is not a SimpleActivity.
     */
    private SimpleActivity host() {
        return getActivity() instanceof SimpleActivity ? (SimpleActivity) getActivity() : null;
    }

    @Override
    public void showToast(String tip) {
        KHToast.normal(tip);
    }

    @Override
    public void showToast(int type, String tip) {
        // For example, showToast(TYPE_ERROR, tip) shows the activity's error toast; with no
        // SimpleActivity host it becomes a plain toast.
        if (host() != null) {
            host().showToast(type, tip);
        } else {
            KHToast.normal(tip);
        }
    }

    @Override
    public void showAlert(String title, String content) {
        if (host() != null) {
            host().showAlert(title, content);
        }
    }

    public void showAlert(String title, Builder.TextContent content,
                          Builder.Action action) {
        if (host() != null) {
            host().showAlert(title, content, action);
        }
    }

    public void showAlertNoCancelBtn(String title, Builder.TextContent content,
                                     Builder.Action action) {
        if (host() != null) {
            host().showAlertNoCancelBtn(title, content, action);
        }
    }

    @Override
    public void startWaiting(String info) {
        if (host() != null) {
            host().startWaiting(info);
        }
    }

    @Override
    public void startWaiting(String info, boolean cancelAble) {
        if (host() != null) {
            host().startWaiting(info, cancelAble);
        }
    }

    @Override
    public void stopWaiting() {
        if (host() != null) {
            host().stopWaiting();
        }
    }

    @Override
    public void showTipDialog(String tip) {
        if (host() != null) {
            host().showTipDialog(tip);
        }
    }

    @Override
    public void showTipDialog(int type, String tip) {
        if (host() != null) {
            host().showTipDialog(type, tip);
        }
    }
}
