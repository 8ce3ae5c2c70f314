/*
 * Defines the view and presenter pair for changing the bound phone number through a code check.
 * The presenter fetches an image captcha, sends a code, and submits either the change or a code
 * login. It reports each result back through these view callbacks.
 */
package com.zallavia.personal.changePhone.contract;

import android.graphics.Bitmap;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface ChangePhoneByCodeContract {
    interface View extends DataStatusView{
        //设置验证码及key
        void setImageCode(Bitmap bitmap,String verifyCode);
        //倒计时可用
        void waitToSendEnable();
        //是否可以获取code
        void loadCodeAble(boolean isAble);
        //更改手机号成功
        void changeSuccess();

        void loginByCodeSuccess();
    }

    interface Presenter extends BasePresenter<View>{
        void getImageCode();

        void loadCode(String phone,String imgCod,String verifyCode,int type);

        void changePhoneWithCode(String originCode,String originVerifyKey,String phone,String code);

        void loginByCode(String loginName,String code);
    }

}
