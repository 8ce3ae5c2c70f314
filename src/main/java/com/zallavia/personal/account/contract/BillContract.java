/*
 * Wires the bill list screen to its presenter: the presenter fetches bills for a type one page at
 * a time, and the view receives the growing list.
 */
package com.zallavia.personal.account.contract;

import com.zallavia.data.http.entity.Bill;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface BillContract {

    interface View extends DataStatusView{

        /**
         * Receives the whole accumulated list, not just the newest page. hasNextPage tells the
         * view whether another load-more call can follow.
         */
        void showBillList(List<Bill> list,boolean hasNextPage);
    }

    interface Presenter extends BasePresenter<View>{

        void billDetail(String type,boolean loadMore);
    }
}
