package com.telvalix.xzmtimevoice.Domain.SQL;

import android.content.Context;

/**
 * Singleton for the ShareBean database; the app only initialises it (MyApp.onCreate), which creates
 * the database file and its tables (recreated on a schema change), then closes it again.
 */
public class ShareBeanSqlUtil {

    private static final ShareBeanSqlUtil ourInstance = new ShareBeanSqlUtil();

    public static ShareBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ShareBeanSqlUtil() {
    }

    //数据库工具初始化
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "ShareBean-db", null);
        // Opening the database writable is the step that creates the file and tables, or rebuilds
        // them on a schema change. Closing right after releases the connection.
        helper.getWritableDatabase();
        helper.close();
    }
}
