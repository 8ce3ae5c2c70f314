/*
 * Loads the data for the station detail screen. findDevice requests the station detail and one
 * page of 15 devices, refreshDataList reloads every row shown so far in a single request, and
 * toDeviceDetail fetches one device before navigating. Paging state lives in pageNo: the view
 * advances it with autoIncrementPageNo before loading more, resets it with resetPageNo before a
 * refresh, and a failed later page rolls it back. setStation must be called and a view attached
 * before any load, because every request uses mStation's id and reports through mView.
 */
package com.zallavia.pile.station;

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

/**
 * Description: 站点详情 presenter
 */
public class StationDetailPresenter extends RxPresenter<StationDetailContract.View> implements StationDetailContract.Presenter{

    // 记录页码
    public int pageNo = 1;
    /**
     * Set by setStation, then replaced by the server's copy when the station detail arrives in
     * findDevice.
     */
    public Station mStation;

    @Inject
    public PileApiModel pileApiModel;


    @Inject
    public StationDetailPresenter() {
    }

    /**
     * Attaches the same view to both this presenter and pileApiModel; detachView releases both in
     * the same order.
     */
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
        this.mStation = station;
    }

    @Override
    public void findStation() {
    }

    @Override
    public void findDevice() {
        // Sends the last location known to MapPresenter, or 0 for both coordinates when there is
        // none; errors from this request are ignored.
        pileApiModel.findGroupDetail(mStation.getId(), MapPresenter.aMapLocation == null ? 0 : MapPresenter.aMapLocation.getLatitude(), MapPresenter.aMapLocation == null ? 0 : MapPresenter.aMapLocation.getLongitude(), new CommonSubscriber<StationResult>() {
            @Override
            public void onNext(StationResult result) {
                mStation = result.getResult();
                //更新站点信息
                mView.setStation(mStation);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // On page 1, load more is switched back on before the request, and the response then sets
        // it from the result size.
        if (pageNo == 1) {
            mView.enableLoadMore(true);
        }
        pileApiModel.findDevice(mStation.getId(), pageNo, 15, new CommonSubscriber<ResultList<Device>>(mView) {
            @Override
            public void onNext(ResultList<Device> resultList) {
                List<Device> deviceList = resultList.getResult();
                // Only a full page of 15 leaves load more on; for example, 9 results switch it
                // off.
                mView.enableLoadMore(deviceList.size() == 15);
                // Page 1 replaces the list and ends a refresh; any later page is appended and ends
                // a load-more.
                if (pageNo == 1) {
                    mView.finishRefreshOrLoadMore(true);
                    mView.getDataList().clear();
                } else {
                    mView.finishRefreshOrLoadMore(false);
                }
                mView.getDataList().addAll(deviceList);
                mView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("findDevice", e.toString());
                if (pageNo == 1) {
                    mView.finishRefreshOrLoadMore(true);
                } else {
                    // Undoes the increment made before loading, so the next attempt asks for the
                    // same page again.
                    pageNo--;
                    mView.finishRefreshOrLoadMore(false);
                }
            }
        });
    }

    @Override
    public void refreshDataList() {
        // Asks for page 1 with a page size equal to the current row count, so all loaded rows come
        // back in one call; for example, after three full pages (45 rows) it requests 45.
        int pageSize = mView.getDataList().size();
        pileApiModel.findDevice(mStation.getId(), 1, pageSize, new CommonSubscriber<ResultList<Device>>() {
            @Override
            public void onNext(ResultList<Device> resultList) {
                List<Device> deviceList = resultList.getResult();
                mView.getDataList().clear();
                mView.getDataList().addAll(deviceList);
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void autoIncrementPageNo() {
        pageNo++;
    }

    @Override
    public void resetPageNo() {
        pageNo = 1;
    }

    @Override
    public void toDeviceDetail(final String serialnum) {
        // Both callbacks call stopWaiting first, so the waiting state ends on success and on
        // failure.
        mView.startWaiting("正在跳转");
        pileApiModel.findDeviceDetail(serialnum, new CommonSubscriber<Device>(){
            @Override
            public void onNext(Device device) {
                mView.stopWaiting();
                mView.toDeviceDetail(device);
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                if(e instanceof ApiException){
                    // A disabled device is recognised by its exact message text; other API errors
                    // are shown as an info toast, and non-API errors show a network error message.
                    if(e.getMessage().equals("该设备已禁用")){
                        mView.deviceDisabled(serialnum,e.getMessage());
                    }else{
                        KHToast.info(e.getMessage());
                    }
                }else{
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }

    class Result<T>{
        T result;
    }
}
