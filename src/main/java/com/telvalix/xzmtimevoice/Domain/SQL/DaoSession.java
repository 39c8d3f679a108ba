/*
 * Builds one DAO for each of the five entity types from the configs that DaoMaster registered,
 * then registers each DAO under its entity class with the base session. Each config is cloned
 * before its identity scope is set up, so the entity cache belongs to this session alone. clear()
 * empties all five caches together.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig autoBeanDaoConfig;
    private final DaoConfig fileBeanDaoConfig;
    private final DaoConfig logBeanDaoConfig;
    private final DaoConfig searchBeanDaoConfig;
    private final DaoConfig shareBeanDaoConfig;

    private final AutoBeanDao autoBeanDao;
    private final FileBeanDao fileBeanDao;
    private final LogBeanDao logBeanDao;
    private final SearchBeanDao searchBeanDao;
    private final ShareBeanDao shareBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope from changing the config shared in DaoMaster's map. If
        // a DAO class is missing from that map, get returns null and this line throws.
        autoBeanDaoConfig = daoConfigMap.get(AutoBeanDao.class).clone();
        autoBeanDaoConfig.initIdentityScope(type);

        fileBeanDaoConfig = daoConfigMap.get(FileBeanDao.class).clone();
        fileBeanDaoConfig.initIdentityScope(type);

        logBeanDaoConfig = daoConfigMap.get(LogBeanDao.class).clone();
        logBeanDaoConfig.initIdentityScope(type);

        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);

        shareBeanDaoConfig = daoConfigMap.get(ShareBeanDao.class).clone();
        shareBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have an identity scope, because each DAO
        // uses the scope from its config.
        autoBeanDao = new AutoBeanDao(autoBeanDaoConfig, this);
        fileBeanDao = new FileBeanDao(fileBeanDaoConfig, this);
        logBeanDao = new LogBeanDao(logBeanDaoConfig, this);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);
        shareBeanDao = new ShareBeanDao(shareBeanDaoConfig, this);

        // Registration lets the base session's generic methods find the right DAO from an entity's
        // class.
        registerDao(AutoBean.class, autoBeanDao);
        registerDao(FileBean.class, fileBeanDao);
        registerDao(LogBean.class, logBeanDao);
        registerDao(SearchBean.class, searchBeanDao);
        registerDao(ShareBean.class, shareBeanDao);
    }
    
    public void clear() {
        // After clearing, objects callers already hold stay valid, but later loads create new
        // instances.
        autoBeanDaoConfig.clearIdentityScope();
        fileBeanDaoConfig.clearIdentityScope();
        logBeanDaoConfig.clearIdentityScope();
        searchBeanDaoConfig.clearIdentityScope();
        shareBeanDaoConfig.clearIdentityScope();
    }

    public AutoBeanDao getAutoBeanDao() {
        return autoBeanDao;
    }

    public FileBeanDao getFileBeanDao() {
        return fileBeanDao;
    }

    public LogBeanDao getLogBeanDao() {
        return logBeanDao;
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }

    public ShareBeanDao getShareBeanDao() {
        return shareBeanDao;
    }

}
