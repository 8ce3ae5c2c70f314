package com.zallavia.library.base;

import javax.inject.Inject;

/**
 * desc: 模版Fragment
 * Injects the presenter (initInject) and attaches it before init; detaches it with the view.
 */
public abstract class MVPFragment<T extends BasePresenter> extends SimpleFragment {

    @Inject
    protected T mPresenter;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * 提供注入信息
     */
    protected abstract void initInject();

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
