/*
 * Maps LogBean objects to the four-column LOG_BEAN table for greenDAO's AbstractDao. Properties
 * gives each field its position and column name, and createTable and dropTable manage the schema.
 * bindValues writes an entity into a prepared statement in that same column order, and the
 * readEntity methods read it back from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert stores the generated row id in the entity so later updates and deletes can
 * find it by key.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_BEAN".
 */
public class LogBeanDao extends AbstractDao<LogBean, Long> {

    public static final String TABLENAME = "LOG_BEAN";

    /**
     * Properties of entity LogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal must match the column position in createTable and the bind and
         * read positions below; Id is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level = new Property(1, String.class, "level", false, "LEVEL");
        public final static Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public LogBeanDao(DaoConfig config) {
        super(config);
    }

    public LogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL\" TEXT," + // 1: level
                "\"MSG\" TEXT," + // 2: msg
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogBean entity) {
        // Statements are reused, and a null field simply skips its bind, so without clearing first
        // a value left from the previous entity would be written instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one past the Property ordinal; a null id leaves _id
            // unbound so SQLite's AUTOINCREMENT assigns the key.
            stmt.bindLong(1, id);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(2, level);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(2, level);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key; a NULL there yields a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogBean readEntity(Cursor cursor, int offset) {
        LogBean entity = new LogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // level
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogBean entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogBean entity, long rowId) {
        // Example: a LogBean inserted with a null id that lands as row 7 gets id 7, and 7 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogBean entity) {
        // The entity must not be null; save() updates when this is true and inserts otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
