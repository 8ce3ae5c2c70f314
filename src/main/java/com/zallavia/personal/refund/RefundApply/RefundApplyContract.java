/*
 * Declares the two sides of the refund screen. The presenter validates and submits the account,
 * phone, payee and amount against a card given through setCard. The view needs only the shared
 * data-status callbacks.
 */
package com.zallavia.personal.refund.RefundApply;

import com.zallavia.data.http.entity.Card;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface RefundApplyContract {
    interface Presenter extends BasePresenter<View> {
        boolean checkApplyParams(String account, String phone, String payee,String balance);
        void submitApplication(String account, String phone, String payee,String balance);
        void setCard(Card card);
    }
    interface View extends DataStatusView{
    }
}
