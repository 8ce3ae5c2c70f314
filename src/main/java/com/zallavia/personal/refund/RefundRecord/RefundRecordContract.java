/*
 * Pairs the refund record presenter, which loads, filters, pages and cancels records, with the
 * view that receives records and whether more pages can be loaded.
 */
package com.zallavia.personal.refund.RefundRecord;

import com.zallavia.data.http.entity.RefundRecord;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface RefundRecordContract {

    interface Presenter extends BasePresenter<View> {
        void refreshRefundRecord();

        void refreshRefundRecordWithStatus(int status);

        void loadMoreRefundRecord();

        void cancelRefundById(String id);
    }

    interface View extends DataStatusView {
        void showRecords(List<RefundRecord> data, boolean flag);

        void loadMoreAble(boolean flag);
    }
}
