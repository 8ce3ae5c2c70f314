package com.zallavia.data.http.response;

import com.zallavia.data.http.exception.ApiException;
import com.zallavia.library.base.BaseView;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * The subscriber every caller extends. With a view, a failure stops its waiting and shows the
 * server's message, or a network message for any other error.
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private static final String NETWORK_ERROR = "网络异常，请检查网络连接!";

    // private, so that callers' inner classes still reach their presenter's own mView
    private BaseView view;

    protected CommonSubscriber() {
    }

    protected CommonSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.stopWaiting();
        if (e instanceof ApiException) {
            view.showToast(e.getMessage());
        } else {
            view.showToast(NETWORK_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }
}
