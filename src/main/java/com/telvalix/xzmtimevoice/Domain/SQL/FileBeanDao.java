/*
 * Maps FileBean to the FILE_BEAN table for greenDAO, following the same scheme as AutoBeanDao. It
 * has schema SQL, two bindValues overloads that write a bean into statement parameters, and two
 * readEntity forms that rebuild one from a cursor. Every column is a plain TEXT or INTEGER copy of
 * a field, with no converters, and the constructor call reads straight from offset+0 to offset+24.
 * Only _id is keyed: FILE_ID has no UNIQUE constraint, so saving two beans with the same file_id
 * and null ids stores two rows.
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
 * DAO for table "FILE_BEAN".
 */
public class FileBeanDao extends AbstractDao<FileBean, Long> {

    /**
     * The CREATE and DROP statements below write "FILE_BEAN" literally instead of using this
     * constant.
     */
    public static final String TABLENAME = "FILE_BEAN";

    /**
     * Properties of entity FileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 24 give the column order shared by createTable, the bind parameters
         * (ordinal + 1) and cursor reads (offset + ordinal). For example, File_point has ordinal
         * 16, so it is bound at parameter 17 and read at offset+16.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property File_id = new Property(1, String.class, "file_id", false, "FILE_ID");
        public final static Property File_name = new Property(2, String.class, "file_name", false, "FILE_NAME");
        public final static Property File_show_name = new Property(3, String.class, "file_show_name", false, "FILE_SHOW_NAME");
        public final static Property File_type = new Property(4, String.class, "file_type", false, "FILE_TYPE");
        public final static Property File_img_url = new Property(5, String.class, "file_img_url", false, "FILE_IMG_URL");
        public final static Property File_share_type = new Property(6, String.class, "file_share_type", false, "FILE_SHARE_TYPE");
        /**
         * The int.class properties back the INTEGER NOT NULL columns and are always bound, so they
         * never hold NULL.
         */
        public final static Property File_action_num = new Property(7, int.class, "file_action_num", false, "FILE_ACTION_NUM");
        public final static Property File_detail = new Property(8, String.class, "file_detail", false, "FILE_DETAIL");
        public final static Property File_size = new Property(9, String.class, "file_size", false, "FILE_SIZE");
        public final static Property File_enable_down = new Property(10, int.class, "file_enable_down", false, "FILE_ENABLE_DOWN");
        public final static Property File_check_state = new Property(11, int.class, "file_check_state", false, "FILE_CHECK_STATE");
        public final static Property File_check_msg = new Property(12, String.class, "file_check_msg", false, "FILE_CHECK_MSG");
        public final static Property File_down_num = new Property(13, int.class, "file_down_num", false, "FILE_DOWN_NUM");
        public final static Property File_comment_num = new Property(14, int.class, "file_comment_num", false, "FILE_COMMENT_NUM");
        /**
         * File_start_num is a String property on a TEXT column, so it is stored and compared as
         * text. Ordering by it puts "10" before "9".
         */
        public final static Property File_start_num = new Property(15, String.class, "file_start_num", false, "FILE_START_NUM");
        public final static Property File_point = new Property(16, int.class, "file_point", false, "FILE_POINT");
        public final static Property File_password = new Property(17, String.class, "file_password", false, "FILE_PASSWORD");
        public final static Property File_time = new Property(18, String.class, "file_time", false, "FILE_TIME");
        public final static Property App_name = new Property(19, String.class, "app_name", false, "APP_NAME");
        public final static Property App_packname = new Property(20, String.class, "app_packname", false, "APP_PACKNAME");
        public final static Property App_version = new Property(21, String.class, "app_version", false, "APP_VERSION");
        public final static Property Dev_id = new Property(22, String.class, "dev_id", false, "DEV_ID");
        public final static Property Dev_phone = new Property(23, String.class, "dev_phone", false, "DEV_PHONE");
        public final static Property Dev_size = new Property(24, String.class, "dev_size", false, "DEV_SIZE");
    }

    /**
     * Builds the DAO without a DaoSession; the second constructor also takes a session.
     */
    public FileBeanDao(DaoConfig config) {
        super(config);
    }

    public FileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "FILE_BEAN" and
        // leaves an existing table alone; with false it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here is UNIQUE, so duplicate file_id values are allowed. AUTOINCREMENT on _id
        // means the ids of deleted rows are never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_ID\" TEXT," + // 1: file_id
                "\"FILE_NAME\" TEXT," + // 2: file_name
                "\"FILE_SHOW_NAME\" TEXT," + // 3: file_show_name
                "\"FILE_TYPE\" TEXT," + // 4: file_type
                "\"FILE_IMG_URL\" TEXT," + // 5: file_img_url
                "\"FILE_SHARE_TYPE\" TEXT," + // 6: file_share_type
                "\"FILE_ACTION_NUM\" INTEGER NOT NULL," + // 7: file_action_num
                "\"FILE_DETAIL\" TEXT," + // 8: file_detail
                "\"FILE_SIZE\" TEXT," + // 9: file_size
                "\"FILE_ENABLE_DOWN\" INTEGER NOT NULL," + // 10: file_enable_down
                "\"FILE_CHECK_STATE\" INTEGER NOT NULL," + // 11: file_check_state
                "\"FILE_CHECK_MSG\" TEXT," + // 12: file_check_msg
                "\"FILE_DOWN_NUM\" INTEGER NOT NULL," + // 13: file_down_num
                "\"FILE_COMMENT_NUM\" INTEGER NOT NULL," + // 14: file_comment_num
                "\"FILE_START_NUM\" TEXT," + // 15: file_start_num
                "\"FILE_POINT\" INTEGER NOT NULL," + // 16: file_point
                "\"FILE_PASSWORD\" TEXT," + // 17: file_password
                "\"FILE_TIME\" TEXT," + // 18: file_time
                "\"APP_NAME\" TEXT," + // 19: app_name
                "\"APP_PACKNAME\" TEXT," + // 20: app_packname
                "\"APP_VERSION\" TEXT," + // 21: app_version
                "\"DEV_ID\" TEXT," + // 22: dev_id
                "\"DEV_PHONE\" TEXT," + // 23: dev_phone
                "\"DEV_SIZE\" TEXT);"); // 24: dev_size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there does nothing instead
        // of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 25 statement parameters from the bean, each numbered one above its property
     * ordinal. Reference fields are bound only when non-null, and int fields always.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileBean entity) {
        // Reused statements keep earlier bindings, so clearing them first is what turns each
        // skipped null field below into NULL instead of the previous bean's value.
        stmt.clearBindings();

        // With a null id, parameter 1 stays NULL and SQLite assigns the next _id. With a set id,
        // that row number is written, so insertOrReplace overwrites the row that has it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindString(2, file_id);
        }

        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(3, file_name);
        }

        String file_show_name = entity.getFile_show_name();
        if (file_show_name != null) {
            stmt.bindString(4, file_show_name);
        }

        String file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindString(5, file_type);
        }

        String file_img_url = entity.getFile_img_url();
        if (file_img_url != null) {
            stmt.bindString(6, file_img_url);
        }

        String file_share_type = entity.getFile_share_type();
        if (file_share_type != null) {
            stmt.bindString(7, file_share_type);
        }
        // The int is widened to long and bound with no null check, matching its NOT NULL column;
        // parameters 11, 12, 14, 15 and 17 are handled the same way.
        stmt.bindLong(8, entity.getFile_action_num());

        String file_detail = entity.getFile_detail();
        if (file_detail != null) {
            stmt.bindString(9, file_detail);
        }

        String file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindString(10, file_size);
        }
        stmt.bindLong(11, entity.getFile_enable_down());
        stmt.bindLong(12, entity.getFile_check_state());

        String file_check_msg = entity.getFile_check_msg();
        if (file_check_msg != null) {
            stmt.bindString(13, file_check_msg);
        }
        stmt.bindLong(14, entity.getFile_down_num());
        stmt.bindLong(15, entity.getFile_comment_num());

        // Unlike the int columns around it, file_start_num is text and goes through the null
        // check.
        String file_start_num = entity.getFile_start_num();
        if (file_start_num != null) {
            stmt.bindString(16, file_start_num);
        }
        stmt.bindLong(17, entity.getFile_point());

        String file_password = entity.getFile_password();
        if (file_password != null) {
            stmt.bindString(18, file_password);
        }

        String file_time = entity.getFile_time();
        if (file_time != null) {
            stmt.bindString(19, file_time);
        }

        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(20, app_name);
        }

        String app_packname = entity.getApp_packname();
        if (app_packname != null) {
            stmt.bindString(21, app_packname);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(22, app_version);
        }

        String dev_id = entity.getDev_id();
        if (dev_id != null) {
            stmt.bindString(23, dev_id);
        }

        String dev_phone = entity.getDev_phone();
        if (dev_phone != null) {
            stmt.bindString(24, dev_phone);
        }

        // dev_size, the last of the 25 values, binds to parameter 25, which matches column
        // offset+24 on read.
        String dev_size = entity.getDev_size();
        if (dev_size != null) {
            stmt.bindString(25, dev_size);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement. Keep it equal, parameter for parameter, to the
     * DatabaseStatement overload above, because either one may write rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindString(2, file_id);
        }

        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(3, file_name);
        }

        String file_show_name = entity.getFile_show_name();
        if (file_show_name != null) {
            stmt.bindString(4, file_show_name);
        }

        String file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindString(5, file_type);
        }

        String file_img_url = entity.getFile_img_url();
        if (file_img_url != null) {
            stmt.bindString(6, file_img_url);
        }

        String file_share_type = entity.getFile_share_type();
        if (file_share_type != null) {
            stmt.bindString(7, file_share_type);
        }
        stmt.bindLong(8, entity.getFile_action_num());

        String file_detail = entity.getFile_detail();
        if (file_detail != null) {
            stmt.bindString(9, file_detail);
        }

        String file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindString(10, file_size);
        }
        stmt.bindLong(11, entity.getFile_enable_down());
        stmt.bindLong(12, entity.getFile_check_state());

        String file_check_msg = entity.getFile_check_msg();
        if (file_check_msg != null) {
            stmt.bindString(13, file_check_msg);
        }
        stmt.bindLong(14, entity.getFile_down_num());
        stmt.bindLong(15, entity.getFile_comment_num());

        String file_start_num = entity.getFile_start_num();
        if (file_start_num != null) {
            stmt.bindString(16, file_start_num);
        }
        stmt.bindLong(17, entity.getFile_point());

        String file_password = entity.getFile_password();
        if (file_password != null) {
            stmt.bindString(18, file_password);
        }

        String file_time = entity.getFile_time();
        if (file_time != null) {
            stmt.bindString(19, file_time);
        }

        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(20, app_name);
        }

        String app_packname = entity.getApp_packname();
        if (app_packname != null) {
            stmt.bindString(21, app_packname);
        }

        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(22, app_version);
        }

        String dev_id = entity.getDev_id();
        if (dev_id != null) {
            stmt.bindString(23, dev_id);
        }

        String dev_phone = entity.getDev_phone();
        if (dev_phone != null) {
            stmt.bindString(24, dev_phone);
        }

        String dev_size = entity.getDev_size();
        if (dev_size != null) {
            stmt.bindString(25, dev_size);
        }
    }

    /**
     * Reads just the _id, found at offset + 0 in this entity's block of cursor columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a bean from the row whose FILE_BEAN columns begin at cursor column offset; e.g. with
     * offset 3, dev_size is read from column 27.
     */
    @Override
    public FileBean readEntity(Cursor cursor, int offset) {
        // Arguments run in column order. Text columns are isNull-checked so that NULL becomes
        // null, while INTEGER columns, kept filled by NOT NULL, are read with getInt directly.
        FileBean entity = new FileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // file_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // file_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // file_show_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // file_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // file_img_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // file_share_type
            cursor.getInt(offset + 7), // file_action_num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // file_detail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // file_size
            cursor.getInt(offset + 10), // file_enable_down
            cursor.getInt(offset + 11), // file_check_state
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // file_check_msg
            cursor.getInt(offset + 13), // file_down_num
            cursor.getInt(offset + 14), // file_comment_num
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // file_start_num
            cursor.getInt(offset + 16), // file_point
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // file_password
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // file_time
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // app_name
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // app_packname
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // app_version
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // dev_id
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // dev_phone
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // dev_size
        );
        return entity;
    }

    /**
     * Overwrites every field of a bean already in memory, such as a cached object being reloaded.
     * It uses the same offset+ordinal layout as the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, FileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFile_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFile_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFile_show_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFile_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFile_img_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFile_share_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_action_num(cursor.getInt(offset + 7));
        entity.setFile_detail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFile_size(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFile_enable_down(cursor.getInt(offset + 10));
        entity.setFile_check_state(cursor.getInt(offset + 11));
        entity.setFile_check_msg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFile_down_num(cursor.getInt(offset + 13));
        entity.setFile_comment_num(cursor.getInt(offset + 14));
        entity.setFile_start_num(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFile_point(cursor.getInt(offset + 16));
        entity.setFile_password(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFile_time(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setApp_name(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setApp_packname(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setApp_version(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDev_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDev_phone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDev_size(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * Called after an insert with SQLite's new row id. Storing it on the bean lets later update,
     * delete and getKey calls address this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(FileBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity and a not-yet-inserted bean both yield null.
     */
    @Override
    public Long getKey(FileBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells greenDAO whether the bean already has a row id; the entity itself must not be null
     * here.
     */
    @Override
    public boolean hasKey(FileBean entity) {
        return entity.getId() != null;
    }

    /**
     * Allows in-place UPDATE of FILE_BEAN rows by _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
