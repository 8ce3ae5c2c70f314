/*
 * Wires a recharge screen to its presenter. The presenter loads order info, checks entered
 * amounts, looks up merchant and refund modes for a pay way, and can cancel a recharge. The view
 * shows those results and keeps the recharge button enabled or disabled to match.
 */
package com.zallavia.personal.account.contract;

import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.data.http.entity.RefundMode;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;
import com.zallavia.library.base.SimpleActivity;

public interface RechargeMoneyContract {

    interface View extends DataStatusView{

        void loadMerchantMode(MerchantMode mode);

        void loadErrorMerchantMode(String state);

        void setWxOutTradeNo(String outTradeNo);

        void checkRechargeBtnState();

        void setRechargeBtnDisableState();

        /**
         * Takes an Android view, written fully qualified because the enclosing nested interface is
         * itself named View.
         */
        void payTypeChecked(android.view.View payTypeChecked);

        void loadRefundType(RefundMode refundMode);
    }

    interface Presenter extends BasePresenter<View>{
        void loadOrderInfo(SimpleActivity activity, String ddh, String allAmount, int type);

        int checkInputInGridPosition(String str);

        boolean checkRechagerAble(String s);

        void findRechargeayWay(String payWay);

        void findRefundType(String payWay);

        void cancelRecharge(String orderNo);

    }
}
