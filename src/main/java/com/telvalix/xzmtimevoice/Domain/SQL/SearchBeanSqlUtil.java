/*
 * Keeps search history in its own SearchBean-db database through one shared SearchBeanDao, which
 * initDbHelp sets up. add removes every row with the same keyword before inserting, so each
 * keyword appears once, and searchAll, sorted by id descending, lists the latest first.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Singleton over the search history table; initDbHelp must run once before any other method.
 */
public class SearchBeanSqlUtil {

    private SearchBeanDao mSearchBeanDao;
    private static final SearchBeanSqlUtil ourInstance = new SearchBeanSqlUtil();

    public static SearchBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private SearchBeanSqlUtil() {
    }

    //数据库工具初始化
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "SearchBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        mSearchBeanDao = new DaoMaster(db).newSession().getSearchBeanDao();
    }

    //新增：同一关键词只留一条，重新搜索时移到最前
    public void add(SearchBean searchBean) {
        // Example: rows a(1), b(2); adding a again with a null id deletes row 1 and inserts a(3),
        // so searchAll returns a, then b.
        delByKeyWord(searchBean.getKeyWord());
        mSearchBeanDao.insertOrReplace(searchBean);
    }

    //按关键词删除
    public void delByKeyWord(String keyWord) {
        if (keyWord == null) {
            // A null keyword is matched as the empty string.
            keyWord = "";
        }
        mSearchBeanDao.queryBuilder().where(SearchBeanDao.Properties.KeyWord.eq(keyWord))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete bypasses greenDAO's entity cache, so detachAll drops cached beans that
        // may belong to deleted rows.
        mSearchBeanDao.detachAll();
    }

    //全部删除
    public void delAll() {
        mSearchBeanDao.deleteAll();
    }

    //查询全部，最近的在前
    public List<SearchBean> searchAll() {
        return mSearchBeanDao.queryBuilder().orderDesc(SearchBeanDao.Properties.Id).list();
    }
}
