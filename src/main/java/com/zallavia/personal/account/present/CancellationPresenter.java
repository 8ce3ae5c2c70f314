/*
 * Submits an account cancellation with the user's password and reports the outcome. A waiting
 * dialog covers the request. On success a LOGOUT event is posted on the RxBus and the view is told
 * to destroy its login. On failure an alert is chosen from the error's type and message.
 */
package com.zallavia.personal.account.present;

import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.CancellationContract;
import com.zallavia.utils.tools.KHStringUtils;

import javax.inject.Inject;

public class CancellationPresenter extends RxPresenter<CancellationContract.View> implements CancellationContract.Presenter {

    private DataManager mDataManager;
    @Inject
    PersonalApiModel mPersonalApiModel;

    @Inject
    public CancellationPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(CancellationContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void cancellationAccount(String password) {
        mView.startWaiting("注销中");
        mPersonalApiModel.cancellationAccount(password, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object obj) {
                mView.stopWaiting();
                // Posts the event under the LOGOUT tag with an empty string payload, so every
                // subscriber registered for that tag receives it.
                RxBus.get().post("LOGOUT","");
                mView.destoryLogin();
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                // For API errors the alert shows a generic hint when the message is empty, a fixed
                // text when it contains the password-error phrase, and otherwise the server's
                // message. Any other throwable is reported as a network problem.
                if (e instanceof ApiException) {
                    if (KHStringUtils.isEmpty(e.getMessage())) {
                        mView.showAlert("注销失败", "请根据提示排查是否满足注销条件");
                    } else if (e.getMessage().contains("密码错误")) {
                        mView.showAlert("注销失败", "密码错误");
                    } else mView.showAlert("注销失败", e.getMessage());
                } else mView.showAlert("注销失败","网络异常，请检查网络连接!");

            }
        });
    }
}
