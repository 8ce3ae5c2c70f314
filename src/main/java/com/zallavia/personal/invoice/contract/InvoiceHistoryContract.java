/*
 * Defines the view–presenter pair for the invoice history list, paged by status. Both view
 * callbacks carry the status the load was made with, plus a flag for whether the list is complete.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface InvoiceHistoryContract {
    interface Presenter extends BasePresenter<View> {
        void loadInvoiceList(String status);
        void loadMoreInvoiceList(String status);
    }

    interface View extends DataStatusView {
        void initInvoiceList(String status, List<InvoiceHistoryInfo> list, boolean isAll);
        void addInvoiceList(String status, List<InvoiceHistoryInfo> list, boolean isAll);
    }
}
