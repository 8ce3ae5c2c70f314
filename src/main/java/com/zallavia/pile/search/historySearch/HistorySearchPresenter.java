/*
 * Moves history-search records between the database provider and the view. It reads keys into the
 * view's shared list and writes or deletes records.
 */
package com.zallavia.pile.search.historySearch;

import com.zallavia.data.DataManager;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.library.base.RxPresenter;

import java.util.List;

import javax.inject.Inject;

public class HistorySearchPresenter extends RxPresenter<HistorySearchContract.View> implements HistorySearchContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public HistorySearchPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void findHistorySearch() {
        // The list is cleared and refilled in place because the fragment's adapter wraps this same
        // list object. notifyDataChanged then redraws the tags.
        List<HistorySearch> list = mDataManager.getDbProvider().listHistorySearchByLastTime(5);
        mView.getDataList().clear();
        mView.getDataList().addAll(list);
        mView.getAdapter().notifyDataChanged();
    }

    @Override
    public void addHistorySearch(HistorySearch historySearch) {
        mDataManager.getDbProvider().addHistorySearch(historySearch);
    }

    @Override
    public void deleteAllHistorySearch() {
        // Uses the same user key StationListFragment stores with each new record, either the login
        // name or the fixed anonymous key, so saving and deleting agree.
        mDataManager.getDbProvider().deleteAllHistorySearch(Auth.isLogin()? Auth.getUser().getLoginName() : "anonymity_develop");
    }
}
