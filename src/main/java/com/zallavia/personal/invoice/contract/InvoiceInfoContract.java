/*
 * Pairs a presenter that loads an invoice by id with a view that opens the result as a local PDF
 * file.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.io.File;

public interface InvoiceInfoContract {
    interface Presenter extends BasePresenter<View> {
        void loadInvoiceList(String id);

    }

    interface View extends DataStatusView {
        void openPDF(File file);

    }
}
