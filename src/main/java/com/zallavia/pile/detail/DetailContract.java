/*
 * Declares an empty view and presenter pair for the detail screen, with the presenter typed to
 * that view.
 */
package com.zallavia.pile.detail;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface DetailContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
    }
}
