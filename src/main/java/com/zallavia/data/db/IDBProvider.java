/*
 * Storage contract for recent search history, kept per user number, and for update log entries
 * addressed by numeric id, so callers depend on this contract rather than on greenDAO.
 */
package com.zallavia.data.db;

import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.entity.updateLog;

import java.util.List;

public interface IDBProvider {

    /**
     * 查询最新的历史搜索
     */
    List<HistorySearch> listHistorySearchByLastTime(int limit);


    /**
     * 添加历史搜索
     */
    void addHistorySearch(HistorySearch historySearch);


    /**
     * 删除所有历史搜索
     */
    void deleteAllHistorySearch(String userNo);

    /**
     * 查询所有更新日志
     */
    List<updateLog> listAllUpdateLog();

    /**
     * 添加更新日志
     */
    void addUpdateLog(updateLog updateLog);

    /**
     * 按id删除更新日志
     */
    void deleteUpdateLogBy(long id);

}
