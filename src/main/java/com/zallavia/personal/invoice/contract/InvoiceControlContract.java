/*
 * Defines the view–presenter pair for the invoice-order control screen. The presenter fetches the
 * operator list, the first page of orders together with aggregate totals, and further pages. The
 * view receives each result through a separate callback.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.data.http.entity.InvoiceAllData;
import com.zallavia.data.http.entity.InvoiceInfo;
import com.zallavia.data.http.entity.OperatorInfo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface InvoiceControlContract {
    interface Presenter extends BasePresenter<View> {
        void loadOperators();
        void loadInvoiceOrderList(String queryText, String status,String operatorId);
        void loadMoreInvoiceOrderList(String queryText, String status,String operatorId);
    }

    interface View extends DataStatusView {
        void initOperatorSpiner(List<OperatorInfo> list);
        /**
         * InvoiceControlPresenter passes true for the flag when the loaded page is at or past the
         * last page, and also on empty or failed loads. In those cases it passes a null list and 0
         * counts.
         */
        void initInvoiceOrderList(List<InvoiceInfo> list, boolean hasMore,int counts);
        void initInvoiceAllData(InvoiceAllData data);
        void addInvoiceOrderList(List<InvoiceInfo> list, boolean hasMore);
    }

}
