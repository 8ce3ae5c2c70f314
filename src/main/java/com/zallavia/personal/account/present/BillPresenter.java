/*
 * Loads bill records page by page for the bill list view. billDetail either restarts at page one
 * or advances the page, then asks for 15 records of the given type. It merges each result into
 * mData and passes the whole list to the view together with a flag saying whether more pages
 * remain. pageNo, mData and hasNextPage carry over between calls.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.account.contract.BillContract;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BillPresenter extends RxPresenter<BillContract.View> implements BillContract.Presenter {

    DataManager mDataManager;
    @Inject
    PersonalApiModel mPersonalApiModel;

    private int pageNo = 1;

    /**
     * Only the first call that is not a load-more shows the waiting dialog. Later refreshes run
     * without it.
     */
    private boolean firstComming = true;
    private boolean hasNextPage = true;

    private List<Bill> mData = new ArrayList<>();

    @Inject
    public BillPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }


    @Override
    public void billDetail(String type, boolean loadMore) {
        if (!Auth.isLogin()) {
            KHToast.error("未登录");
            return;
        }
        if (loadMore) {
            // Advanced before the request. onError steps it back, so a failed page is requested
            // again next time.
            pageNo++;
        } else {
            if (firstComming) {
                mView.startWaiting("加载中...");
                firstComming = false;
            }
            pageNo = 1;
            hasNextPage = true;
        }
        mPersonalApiModel.billDetail(type, pageNo, 15, new CommonSubscriber<ResultList<Bill>>() {
            @Override
            public void onNext(ResultList<Bill> mapResultList) {
                mView.stopWaiting();
                // A load-more always shows success, even for an empty page. A refresh whose total
                // count is zero switches to the empty state.
                if (loadMore||mapResultList.getCounts()!=0) mView.statusSuccess();
                else mView.statusEmpty();
                if(!loadMore) mData.clear();
                mData.addAll(mData.size(), mapResultList.getResult());
                // Example: counts is 40. After two pages of 15, mData holds 30, so this is true.
                // After a third page of 10 it holds 40 and this becomes false.
                hasNextPage=mData.size()<mapResultList.getCounts();
                mView.showBillList(mData, hasNextPage);

            }

            @Override
            public void onError(Throwable e) {
                mView.statusError();
                mView.stopWaiting();
                if (loadMore) pageNo--;
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }
}
