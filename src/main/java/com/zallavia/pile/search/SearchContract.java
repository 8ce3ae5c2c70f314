/*
 * MVP contract for the search screen: the presenter can store a history search entry, and the view
 * adds nothing to BaseView.
 */
package com.zallavia.pile.search;

import com.zallavia.data.entity.HistorySearch;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.BaseView;

public interface SearchContract {
    interface Presenter extends BasePresenter<SearchContract.View> {

        void addHistorySearch(HistorySearch historySearch);

    }
    interface View extends BaseView {
    }
}
