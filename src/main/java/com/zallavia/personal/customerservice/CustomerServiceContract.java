/*
 * Defines the view and presenter roles for the customer service screen: the presenter loads
 * merchants and hands them to the view's initCustomerServiceList.
 */
package com.zallavia.personal.customerservice;

import com.zallavia.data.http.entity.Merchant;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface CustomerServiceContract {

    interface View extends DataStatusView {
        void initCustomerServiceList(List<Merchant> items);
    }

    interface Presenter extends BasePresenter<CustomerServiceContract.View> {

        void loadCustomerServiceList(String consNo);

    }

}
