/*
 * Backs the invoice-header list screen. It loads the logged-in user's headers, changes one
 * header's status, and deletes a header, each through an asynchronous PersonalApiModel call.
 * Loading and status updates need Auth to report a logged-in user with a non-null id and otherwise
 * do nothing. Deletion sends only the title id and runs without that login check. Errors are shown
 * with KHToast, using the ApiException message when there is one and a fixed network-error text
 * otherwise, and a successful delete reloads the whole list.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.invoice.contract.InvoiceHeadersContract;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;

import javax.inject.Inject;

@ActivityScope
public class InvoiceHeadersPresenter extends RxPresenter<InvoiceHeadersContract.View> implements InvoiceHeadersContract.Presenter {

    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;

    @Inject
    public InvoiceHeadersPresenter(DataManager dateManager) {
        this.mDataManager = dateManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Override
    public void loadInvoiceHeaderList() {
        if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
            // The view gets initInvoiceHeaderList after either outcome, with null on failure, so
            // it has to accept a missing list.
            mPersonalApiModel.findInvoiceTitle(Auth.getUser().getId()+"", new CommonSubscriber<ArrayList<InvoiceHeadersInfo>>() {
                @Override
                public void onNext(ArrayList<InvoiceHeadersInfo> list) {
                    mView.initInvoiceHeaderList(list);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException)
                        KHToast.info(e.getMessage());
                    else
                        KHToast.error("网络异常，请检查网络连接!");
                    mView.initInvoiceHeaderList(null);
                }
            });
        }
    }

    @Override
    public void updateInvoiceTitleStatus(String titleId, int status) {
        if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
            mPersonalApiModel.updateInvoiceTitleStatus(Auth.getUser().getId()+"", titleId, status, new CommonSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    // The titleId from the call is echoed back with true on success and false on
                    // failure, so the result can be matched to the header that was changed.
                    mView.updateInvoiceTitleStatus(titleId, true);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException)
                        KHToast.info(e.getMessage());
                    else
                        KHToast.error("网络异常，请检查网络连接!");
                    mView.updateInvoiceTitleStatus(titleId, false);
                }
            });
        }
    }

    @Override
    public void delInvoiceTitleStatus(String titleId) {
            mPersonalApiModel.delInvoiceTitleStatus(titleId, new CommonSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    KHToast.success("删除成功！");
                    // Success calls loadInvoiceHeaderList, which replaces the list; that reload is
                    // skipped if the user is no longer logged in.
                    loadInvoiceHeaderList();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e instanceof ApiException)
                        KHToast.info(e.getMessage());
                    else
                        KHToast.error("网络异常，请检查网络连接!");
                }
            });
    }
}
