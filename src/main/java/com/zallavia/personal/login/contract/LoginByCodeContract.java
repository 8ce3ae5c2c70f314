/*
 * Declares the view and presenter roles for signing in with a phone number and an SMS code. An
 * image code and its key must be fetched before the SMS code can be requested.
 */
package com.zallavia.personal.login.contract;

import android.graphics.Bitmap;

import com.zallavia.data.entity.User;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface LoginByCodeContract {

    interface View extends DataStatusView {

        void loadCodeAble(boolean b);

        void waitToSendEnable();

        /**
         * verifyKey belongs to the shown image and must be sent back together with the typed image
         * code.
         */
        void setImageCode(Bitmap imgBitmap, String verifyKey);

        void toSetPwdActivity(User user);
    }

    interface Presenter extends BasePresenter<View> {

        String successVerImageString();

        void loginType(int loginType);

        void getImageCode();

        boolean checkLoginParams(String mPhone, String imgCode);

        void loadCode(int type, String mPhone, String imgCode, String verifyKey);

        void loginByCode(String mPhone, String verCode);

    }

}
