package com.zallavia.library.base;

import com.zallavia.library.R;

/**
 * A screen on the library's StatusActivity as the app's list screens are built on it: its main
 * view is the text of the dialog_waiting layout; reTry counts the retries asked for.
 */
public class LibraryScreen extends StatusActivity<BasePresenter> {

    int retries;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_waiting;
    }

    @Override
    protected int getMainViewId() {
        return R.id.tv_waiting;
    }

    @Override
    protected void initInject() {
    }

    @Override
    protected void reTry() {
        retries++;
    }
}
