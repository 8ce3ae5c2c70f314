/*
 * Wires the account screen to its presenter, which pages through the user's cards and looks up the
 * merchant mode for a pay way.
 */
package com.zallavia.personal.account.contract;

import com.zallavia.data.http.entity.Card;
import com.zallavia.data.http.entity.MerchantMode;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface MyAccountContract {

    interface View extends DataStatusView{

        /**
         * Called after each non-empty page: true while fewer cards are held than the server's
         * total count.
         */
        void loadMoreAble(boolean isNext);

        void showCards(List<Card> cards);

        void loadMerchantMode(MerchantMode mode);
    }

    interface Presenter extends BasePresenter<View>{

        void findRechargeayWay(String payWay);

        /**
         * Restarts at page one and replaces the list, while loadMoreCards appends the next page.
         */
        void refreshCards();

        void loadMoreCards();
    }

}
