/*
 * Keeps one shared handle to the greenDAO AutoBean table in the database file "AutoBean-db" and
 * wraps inserts, deletes and queries on it. initDbHelp must run before any other method, because
 * the DAO field stays null until then. add, delByID and delAll post a ChangeAutoBean(true) event
 * on EventBus and then call ExecuteSDK.checkListener, while addList calls only checkListener.
 * Every list query sorts by SortNum in descending order.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telvalix.xzmtimevoice.Auto.ExecuteSDK;
import com.telvalix.xzmtimevoice.Domain.ChangeAutoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class AutoBeanSqlUtil {

    /**
     * Both fields are null until initDbHelp assigns them.
     */
    private AutoBeanDao mAutoBeanDao;
    private DaoSession mDaoSession;
    /**
     * Created eagerly when the class loads, so getInstance never returns null. The DAO inside it
     * is still empty until initDbHelp runs.
     */
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private AutoBeanSqlUtil() {

    }

    //数据库工具初始化
    public void initDbHelp(Context context){
        // DevOpenHelper keeps the tables and their rows when the schema version changes.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,"AutoBean-db", null);
        // Opening the writable database creates the file on first use, and the helper's create or
        // upgrade hook runs at this point.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // The default session uses a per-session identity scope, which caches loaded entities by
        // key. That cache is why the queries below call clear().
        mDaoSession = daoMaster.newSession();
        mAutoBeanDao=mDaoSession.getAutoBeanDao();
    }

    //新增
    public void add(AutoBean autoBean){
        // If a row with the same key already exists, it is replaced rather than added a second
        // time.
        mAutoBeanDao.insertOrReplace(autoBean);
        EventBus.getDefault().post(new ChangeAutoBean(true));
        ExecuteSDK.getInstance().checkListener();
    }

    public void addList(List<AutoBean> autoBeanList){
        // The whole list is written in one transaction.
        mAutoBeanDao.insertOrReplaceInTx(autoBeanList);
        ExecuteSDK.getInstance().checkListener();
    }

    //通过id删除
    public void delByID(String id){
        // Null is replaced so that eq always receives a non-null argument.
        if(id == null){
            id = "";
        }
        List<AutoBean> toDel = mAutoBeanDao.queryBuilder()
                .where(AutoBeanDao.Properties.AutoID.eq(id))
                .list();
        // Only the first matching row is deleted, so extra rows with the same AutoID stay. The
        // event below is posted even when nothing matched.
        if(toDel.size()>0){
            mAutoBeanDao.delete(toDel.get(0));
        }
        //发送变更事件
        EventBus.getDefault().post(new ChangeAutoBean(true));
        ExecuteSDK.getInstance().checkListener();
    }

    //全部删除
    public void delAll(){
        // The finally block makes sure the event and checkListener still run when the query or the
        // delete throws. The exception is only printed.
        try {
            QueryBuilder qb = mAutoBeanDao.queryBuilder();
            List<AutoBean> toDel = qb.build().list();
            mAutoBeanDao.deleteInTx(toDel);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            EventBus.getDefault().post(new ChangeAutoBean(true));
            ExecuteSDK.getInstance().checkListener();
        }
    }

    /**
     * 通过自动变量ID查询 自动变量对象
     * @param autoID 自动变量ID
     * @return 自动变量对象
     */
    public AutoBean searchByID(String autoID){
        if(autoID == null){
            return null;
        }
        if(mDaoSession != null){
            // Dropping the cached entities makes the query build fresh objects from stored rows,
            // instead of handing back in-memory instances that callers may have changed.
            mDaoSession.clear();
        }
        // When several rows share one AutoID, the one with the highest SortNum wins. For example,
        // with SortNum 3 and 7, the row with 7 is returned.
        List<AutoBean> auto = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(autoID)).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if (auto.size() > 0){
            return auto.get(0);
        }
        return null;
    }

    public List<AutoBean> searchAllByGroupNot(String name){
        // In SQLite, a NULL GroupID does not satisfy "<>", so rows with no group are left out of
        // the result.
        List<AutoBean> autoList = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.GroupID.notEq(name)).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if(autoList == null){
            autoList = new ArrayList<>();
        }
        return autoList;
    }

    //查询全部
    public List<AutoBean> searchAll(){
        if(mDaoSession!=null){
            mDaoSession.clear();
        }
        QueryBuilder qb = mAutoBeanDao.queryBuilder().orderDesc(AutoBeanDao.Properties.SortNum);
        List<AutoBean> autoList= qb.build().list();
        if(autoList==null){
            autoList= new ArrayList<>();
        }
        return autoList;
    }

    //按名称查询
    public List<AutoBean> searchByName(String name){
        // The query is a substring match: the name "ab" becomes the pattern "%ab%". Any "%" or "_"
        // inside the name acts as a wildcard, and a null name becomes the text "%null%".
        List<AutoBean> autoList= mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoName.like("%" + name + "%")).orderDesc(AutoBeanDao.Properties.SortNum).list();

        if(autoList==null){
            autoList= new ArrayList<>();
        }
        return autoList;
    }
    //按名称查询
    public List<AutoBean> searchByNameList(String name){
        List<AutoBean> autoList= mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoName.like("%" + name + "%")).orderDesc(AutoBeanDao.Properties.SortNum).list();
        if(autoList==null){
            autoList= new ArrayList<>();
        }
        return autoList;
    }

    //查询全部快捷自动
    public List<AutoBean> searchAllQuicker(){
        // Only rows whose IsQuickerAuto is true are returned.
        QueryBuilder qb = mAutoBeanDao.queryBuilder().orderDesc(AutoBeanDao.Properties.SortNum).where(AutoBeanDao.Properties.IsQuickerAuto.eq(true));
        List<AutoBean> autoList= qb.build().list();
        if(autoList==null){
            autoList= new ArrayList<>();
        }
        return autoList;
    }

    /**
     * Each ID goes through delByID, so the event and checkListener fire once per ID. An empty set
     * fires neither, and a null set throws NullPointerException.
     */
    public void delByIDSet(Set<String> idSets) {
        for (String autoID : idSets) {
            delByID(autoID);
        }
    }
}
