/*
 * Wires the account cancellation screen to its presenter, which submits a password. On success the
 * view is told to drop its login.
 */
package com.zallavia.personal.account.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface CancellationContract {

    interface View extends BaseView{
        void destoryLogin();
    }

    interface Presenter extends BasePresenter<View>{
        void cancellationAccount(String password);
    }
}
