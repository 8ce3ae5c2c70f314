/*
 * Declares a view with no callbacks beyond DataStatusView, and a presenter with one phone check
 * that takes a phone, an image code and a key.
 */
package com.zallavia.personal.changePhone.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface ChangePhoneContract {
    interface View extends DataStatusView{
    }

    interface Presenter extends BasePresenter<View>{

        void checkPhoneWithPwd(String phone, String imgCode,String IdentifyingKey);
    }

}
