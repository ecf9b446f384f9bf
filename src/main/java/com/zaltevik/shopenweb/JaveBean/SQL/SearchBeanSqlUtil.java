/*
 * Keeps one process-wide SearchBeanDao behind an eagerly created singleton. initDbHelp has to run
 * before add, because add uses the DAO that initDbHelp stores.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Singleton wrapper around the greenDAO SearchBean table (the searched keywords).
 */
public class SearchBeanSqlUtil {

    private static final SearchBeanSqlUtil ourInstance = new SearchBeanSqlUtil();

    public static SearchBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private SearchBeanSqlUtil() {
    }

    private SearchBeanDao mSearchBeanDao;

    /**
     * Opens (or creates) the "SearchBean-db" file and keeps only the DAO.
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "SearchBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        DaoSession mDaoSession = mDaoMaster.newSession();
        mSearchBeanDao = mDaoSession.getSearchBeanDao();
    }

    public void add(SearchBean mSearchBean) {
        try {
            // SEARCH_BEAN has no unique column, so a bean with a null id always adds a new row,
            // even for a repeated keyword; only an id already stored replaces a row.
            mSearchBeanDao.insertOrReplace(mSearchBean);
        } catch (Exception e) {
            // Any failure is printed and not rethrown, including a NullPointerException before
            // initDbHelp has run, so the caller cannot tell whether the row was written.
            e.printStackTrace();
        }
    }
}
