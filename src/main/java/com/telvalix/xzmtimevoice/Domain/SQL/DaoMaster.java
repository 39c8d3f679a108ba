package com.telvalix.xzmtimevoice.Domain.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 41): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper create any missing table on the next open; stored
     * rows are kept.
     */
    public static final int SCHEMA_VERSION = 41;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AutoBeanDao.createTable(db, ifNotExists);
        FileBeanDao.createTable(db, ifNotExists);
        LogBeanDao.createTable(db, ifNotExists);
        SearchBeanDao.createTable(db, ifNotExists);
        ShareBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AutoBeanDao.dropTable(db, ifExists);
        FileBeanDao.dropTable(db, ifExists);
        LogBeanDao.dropTable(db, ifExists);
        SearchBeanDao.dropTable(db, ifExists);
        ShareBeanDao.dropTable(db, ifExists);
    }

    /**
     * Passes SCHEMA_VERSION to the helper, which triggers onCreate for a new file and onUpgrade
     * when the version stored in the file differs.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only on a fresh database, so plain CREATE TABLE without IF NOT EXISTS is
            // enough.
            createAllTables(db, false);
        }
    }

    /** Keeps all tables and their rows on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping all tables");
            // ifNotExists=true creates only the tables that are missing, so stored rows survive.
            createAllTables(db, true);
        }
    }

    /**
     * Wraps the Android SQLiteDatabase in greenDAO's Database interface so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every DAO must be registered here; a DAO left out has no entry in daoConfigMap, and
     * DaoSession would hit a null config when it clones it.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AutoBeanDao.class);
        registerDaoClass(FileBeanDao.class);
        registerDaoClass(LogBeanDao.class);
        registerDaoClass(SearchBeanDao.class);
        registerDaoClass(ShareBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: inside one session, loading the same key returns the same cached
        // object until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates a preconfigured {@link DaoSession} for development use. */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the database and applies DevOpenHelper's keep-on-upgrade rule.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
