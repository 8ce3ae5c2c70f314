/*
 * Holds the current filters and page number, and runs findGroup with them. resetPageNo and
 * autoIncrementPageNo set which page the next findGroup requests, and the setters only change the
 * next request. A result either replaces the list (page 1) or is appended to it, and the view's
 * refresh, load-more and status states are set from the page's size.
 */
package com.zallavia.pile.search.stationList;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PileApiModel;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.http.entity.ResultList;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.pile.map.MapPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * Searches stations around the last location fix by name, type ("0" all, "1" DC, "2" AC) and
 * distance (km, Integer.MAX_VALUE for no limit), one page at a time.
 */
public class StationListPresenter extends RxPresenter<StationListContract.View> implements StationListContract.Presenter {

    /**
     * A page with fewer rows than this is taken as the last one.
     */
    static final int PAGE_SIZE = 15;

    private DataManager mDataManager;

    @Inject
    PileApiModel mPileApiModel;

    private int pageNo = 1;
    private String name = "";
    private String type = "0";
    private String distance = String.valueOf(Integer.MAX_VALUE);

    @Inject
    public StationListPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        mPileApiModel.detachView();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public void findGroup() {
        // The page is captured so the callback handles this response by the page it asked for,
        // even if pageNo changes before it arrives.
        final int page = pageNo;
        // Until a location fix exists, 0,0 is sent as the position.
        double lat = MapPresenter.aMapLocation == null ? 0 : MapPresenter.aMapLocation.getLatitude();
        double lgt = MapPresenter.aMapLocation == null ? 0 : MapPresenter.aMapLocation.getLongitude();
        mPileApiModel.findGroup(distance, name, "", null, lat, lgt, type, page, PAGE_SIZE,
                new CommonSubscriber<ResultList<Station>>() {
                    @Override
                    public void onNext(ResultList<Station> resultList) {
                        List<Station> stations = resultList.getResult();
                        // The first page replaces the list and ends the pull-to-refresh.
                        if (page == 1) {
                            mView.getDataList().clear();
                            mView.finishRefresh();
                        }
                        mView.getDataList().addAll(stations);
                        mView.getAdapter().notifyDataSetChanged();
                        // An empty first page shows the empty state instead of success. An empty
                        // later page reaches the no-more-data branch, since 0 < 15.
                        if (page == 1 && stations.isEmpty()) {
                            mView.onLoadNull();
                            return;
                        }
                        mView.statusSuccess();
                        // With PAGE_SIZE 15, a page of 15 rows leaves load-more open, while a page
                        // of 7 marks the end.
                        if (stations.size() < PAGE_SIZE) {
                            mView.finishLoadMoreWithNoMoreData();
                        } else {
                            mView.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.finishRefresh();
                        mView.finishLoadMore();
                        if (page == 1) {
                            mView.statusError();
                        } else {
                            // A failed later page rolls pageNo back, say from 3 to 2, so the next
                            // autoIncrementPageNo asks for page 3 again.
                            pageNo--;
                        }
                    }
                });
    }

    @Override
    public void addHistorySearch(HistorySearch historySearch) {
        mDataManager.getDbProvider().addHistorySearch(historySearch);
    }

    @Override
    public void autoIncrementPageNo() {
        pageNo++;
    }

    @Override
    public void resetPageNo() {
        pageNo = 1;
    }
}
