/*
 * Pairs the bill-detail screen with its presenter: the presenter loads an order by number and
 * group name, converts it to a flat entry list, and hands that list to showOrder.
 */
package com.zallavia.charging.record.detail;

import com.zallavia.charging.entity.BillDetailMulEntity;
import com.zallavia.data.http.entity.Order;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface BillDetailContract {

    interface View extends DataStatusView {

        void showOrder(List<BillDetailMulEntity> list);

    }

    interface Presenter extends BasePresenter<View> {

        void findOrderDetail(String orderNum,String groupName);

        List<BillDetailMulEntity> orderToBillDetailEntity(Order order);
    }
}
