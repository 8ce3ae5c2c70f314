/*
 * Loads a paged invoice history filtered by a status string, with one pageNo counter shared
 * between first-page loads and load-more requests. loadInvoiceList resets the counter to 1 and
 * loadMoreInvoiceList advances it, so load-more must follow a first load to request pages 2, 3 and
 * onward. Each result goes to the view with the status it was requested for and a flag that is
 * true when the page just loaded is the last one.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.invoice.contract.InvoiceHistoryContract;
import com.zallavia.utils.tools.KHToast;

import javax.inject.Inject;

@ActivityScope
public class InvoiceHistoryPresenter extends RxPresenter<InvoiceHistoryContract.View> implements InvoiceHistoryContract.Presenter {

    @Inject
    PersonalApiModel mPersonalApiModel;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    int pageNo = 1;
    DataManager mDataManager;

    @Inject
    public InvoiceHistoryPresenter(DataManager dateManager) {
        this.mDataManager = dateManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Override
    public void loadInvoiceList(String status) {
        pageNo = 1;
        mPersonalApiModel.findInvoiceList(pageNo, status, new CommonSubscriber<ResultList<InvoiceHistoryInfo>>() {
            @Override
            public void onNext(ResultList<InvoiceHistoryInfo> list) {
                // Last-page test: with a getPageTotal() of 3, pageNo 3 gives true and pageNo 2
                // gives false; a total of 0 also gives true.
                mView.initInvoiceList(status, list.getResult(), list.getPageTotal() <= pageNo);
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                if (e instanceof ApiException)
                    KHToast.info(e.getMessage());
                else
                    KHToast.error("网络异常，请检查网络连接!");
                mView.statusError();
            }
        });
    }

    @Override
    public void loadMoreInvoiceList(String status) {
        // pageNo is advanced before the request; on failure it is stepped back.
        pageNo++;

        mPersonalApiModel.findInvoiceList(pageNo, status, new CommonSubscriber<ResultList<InvoiceHistoryInfo>>() {
            @Override
            public void onNext(ResultList<InvoiceHistoryInfo> list) {
                mView.addInvoiceList(status, list.getResult(), list.getPageTotal() <= pageNo);
            }

            @Override
            public void onError(Throwable e) {
                pageNo--;
                if (e instanceof ApiException)
                    KHToast.info(e.getMessage());
                else
                    KHToast.error("网络异常，请检查网络连接!");
                // The view receives null data with the last-page flag set to false, then
                // statusError.
                mView.addInvoiceList(status, null, false);
                mView.statusError();
            }
        });
    }
}
