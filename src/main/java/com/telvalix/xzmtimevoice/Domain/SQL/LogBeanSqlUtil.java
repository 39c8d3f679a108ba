/*
 * Writes run-log rows to its own LogBean-db database through one shared LogBeanDao; initDbHelp
 * opens the database and keeps it open for later addLog calls.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telvalix.xzmtimevoice.Util.TimeUtils;

/**
 * Singleton over the run log table; initDbHelp must run once before addLog.
 */
public class LogBeanSqlUtil {

    /**
     * Rows store only the constant's name(), so renaming a constant changes what new rows hold.
     */
    public enum LogLevel {
        normal
    }

    private LogBeanDao mLogBeanDao;
    private static final LogBeanSqlUtil ourInstance = new LogBeanSqlUtil();

    public static LogBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private LogBeanSqlUtil() {
    }

    //数据库工具初始化
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "LogBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        mLogBeanDao = new DaoMaster(db).newSession().getLogBeanDao();
    }

    //记一条日志
    public void addLog(String msg, LogLevel level) {
        // The null id lets the database assign the key; calling this before initDbHelp fails on
        // the null DAO.
        mLogBeanDao.insert(new LogBean(null, level.name(), msg, TimeUtils.getCurrentTime()));
    }
}
