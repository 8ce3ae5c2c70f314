/*
 * Maps updateLog entities to rows of the EXPORT_RECORDS_LOG SQLite table for greenDAO. createTable
 * and dropTable manage the schema. bindValues writes an entity's five fields into insert or update
 * statements, and readKey and the readEntity variants read them back from a cursor in the same
 * column order. After an insert, updateKeyAfterInsert stores the new row id on the entity so later
 * updates and deletes can find the row.
 */
package com.zallavia.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavia.data.entity.updateLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UpdateLogDao extends AbstractDao<updateLog, Long> {

    public static final String TABLENAME = "EXPORT_RECORDS_LOG";
    /**
     * This constructor leaves the DAO without a session; DaoSession uses the two-argument form.
     */
    public UpdateLogDao(DaoConfig config) {
        super(config);
    }

    public UpdateLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, and a NULL id on insert
        // lets SQLite assign the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPORT_RECORDS_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIALNUM\" TEXT," + // 1: serialNum
                "\"LOG_TYPE\" INTEGER," + // 2: logType
                "\"CONTEXT\" TEXT," + // 3: context
                "\"TABLE_HEADER\" TEXT);"); // 4: tableHeader
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPORT_RECORDS_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, updateLog entity) {
        // The compiled statement may be reused, and null fields are skipped below, so without
        // clearing a field would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Index 1 is _id, and binding positions follow the CREATE TABLE order; a null id stays
        // unbound, so an insert gets a generated key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String serialNum = entity.getSerialNum();
        if (serialNum != null) {
            stmt.bindString(2, serialNum);
        }

        Integer logType = entity.getLogType();
        if (logType != null) {
            stmt.bindLong(3, logType);
        }

        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(4, context);
        }

        String tableHdaer = entity.getTableHdaer();
        if (tableHdaer != null) {
            stmt.bindString(5, tableHdaer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, updateLog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String serialNum = entity.getSerialNum();
        if (serialNum != null) {
            stmt.bindString(2, serialNum);
        }

        Integer logType = entity.getLogType();
        if (logType != null) {
            stmt.bindLong(3, logType);
        }

        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(4, context);
        }

        String tableHdaer = entity.getTableHdaer();
        if (tableHdaer != null) {
            stmt.bindString(5, tableHdaer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same reader works when
        // other columns come first; with offset 3, the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public updateLog readEntity(Cursor cursor, int offset) {
        updateLog entity = new updateLog( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serialNum
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // logType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // context
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // tableHdaer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, updateLog entity, int offset) {
        // Fills an existing entity in place, as greenDAO does when it refreshes an object it
        // already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerialNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setContext(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTableHdaer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(updateLog entity, long rowId) {
        // rowId is SQLite's row id, which equals _id because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(updateLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(updateLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity updateLog.*/
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the column indexes used by readEntity; Id is flagged as the
         * primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property serialNum = new Property(1, String.class, "serialNum", false, "SERIALNUM");
        public final static Property logType = new Property(2, Integer.class, "logType", false, "LOG_TYPE");
        public final static Property context = new Property(3, String.class, "context", false, "CONTEXT");
        public final static Property tableHeader = new Property(4, String.class, "tableHeader", false, "TABLE_HEADER");
    }
}
