/*
 * Pairs the view and presenter for the station detail screen: the presenter loads the station and
 * a paged device list, and the view owns the data list and adapter that the presenter fills.
 */
package com.zallavia.pile.station;

import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface StationDetailContract {

    interface View extends DataStatusView {

        void setStation(Station station);

        /**
         * The presenter clears and refills this list and then notifies getAdapter(), so it needs
         * to be the same list that the adapter holds.
         */
        List<Device> getDataList();

        StationDetailAdapter getAdapter();

        void finishRefreshOrLoadMore(boolean isRefresh);

        void enableLoadMore(boolean enable);

        void toDeviceDetail(Device device);

        /**
         * Receives the device's serial number and the server message when the device is reported
         * as disabled.
         */
        void deviceDisabled(String deviceId,String defaultMsg);

    }

    interface Presenter extends BasePresenter<View> {

        void setStation(Station station);

        void findStation();

        void findDevice();

        void refreshDataList();

        void autoIncrementPageNo();

        void resetPageNo();

        void toDeviceDetail(String sn);

    }
}
