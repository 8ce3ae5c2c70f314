/*
 * Pairs a presenter that validates and submits an old, new and repeated password with a view that
 * is told of success and asked to close itself.
 */
package com.zallavia.personal.password.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface UpdatePwdContract {

    interface Presenter extends BasePresenter<View> {
        boolean checkPwd(String oldPwd, String newPwd, String rePwd);

        void updatePwd(String oldPwd, String newPwd, String rePwd);

        void quitLogin();
    }

    interface View extends DataStatusView {

        void changePwdSuccess();

        void finishActivity();
    }
}
