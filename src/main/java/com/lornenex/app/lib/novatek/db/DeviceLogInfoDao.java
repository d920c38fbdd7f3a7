/*
 * Maps DeviceLogInfo records to the DEVICE_LOG_INFO table, whose _id key is an auto-incremented
 * integer. An entity can be written with a null id: that slot stays NULL, and SQLite assigns the
 * next id. updateKeyAfterInsert then copies the assigned row id back into the entity. errorCode is
 * a primitive int stored in a NOT NULL column, so unlike the other fields it is always bound and
 * read without a null check.
 */
package com.lornenex.app.lib.novatek.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.DeviceLogInfo;

import q5.a_2;
import q5.g_2;

import s5.c_2;

/**
 * DAO for table "DEVICE_LOG_INFO".
 */
public class DeviceLogInfoDao extends a_2<DeviceLogInfo, Long> {

    public static final String TABLENAME = "DEVICE_LOG_INFO";

    /**
     * Properties of entity DeviceLogInfo.
     */
    public static class Properties {
        /**
         * The key property is ordinal 0 and uses column "_id", so it is read at offset+0 and bound
         * at index 1.
         */
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 Ssid = new g_2(1, String.class, "ssid", false, "SSID");
        public final static g_2 ErrorCode = new g_2(2, int.class, "errorCode", false, "ERROR_CODE");
        public final static g_2 StackTrace = new g_2(3, String.class, "stackTrace", false, "STACK_TRACE");
    }


    public DeviceLogInfoDao(u5.a_2 config) {
        super(config);
    }
    
    public DeviceLogInfoDao(u5.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(s5.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Under SQLite's AUTOINCREMENT, assigned ids keep increasing and are not reused after rows
        // are deleted. ERROR_CODE is the only NOT NULL column besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_LOG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SSID\" TEXT," + // 1: ssid
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 2: errorCode
                "\"STACK_TRACE\" TEXT);"); // 3: stackTrace
    }

    /** Drops the underlying database table. */
    public static void dropTable(s5.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_LOG_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceLogInfo entity) {
        // Clearing resets every parameter to NULL. A skipped bind for a null id, ssid or
        // stackTrace then stores NULL instead of a value left over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns a new _id on insert.
            stmt.bindLong(1, id);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        // Bound with no null check because the getter returns a primitive int, widened here to
        // long. For example, an errorCode of 0 is stored as 0, never as NULL.
        stmt.bindLong(3, entity.getErrorCode());
 
        String stackTrace = entity.getStackTrace();
        if (stackTrace != null) {
            stmt.bindString(4, stackTrace);
        }
    }

    @Override
    public final void bindValues(c_2 stmt, DeviceLogInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
        // The c_2 overload must keep the same unconditional errorCode bind and the same index
        // order as the SQLiteStatement version.
        stmt.bindLong(3, entity.getErrorCode());
 
        String stackTrace = entity.getStackTrace();
        if (stackTrace != null) {
            stmt.bindString(4, stackTrace);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceLogInfo readEntity(Cursor cursor, int offset) {
        // errorCode is read with getInt and no isNull check, because the column is declared NOT
        // NULL.
        DeviceLogInfo entity = new DeviceLogInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
            cursor.getInt(offset + 2), // errorCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // stackTrace
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceLogInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setErrorCode(cursor.getInt(offset + 2));
        entity.setStackTrace(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeviceLogInfo entity, long rowId) {
        // For example, if the insert yields row id 42, the entity's id becomes 42 and 42 is
        // returned. Later updates and deletes through this entity then address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceLogInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DeviceLogInfo entity) {
        // Requires a non-null entity. A null id means no key has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
