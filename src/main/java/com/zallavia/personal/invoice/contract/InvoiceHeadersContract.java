/*
 * Defines the view–presenter pair for managing saved invoice headers. The presenter lists, changes
 * the status of, and deletes headers by id. The view is given the list and a per-id boolean state.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.ArrayList;

public interface InvoiceHeadersContract {
    interface Presenter extends BasePresenter<View> {
        void loadInvoiceHeaderList();
        void updateInvoiceTitleStatus(String id,int status);
        void delInvoiceTitleStatus(String id);
    }

    interface View extends DataStatusView {
        void initInvoiceHeaderList(ArrayList<InvoiceHeadersInfo> list);
        void updateInvoiceTitleStatus(String id,boolean isStart);
    }
}
