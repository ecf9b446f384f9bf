/*
 * Maps FastBean objects to rows of the FAST_BEAN table for greenDAO's AbstractDao, which calls
 * these methods from its insert, update, load and query code. bindValues turns each field into a
 * statement parameter, readEntity turns cursor columns back into a bean, and the page list passes
 * through one UrlListConverter each way. Column order is fixed jointly by Properties, createTable,
 * bindValues and readEntity, so all four must change in step.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "FAST_BEAN", in the form greenDAO generates.
 */
public class FastBeanDao extends AbstractDao<FastBean, Long> {

    public static final String TABLENAME = "FAST_BEAN";

    /**
     * Properties of entity FastBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position from the row start, and bindValues binds it one
         * higher because SQLite parameters count from 1, so UrlList at 6 binds at 7; Id is the
         * only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FastID = new Property(1, String.class, "fastID", false, "FAST_ID");
        public final static Property FastName = new Property(2, String.class, "fastName", false, "FAST_NAME");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property UrlList = new Property(6, String.class, "urlList", false, "URL_LIST");
    }

    /**
     * One converter per DAO, used by both binding and reading, so the text it writes is text it
     * parses back.
     */
    private final UrlListConverter urlListConverter = new UrlListConverter();

    public FastBeanDao(DaoConfig config) {
        super(config);
    }

    public FastBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FAST_ID UNIQUE lets SQLite reject, or under INSERT OR REPLACE replace, a row whose
        // fastID is already stored, while several NULLs are still allowed; SORT is NOT NULL since
        // it comes from an int.
        db.execSQL("CREATE TABLE " + constraint + "\"FAST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FAST_ID\" TEXT UNIQUE ," + // 1: fastID
                "\"FAST_NAME\" TEXT ," + // 2: fastName
                "\"IMG\" TEXT ," + // 3: img
                "\"TIME\" TEXT ," + // 4: time
                "\"SORT\" INTEGER NOT NULL ," + // 5: sort
                "\"URL_LIST\" TEXT);"); // 6: urlList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FastBean entity) {
        // Clearing first is what stores each skipped null field as NULL; without it a reused
        // statement would keep the previous bean's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so INTEGER PRIMARY KEY AUTOINCREMENT assigns the next
            // id.
            stmt.bindLong(1, id);
        }

        String fastID = entity.getFastID();
        if (fastID != null) {
            stmt.bindString(2, fastID);
        }

        String fastName = entity.getFastName();
        if (fastName != null) {
            stmt.bindString(3, fastName);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // Bound unconditionally: an int cannot be null and the column is NOT NULL.
        stmt.bindLong(6, entity.getSort());

        List<UrlBean> urlList = entity.getUrlList();
        if (urlList != null) {
            // A null list is skipped and stored as NULL, which readEntity turns back into a null
            // list rather than an empty one.
            stmt.bindString(7, urlListConverter.convertToDatabaseValue(urlList));
        }
    }

    /**
     * Same bindings as the overload above, for the Android SQLiteStatement path; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FastBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fastID = entity.getFastID();
        if (fastID != null) {
            stmt.bindString(2, fastID);
        }

        String fastName = entity.getFastName();
        if (fastName != null) {
            stmt.bindString(3, fastName);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getSort());

        List<UrlBean> urlList = entity.getUrlList();
        if (urlList != null) {
            stmt.bindString(7, urlListConverter.convertToDatabaseValue(urlList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; the id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FastBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, each read from offset plus its ordinal; sort
        // uses getInt with no null check since its column is NOT NULL.
        FastBean entity = new FastBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fastID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : urlListConverter.convertToEntityProperty(cursor.getString(offset + 6)) // urlList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FastBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFastID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setUrlList(cursor.isNull(offset + 6) ? null : urlListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(FastBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the bean, so a later update or delete of
        // that object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FastBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FastBean entity) {
        // True once the bean has been inserted, loaded, or given an id by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
