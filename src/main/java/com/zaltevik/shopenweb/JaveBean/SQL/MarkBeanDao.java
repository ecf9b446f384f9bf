/*
 * Maps MarkBean objects to rows of the MARK_BEAN table for greenDAO's AbstractDao, which calls
 * these methods from its insert, update, load and query code. bindValues writes the seven fields
 * into statement parameters and readEntity reads cursor columns back into a bean. Column order is
 * shared by Properties, createTable, bindValues and readEntity, so changing one means changing all
 * four.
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
 * DAO for table "MARK_BEAN", in the form greenDAO generates.
 */
public class MarkBeanDao extends AbstractDao<MarkBean, Long> {

    public static final String TABLENAME = "MARK_BEAN";

    /**
     * Properties of entity MarkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions from the row start, and bindValues binds each at ordinal +
         * 1 because SQLite parameters count from 1, so Sort at 6 binds at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MarkUrl = new Property(1, String.class, "markUrl", false, "MARK_URL");
        public final static Property MarkName = new Property(2, String.class, "markName", false, "MARK_NAME");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
    }

    public MarkBeanDao(DaoConfig config) {
        super(config);
    }

    public MarkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creating an existing table a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MARK_URL UNIQUE lets SQLite reject, or under INSERT OR REPLACE replace, a row with an
        // already stored markUrl, while several NULLs are still allowed; SORT is NOT NULL since it
        // comes from an int.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MARK_URL\" TEXT UNIQUE ," + // 1: markUrl
                "\"MARK_NAME\" TEXT ," + // 2: markName
                "\"DETAIL\" TEXT ," + // 3: detail
                "\"IMG\" TEXT ," + // 4: img
                "\"TIME\" TEXT ," + // 5: time
                "\"SORT\" INTEGER NOT NULL);"); // 6: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkBean entity) {
        // Clearing first makes each skipped null field go in as NULL rather than a value an
        // earlier bean left on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so AUTOINCREMENT assigns the next id.
            stmt.bindLong(1, id);
        }

        String markUrl = entity.getMarkUrl();
        if (markUrl != null) {
            stmt.bindString(2, markUrl);
        }

        String markName = entity.getMarkName();
        if (markName != null) {
            stmt.bindString(3, markName);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        // sort is an int, so it is always bound.
        stmt.bindLong(7, entity.getSort());
    }

    /**
     * Same bindings for the Android SQLiteStatement path; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String markUrl = entity.getMarkUrl();
        if (markUrl != null) {
            stmt.bindString(2, markUrl);
        }

        String markName = entity.getMarkName();
        if (markName != null) {
            stmt.bindString(3, markName);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(4, detail);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; the id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarkBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; sort reads with getInt and no null check because its
        // column is NOT NULL.
        MarkBean entity = new MarkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // markUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // markName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.getInt(offset + 6) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkBean entity, int offset) {
        // Same mapping as above, written into an existing bean.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarkUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMarkName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MarkBean entity, long rowId) {
        // Copies the id SQLite assigned into the bean, so later updates or deletes of the same
        // object reach its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarkBean entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkBean entity) {
        // True once the bean was inserted, loaded, or given an id by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
