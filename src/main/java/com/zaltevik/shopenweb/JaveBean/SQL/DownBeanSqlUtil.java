/*
 * Gives the app one shared entry point to the download-history table: initDbHelp opens the
 * database and keeps its DownBeanDao, and the other methods run greenDAO queries through that DAO.
 * The DAO field stays null until initDbHelp runs, so it must be called first. add and delAll print
 * and swallow any exception, while delByID and searchAll let exceptions reach the caller.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO DownBean table (the download history).
 */
public class DownBeanSqlUtil {

    /**
     * Created when the class loads; the constructor is private, so every caller of getInstance
     * shares this object and its DAO.
     */
    private static final DownBeanSqlUtil ourInstance = new DownBeanSqlUtil();

    public static DownBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private DownBeanSqlUtil() {
    }

    /**
     * Null until initDbHelp runs; any other method called earlier throws a NullPointerException,
     * which only add and delAll catch.
     */
    private DownBeanDao mDownBeanDao;

    /**
     * Opens (or creates) the "DownBean-db" file and keeps only the DAO.
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DownBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mDownBeanDao = mDaoSession.getDownBeanDao();
    }

    public void add(DownBean mDownBean) {
        try {
            mDownBeanDao.insertOrReplace(mDownBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first row whose DownID matches.
     */
    public void delByID(String downID) {
        List<DownBean> list = mDownBeanDao.queryBuilder().where(DownBeanDao.Properties.DownID.eq(downID)).list();
        if (list.size() > 0) {
            mDownBeanDao.delete(list.get(0));
        }
    }

    public void delAll() {
        try {
            // Loads every row first; deleteInTx then deletes them within one transaction.
            List<DownBean> loadAll = mDownBeanDao.queryBuilder().build().list();
            mDownBeanDao.deleteInTx(loadAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All rows in ascending Id order; never null.
     */
    public List<DownBean> searchAll() {
        List<DownBean> mDownBeans = mDownBeanDao.queryBuilder().orderAsc(DownBeanDao.Properties.Id).build().list();
        if (mDownBeans == null) {
            mDownBeans = new ArrayList<>();
        }
        return mDownBeans;
    }
}
