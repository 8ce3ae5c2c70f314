/*
 * Holds one greenDAO session over a database, with DAOs for search history, users and update log
 * records. The constructor clones each shared DaoConfig from the map so this session gets its own
 * identity scope of the given type, builds each DAO on its clone, and registers it under its
 * entity class. clear empties those identity caches without touching stored rows.
 */
package com.zallavia.data.dao;

import com.zallavia.data.entity.HistorySearch;
import com.zallavia.data.entity.User;
import com.zallavia.data.entity.updateLog;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historySearchDaoConfig;
    private final HistorySearchDao historySearchDao;

    private final DaoConfig userDaoConfig;
    private final UserDao userDao;

    private final DaoConfig upadteLogDaoConfig;
    private final UpdateLogDao updateLogDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes; otherwise get returns null
        // and clone throws NullPointerException.
        historySearchDaoConfig = daoConfigMap.get(HistorySearchDao.class).clone();
        historySearchDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        upadteLogDaoConfig = daoConfigMap.get(UpdateLogDao.class).clone();
        upadteLogDaoConfig.initIdentityScope(type);

        historySearchDao = new HistorySearchDao(historySearchDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        updateLogDao = new UpdateLogDao(upadteLogDaoConfig, this);
        // Registration ties each entity class to its DAO, which AbstractDaoSession uses to route
        // its generic insert, load and delete calls.
        registerDao(HistorySearch.class, historySearchDao);
        registerDao(User.class, userDao);
        registerDao(updateLog.class,updateLogDao);
    }

    public void clear() {
        historySearchDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        upadteLogDaoConfig.clearIdentityScope();
    }

    public HistorySearchDao getHistorySearchDao() {
        return historySearchDao;
    }

    public UpdateLogDao getUpdateLogDao() {
        return updateLogDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
