/*
 * Pairs the splash view and presenter: the presenter runs auto-login, and the view either opens
 * main or shows a new-version result.
 */
package com.zallavia.WiseCharge.splash;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface SplashContract {

    interface View extends BaseView {
        void openMain();

        void onNewVersionResult();
    }

    interface Presenter extends BasePresenter<View> {
        void checkAutoLogin();
    }
}
