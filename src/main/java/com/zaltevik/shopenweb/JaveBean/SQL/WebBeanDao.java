/*
 * Maps WebBean objects to rows of WEB_BEAN for greenDAO's AbstractDao, which calls these methods
 * on each insert, update and load. bindValues writes fields into statement parameters by column
 * position, and readEntity reads them back from a cursor starting at an offset. After an insert,
 * the entity's id is set to the SQLite row id. Five columns are nullable and are null-checked both
 * ways, while TIME_STAMP is NOT NULL and is written and read without checks.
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
 * DAO for table "WEB_BEAN", in the form greenDAO generates.
 */
public class WebBeanDao extends AbstractDao<WebBean, Long> {

    public static final String TABLENAME = "WEB_BEAN";

    /**
     * Properties of entity WebBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: the statement parameter is one more, and the
         * cursor column is the offset plus it. For example, TimeStamp has ordinal 5, so it is
         * parameter 6 and is read from offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WebID = new Property(1, String.class, "webID", false, "WEB_ID");
        public final static Property WebName = new Property(2, String.class, "webName", false, "WEB_NAME");
        public final static Property DonwUrl = new Property(3, String.class, "donwUrl", false, "DONW_URL");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * Typed long.class, the primitive, unlike the other properties; it maps to the NOT NULL
         * column.
         */
        public final static Property TimeStamp = new Property(5, long.class, "timeStamp", false, "TIME_STAMP");
    }

    public WebBeanDao(DaoConfig config) {
        super(config);
    }

    public WebBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows. TIME_STAMP being
        // NOT NULL matches the primitive long field, which is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEB_ID\" TEXT ," + // 1: webID
                "\"WEB_NAME\" TEXT ," + // 2: webName
                "\"DONW_URL\" TEXT ," + // 3: donwUrl
                "\"TIME\" TEXT ," + // 4: time
                "\"TIME_STAMP\" INTEGER NOT NULL);"); // 5: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebBean entity) {
        // Clearing first matters because statements are reused: a null field skips its bind and
        // must end up NULL, not the value left by the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String webID = entity.getWebID();
        if (webID != null) {
            stmt.bindString(2, webID);
        }

        String webName = entity.getWebName();
        if (webName != null) {
            stmt.bindString(3, webName);
        }

        String donwUrl = entity.getDonwUrl();
        if (donwUrl != null) {
            stmt.bindString(4, donwUrl);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // Bound without a check, so an unset timestamp is stored as 0, which satisfies the NOT
        // NULL column.
        stmt.bindLong(6, entity.getTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebBean entity) {
        // Mirrors the DatabaseStatement overload field by field for SQLiteStatement; a new column
        // has to be bound in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String webID = entity.getWebID();
        if (webID != null) {
            stmt.bindString(2, webID);
        }

        String webName = entity.getWebName();
        if (webName != null) {
            stmt.bindString(3, webName);
        }

        String donwUrl = entity.getDonwUrl();
        if (donwUrl != null) {
            stmt.bindString(4, donwUrl);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebBean readEntity(Cursor cursor, int offset) {
        // Columns at offset + 0 to + 4 are checked so that NULL becomes null. Offset + 5 is read
        // without a check because TIME_STAMP cannot be NULL.
        WebBean entity = new WebBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // webID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // webName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // donwUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getLong(offset + 5) // timeStamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebBean entity, int offset) {
        // Overwrites every field of an existing instance from the same columns, in the same order
        // as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWebID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWebName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDonwUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(WebBean entity, long rowId) {
        // Copies the new row id into the entity so that a later update or delete finds the row.
        // For an INTEGER PRIMARY KEY, the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebBean entity) {
        // Returns null for a null entity, whereas hasKey below calls getId directly and so expects
        // a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
