/*
 * Pairs the refund-mode screen's view and presenter; the view adds finishEx, which the presenter
 * calls after a successful save.
 */
package com.zallavia.pile.withholding;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface WithholdingContract {

    interface View extends BaseView {
        void finishEx();

    }


    interface Presenter extends BasePresenter<View> {

    }
}
