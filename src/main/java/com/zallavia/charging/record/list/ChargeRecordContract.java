/*
 * Pairs the charge-record view and presenter. The presenter loads paged orders, submits repairs
 * and checks an order's status again, then answers through the view's three callbacks plus
 * DataStatusView's status methods.
 */
package com.zallavia.charging.record.list;

import com.zallavia.data.http.entity.Order;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface ChargeRecordContract {
    interface View extends DataStatusView {
        void showChargeRecord(List<Order> chargeRecords,boolean noMore,boolean isLoadMore);
        void onRepair(boolean relust);
        void toNextActivity(Order order);
    }

    interface Presenter extends BasePresenter<View> {
        void findOrders(boolean isLoadMore);
        void applyRepair(String orderNo);
        void checkOrderStatus(Order order);
    }
}
