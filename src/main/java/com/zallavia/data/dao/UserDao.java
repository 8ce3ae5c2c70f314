/*
 * Maps User objects to rows of the USER table for greenDAO and back. createTable and dropTable
 * build or remove a table of five columns whose order matches the Properties ordinals. bindValues
 * writes an entity's fields into a prepared statement at index ordinal plus one, and readKey and
 * readEntity read a cursor row from a given offset in the same order. After an insert,
 * updateKeyAfterInsert puts the new row id into the entity, which is how getKey and hasKey later
 * see it as stored. Changing a column therefore means changing Properties, createTable, both
 * bindValues and both readEntity together.
 */
package com.zallavia.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zallavia.data.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The table name greenDAO's DaoConfig reads from this class; createTable and dropTable spell
     * the same name literally, so all three must change together.
     */
    public static final String TABLENAME = "USER";

    /** Properties of entity User.*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored as column _id. Each ordinal equals the cursor
         * offset used in readEntity, and ordinal plus one is the bind index: Token is ordinal 3,
         * so it is bound at 4 and read at offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement adds IF NOT EXISTS, so an existing USER table is left as
     * it is; MigrationHelper calls this method that way by reflection, which needs this exact
     * public static signature.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite assign a new rowid to a row inserted with a null id, and
        // never reuse the rowid of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UID\" INTEGER ," +
                "\"LOGIN_NAME\" TEXT ," +
                "\"TOKEN\" TEXT ," +
                "\"PASSWORD\" TEXT);");
    }

    /**
     * Without ifExists, dropping a table that isn't there makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Bindings are cleared first because a statement can be reused. A null field is skipped
        // below, and without the clear its slot would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(3, loginName);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
    }

    /**
     * Binds the same five slots as the DatabaseStatement overload, but on a raw Android statement;
     * both must stay in step with Properties.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(3, loginName);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's first offset. isNull is checked first because
        // getLong on a NULL value is not defined to return null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User through the five-argument constructor, whose order id, uid, loginName,
        // token, password must match offsets 0 to 4. With offset 5 from a joined query, TOKEN
        // comes from column 8.
        return new User( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing entity in place and sets every field, to null where the column is
        // NULL, so no old value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLoginName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the rowid SQLite returned in the entity, so a later update or delete finds the
        // row; in USER the rowid is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity gives null, as does an entity that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this reads entity directly, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements on User rows, keyed by _id.
        return true;
    }
}
