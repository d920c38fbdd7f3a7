/*
 * Maps LogInfo objects to rows of the LOG_INFO SQLite table for greenDAO, with a Long primary key
 * in the "_id" column. createTable and dropTable manage the table, the two bindValues methods
 * write an entity into an insert or update statement, and readKey and the readEntity methods read
 * a row back. The column order is shared by the Properties ordinals, the CREATE TABLE statement,
 * the 1-based bind indexes and the cursor offsets, so adding or moving a column means changing all
 * four together.
 */
package com.lordenor.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lordenor.lib.bean.LogInfo;

import dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogInfoDao extends AbstractDao<LogInfo, Long> {

    /**
     * Must stay equal to the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "LOG_INFO";

    /**
     * Each Property's first argument is its column ordinal: ordinal n is bound at statement index
     * n+1 and read at cursor offset+n. The boolean marks idProperty as the primary key, and the
     * last argument is the SQL column name.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so createTime can never be null; this matches the NOT NULL column and
         * the unconditional bind and read below.
         */
        public final static Property createTimeProperty = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property formatDateProperty = new Property(2, String.class, "formatDate", false, "FORMAT_DATE");
        public final static Property logLevelProperty = new Property(3, String.class, "logLevel", false, "LOG_LEVEL");
        public final static Property tagProperty = new Property(4, String.class, "tag", false, "TAG");
        public final static Property logProperty = new Property(5, String.class, "log", false, "LOG");
    }

    public LogInfoDao(DaoConfig config) {
        super(config);
    }

    public LogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing on
     * an existing table; with false, SQLite raises an error if LOG_INFO already exists.
     * AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CREATE_TIME\" INTEGER NOT NULL ," +
                "\"FORMAT_DATE\" TEXT," +
                "\"LOG_LEVEL\" TEXT," +
                "\"TAG\" TEXT," +
                "\"LOG\" TEXT);");
    }

    /**
     * Without ifExists, dropping a table that does not exist makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_INFO\"");
    }

    /**
     * Binds against the Android SQLiteStatement; the DatabaseStatement overload below repeats the
     * same steps, and the two must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LogInfo entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // is then left unbound and stored as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 as NULL, so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String formatDate = entity.getFormatDate();
        if (formatDate != null) {
            stmt.bindString(3, formatDate);
        }

        String logLevel = entity.getLogLevel();
        if (logLevel != null) {
            stmt.bindString(4, logLevel);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }

        String log = entity.getLog();
        if (log != null) {
            stmt.bindString(6, log);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, through greenDAO's Database wrapper.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LogInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String formatDate = entity.getFormatDate();
        if (formatDate != null) {
            stmt.bindString(3, formatDate);
        }

        String logLevel = entity.getLogLevel();
        if (logLevel != null) {
            stmt.bindString(4, logLevel);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }

        String log = entity.getLog();
        if (log != null) {
            stmt.bindString(6, log);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, so _id is at offset + 0; a
     * NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LogInfo readEntity(Cursor cursor, int offset) {
        // getLong returns 0 for a NULL column, so isNull keeps a missing id null instead of 0;
        // createTime is read directly because its column is NOT NULL.
        LogInfo entity = new LogInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // formatDate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logLevel
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // log
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LogInfo entity, int offset) {
        // Fills an existing entity with the same offsets as the constructor path above,
        // overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setFormatDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLog(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }
    
    @Override
    public final Long updateKeyAfterInsert(LogInfo entity, long rowId) {
        // Called with the row id SQLite assigned on insert, so the in-memory object carries the
        // key of the stored row and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LogInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogInfo entity) {
        // Unlike getKey, this expects a non-null entity; false means the entity has not been given
        // an id yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // true lets greenDAO run updates on LogInfo rows instead of treating them as insert-only.
        return true;
    }
    
}
