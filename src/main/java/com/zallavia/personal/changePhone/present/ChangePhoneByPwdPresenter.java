/*
 * Drives the password-based phone change: the view asks for an image captcha, then a code for the
 * new number, then submits the password together with that code. Each network call shows a waiting
 * state that both callbacks clear. Local checks run first and stop with a toast, including a check
 * that the new number differs from the logged-in user's login name. The password is hashed with
 * DigestUtils.md5_32 before sending, and a success destroys Auth and the stored login before
 * notifying the view.
 */
package com.zallavia.personal.changePhone.present;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.imageCode;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.R;
import com.zallavia.personal.changePhone.contract.ChangePhoneByPwdContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import javax.inject.Inject;

public class ChangePhoneByPwdPresenter extends RxPresenter<ChangePhoneByPwdContract.View> implements ChangePhoneByPwdContract.Presenter{
    /**
     * Field-injected after construction; attachView dereferences it, so the injector must run
     * before the view is attached.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;
    @Override
    public void attachView(ChangePhoneByPwdContract.View view) {
        super.attachView(view);
        mPersonalApiModel.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Inject
    public ChangePhoneByPwdPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getImageCode() {
        mView.startWaiting("刷新验证码");
        mPersonalApiModel.getImageCode(new CommonSubscriber<imageCode>() {
            @Override
            public void onNext(imageCode mIamgeCode) {
                mView.stopWaiting();
                // The verify key from the captcha response goes to the view alongside the decoded
                // bitmap.
                mView.setImageCode(base64ToBitmap(mIamgeCode.getImg()),mIamgeCode.getVerifyKey());
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                KHToast.error("图形验证码获取失败");
            }
        });

    }

    @Override
    public void loadCode(String phone,String imgCod, String verifyCode) {

        if (KHDataUtils.isEmpty(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_empty));
            return;
        }
        if (!StringRegexUtils.isMobile(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }
        // Compares against Auth.getUser().getLoginName(), so a logged-in user is needed here;
        // entering the current number stops with the same-phone toast.
        if(phone.equals(Auth.getUser().getLoginName())){
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_same));
            return;
        }
        if (KHDataUtils.isEmpty(imgCod)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_imgCode_wrong));
            return;
        }
        mView.startWaiting("正在发送验证码");
        mView.loadCodeAble(false);
        // The type argument is the fixed value 3 here, while the code-based presenter takes it
        // from its caller.
        mPersonalApiModel.getVerifyCodeByImage(phone,imgCod,verifyCode,3, new CommonSubscriber(mView){
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                KHToast.success("验证码发送成功！");
                mView.loadCodeAble(true);
                mView.waitToSendEnable();
                mView.statusSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                // Only an ApiException with a non-null message is shown as it is; every other
                // case, including a null message, gets the generic toast.
                if(e instanceof ApiException && e.getMessage() !=null){
                    KHToast.info(e.getMessage());
                }else {
                    KHToast.error("验证码获取失败");
                }
                mView.loadCodeAble(true);
            }
        });
    }

    @Override
    public void changePhoneWithPwd(String pwd, String phone, String code) {
        // Checks stop at the first failure: empty phone, malformed phone, same as the current
        // login name, empty password, then empty code.
        if (KHDataUtils.isEmpty(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_empty));
            return;
        }
        if (!StringRegexUtils.isMobile(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }
        if(phone.equals(Auth.getUser().getLoginName())){
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_same));
            return;
        }
        if (KHDataUtils.isEmpty(pwd)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_password_cannot_null));
            return;
        }
        if (KHDataUtils.isEmpty(code)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_code_cannot_null));
            return;
        }
        // Only the md5_32 digest of the password is passed to the API model, never the plain text.
        String newPwd = DigestUtils.md5_32(pwd);
        mView.startWaiting("更换中");
        mPersonalApiModel.changePhoneWithPassword(phone, newPwd, code, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                // Auth and the stored login are destroyed before changeSuccess is called, the
                // reverse of the order in the code-based presenter.
                Auth.destory();
                mDataManager.getSpProvider().destoryLogin();
                mView.changeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                if (e instanceof ApiException) {
                    KHToast.error(e.getMessage());
                } else {
                    KHToast.error("更换失败！");
                }
            }
        });
    }


    /**
     * Uses the same decoding as the code presenter: DEFAULT Base64 flags, then BitmapFactory over
     * the full byte array, which yields null for an undecodable image.
     */
    Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
