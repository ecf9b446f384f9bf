/*
 * A singleton that stores WebBean records in the SQLite database "WebBean-db" through a greenDAO
 * WebBeanDao. initDbHelp must run before any other method, because it builds the DAO that every
 * other method uses. Writes go through insertOrReplace, so a record whose key already exists
 * overwrites the stored one. Lookups by webID return only the first match.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class WebBeanSqlUtil {

    private static final WebBeanSqlUtil ourInstance = new WebBeanSqlUtil();

    public static WebBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private WebBeanSqlUtil() {
    }

    /**
     * Stays null until initDbHelp assigns it, so any call made before that fails on a null
     * reference.
     */
    private WebBeanDao mWebBeanDao;

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "WebBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mWebBeanDao = mDaoSession.getWebBeanDao();
    }


    /**
     * Exceptions from the insert are printed and swallowed, so the caller gets no sign that the
     * write failed.
     */
    public void add(WebBean mWebBean) {
        try {
            mWebBeanDao.insertOrReplace(mWebBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does the same transactional insert as updateAll but without the try block, so failures reach
     * the caller here.
     */
    public void addList(List<WebBean> mWebBeanList) {
        mWebBeanDao.insertOrReplaceInTx(mWebBeanList);
    }

    public void update(WebBean mWebBean) {
        mWebBeanDao.update(mWebBean);
    }


    public void updateAll(List<WebBean> mWebBeanList) {
        try {
            mWebBeanDao.insertOrReplaceInTx(mWebBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the first row matching webID. If nothing matches, nothing happens.
     */
    public void delByID(String webID) {
        List<WebBean> list = mWebBeanDao.queryBuilder().where(WebBeanDao.Properties.WebID.eq(webID)).list();
        if (list.size() > 0) {
            mWebBeanDao.delete(list.get(0));
        }
    }


    public void delAll() {
        try {
            // Loads every row and then deletes them all in one transaction. Any error is printed
            // instead of thrown.
            List<WebBean> loadAll = mWebBeanDao.queryBuilder().build().list();
            mWebBeanDao.deleteInTx(loadAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebBean searchByID(String webID) {

        // Returns the first match, or null when webID matches no row.
        List<WebBean> list = mWebBeanDao.queryBuilder().where(WebBeanDao.Properties.WebID.eq(webID)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    public List<WebBean> searchAll() {

        // Rows come back in ascending Id order. The null check guarantees callers always get a
        // list, empty if the table has no rows.
        List<WebBean> mWebBeans = mWebBeanDao.queryBuilder().orderAsc(WebBeanDao.Properties.Id).build().list();
        if (mWebBeans == null) {
            mWebBeans = new ArrayList<>();
        }
        return mWebBeans;
    }


}
