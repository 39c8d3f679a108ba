/*
 * Maps ShareBean objects to SHARE_BEAN, a table with only an auto-incremented _id column, for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues and the
 * readEntity methods move the single key between entity and statement or cursor, and
 * updateKeyAfterInsert writes the generated id back into the entity after an insert.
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
 * DAO for table "SHARE_BEAN".
 */
public class ShareBeanDao extends AbstractDao<ShareBean, Long> {

    public static final String TABLENAME = "SHARE_BEAN";

    /**
     * Properties of entity ShareBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ShareBeanDao(DaoConfig config) {
        super(config);
    }

    public ShareBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds only its key, so each insert adds a row whose whole content is the next
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareBean entity) {
        // With a null id nothing is bound, so clearing first keeps a reused statement from
        // carrying over the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; leaving it unbound lets AUTOINCREMENT choose it.
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the key; a NULL there yields a null Long, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShareBean readEntity(Cursor cursor, int offset) {
        ShareBean entity = new ShareBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShareBean entity, int offset) {
        // Refills an existing entity in place, reading the key from the same offset as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShareBean entity, long rowId) {
        // Example: the first ShareBean inserted with a null id into a never-used table gets id 1,
        // and 1 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShareBean entity) {
        // The entity must not be null; save() updates when this is true and inserts otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
