/*
 * Drives an invoice-request screen. It loads a configuration by id, loads the signed-in user's
 * default invoice header, and submits an invoice request. Each step is an asynchronous
 * PersonalApiModel call whose callback reports back to mView. The two user-bound calls run only
 * when Auth reports a logged-in user with a non-null id; otherwise they do nothing and never call
 * the view. mPersonalApiModel is set by field injection after construction, so it is still null
 * inside the constructor.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.invoiceConfig;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.invoice.contract.InvoiceDetailsContract;

import javax.inject.Inject;

public class InvoiceDetailsPresenter extends RxPresenter<InvoiceDetailsContract.View> implements InvoiceDetailsContract.Presenter {

    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;

    @Inject
    public InvoiceDetailsPresenter(DataManager dateManager) {
        this.mDataManager = dateManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Override
    public void initData(String configId) {
        mView.startWaiting("获取商户配置信息");
        // On failure the view still gets initData, with null after the toast, so it has to handle
        // a missing configuration.
        mPersonalApiModel.getInvoiceConfig(configId, new CommonSubscriber<invoiceConfig>(mView) {
            @Override
            public void onNext(invoiceConfig config) {
                mView.stopWaiting();
                mView.initData(config);
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                mView.showToast("配置信息获取失败");
                mView.initData(null);
            }
        });
    }

    @Override
    public void getInvoiceTitle() {
        if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
            // The user id becomes a string by concatenation; for example, an id of 42 is sent as
            // "42".
            mPersonalApiModel.getInvoiceTitle(Auth.getUser().getId() + "", new CommonSubscriber<InvoiceHeadersInfo>(mView) {
                @Override
                public void onNext(InvoiceHeadersInfo info) {
                    mView.statusSuccess();
                    mView.initdefaultHeader(info);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed header lookup shows no toast and does not call stopWaiting; it only
                    // passes a null header.
                    mView.initdefaultHeader(null);
                }
            });
        }
    }

    @Override
    public void makeInvoice(InvoiceHistoryInfo info) {
        if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
            mPersonalApiModel.makeInvoice(Auth.getUser().getId() + "", info, new CommonSubscriber<Object>(mView) {
                @Override
                public void onNext(Object o) {
                    mView.statusSuccess();
                    mView.makeInvoiceResult(true);
                }

                @Override
                public void onError(Throwable e) {
                    // Only the failure path calls stopWaiting; success calls statusSuccess
                    // instead, and both report the outcome as a boolean.
                    mView.stopWaiting();
                    mView.makeInvoiceResult(false);
                }
            });
        }
    }
}
