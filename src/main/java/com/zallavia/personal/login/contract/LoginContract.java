/*
 * Declares the view and presenter roles for password sign-in: the presenter validates input before
 * login and can refill the last saved login name.
 */
package com.zallavia.personal.login.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface LoginContract {

    interface View extends DataStatusView {
        void loadLastUser(String loginName);
    }

    interface Presenter extends BasePresenter<View> {
        void loadLastUser();

        boolean checkLoginParams(String loginName, String password);

        void login(String loginName, String password, boolean thirdLogin);
    }

}
