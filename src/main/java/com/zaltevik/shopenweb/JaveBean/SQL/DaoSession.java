/*
 * Bundles one DAO per table for a single database session. The constructor takes the config map
 * that DaoMaster built and clones each table's config, giving the clone an identity scope of the
 * chosen type. It then builds the DAO on that clone and registers it under its entity class, so
 * the base session can route generic calls by the entity's class. clear() empties every scope at
 * once.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table, each with its own identity scope, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig webBeanDaoConfig;
    private final DaoConfig downBeanDaoConfig;
    private final DaoConfig fastBeanDaoConfig;
    private final DaoConfig httpBeanDaoConfig;
    private final DaoConfig markBeanDaoConfig;
    private final DaoConfig searchBeanDaoConfig;

    private final WebBeanDao webBeanDao;
    private final DownBeanDao downBeanDao;
    private final FastBeanDao fastBeanDao;
    private final HttpBeanDao httpBeanDao;
    private final MarkBeanDao markBeanDao;
    private final SearchBeanDao searchBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's scope apart from DaoMaster's map and from any other
        // session made from it.
        webBeanDaoConfig = daoConfigMap.get(WebBeanDao.class).clone();
        webBeanDaoConfig.initIdentityScope(type);

        downBeanDaoConfig = daoConfigMap.get(DownBeanDao.class).clone();
        downBeanDaoConfig.initIdentityScope(type);

        fastBeanDaoConfig = daoConfigMap.get(FastBeanDao.class).clone();
        fastBeanDaoConfig.initIdentityScope(type);

        httpBeanDaoConfig = daoConfigMap.get(HttpBeanDao.class).clone();
        httpBeanDaoConfig.initIdentityScope(type);

        markBeanDaoConfig = daoConfigMap.get(MarkBeanDao.class).clone();
        markBeanDaoConfig.initIdentityScope(type);

        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);

        webBeanDao = new WebBeanDao(webBeanDaoConfig, this);
        downBeanDao = new DownBeanDao(downBeanDaoConfig, this);
        fastBeanDao = new FastBeanDao(fastBeanDaoConfig, this);
        httpBeanDao = new HttpBeanDao(httpBeanDaoConfig, this);
        markBeanDao = new MarkBeanDao(markBeanDaoConfig, this);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);

        // Maps the entity class to its DAO, so a base-class call such as insert(entity) finds the
        // right table.
        registerDao(WebBean.class, webBeanDao);
        registerDao(DownBean.class, downBeanDao);
        registerDao(FastBean.class, fastBeanDao);
        registerDao(HttpBean.class, httpBeanDao);
        registerDao(MarkBean.class, markBeanDao);
        registerDao(SearchBean.class, searchBeanDao);
    }

    /**
     * Only the cached entities go; stored rows stay, and the next load of a row reads it from the
     * database again.
     */
    public void clear() {
        webBeanDaoConfig.clearIdentityScope();
        downBeanDaoConfig.clearIdentityScope();
        fastBeanDaoConfig.clearIdentityScope();
        httpBeanDaoConfig.clearIdentityScope();
        markBeanDaoConfig.clearIdentityScope();
        searchBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, for the life of this session.
     */
    public WebBeanDao getWebBeanDao() {
        return webBeanDao;
    }

    public DownBeanDao getDownBeanDao() {
        return downBeanDao;
    }

    public FastBeanDao getFastBeanDao() {
        return fastBeanDao;
    }

    public HttpBeanDao getHttpBeanDao() {
        return httpBeanDao;
    }

    public MarkBeanDao getMarkBeanDao() {
        return markBeanDao;
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }

}
