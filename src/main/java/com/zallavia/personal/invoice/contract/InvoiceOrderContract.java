/*
 * Defines the view–presenter pair for searching invoice orders by query text. The view receives
 * the first page through one callback and later pages through another, each with a completeness
 * flag.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface InvoiceOrderContract {
    interface Presenter extends BasePresenter<View> {
        void loadInvoiceOrderList(String queryText);
    }

    interface View extends DataStatusView {
        void initInvoiceOrderList(List<InvoiceInfo> list, boolean isAll);
        void addInvoiceOrderList(List<InvoiceInfo> list, boolean isAll);
    }
}
