/*
 * Pairs the charge detail screen's View callbacks, which show loading state, results and failures,
 * with the Presenter requests that fetch an order by number and serial number, or a device by
 * serial number.
 */
package com.zallavia.charging.record.info;

import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Order;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface ChargeInfoContract {
    interface View extends BaseView {
        void complete(android.view.View v);

        void orderDetailLoading(boolean isShow);

        void orderDetail(Order order);

        void orderDetailFail();

        void deviceDetail(Device device);
    }

    interface Presenter extends BasePresenter<View> {
        void findOrderDetail(String orderNum, String serialnum);

        void findDeviceDetail(String serialnum);
    }
}
