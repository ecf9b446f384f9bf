package com.zaltevik.shopenweb.JaveBean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO HttpBean table (the search engines).
 */
public class HttpBeanSqlUtil {

    /**
     * Created eagerly. The DAO field stays null until initDbHelp runs, so every other method needs
     * that call first.
     */
    private static final HttpBeanSqlUtil ourInstance = new HttpBeanSqlUtil();

    public static HttpBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HttpBeanSqlUtil() {
    }

    private HttpBeanDao mHttpBeanDao;

    /**
     * Opens (or creates) the "HttpBean-db" file and keeps only the DAO.
     */
    public void initDbHelp(Context context) {
        // The file name is what ties this util to the stored engines. A different name opens a
        // separate, empty database.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "HttpBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mHttpBeanDao = mDaoSession.getHttpBeanDao();
    }

    /**
     * httpID is a unique column, so adding a bean whose httpID is already stored replaces
     * that row, as does a bean whose id is already stored.
     */
    public void add(HttpBean mHttpBean) {
        try {
            // On an httpID clash, the old row is deleted and a new one inserted, which takes a
            // fresh _id when id is null. Order by Sort is not affected.
            mHttpBeanDao.insertOrReplace(mHttpBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addList(List<HttpBean> mHttpBeanList) {
        // The whole list is written in one transaction, so a failure writes none of it. Unlike
        // add, the exception reaches the caller.
        mHttpBeanDao.insertOrReplaceInTx(mHttpBeanList);
    }

    /**
     * Removes the first row whose HttpID matches.
     */
    public void delByID(String httpID) {
        // httpID is unique, so at most one row can match a non-null value.
        List<HttpBean> list = mHttpBeanDao.queryBuilder().where(HttpBeanDao.Properties.HttpID.eq(httpID)).list();
        if (list.size() > 0) {
            mHttpBeanDao.delete(list.get(0));
        }
    }

    /**
     * All rows in ascending Sort order; never null.
     */
    public List<HttpBean> searchAll() {
        // Rows with equal Sort come back in no guaranteed order.
        List<HttpBean> mHttpBeans = mHttpBeanDao.queryBuilder().orderAsc(HttpBeanDao.Properties.Sort).build().list();
        if (mHttpBeans == null) {
            mHttpBeans = new ArrayList<>();
        }
        return mHttpBeans;
    }

    /**
     * Only the engines whose isShow equals the argument, in ascending Sort order; never null.
     */
    public List<HttpBean> searchAllShow(boolean isShow) {
        // greenDAO turns the boolean into 1 or 0 to match the stored column.
        List<HttpBean> mHttpBeans = mHttpBeanDao.queryBuilder().where(HttpBeanDao.Properties.IsShow.eq(isShow))
                .orderAsc(HttpBeanDao.Properties.Sort).build().list();
        if (mHttpBeans == null) {
            mHttpBeans = new ArrayList<>();
        }
        return mHttpBeans;
    }
}
