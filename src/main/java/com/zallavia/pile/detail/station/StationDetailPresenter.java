/*
 * Drives the station detail screen through PileApiModel. setStation must run before findDevice or
 * refreshDataList, since both read the station id. findDevice fetches the station summary and one
 * 15-item page of devices at pageNo, which is advanced or reset through autoIncrementPageNo and
 * resetPageNo. refreshDataList reloads every shown row in one request, and toDeviceDetail fetches
 * a single device by serial number.
 */
package com.zallavia.pile.detail.station;

import android.util.Log;

import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.http.entity.Device;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.entity.StationResult;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.pile.map.MapPresenter;
import com.zallavia.utils.tools.KHToast;

import java.util.List;

import javax.inject.Inject;

public class StationDetailPresenter extends RxPresenter<StationDetailContract.View> implements StationDetailContract.Presenter {

    @Inject
    public PileApiModel pileApiModel;

    public Station mStation;

    /**
     * Page 1 replaces the view's list; higher pages are appended to it.
     */
    public int pageNo = 1;

    @Inject
    public StationDetailPresenter() {
    }

    @Override
    public void attachView(StationDetailContract.View view) {
        super.attachView(view);
        pileApiModel.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        pileApiModel.detachView();
    }

    @Override
    public void setStation(Station station) {
        mStation = station;
    }

    @Override
    public void findDevice() {
        // When MapPresenter.aMapLocation is null, latitude and longitude are both sent as 0; the
        // reply replaces mStation and is pushed to the view.
        pileApiModel.findGroupDetail(mStation.getId(), MapPresenter.aMapLocation != null ? MapPresenter.aMapLocation
                .getLatitude() : 0, MapPresenter.aMapLocation != null ? MapPresenter.aMapLocation
                .getLongitude() : 0, new CommonSubscriber<StationResult>() {
            @Override
            public void onNext(StationResult stationResult) {
                mStation = stationResult.getResult();
                mView.setStation(mStation);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });

        // Load more is switched back on at the start of a page-1 load, so a list that ran out
        // earlier can page again after a reset.
        if (pageNo == 1) {
            mView.enableLoadMore(true);
        }
        final int requestPage = pageNo;
        pileApiModel.findDevice(mStation.getId(), requestPage, 15, new CommonSubscriber<ResultList<Device>>(mView) {
            @Override
            public void onNext(ResultList<Device> deviceResultList) {
                List<Device> deviceList = deviceResultList.getResult();
                // A full page of 15 means more may follow: 15 results keep load more enabled,
                // while 7 disable it.
                mView.enableLoadMore(deviceList.size() == 15);
                // The page number is taken when the request is sent, so changing pageNo while a
                // request is in flight does not change how the reply is handled.
                mView.finishRefreshOrLoadMore(requestPage == 1);

                if (requestPage == 1) {
                    mView.getDataList().clear();
                }
                mView.getDataList().addAll(deviceList);
                mView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("findDevice", t.toString());
                // The refresh or load-more indicator is stopped on failure as well, matching the
                // success path.
                mView.finishRefreshOrLoadMore(requestPage == 1);
            }
        });
    }

    @Override
    public void findStation() {

    }

    @Override
    public void refreshDataList() {
        // The limit is the number of rows already loaded, so after three full pages this asks for
        // page 1 with 45 items and replaces them all, leaving pageNo unchanged.
        int limit = mView.getDataList().size();
        pileApiModel.findDevice(mStation.getId(), 1, limit, new CommonSubscriber<ResultList<Device>>() {
            @Override
            public void onNext(ResultList<Device> deviceResultList) {
                mView.getDataList().clear();
                mView.getDataList().addAll(deviceResultList.getResult());
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void autoIncrementPageNo() {
        pageNo += 1;
    }

    @Override
    public void resetPageNo() {
        pageNo = 1;
    }

    @Override
    public void toDeviceDetail(final String serialnum) {
        mView.startWaiting("正在跳转");
        pileApiModel.findDeviceDetail(serialnum, new CommonSubscriber<Device>() {
            @Override
            public void onNext(Device device) {
                mView.stopWaiting();
                mView.toDeviceDetail(device);
            }

            @Override
            public void onError(Throwable t) {
                // The waiting dialog is dismissed on both paths. Only an ApiException whose
                // message equals the disabled-device text goes to deviceDisabled with the serial
                // number. Other API messages are toasted, and any other error shows a generic
                // network message.
                mView.stopWaiting();
                if (t instanceof ApiException) {
                    if (t.getMessage().equals("该设备已禁用")) {
                        mView.deviceDisabled(serialnum,t.getMessage());
                    } else {
                        KHToast.info(t.getMessage());
                    }
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }

            }
        });

    }

    class Result<T> {

        T result;
    }
}
