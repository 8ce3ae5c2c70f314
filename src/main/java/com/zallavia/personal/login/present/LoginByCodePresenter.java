/*
 * Drives SMS-code sign-in in three steps. getImageCode loads a Base64 image and its key into the
 * view, loadCode checks the inputs and asks the server to send an SMS code, and loginByCode
 * submits the phone and code. Every callback writes to mView, so a view must be attached while
 * requests run. On success the user is set in Auth, and the login, authorization window, register
 * list and both family lists are saved or cleared in DataManager's preference store. An update
 * flag is also posted on RxBus, while loginType only chooses the progress and success texts.
 */
package com.zallavia.personal.login.present;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.User;
import com.zallavia.data.http.entity.imageCode;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.login.contract.LoginByCodeContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import javax.inject.Inject;

@ActivityScope
public class LoginByCodePresenter extends RxPresenter<LoginByCodeContract.View> implements LoginByCodeContract.Presenter {

    @Inject
    PersonalApiModel mPersonalApiModel;
    /**
     * Holds the image code from the last successful SMS send and stays empty until loadCode
     * succeeds.
     */
    private String verImageString = "";
    DataManager mDataManager;

    @Inject
    public LoginByCodePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * Values 0, 4 and 1 pick the texts in loginByCode; any other value starts no progress message
     * and shows no success toast.
     */
    int loginType;
    @Override
    public void loginType(final int loginType) {
        this.loginType = loginType;
    }
    //获取验证码
    @Override
    public void getImageCode() {
        //开启进度条
        mView.startWaiting("刷新验证码");
        // onNext stops waiting before passing the decoded bitmap and key. A failure only stops
        // waiting and shows a toast, leaving the old image and key in place.
        mPersonalApiModel.getImageCode(new CommonSubscriber<imageCode>() {
            @Override
            public void onNext(imageCode imageCode) {
                mView.stopWaiting();
                mView.setImageCode(base64ToBitmap(imageCode.getImg()),imageCode.getVerifyKey());
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                KHToast.error("图形验证码获取失败");
            }
        });
    }

    /**
     * Checks run in order and only the first failure is toasted; an empty phone reports a missing
     * phone even if the code is also empty. Returns true only when both values are non-empty and
     * the phone is exactly 11 characters matching isValidPhoneNumber.
     */
    @Override
    public boolean checkLoginParams(String mPhone, String imgCode) {
        boolean flag = false;
        if (KHDataUtils.isEmpty(mPhone)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_phone_cannot_null) );
        } else if (KHDataUtils.isEmpty(imgCode)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_code_cannot_null) );
        } else if ((mPhone.length() != 11 || !isValidPhoneNumber(mPhone)) ) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_phone_wrong) );
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns early with a toast on the first empty phone, image code or key, and then on a phone
     * that fails the pattern. Only after every check passes is the send control disabled, and both
     * callbacks enable it again.
     */
    @Override
    public void loadCode(int type, String mPhone, String imgCode, String verifyKey ) {
        if (KHDataUtils.isEmpty(mPhone)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_phone_empty));
            return;
        }
        //判断验证码输入
        if (KHDataUtils.isEmpty(imgCode)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_imgCode_wrong));
            return;
        }
        if (KHDataUtils.isEmpty(verifyKey)) {
            KHToast.error(KHUtils.getContext().getString(R.string.text_imgCode_empty));
            return;
        }
        if (isValidPhoneNumber(mPhone)) {
            mView.loadCodeAble(false);
        }else {
            KHToast.error(KHUtils.getContext().getString(R.string.text_phone_wrong));
            return;
        }
        mView.startWaiting("获取验证码中");
        mPersonalApiModel.getVerifyCodeByImage(mPhone, imgCode, verifyKey, type, new CommonSubscriber<Object>(mView) {
            @Override
            public void onNext(Object object) {
                mView.stopWaiting();
                mView.loadCodeAble(true);
                mView.waitToSendEnable();
                mView.statusSuccess();
                // The image code is recorded only once the server accepts it, so
                // successVerImageString reports a code that worked.
                verImageString = imgCode;
                KHToast.success("验证码发送成功！");
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                if (e instanceof ApiException) {
                    KHToast.error(e.getMessage());
                } else {
                    KHToast.error("验证获取失败");
                }
                mView.loadCodeAble(true);
            }
        });
    }

    /**
     * Reuses checkLoginParams, so verCode takes the image-code slot: an empty verCode gives the
     * code-missing toast, and the phone must still match the pattern.
     */
    @Override
    public void loginByCode(final String mPhone, String verCode) {
        if (checkLoginParams(mPhone, verCode)) {
            if(loginType==0) {
                mView.startWaiting("注册中");
            }else if(loginType==4) {
                mView.startWaiting("登录中");
            }else if(loginType==1) {
                mView.startWaiting("账号验证中");
            }
            mPersonalApiModel.verifyCodeLogin(mPhone, verCode,new CommonSubscriber<User>(mView){

                @Override
                public void onNext(final User user) {
                    mView.stopWaiting();
                    Auth.setUser(user);
                    mDataManager.getSpProvider().saveLogin(user.getLoginName(), user.getPassword());
                    if(loginType==0){
                        KHToast.success("注册成功");
                    }else if(loginType==4){
                        KHToast.success("登录成功");
                    }else if(loginType==1){
                        KHToast.success("验证成功");
                    }
                    if (user.getBtUserAuthorize() != null) {
                        // The authorization counts only when now is strictly between its start and
                        // end times. With start 1000, end 2000 and now 1500, it is saved and the
                        // post says whether roleCode equals "0"; with now 2000, it is deleted and
                        // false is posted.
                        if(System.currentTimeMillis()>user.getBtUserAuthorize().getStartTime()&&System.currentTimeMillis()<user.getBtUserAuthorize().getEndTime()) {
                            RxBus.get().post("SHOW_UPDATE",  user.getBtUserAuthorize().getRoleCode().equals("0"));
                            mDataManager.getSpProvider().saveAuthorize(user.getBtUserAuthorize());
                        }else {
                            RxBus.get().post("SHOW_UPDATE", false);
                            mDataManager.getSpProvider().deleteAuthorize();
                        }
                    } else {
                        mDataManager.getSpProvider().deleteAuthorize();
                        RxBus.get().post("SHOW_UPDATE",   false);
                    }
                    // Each list is saved when present and deleted when null, so the stored lists
                    // match this response rather than an earlier login.
                    if (null != user.getBtUserRegisterList()) {
                        mDataManager.getSpProvider().saveRegister(user.getBtUserRegisterList());
                    } else {
                        mDataManager.getSpProvider().deleteRegister();
                    }
                    if (null != user.getAllFamilyUserList()) {
                        mDataManager.getSpProvider().saveFamilyUserList(user.getAllFamilyUserList());
                    } else {
                        mDataManager.getSpProvider().deleteFamilyUserList();
                    }
                    if (null != user.getFamilyUserList()) {
                        mDataManager.getSpProvider().saveFamilyPileList(user.getFamilyUserList());
                    } else {
                        mDataManager.getSpProvider().deleteFamilyPileList();
                    }
                    // The set-password screen opens for each successful response, after all stored
                    // values have been written.
                    mView.toSetPwdActivity(user);
                    mView.statusSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    // The base handler runs before waiting stops. A server ApiException shows its
                    // own message as info, and anything else gets a network-error toast.
                    super.onError(e);
                    mView.stopWaiting();
                    if (e instanceof ApiException) {
                        KHToast.info(e.getMessage());
                    } else {
                        KHToast.error("网络异常，请检查网络连接!");
                    }
                    mView.statusError();
                }
            });
        }
    }

    @Override
    public String successVerImageString() {
        return verImageString;
    }

    @Override
    public void detachView() {
        super.detachView();
        //释放APIModel持有的View引用
        mPersonalApiModel.detachView();
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null for bytes it cannot decode, in which case the view receives a null bitmap.
     */
    Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    /**
     * The pattern requires exactly 11 digits, a leading 1 and a second digit from 3 to 9:
     * "13812345678" matches, while "12812345678" and "1381234567" do not.
     */
    boolean isValidPhoneNumber(String phoneNumber) {
        String regex = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }
}
