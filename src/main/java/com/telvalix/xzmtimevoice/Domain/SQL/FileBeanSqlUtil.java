package com.telvalix.xzmtimevoice.Domain.SQL;

import android.content.Context;

/**
 * Singleton for the FileBean database; the app only initialises it (MyApp.onCreate), which creates
 * the database file and its tables (recreated on a schema change), then closes it again.
 */
public class FileBeanSqlUtil {

    private static final FileBeanSqlUtil ourInstance = new FileBeanSqlUtil();

    public static FileBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FileBeanSqlUtil() {
    }

    //数据库工具初始化
    public void initDbHelp(Context context) {
        // "FileBean-db" is its own database file, apart from LogBean-db and SearchBean-db.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "FileBean-db", null);
        // Opening it writable runs the helper's create or upgrade step; the handle is closed right
        // away and no DAO is kept.
        helper.getWritableDatabase();
        helper.close();
    }
}
