/*
 * Rebuilds one DAO's table in place. If the old table can be read, it is renamed to NAME_TEMP, the
 * DAO's own static createTable makes the new table, the matching columns are copied across, and
 * the temp table is dropped. Columns only in the old table are lost, and new columns start out
 * NULL.
 */
package com.zallavia.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves a DAO's table to the current schema on upgrade: the old rows are kept in the columns that
 * both versions have.
 */
public class MigrationHelper {

    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>> daoClass) {
        Database db = new StandardDatabase(sqliteDb);
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = config.tablename;
        String temp = table + "_TEMP";
        // An empty list means the query failed, as it does when the table is missing. In that case
        // nothing is renamed and only createTable runs.
        List<String> oldColumns = columns(db, table);
        if (!oldColumns.isEmpty()) {
            // A temp table left over from an earlier run would make the RENAME fail, so it is
            // dropped first.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
        }
        try {
            // Requires a public static createTable(Database, boolean) on the DAO, as UserDao has.
            // If it fails after the rename, the old rows remain only in the temp table.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create table " + table, e);
        }
        if (oldColumns.isEmpty()) {
            return;
        }
        List<String> kept = new ArrayList<>();
        // Names are matched exactly against the new column list. For example, an old table with
        // _id, UID and LOGIN_NAME, checked against the five USER columns, copies those three and
        // leaves TOKEN and PASSWORD NULL.
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                kept.add("\"" + column + "\"");
            }
        }
        if (!kept.isEmpty()) {
            String list = TextUtils.join(",", kept);
            db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static List<String> columns(Database db, String table) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still gives the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
