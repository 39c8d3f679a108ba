/*
 * Maps AutoBean to the AUTO_BEAN table for greenDAO. createTable and dropTable manage the schema,
 * the two bindValues overloads write a bean into a prepared statement, and the readEntity methods
 * rebuild a bean from a cursor row. Column position is the shared contract: Property ordinal n is
 * cursor column offset+n and statement parameter n+1, so the schema, Properties, binding and
 * reading must change together. The trigger and the action list pass through the two converter
 * fields and sit in the database as text. The generated row id is copied back into the bean after
 * each insert.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUTO_BEAN". AUTO_ID is UNIQUE, so insertOrReplace of a bean with the autoID of
 * a stored row (an edited command, saved with a null id) replaces that row.
 */
public class AutoBeanDao extends AbstractDao<AutoBean, Long> {

    /**
     * The CREATE and DROP statements below write the table name literally rather than using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "AUTO_BEAN";

    /**
     * Properties of entity AutoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 20 follow the CREATE TABLE column order, and the DAO reads column
         * offset+ordinal. Inserting a property in the middle therefore shifts every later index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AutoID = new Property(1, String.class, "autoID", false, "AUTO_ID");
        public final static Property SendID = new Property(2, String.class, "sendID", false, "SEND_ID");
        public final static Property AutoName = new Property(3, String.class, "autoName", false, "AUTO_NAME");
        public final static Property AutoIcon = new Property(4, String.class, "autoIcon", false, "AUTO_ICON");
        public final static Property AutoDetail = new Property(5, String.class, "autoDetail", false, "AUTO_DETAIL");
        public final static Property SendIcon = new Property(6, String.class, "sendIcon", false, "SEND_ICON");
        public final static Property SendName = new Property(7, String.class, "sendName", false, "SEND_NAME");
        public final static Property RepeatNum = new Property(8, int.class, "repeatNum", false, "REPEAT_NUM");
        public final static Property IsQuickerAuto = new Property(9, boolean.class, "isQuickerAuto", false, "IS_QUICKER_AUTO");
        public final static Property IsAs = new Property(10, boolean.class, "isAs", false, "IS_AS");
        public final static Property IsShare = new Property(11, boolean.class, "isShare", false, "IS_SHARE");
        public final static Property Time = new Property(12, String.class, "time", false, "TIME");
        public final static Property UserID = new Property(13, String.class, "userID", false, "USER_ID");
        public final static Property Password = new Property(14, String.class, "password", false, "PASSWORD");
        public final static Property SortNum = new Property(15, int.class, "sortNum", false, "SORT_NUM");
        /**
         * Declared as String because the column holds the converter's text, not an ExecuteBean, so
         * query conditions on it compare against that text; ACTION_LIST below works the same way.
         */
        public final static Property ExecuteBean = new Property(16, String.class, "executeBean", false, "EXECUTE_BEAN");
        public final static Property GroupID = new Property(17, String.class, "groupID", false, "GROUP_ID");
        public final static Property ActionList = new Property(18, String.class, "actionList", false, "ACTION_LIST");
        public final static Property IsShow = new Property(19, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property BgColorRgb = new Property(20, String.class, "bgColorRgb", false, "BG_COLOR_RGB");
    }

    /**
     * One converter of each kind per DAO, reused for every row written or read;
     * ActionBean_Converter still builds a new Gson on each call.
     */
    private final ExecuteBean_Converter executeBeanConverter = new ExecuteBean_Converter();
    private final ActionBean_Converter actionListConverter = new ActionBean_Converter();

    public AutoBeanDao(DaoConfig config) {
        super(config);
    }

    public AutoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "AUTO_BEAN" (...)
        // and does nothing on an existing table; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides NOT NULL on the primitive-backed columns, UNIQUE on AUTO_ID is the only
        // constraint after the key. AUTOINCREMENT on _id keeps new ids above any ever handed out,
        // even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTO_ID\" TEXT UNIQUE," + // 1: autoID
                "\"SEND_ID\" TEXT," + // 2: sendID
                "\"AUTO_NAME\" TEXT," + // 3: autoName
                "\"AUTO_ICON\" TEXT," + // 4: autoIcon
                "\"AUTO_DETAIL\" TEXT," + // 5: autoDetail
                "\"SEND_ICON\" TEXT," + // 6: sendIcon
                "\"SEND_NAME\" TEXT," + // 7: sendName
                "\"REPEAT_NUM\" INTEGER NOT NULL," + // 8: repeatNum
                "\"IS_QUICKER_AUTO\" INTEGER NOT NULL," + // 9: isQuickerAuto
                "\"IS_AS\" INTEGER NOT NULL," + // 10: isAs
                "\"IS_SHARE\" INTEGER NOT NULL," + // 11: isShare
                "\"TIME\" TEXT," + // 12: time
                "\"USER_ID\" TEXT," + // 13: userID
                "\"PASSWORD\" TEXT," + // 14: password
                "\"SORT_NUM\" INTEGER NOT NULL," + // 15: sortNum
                "\"EXECUTE_BEAN\" TEXT," + // 16: executeBean
                "\"GROUP_ID\" TEXT," + // 17: groupID
                "\"ACTION_LIST\" TEXT," + // 18: actionList
                "\"IS_SHOW\" INTEGER NOT NULL," + // 19: isShow
                "\"BG_COLOR_RGB\" TEXT);"); // 20: bgColorRgb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; true makes it a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every property into the statement, using parameter n+1 for Property ordinal n.
     * Reference fields are bound only when non-null, and primitive fields are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBean entity) {
        // Statements are reused, so this reset is what turns each skipped null field below into
        // NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite picks the row id; a set id targets that
        // exact _id, which insertOrReplace then overwrites.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // An edited command saved with a null id but its old autoID conflicts on this UNIQUE
        // column. insertOrReplace then deletes the old row and inserts a new one, which gets a
        // fresh _id.
        String autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindString(2, autoID);
        }

        String sendID = entity.getSendID();
        if (sendID != null) {
            stmt.bindString(3, sendID);
        }

        String autoName = entity.getAutoName();
        if (autoName != null) {
            stmt.bindString(4, autoName);
        }

        String autoIcon = entity.getAutoIcon();
        if (autoIcon != null) {
            stmt.bindString(5, autoIcon);
        }

        String autoDetail = entity.getAutoDetail();
        if (autoDetail != null) {
            stmt.bindString(6, autoDetail);
        }

        String sendIcon = entity.getSendIcon();
        if (sendIcon != null) {
            stmt.bindString(7, sendIcon);
        }

        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(8, sendName);
        }
        // Bound unconditionally to match the NOT NULL columns; booleans become 1L or 0L, e.g.
        // isShare true binds 1 at parameter 12.
        stmt.bindLong(9, entity.getRepeatNum());
        stmt.bindLong(10, entity.getIsQuickerAuto() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAs() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsShare() ? 1L: 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(13, time);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(14, userID);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(15, password);
        }
        stmt.bindLong(16, entity.getSortNum());

        // The trigger goes in as converter text at parameter 17; a null trigger leaves the column
        // NULL rather than storing a serialized null.
        ExecuteBean executeBean = entity.getExecuteBean();
        if (executeBean != null) {
            stmt.bindString(17, executeBeanConverter.convertToDatabaseValue(executeBean));
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(18, groupID);
        }

        // The whole list becomes one string, so changing a single action rewrites this entire
        // column. An empty list is stored as an empty JSON array and reads back as an empty list,
        // while null stays NULL.
        List<ActionBean> actionList = entity.getActionList();
        if (actionList != null) {
            stmt.bindString(19, actionListConverter.convertToDatabaseValue(actionList));
        }
        stmt.bindLong(20, entity.getIsShow() ? 1L: 0L);

        String bgColorRgb = entity.getBgColorRgb();
        if (bgColorRgb != null) {
            stmt.bindString(21, bgColorRgb);
        }
    }

    /**
     * Same binding against Android's SQLiteStatement instead of greenDAO's DatabaseStatement. Both
     * overloads must bind the same parameters in the same order, or rows written through them
     * would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String autoID = entity.getAutoID();
        if (autoID != null) {
            stmt.bindString(2, autoID);
        }

        String sendID = entity.getSendID();
        if (sendID != null) {
            stmt.bindString(3, sendID);
        }

        String autoName = entity.getAutoName();
        if (autoName != null) {
            stmt.bindString(4, autoName);
        }

        String autoIcon = entity.getAutoIcon();
        if (autoIcon != null) {
            stmt.bindString(5, autoIcon);
        }

        String autoDetail = entity.getAutoDetail();
        if (autoDetail != null) {
            stmt.bindString(6, autoDetail);
        }

        String sendIcon = entity.getSendIcon();
        if (sendIcon != null) {
            stmt.bindString(7, sendIcon);
        }

        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(8, sendName);
        }
        stmt.bindLong(9, entity.getRepeatNum());
        stmt.bindLong(10, entity.getIsQuickerAuto() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAs() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsShare() ? 1L: 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(13, time);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(14, userID);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(15, password);
        }
        stmt.bindLong(16, entity.getSortNum());

        ExecuteBean executeBean = entity.getExecuteBean();
        if (executeBean != null) {
            stmt.bindString(17, executeBeanConverter.convertToDatabaseValue(executeBean));
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(18, groupID);
        }

        List<ActionBean> actionList = entity.getActionList();
        if (actionList != null) {
            stmt.bindString(19, actionListConverter.convertToDatabaseValue(actionList));
        }
        stmt.bindLong(20, entity.getIsShow() ? 1L: 0L);

        String bgColorRgb = entity.getBgColorRgb();
        if (bgColorRgb != null) {
            stmt.bindString(21, bgColorRgb);
        }
    }

    /**
     * Reads only the _id, the first column of this entity's block in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new bean from the row whose AUTO_BEAN columns begin at cursor column offset. The
     * offset is 0 for a plain query and larger when other columns come first in the result.
     */
    @Override
    public AutoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, not the column order: offset+10
        // (isAs) is passed before offset+9 (isQuickerAuto). Nullable columns go through isNull so
        // NULL maps to null, and converter columns are parsed only when non-NULL. Booleans are
        // read as getShort != 0, so any non-zero stored value counts as true.
        AutoBean entity = new AutoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // autoID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sendID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // autoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // autoIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // autoDetail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendIcon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendName
            cursor.getInt(offset + 8), // repeatNum
            cursor.getShort(offset + 10) != 0, // isAs
            cursor.getShort(offset + 9) != 0, // isQuickerAuto
            cursor.getShort(offset + 11) != 0, // isShare
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // time
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userID
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // password
            cursor.getInt(offset + 15), // sortNum
            cursor.isNull(offset + 16) ? null : executeBeanConverter.convertToEntityProperty(cursor.getString(offset + 16)), // executeBean
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // groupID
            cursor.isNull(offset + 18) ? null : actionListConverter.convertToEntityProperty(cursor.getString(offset + 18)), // actionList
            cursor.getShort(offset + 19) != 0, // isShow
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // bgColorRgb
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing bean from the row. Because each setter names its
     * field, columns are read in plain order here, unlike the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, AutoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAutoID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSendID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAutoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAutoIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAutoDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRepeatNum(cursor.getInt(offset + 8));
        entity.setIsQuickerAuto(cursor.getShort(offset + 9) != 0);
        entity.setIsAs(cursor.getShort(offset + 10) != 0);
        entity.setIsShare(cursor.getShort(offset + 11) != 0);
        entity.setTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPassword(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSortNum(cursor.getInt(offset + 15));
        entity.setExecuteBean(cursor.isNull(offset + 16) ? null : executeBeanConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setGroupID(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setActionList(cursor.isNull(offset + 18) ? null : actionListConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setIsShow(cursor.getShort(offset + 19) != 0);
        entity.setBgColorRgb(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * After an insert, this receives SQLite's new row id and stores it on the bean, making hasKey
     * true for later updates and deletes. If insertOrReplace replaced a row by AUTO_ID, this is
     * the new row's id, not the old one.
     */
    @Override
    protected final Long updateKeyAfterInsert(AutoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for a bean not yet inserted.
     */
    @Override
    public Long getKey(AutoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the id straight from the entity, so it expects a non-null bean.
     */
    @Override
    public boolean hasKey(AutoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO run UPDATE statements for this entity, keyed on _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
