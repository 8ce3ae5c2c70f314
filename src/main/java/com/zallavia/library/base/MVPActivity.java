/*
 * Ties an injected presenter to the activity. After the view is created, initInject must fill
 * mPresenter before it is attached, and onDestroy detaches it before the superclass teardown runs;
 * a null presenter is skipped.
 */
package com.zallavia.library.base;

import javax.inject.Inject;

/**
 * desc: 模版Activity
 * 在基类中实现相关注入操作及view和presenter的绑定，子类只需提供相关注入信息即可
 */

public abstract class MVPActivity<T extends BasePresenter> extends SimpleActivity {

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
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
