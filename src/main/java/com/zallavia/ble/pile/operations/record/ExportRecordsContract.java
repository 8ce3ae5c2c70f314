package com.zallavia.ble.pile.operations.record;

import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

/**
 * Contract between the record export screen and its presenter.
 */
public interface ExportRecordsContract {

    interface View extends BaseView {

        void send(byte[] sendDatas);

        /**
         * type 0 start reply, 1 a record, 2 end of export, 3 the record header (new protocol).
         */
        void ecportDataStart(int type, byte[] data);

        void uploadGunStatus(byte[] data);
    }

    interface Presenter extends BasePresenter<View> {

        void receiveData(byte[] data);
    }
}
