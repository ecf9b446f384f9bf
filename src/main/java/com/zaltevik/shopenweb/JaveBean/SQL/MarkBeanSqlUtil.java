package com.zaltevik.shopenweb.JaveBean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper around the greenDAO MarkBean table (the bookmarks).
 */
public class MarkBeanSqlUtil {

    /**
     * Until initDbHelp has run, mMarkBeanDao is null: add only prints the resulting
     * NullPointerException, while the other methods throw it.
     */
    private static final MarkBeanSqlUtil ourInstance = new MarkBeanSqlUtil();

    public static MarkBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private MarkBeanSqlUtil() {
    }

    private MarkBeanDao mMarkBeanDao;

    /**
     * Opens (or creates) the "MarkBean-db" file and keeps only the DAO.
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "MarkBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mMarkBeanDao = mDaoSession.getMarkBeanDao();
    }

    /**
     * markUrl is a unique column, so adding a bean whose markUrl is already stored replaces
     * that row, as does a bean whose id is already stored.
     */
    public void add(MarkBean mMarkBean) {
        try {
            // Any failure here is printed and dropped, so the caller cannot tell whether the
            // bookmark was stored.
            mMarkBeanDao.insertOrReplace(mMarkBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addList(List<MarkBean> mMarkBeanList) {
        // The list may come from a backup made elsewhere, where the ids name other rows; markUrl
        // is the key, so the ids are dropped and a stored bookmark with the same markUrl is replaced.
        for (MarkBean markBean : mMarkBeanList) {
            markBean.setId(null);
        }
        // This call is not wrapped in try, unlike add. An exception reaches the caller, and the
        // transaction stores none of the list.
        mMarkBeanDao.insertOrReplaceInTx(mMarkBeanList);
    }

    /**
     * Removes the first row whose MarkUrl matches.
     */
    public void delByID(String markUrl) {
        List<MarkBean> list = mMarkBeanDao.queryBuilder().where(MarkBeanDao.Properties.MarkUrl.eq(markUrl)).list();
        // When nothing matches, nothing is deleted and nothing is reported.
        if (list.size() > 0) {
            mMarkBeanDao.delete(list.get(0));
        }
    }

    /**
     * All rows in ascending Sort order; never null.
     */
    public List<MarkBean> searchAll() {
        List<MarkBean> mMarkBeans = mMarkBeanDao.queryBuilder().orderAsc(MarkBeanDao.Properties.Sort).build().list();
        if (mMarkBeans == null) {
            mMarkBeans = new ArrayList<>();
        }
        return mMarkBeans;
    }
}
