/*
 * Pairs the history-search screen with its presenter: the view hands out its live tag list and
 * adapter, which the presenter refills, and the presenter reads, saves and deletes records in the
 * database.
 */
package com.zallavia.pile.search.historySearch;

import com.zallavia.data.entity.HistorySearch;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public interface HistorySearchContract {

    interface View extends BaseView {
        List<HistorySearch> getDataList();
        TagAdapter<HistorySearch> getAdapter();
    }

    interface Presenter extends BasePresenter<View> {
        void findHistorySearch();
        void addHistorySearch(HistorySearch historySearch);
        void deleteAllHistorySearch();
    }
}
