/*
 * Implements IDBProvider's search-history and update-log storage on greenDAO. Every method fetches
 * the session from DBHelper, which lazily opens the database on first use, then runs one query,
 * insert, update or batch delete on the HistorySearch or updateLog DAO.
 */
package com.zallavia.data.db;

import com.zallavia.data.auth.Auth;
import com.zallavia.data.dao.HistorySearchDao;
import com.zallavia.data.dao.UpdateLogDao;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.entity.updateLog;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoProvider implements IDBProvider {

    private DBHelper dbHelper;

    @Inject
    public GreenDaoProvider(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public List<HistorySearch> listHistorySearchByLastTime(int limit) {
        // Newest first by CreateTime, capped at limit rows; for example limit 10 with 25 rows
        // stored returns the 10 latest.
        return dbHelper.getDaoSession().getHistorySearchDao().queryBuilder().orderDesc(HistorySearchDao.Properties.CreateTime).limit(limit).list();
    }

    @Override
    public void addHistorySearch(HistorySearch historySearch) {
        QueryBuilder<HistorySearch> queryBuilder = dbHelper.getDaoSession().getHistorySearchDao().queryBuilder();
        queryBuilder.where(HistorySearchDao.Properties.Key.eq(historySearch.getKey()));
        // When logged in, matches must also share the user number, so two users with the same key
        // keep separate rows; logged out, any row with the key matches.
        if (Auth.isLogin()) {
            queryBuilder.where(HistorySearchDao.Properties.UserNo.eq(historySearch.getUserNo()));
        }
        List<HistorySearch> list = queryBuilder.list();
        // No match stores the entry as new; otherwise only the first match's time is refreshed,
        // keeping one row per key that moves back to the top of the newest-first list.
        if (list == null || list.size() == 0) {
            dbHelper.getDaoSession().getHistorySearchDao().insertOrReplace(historySearch);
        } else {
            HistorySearch queryHistorySearch = list.get(0);
            queryHistorySearch.setCreateTime(historySearch.getCreateTime());
            dbHelper.getDaoSession().getHistorySearchDao().update(queryHistorySearch);
        }
    }


    @Override
    public void deleteAllHistorySearch(String userNo) {
        List<HistorySearch> list = dbHelper.getDaoSession().getHistorySearchDao().queryBuilder()
                .where(HistorySearchDao.Properties.UserNo.eq(userNo)).list();
        // Loads the user's rows first, then deletes them in one transaction; an empty list deletes
        // nothing.
        dbHelper.getDaoSession().getHistorySearchDao().deleteInTx(list);
    }

    @Override
    public List<updateLog> listAllUpdateLog() {
        return dbHelper.getDaoSession().getUpdateLogDao().queryBuilder().orderDesc(UpdateLogDao.Properties.Id)
                .list();
    }

    @Override
    public void addUpdateLog(updateLog updateLog) {
        dbHelper.getDaoSession().getUpdateLogDao().insertOrReplace(updateLog);
    }

    @Override
    public void deleteUpdateLogBy(long id) {
        List<updateLog> list = dbHelper.getDaoSession().getUpdateLogDao().queryBuilder()
                .where(UpdateLogDao.Properties.Id.eq(id))
                .list();
        dbHelper.getDaoSession().getUpdateLogDao().deleteInTx(list);
    }
}
