/*
 * Loads the user's orders for the tab in statusType, fifteen per page, keeps the loaded rows in
 * mRecordData and pushes each page to the view. It also submits repair requests and checks an
 * order against the server before the view navigates. pageNo and noMoreData carry paging state
 * between calls, and a findOrders(false) call resets both. All requests go through the injected
 * ChargingApiModel, which is detached together with the view.
 */
package com.zallavia.charging.record.list;

import android.os.Handler;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.ChargingApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Order;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ChargeRecordPresenter extends RxPresenter<ChargeRecordContract.View>
        implements ChargeRecordContract.Presenter {

    @Inject
    ChargingApiModel mChargingApiModel;

    private DataManager mDataManager;

    /**
     * The page last requested, starting at 1. It moves forward before a load-more request and
     * moves back when that request fails or comes back empty.
     */
    private int pageNo = 1;
    /**
     * Sent as the view's noMore flag with each non-empty page, and reset to false on every
     * first-page load.
     */
    private boolean noMoreData = false;

    /**
     * Rows loaded for the current tab. While it is empty, findOrders shows the waiting indicator.
     */
    private List<Order> mRecordData = new ArrayList<>();

    public int statusType = 0;// 0 充电中，1已完成，2分配中，3上传中


    @Inject
    public ChargeRecordPresenter(DataManager dataManager) {
        mDataManager = dataManager;

    }

    @Override
    public void detachView() {
        super.detachView();
        // The API model is detached together with the view.
        mChargingApiModel.detachView();
    }


    @Override
    public void findOrders(boolean isLoadMore) {

        // A logged-out user gets a toast and no request is made; the view's loading indicators are
        // not touched.
        if (!Auth.isLogin()) {

            KHToast.error("未登录");
            return;
        }


        // The waiting indicator is shown only while nothing has been loaded yet.
        if (mRecordData.size() == 0 && null != mView) {
            mView.startWaiting("加载中");
        }

        // Saved before the change so that onError can restore it.
        final int previousPageNo = pageNo;
        // Example: after pages 1 and 2, load-more requests page 3; a refresh goes back to page 1
        // and clears noMoreData.
        if (isLoadMore) {
            ++pageNo;
        } else {
            pageNo = 1;
            noMoreData = false;
        }

        mChargingApiModel.findOrdersByType(
                statusType
                , pageNo
                , 15
                , new CommonSubscriber<ResultList<Order>>() {
                    @Override
                    public void onNext(ResultList<Order> result) {
                        mView.stopWaiting();
                        // An empty page 1 means the tab has no orders. An empty later page means
                        // the end, so pageNo steps back (3 to 2) and the view gets noMore true.
                        if (result.getResult().size() == 0) {
                            if (pageNo == 1) {
                                mView.statusEmpty();
                            } else {
                                --pageNo;
                                mView.showChargeRecord(null, true, isLoadMore);// no more
                            }

                        } else {
                            mView.statusSuccess();
                            if (!isLoadMore) {
                                // A first page replaces the stored rows; a load-more page is
                                // appended after them.
                                mRecordData.clear();
                            }
                            mRecordData.addAll(mRecordData.size(), result.getResult());
                            mView.showChargeRecord(result.getResult(), noMoreData, isLoadMore);// more
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.stopWaiting();
                        // Rolls the page back after a failure, so the next load-more continues
                        // after the records still shown.
                        pageNo = previousPageNo;
                        // A failed load-more keeps the rows on screen and only closes the
                        // indicator; a failed first page switches the view to its error state.
                        if (isLoadMore) {

                            KHToast.info("加载失败");
                            mView.showChargeRecord(null, noMoreData, isLoadMore);

                        } else {

                            mView.statusError();

                        }
                    }
                });

    }

    @Override
    public void applyRepair(String orderNo) {
        // Any successful response counts as a successful repair, and its body is ignored.
        mChargingApiModel.applyRepair(orderNo, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object result) {
                mView.onRepair(true);

            }

            @Override
            public void onError(Throwable t) {
                mView.onRepair(false);
            }


        });
    }

    @Override
    public void checkOrderStatus(Order checkedOrder) {
        mView.startWaiting("核对中");
        mChargingApiModel.findOrderDetail(checkedOrder.getOrderNum(), checkedOrder.getSerialnum(), new CommonSubscriber<Order>() {
            @Override
            public void onNext(Order result) {
                mView.stopWaiting();
                // The fresh status is compared with the listed one. If they match, the view
                // navigates with the listed order; otherwise page one reloads after a 2000 ms
                // delay.
                if (result.getStatus().equals(checkedOrder.getStatus())) {
                    mView.toNextActivity(checkedOrder);
                } else {
                    KHToast.info("该订单状态已改变");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findOrders(false);
                        }
                    },2000);


                }
            }

            @Override
            public void onError(Throwable t) {
                mView.stopWaiting();
                // ApiException messages are shown as they are; any other error gets a generic
                // network message.
                if (t instanceof ApiException) {
                    KHToast.info(t.getMessage());
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }
}
