package com.zaltevik.shopenweb.JaveBean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO FastBean table (the batch-open sets).
 */
public class FastBeanSqlUtil {

    /**
     * Created eagerly. The DAO field stays null until initDbHelp runs, so every other method needs
     * that call first.
     */
    private static final FastBeanSqlUtil ourInstance = new FastBeanSqlUtil();

    public static FastBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FastBeanSqlUtil() {
    }

    private FastBeanDao mFastBeanDao;

    /**
     * Opens (or creates) the "FastBean-db" file and keeps only the DAO.
     */
    public void initDbHelp(Context context) {
        // The file name is what ties this util to the stored sets. A different name opens a
        // separate, empty database.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "FastBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mFastBeanDao = mDaoSession.getFastBeanDao();
    }

    /**
     * fastID is a unique column, so adding a bean whose fastID is already stored replaces
     * that row, as does a bean whose id is already stored.
     */
    public void add(FastBean mFastBean) {
        try {
            // On a fastID clash, SQLite deletes the old row and inserts a new one. With a null id
            // the new row gets a fresh _id, so it moves to the end of searchAll.
            mFastBeanDao.insertOrReplace(mFastBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first row whose FastID matches.
     */
    public void delByID(String fastID) {
        // fastID is unique, so at most one row can match a non-null value.
        List<FastBean> list = mFastBeanDao.queryBuilder().where(FastBeanDao.Properties.FastID.eq(fastID)).list();
        if (list.size() > 0) {
            mFastBeanDao.delete(list.get(0));
        }
    }

    /**
     * Returns the first row with this FastID, or null when none matches.
     */
    public FastBean searchByID(String fastID) {
        List<FastBean> list = mFastBeanDao.queryBuilder().where(FastBeanDao.Properties.FastID.eq(fastID)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * All rows in ascending Id order; never null.
     */
    public List<FastBean> searchAll() {
        List<FastBean> mFastBeans = mFastBeanDao.queryBuilder().orderAsc(FastBeanDao.Properties.Id).build().list();
        if (mFastBeans == null) {
            mFastBeans = new ArrayList<>();
        }
        return mFastBeans;
    }
}
