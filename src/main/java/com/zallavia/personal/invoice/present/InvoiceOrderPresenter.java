/*
 * Fetches the charge records of one invoice through PersonalApiModel and moves the view between
 * empty, success and error states. mPersonalApiModel is set by field injection after the
 * constructor, so it is null inside the constructor. detachView also detaches the model.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.invoice.contract.InvoiceOrderContract;
import com.zallavia.utils.tools.KHToast;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the charging orders of one invoice; the server returns them all at once.
 */
@ActivityScope
public class InvoiceOrderPresenter extends RxPresenter<InvoiceOrderContract.View> implements InvoiceOrderContract.Presenter {

    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;

    @Inject
    public InvoiceOrderPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Also detaches the model, so its pending requests are tied to this view's lifetime.
        mPersonalApiModel.detachView();
    }

    @Override
    public void loadInvoiceOrderList(String invoiceId) {
        mPersonalApiModel.getInvoiceChargeDetail(invoiceId, new CommonSubscriber<List<InvoiceInfo>>(mView) {
            @Override
            public void onNext(List<InvoiceInfo> list) {
                // A null list counts as empty, yet it is still passed on to initInvoiceOrderList
                // below.
                if (list == null || list.size() == 0) {
                    mView.statusEmpty();
                } else {
                    mView.statusSuccess();
                }
                mView.initInvoiceOrderList(list, true);
            }

            @Override
            public void onError(Throwable e) {
                // Server-side ApiException messages are shown as they are; any other failure gets
                // a fixed network-error toast.
                if (e instanceof ApiException)
                    KHToast.info(e.getMessage());
                else
                    KHToast.error("网络异常，请检查网络连接!");
                // The list is cleared with null before the error state is shown.
                mView.initInvoiceOrderList(null, true);
                mView.statusError();
            }
        });
    }
}
