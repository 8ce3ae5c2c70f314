/*
 * Drives the invoice-order control screen. It loads the current user's operators, the first page
 * of orders together with aggregate totals, and further pages. pageNo is shared between the
 * first-page and next-page loads: the first-page load resets it to 1, and each next-page load
 * advances it and rolls it back on failure. Results and statuses go to the view through
 * InvoiceControlContract.View callbacks.
 */
package com.zallavia.personal.invoice.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.InvoiceAllData;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.http.entity.OperatorInfo;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.invoice.contract.InvoiceControlContract;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 管理用户触发的网络请求
 */
@ActivityScope
public class InvoiceControlPresenter extends RxPresenter<InvoiceControlContract.View> implements InvoiceControlContract.Presenter {
    /**
     * Injected by InvoiceControlPresenter_MembersInjector after construction, not through the
     * constructor.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;
    /**
     * Suppresses the waiting indicator on the first list load only; every later first-page reload
     * shows it.
     */
    private boolean firstLoading = true;
    /**
     * The page most recently requested; loadMore relies on it having been reset by
     * loadInvoiceOrderList.
     */
    int pageNo=1;

    @Inject
    public InvoiceControlPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();//解绑view和model
    }

    @Override
    public void loadOperators() {
        // Nothing is requested when no user id is available. On error the view still receives null
        // so it can clear the spinner.
        if (Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null) {
            mPersonalApiModel.loadOperatorsByLoginName(Auth.getUser().getId() + "", new CommonSubscriber<ArrayList<OperatorInfo>>(mView) {
                @Override
                public void onNext(ArrayList<OperatorInfo> list) {
                    mView.statusSuccess();
                    mView.initOperatorSpiner(list);
                    mView.stopWaiting();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.initOperatorSpiner(null);
                    mView.statusError();
                    mView.stopWaiting();
                }
            });
        }
    }

    @Override
    public void loadInvoiceOrderList(String queryText, String status,String operatorId) {
        if (firstLoading) {
            firstLoading = false;
        } else {
            mView.startWaiting("加载中...");
        }
        pageNo = 1;
        // This subscriber and the aggregate one below are built without the view, unlike the
        // operator and load-more subscribers.
        mPersonalApiModel.findInvoiceOrderList(pageNo, queryText, status,operatorId, new CommonSubscriber<ResultList<InvoiceInfo>>() {
            @Override
            public void onNext(ResultList<InvoiceInfo> list) {
                mView.stopWaiting();
                // An empty page sets the empty status and clears the list with a null list, the
                // end-of-list flag and a count of 0.
                if (list.getResult().size() == 0) {
                    mView.statusEmpty();
                    mView.initInvoiceOrderList(null, true,0);
                } else {
                    mView.statusSuccess();
                    // The end-of-list flag is pageNo >= pageTotal. With pageTotal 3 on page 1 it
                    // is false; with pageTotal 1, or 0, it is true.
                    mView.initInvoiceOrderList(list.getResult(), pageNo >= list.getPageTotal(),list.getCounts());
                }


            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                mView.initInvoiceOrderList(null, true,0);
                mView.statusError();
                mView.stopWaiting();
            }
        });

        // Sent alongside the list request and not ordered with it, so the totals may reach the
        // view before or after the list. Errors only go to the base handler.
        mPersonalApiModel.getInvoiceSelectAllData(queryText, status, new CommonSubscriber<InvoiceAllData>() {
            @Override
            public void onNext(InvoiceAllData invoiceAllData) {
                mView.initInvoiceAllData(invoiceAllData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void loadMoreInvoiceOrderList(String queryText, String status,String operatorId) {
        // The page is advanced before the request and rolled back when it fails.
        pageNo++;
        mPersonalApiModel.findInvoiceOrderList(pageNo, queryText, status, operatorId,new CommonSubscriber<ResultList<InvoiceInfo>>(mView) {
            @Override
            public void onNext(ResultList<InvoiceInfo> list) {
                mView.statusSuccess();
                // After a first page with pageTotal 3, the next call loads page 2 with the flag
                // false, and the one after loads page 3 with the flag true.
                mView.addInvoiceOrderList(list.getResult(), pageNo >= list.getPageTotal());

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolling back means a retry asks for the same page again instead of skipping it.
                pageNo--;
                mView.addInvoiceOrderList(null, true);
                mView.statusError();
            }
        });
    }
}
