/*
 * Defines the view–presenter pair for submitting one invoice header, either as an edit or as a new
 * entry, and reporting success back to the view.
 */
package com.zallavia.personal.invoice.contract;

import com.zallavia.data.http.entity.InvoiceHeadersInfo;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface HeaderEditContract {
    interface Presenter extends BasePresenter<View> {

        void subimtHeaderInfo(boolean isEdit, InvoiceHeadersInfo headersInfo);
    }

    interface View extends DataStatusView {
        void subimtResult(boolean isSuccess);
    }
}
