/*
 * Translates between DownBean objects and rows of DOWN_BEAN for greenDAO's AbstractDao, which
 * calls these methods for its inserts, updates and queries. Properties gives each field an index
 * and a column name. createTable builds the columns in that same order, bindValues writes fields
 * into a statement at index plus one, and readEntity reads them from a cursor at offset plus
 * index. The key is the Long id, which is null until the insert and is written back once the row
 * exists.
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
 * DAO for table "DOWN_BEAN", in the form greenDAO generates.
 */
public class DownBeanDao extends AbstractDao<DownBean, Long> {

    public static final String TABLENAME = "DOWN_BEAN";

    /**
     * Properties of entity DownBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: DownPath is 4, so bindValues puts it
         * at position 5 and readEntity reads it at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownID = new Property(1, String.class, "downID", false, "DOWN_ID");
        public final static Property DownName = new Property(2, String.class, "downName", false, "DOWN_NAME");
        public final static Property DownUrl = new Property(3, String.class, "downUrl", false, "DOWN_URL");
        public final static Property DownPath = new Property(4, String.class, "downPath", false, "DOWN_PATH");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property TimeStamp = new Property(6, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property IsFinish = new Property(7, boolean.class, "isFinish", false, "IS_FINISH");
    }

    public DownBeanDao(DaoConfig config) {
        super(config);
    }

    public DownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DOWN_BEAN"
        // (...), which leaves an existing table in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must appear in the same order as the Properties indexes, since reads and binds
        // go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWN_ID\" TEXT ," + // 1: downID
                "\"DOWN_NAME\" TEXT ," + // 2: downName
                "\"DOWN_URL\" TEXT ," + // 3: downUrl
                "\"DOWN_PATH\" TEXT ," + // 4: downPath
                "\"TIME\" TEXT ," + // 5: time
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 6: timeStamp
                "\"IS_FINISH\" INTEGER NOT NULL);"); // 7: isFinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "DOWN_BEAN"; with false a missing
        // table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownBean entity) {
        // The statement is reused, so old values are cleared first; a null field is then left
        // unbound and stored as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite picks the new row id for the INTEGER
        // PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String downID = entity.getDownID();
        if (downID != null) {
            stmt.bindString(2, downID);
        }

        String downName = entity.getDownName();
        if (downName != null) {
            stmt.bindString(3, downName);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(4, downUrl);
        }

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(5, downPath);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        // Primitive fields are always bound; isFinish goes in as 1 or 0 to match its NOT NULL
        // integer column.
        stmt.bindLong(7, entity.getTimeStamp());
        stmt.bindLong(8, entity.getIsFinish() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String downID = entity.getDownID();
        if (downID != null) {
            stmt.bindString(2, downID);
        }

        String downName = entity.getDownName();
        if (downName != null) {
            stmt.bindString(3, downName);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(4, downUrl);
        }

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(5, downPath);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getTimeStamp());
        stmt.bindLong(8, entity.getIsFinish() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownBean readEntity(Cursor cursor, int offset) {
        // offset moves every index, so with offset 0 downPath is column 4; isFinish is true for
        // any non-zero value.
        DownBean entity = new DownBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.getLong(offset + 6), // timeStamp
            cursor.getShort(offset + 7) != 0 // isFinish
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeStamp(cursor.getLong(offset + 6));
        entity.setIsFinish(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownBean entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownBean entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
