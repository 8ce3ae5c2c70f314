package com.zallavia.data.apiModel;

import com.zallavia.library.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the api models: keeps the requests a screen started, so that detachView ends them.
 */
public class RxModel {

    protected BaseView mView;
    private CompositeDisposable mCompositeDisposable;

    public void attachView(BaseView view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }
}
