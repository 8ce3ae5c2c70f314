/*
 * Defines both sides of the station detail screen. The presenter loads a station and its paged
 * device list and opens device details. The view exposes the list, the adapter and the refresh and
 * load-more state for the presenter to drive.
 */
package com.zallavia.pile.detail.station;

import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface StationDetailContract {

    interface Presenter extends BasePresenter<View> {

        void findStation();

        void findDevice();

        void refreshDataList();

        void autoIncrementPageNo();

        void resetPageNo();

        void setStation(Station station);

        void toDeviceDetail(String serialnum);
    }

    interface View extends DataStatusView {

        void enableLoadMore(boolean enable);

        void finishRefreshOrLoadMore(boolean isRefresh);

        StationDetailAdapter getAdapter();

        void setStation(Station station);

        List<Device> getDataList();

        void toDeviceDetail(Device device);

        void deviceDisabled(String serialnum, String message);
    }
}
