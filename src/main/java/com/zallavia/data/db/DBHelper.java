/*
 * Opens the app's SQLite database through greenDAO and hands out one lazily built DaoMaster and
 * DaoSession per helper. getDaoSession goes through getDaoMaster, which first creates the database
 * and its tables when the file is missing, then wraps the writable database. The static dbFile,
 * set by every constructor, is what dbAlreadyExits checks. Schema upgrades run MigrationHelper
 * over the three DAO classes.
 */
package com.zallavia.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zallavia.data.dao.DaoMaster;
import com.zallavia.data.dao.DaoSession;
import com.zallavia.data.dao.HistorySearchDao;
import com.zallavia.data.dao.UpdateLogDao;
import com.zallavia.data.dao.UserDao;
import com.zallavia.library.common.APP;

import java.io.File;

import javax.inject.Inject;

public class DBHelper extends DaoMaster.OpenHelper {
    private static final String DATABASE_NAME = "APP_DB";
    /**
     * Static, so each new helper overwrites it with the same path when constructed.
     */
    public static File dbFile;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private static DBHelper instance;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        dbFile = APP.getInstance().getDatabasePath(DATABASE_NAME);
    }

    @Inject
    public DBHelper(APP app) {
        this(app, DATABASE_NAME, null);
    }

    public DaoMaster getDaoMaster() {
        // When the file is absent initDB makes it; any exception there is dropped and the writable
        // database is opened below anyway.
        if (!dbAlreadyExits()) {
            try {
                initDB();
            } catch (Exception e) {
            }
        }
        if (daoMaster == null) {
            daoMaster = new DaoMaster(getWritableDatabase());
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        daoMaster = getDaoMaster();
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public void initDB() throws SQLiteException {
        getWritableDatabase();
        // getWritableDatabase has just created the file, so this check normally passes and the
        // tables get created.
        if (dbAlreadyExits()) {
            generateMissTables();
        }
    }

    /**
     * generate the missing tables.
     */
    public void generateMissTables() {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(getWritableDatabase());
            daoMaster.createAllTables(getWritableDb(), true);
        }
    }

    /**
     * @return true existing otherwise false.
     */
    public boolean dbAlreadyExits() {
        return dbFile.exists();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, HistorySearchDao.class);
        MigrationHelper.migrate(db, UserDao.class);
        MigrationHelper.migrate(db, UpdateLogDao.class);
    }
}
