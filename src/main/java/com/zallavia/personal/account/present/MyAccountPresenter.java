/*
 * Drives the account screen: it pages through the user's cards, 15 at a time, and separately
 * fetches a merchant mode for a pay way. refreshCards and loadMoreCards adjust the shared page
 * counter, then both go through loadCards. loadCards merges each page into mCards and tells the
 * view whether more pages exist. Every callback reports back through mView.
 */
package com.zallavia.personal.account.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.account.contract.MyAccountContract;
import com.zallavia.utils.tools.KHStringUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ActivityScope keeps one presenter per activity-scoped component, so mCards and page persist
 * across calls for that component's lifetime.
 */
@ActivityScope
public class MyAccountPresenter extends RxPresenter<MyAccountContract.View> implements MyAccountContract.Presenter {

    DataManager mDataManager;
    @Inject PersonalApiModel mPersonalApiModel;

    /**
     * Cards gathered across pages. The list is cleared only by a refresh whose response actually
     * contains cards.
     */
    List<Card> mCards=new ArrayList<>();
    int page=1;

    @Inject
    public MyAccountPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * Requests page 15 cards at a time. toRefresh decides whether results replace or extend
     * mCards, and how an empty page is reported: the empty state on refresh, an info toast on
     * load-more. When not logged in, no request is made and the error state is shown.
     */
    private void loadCards(boolean toRefresh){
        if(Auth.isLogin()){
            mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting));
            mPersonalApiModel.findAccount(page, 15, new CommonSubscriber<ResultList<Card>>() {
                @Override
                public void onNext(ResultList<Card> cardResultList) {
                    mView.stopWaiting();
                    // A null or empty result leaves mCards and the load-more flag unchanged.
                    if(cardResultList.getResult()!=null&&cardResultList.getResult().size()!=0){
                        mView.statusSuccess();
                        if(toRefresh)mCards.clear();
                        mCards.addAll(cardResultList.getResult());
                        // Example: counts is 20. After page 1 of 15 cards, 15 is less than 20, so
                        // load-more stays on. After page 2 adds 5, the list holds 20 and load-more
                        // is switched off.
                        if(mCards.size()<cardResultList.getCounts()) mView.loadMoreAble(true);
                        else mView.loadMoreAble(false);
                        mView.showCards(mCards);

                    }else {
                        if(toRefresh) mView.statusEmpty();
                        else KHToast.info(APP.getInstance().getString(R.string.tip_load_error));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.stopWaiting();
                    // Any error switches the view to the error state, even during load-more, and
                    // a failed load-more steps page back so that page is requested again.
                    if(!toRefresh) page--;
                    mView.statusError();
                    KHToast.error(APP.getInstance().getString(R.string.tip_load_error));
                }
            });
        }else {
            mView.statusError();
            KHToast.error(KHUtils.getContext().getString(R.string.unlogin));
        }

    }

    /**
     * Independent of paging. Failures only show a toast: the server message for API errors, a
     * generic text if that message is empty, and a network text for any other throwable.
     */
    @Override
    public void findRechargeayWay(String payWay) {
        mPersonalApiModel.getMerchantMode(payWay, new CommonSubscriber<MerchantMode>() {
            @Override
            public void onNext(MerchantMode obj) {
                mView.loadMerchantMode(obj);
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ApiException) {
                    if (KHStringUtils.isEmpty(e.getMessage())) KHToast.error("获取支付方式失败");
                    else KHToast.info(e.getMessage());
                } else KHToast.error("网络异常，请检查网络连接!");
            }
        });
    }

    @Override
    public void refreshCards() {
        // Resets paging before the request. The old cards stay until the response brings new ones.
        page=1;
        loadCards(true);
    }

    @Override
    public void loadMoreCards() {
        // Incremented before loading, and a failed request rolls it back.
        page++;
        loadCards(false);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Also detaches the API model together with the base presenter's view.
        mPersonalApiModel.detachView();
    }
}
