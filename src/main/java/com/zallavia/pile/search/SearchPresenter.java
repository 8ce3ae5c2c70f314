/*
 * Presenter for the search screen. addHistorySearch saves the given entry through the database
 * provider of the injected DataManager and returns nothing to the view.
 */
package com.zallavia.pile.search;

import com.zallavia.data.DataManager;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.library.base.RxPresenter;

import javax.inject.Inject;

/**
 * Keeps search keys in the search history of the database provider.
 */
public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    private DataManager mDataManager;

    @Inject
    public SearchPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void addHistorySearch(HistorySearch historySearch) {
        mDataManager.getDbProvider().addHistorySearch(historySearch);
    }
}
