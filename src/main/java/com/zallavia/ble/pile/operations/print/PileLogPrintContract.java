/*
 * Pairs the log-print screen's roles: the presenter parses received bytes and uploads log text,
 * and the view shows log lines and refreshes its stop button.
 */
package com.zallavia.ble.pile.operations.print;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public class PileLogPrintContract {
    interface Presenter extends BasePresenter<View> {
        void receiveData(byte[] bytes);

        void uploadPileLog(String logInfo);
    }

    interface View extends BaseView {
        void uloadSopBtn();
        void printLogList(String logInfo);
    }
}
