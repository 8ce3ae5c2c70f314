/*
 * Maps HistorySearch entities to the HISTORY_SEARCH table and back. Properties lists the five
 * columns by position, and bindValues and readEntity must follow that order: id, key, userNo,
 * state, createTime. bindValues binds only non-null fields after clearing bindings, so null fields
 * are stored as SQL NULL, and readEntity turns NULL columns back into null. The Long id is
 * assigned by SQLite on insert and copied back by updateKeyAfterInsert.
 */
package com.zallavia.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavia.data.entity.HistorySearch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_SEARCH".
 */
public class HistorySearchDao extends AbstractDao<HistorySearch, Long> {

    public static final String TABLENAME = "HISTORY_SEARCH";

    /** Properties of entity HistorySearch.*/
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key, stored in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property UserNo = new Property(2, String.class, "userNo", false, "USER_NO");
        /**
         * The Boolean is stored as an INTEGER 0 or 1.
         */
        public final static Property State = new Property(3, Boolean.class, "state", false, "STATE");
        /**
         * Dates are stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property CreateTime = new Property(4, java.util.Date.class, "createTime", false, "CREATE_TIME");
    }

    public HistorySearchDao(DaoConfig config) {
        super(config);
    }

    public HistorySearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT has SQLite assign ids that keep growing and are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY\" TEXT ," +
                "\"USER_NO\" TEXT ," +
                "\"STATE\" INTEGER ," +
                "\"CREATE_TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearch entity) {
        // Clearing first matters because skipped null fields would otherwise keep the previous
        // entity's values on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(3, userNo);
        }

        Boolean state = entity.getState();
        if (state != null) {
            // true binds 1 and false binds 0; a null state is left unbound and so stored as NULL.
            stmt.bindLong(4, state ? 1L : 0L);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a raw SQLiteStatement; the two must stay
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearch entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(3, userNo);
        }

        Boolean state = entity.getState();
        if (state != null) {
            stmt.bindLong(4, state ? 1L : 0L);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistorySearch readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in the cursor; column i is read at
        // offset + i.
        return new HistorySearch( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0,
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4))
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistorySearch entity, int offset) {
        // Fills an existing object from the row instead of building a new one; the setter order
        // matches the columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistorySearch entity, long rowId) {
        // Copies the rowId that SQLite assigned onto the entity, so an entity inserted with a null
        // id comes back holding its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistorySearch entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistorySearch entity) {
        // True once an id is set, for example after an insert has passed through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by their key.
        return true;
    }
}
