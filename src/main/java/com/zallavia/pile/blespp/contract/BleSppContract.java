/*
 * Declares a view and presenter pair: the presenter is fed raw received bytes, and the view
 * exposes toPileDetails.
 */
package com.zallavia.pile.blespp.contract;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

public interface BleSppContract {
    interface View extends DataStatusView {
        void toPileDetails();
    }
    interface Presenter extends BasePresenter<BleSppContract.View> {
        void receiveData(byte[] data);
    }
}
