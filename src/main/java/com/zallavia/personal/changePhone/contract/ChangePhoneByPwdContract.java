/*
 * Defines the view and presenter pair for changing the phone number by confirming the account
 * password. The presenter refreshes the image captcha, requests a code for the new number, then
 * submits the password, number and code, answering through the view callbacks.
 */
package com.zallavia.personal.changePhone.contract;

import android.graphics.Bitmap;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface ChangePhoneByPwdContract {
    interface View extends DataStatusView{
        //设置验证码及key
        void setImageCode(Bitmap bitmap, String verifyCode);
        //倒计时可用
        void waitToSendEnable();
        //是否可以获取code
        void loadCodeAble(boolean isAble);
        //成功
        void changeSuccess();
    }

    interface Presenter extends BasePresenter<View>{
        void getImageCode();

        void loadCode(String phone,String imgCod, String verifyCode);

        void changePhoneWithPwd(String pwd,String phone,String code);
    }

}
