/*
 * Defines the view–presenter pair for the invoice-details screen. The presenter loads
 * configuration, fetches the default invoice title and submits an invoice request. The view gets
 * the configuration, the default header and a success flag.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.data.http.entity.InvoiceHistoryInfo;
import com.zallavia.data.http.entity.invoiceConfig;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface InvoiceDetailsContract {
    interface Presenter extends BasePresenter<View> {
        void initData(String isSysUser);
        void getInvoiceTitle();
        void makeInvoice(InvoiceHistoryInfo invoiceHistoryInfo);
    }

    interface View extends DataStatusView {
        void initData(invoiceConfig info);
        void initdefaultHeader(InvoiceHeadersInfo headersInfo);
        void makeInvoiceResult(boolean isSucess);
    }
}
