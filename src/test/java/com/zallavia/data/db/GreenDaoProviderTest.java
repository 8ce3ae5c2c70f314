/*
 * Checks the IDBProvider that the Dagger-built DataManager hands out. It covers three things:
 * search history rows (adding, repeats, newest-first listing with a limit, deletion per user),
 * updateLog rows (listing order and deletion by id), and whether DBHelper.onUpgrade from version 1
 * to 2 keeps stored rows. Rows are built with the search helper at the end of the class.
 */
package com.zallavia.data.db;

import static org.junit.Assert.assertEquals;

import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.entity.updateLog;
import com.zallavia.library.common.APP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The local store as the app reaches it (DataManager's IDBProvider): search history per user and
 * the exported pile records (EXPORT_RECORDS_LOG).
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoProviderTest {

    private IDBProvider db;

    @Before
    public void setUp() {
        // Reached through the same component chain the app uses, not by building the provider
        // directly.
        db = DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build().getDataManager().getDbProvider();
    }

    @Test
    public void searchHistoryKeepsEachKeyOnceNewestFirstAndDeletesOnlyThatUsersRows() {
        // Trace: 滨江 is added twice for u1, at 1000 and at 4000. The listing holds 3 rows, so the
        // repeated key does not make a second row, and the order is 滨江 (4000), 城站 (3000), 西湖
        // (2000).
        db.addHistorySearch(search("滨江", "u1", 1000));
        db.addHistorySearch(search("西湖", "u1", 2000));
        db.addHistorySearch(search("城站", "u2", 3000));
        db.addHistorySearch(search("滨江", "u1", 4000));

        List<HistorySearch> list = db.listHistorySearchByLastTime(5);
        assertEquals(3, list.size());
        assertEquals("滨江", list.get(0).getKey());
        assertEquals("城站", list.get(1).getKey());
        assertEquals(2, db.listHistorySearchByLastTime(2).size());

        // Only u1's rows go; u2's 城站 row is left.
        db.deleteAllHistorySearch("u1");
        list = db.listHistorySearchByLastTime(5);
        assertEquals(1, list.size());
        assertEquals("u2", list.get(0).getUserNo());
    }

    @Test
    public void exportedRecordsAreListedNewestFirstAndDeletedById() {
        // A null id leaves the id to the store. The second row is newer, so it is listed first.
        db.addUpdateLog(new updateLog(null, "DC0000000001", 1, "a,b", "h1"));
        db.addUpdateLog(new updateLog(null, "DC0000000001", 2, "c,d", "h2"));

        List<updateLog> logs = db.listAllUpdateLog();
        assertEquals(2, logs.size());
        assertEquals("c,d", logs.get(0).getContext());
        assertEquals(Integer.valueOf(1), logs.get(1).getLogType());

        // Deletes the c,d row by the id the listing returned, leaving the h1 row.
        db.deleteUpdateLogBy(logs.get(0).getId());
        logs = db.listAllUpdateLog();
        assertEquals(1, logs.size());
        assertEquals("h1", logs.get(0).getTableHdaer());
    }

    @Test
    public void anUpgradeKeepsTheStoredRows() {
        db.addHistorySearch(search("滨江", "u1", 1000));
        DBHelper helper = new DBHelper(APP.getInstance());
        // onUpgrade is called directly on the writable database with old version 1 and new version
        // 2.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);

        List<HistorySearch> list = db.listHistorySearchByLastTime(5);
        assertEquals(1, list.size());
        assertEquals("滨江", list.get(0).getKey());
    }

    private static HistorySearch search(String key, String user, long time) {
        HistorySearch search = new HistorySearch();
        search.setKey(key);
        search.setUserNo(user);
        search.setState(true);
        // createTime is the value the listing orders by.
        search.setCreateTime(new Date(time));
        return search;
    }
}
