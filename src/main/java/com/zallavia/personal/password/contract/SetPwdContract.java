/*
 * Declares the roles for setting a password. The presenter validates a mobile number and two
 * password strings, then submits them, while the view only reports data status.
 */
package com.zallavia.personal.password.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface SetPwdContract {

  interface Presenter extends BasePresenter<View> {

    boolean checkParams(String mobile, String rePassword, String password);

    void setPwd(String mobile, String rePassword, String password);
  }

  interface View extends DataStatusView {

  }
}
