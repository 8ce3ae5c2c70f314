/*
 * Drives the code-based phone change screen. Each request shows a waiting state, calls the
 * injected PersonalApiModel with a CommonSubscriber, and clears the waiting state in both onNext
 * and onError. Inputs are checked locally first, so an empty or malformed phone never reaches the
 * API model. A successful change ends by destroying the Auth state and the login stored through
 * DataManager.
 */
package com.zallavia.personal.changePhone.present;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.entity.imageCode;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.R;
import com.zallavia.personal.changePhone.contract.ChangePhoneByCodeContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import javax.inject.Inject;

public class ChangePhoneByCodePresenter extends RxPresenter<ChangePhoneByCodeContract.View> implements ChangePhoneByCodeContract.Presenter{
    /**
     * Set by field injection after the constructor runs, so it is null inside the constructor;
     * attachView dereferences it and relies on injection having finished.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;
    @Override
    public void attachView(ChangePhoneByCodeContract.View view) {
        super.attachView(view);
        // The API model is attached to the same view, and detachView undoes both in the same
        // order.
        mPersonalApiModel.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Inject
    public ChangePhoneByCodePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void getImageCode() {
        mView.startWaiting("刷新验证码");
        mPersonalApiModel.getImageCode(new CommonSubscriber<imageCode>() {
            @Override
            public void onNext(imageCode mIamgeCode) {
                mView.stopWaiting();
                // The response carries the image as Base64 text plus a verify key; the key goes to
                // the view with the bitmap, and loadCode takes a verifyCode argument that it
                // forwards with the typed image code.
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
    public void loadCode(String phone, String imgCod, String verifyCode, int type) {
        // Checks run in order and stop at the first failure with a toast: empty phone, then a
        // phone rejected by StringRegexUtils.isMobile, then an empty image code; the verifyCode
        // key itself is not checked.
        if (KHDataUtils.isEmpty(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_empty));
            return;
        }
        if (!StringRegexUtils.isMobile(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }
        if (KHDataUtils.isEmpty(imgCod)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_imgCode_wrong));
            return;
        }
        mView.startWaiting("正在发送验证码");
        // The send control is disabled while the request is in flight so a second tap cannot fire
        // a duplicate request; both callbacks enable it again.
        mView.loadCodeAble(false);
        // The type argument is forwarded unchanged from the caller to the API model.
        mPersonalApiModel.getVerifyCodeByImage(phone,imgCod,verifyCode,type, new CommonSubscriber(mView){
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
                // ApiException messages are shown as they are; any other error gets a generic
                // toast.
                if(e instanceof ApiException){
                    KHToast.info(e.getMessage());
                }else {
                    KHToast.error("验证码获取失败");
                }
                mView.loadCodeAble(true);
            }
        });
    }

    @Override
    public void loginByCode(String phone, String code) {
        // There is no local validation, so phone and code go straight to verifyCodeLogin; the
        // returned User is not used, and only success is signalled.
        mView.startWaiting("验证中");
        mPersonalApiModel.verifyCodeLogin(phone, code, new CommonSubscriber<User>() {
            @Override
            public void onNext(User user) {
                mView.stopWaiting();
                mView.loginByCodeSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                if (e instanceof ApiException) {
                    KHToast.error(e.getMessage());
                } else {
                    KHToast.error("验证失败");
                }
            }
        });
    }

    @Override
    public void changePhoneWithCode(String originCode, String originVerifyKey, String phone, String code) {
        // Only the new phone is validated here; originCode, originVerifyKey and code are forwarded
        // without checks.
        if (KHDataUtils.isEmpty(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_empty));
            return;
        }
        if (!StringRegexUtils.isMobile(phone)) {
            KHToast.info(KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }
        mView.startWaiting("更换中");
        mPersonalApiModel.changePhoneWithCode(originCode, originVerifyKey, phone, code, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopWaiting();
                // The view is told of success first, and only then are the Auth state and the
                // stored login destroyed.
                mView.changeSuccess();
                Auth.destory();
                mDataManager.getSpProvider().destoryLogin();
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
     * Decodes the text with the DEFAULT flags and builds a Bitmap from the whole byte array;
     * BitmapFactory returns null when the bytes are not a decodable image.
     */
    Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


}
