/*
 * Splits the station list screen in two. The presenter loads pages of stations into the view's
 * list and adapter, tracks the page number and saves search history. The view ends a refresh or
 * load-more and switches between success, error and empty states.
 */
package com.zallavia.pile.search.stationList;

import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

import java.util.List;

public interface StationListContract {

    interface View extends BaseView {
        List<Station> getDataList();
        StationListAdapter getAdapter();

        void finishRefresh();
        void finishLoadMore();
        void finishLoadMoreWithNoMoreData();

        void statusSuccess();
        void statusError();
        void onLoadNull();


    }

    interface Presenter extends BasePresenter<View> {
        void findGroup();
        void addHistorySearch(HistorySearch historySearch);
        void autoIncrementPageNo();
        void resetPageNo();
    }
}
