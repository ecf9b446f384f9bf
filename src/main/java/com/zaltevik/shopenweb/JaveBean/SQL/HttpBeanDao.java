/*
 * Maps HttpBean objects to rows of the HTTP_BEAN table for greenDAO's AbstractDao, which calls
 * these methods from its insert, update, load and query code. bindValues writes fields into
 * statement parameters and readEntity reads cursor columns back, with the two booleans stored as
 * INTEGER 1 or 0. The ten columns keep one order across Properties, createTable, bindValues and
 * readEntity, so a change to one must be made in all four.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HTTP_BEAN", in the form greenDAO generates.
 */
public class HttpBeanDao extends AbstractDao<HttpBean, Long> {

    public static final String TABLENAME = "HTTP_BEAN";

    /**
     * Properties of entity HttpBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions from the row start; bindValues uses ordinal + 1 because
         * SQLite parameters count from 1, so Time at 9 binds at 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HttpID = new Property(1, String.class, "httpID", false, "HTTP_ID");
        public final static Property HttpName = new Property(2, String.class, "httpName", false, "HTTP_NAME");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property IsShow = new Property(7, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property IsDefault = new Property(8, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
    }

    public HttpBeanDao(DaoConfig config) {
        super(config);
    }

    public HttpBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns creating an existing table into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HTTP_ID UNIQUE lets SQLite reject, or under INSERT OR REPLACE replace, a row whose
        // httpID is already stored, while allowing several NULLs; SORT, IS_SHOW and IS_DEFAULT are
        // NOT NULL since they come from primitives that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HTTP_ID\" TEXT UNIQUE ," + // 1: httpID
                "\"HTTP_NAME\" TEXT ," + // 2: httpName
                "\"DETAIL\" TEXT ," + // 3: detail
                "\"URL\" TEXT ," + // 4: url
                "\"IMG\" TEXT ," + // 5: img
                "\"SORT\" INTEGER NOT NULL ," + // 6: sort
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 7: isShow
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 8: isDefault
                "\"TIME\" TEXT);"); // 9: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpBean entity) {
        // Clearing first makes every skipped null field go in as NULL instead of a value left by
        // an earlier bean on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the next id through AUTOINCREMENT.
            stmt.bindLong(1, id);
        }

        String httpID = entity.getHttpID();
        if (httpID != null) {
            stmt.bindString(2, httpID);
        }

        String httpName = entity.getHttpName();
        if (httpName != null) {
            stmt.bindString(3, httpName);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
        // Primitive fields are bound without a null check; each boolean becomes 1L or 0L, so
        // isShow true binds 1 at slot 8.
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDefault() ? 1L : 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
    }

    /**
     * Identical bindings for the Android SQLiteStatement path; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String httpID = entity.getHttpID();
        if (httpID != null) {
            stmt.bindString(2, httpID);
        }

        String httpName = entity.getHttpName();
        if (httpName != null) {
            stmt.bindString(3, httpName);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getIsShow() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDefault() ? 1L : 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; the id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HttpBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; sort and both booleans skip null checks as
        // NOT NULL columns, and each boolean reads true for any nonzero value, so a stored 1 gives
        // true and 0 gives false.
        HttpBean entity = new HttpBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // httpID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // httpName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
            cursor.getInt(offset + 6), // sort
            cursor.getShort(offset + 7) != 0, // isShow
            cursor.getShort(offset + 8) != 0, // isDefault
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HttpBean entity, int offset) {
        // Same mapping as above, written into an existing bean instead of a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHttpID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHttpName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setIsShow(cursor.getShort(offset + 7) != 0);
        entity.setIsDefault(cursor.getShort(offset + 8) != 0);
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(HttpBean entity, long rowId) {
        // Copies the id SQLite assigned into the bean, so a later update or delete on the same
        // object targets its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HttpBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HttpBean entity) {
        // True once the bean was inserted, loaded, or given an id by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
