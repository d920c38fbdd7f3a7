/*
 * Maps DvrInfoCmdInfo records to the three-column DVR_INFO_CMD_INFO table. cmdId is stored in an
 * auto-incremented "_id" integer key, and cmd and ssid are nullable TEXT. An entity written with a
 * null cmdId leaves that slot NULL, so SQLite assigns one. updateKeyAfterInsert then stores the
 * new row id back into the entity. The ordinals in Properties, the bind indexes and the cursor
 * offsets all follow the same cmdId, cmd, ssid order.
 */
package com.lornenex.app.lib.novatek.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.DvrInfoCmdInfo;

import q5.a_2;
import q5.g_2;

import s5.c_2;

/**
 * DAO for table "DVR_INFO_CMD_INFO".
 */
public class DvrInfoCmdInfoDao extends a_2<DvrInfoCmdInfo, Long> {

    public static final String TABLENAME = "DVR_INFO_CMD_INFO";

    /**
     * Properties of entity DvrInfoCmdInfo.
     */
    public static class Properties {
        /**
         * The key property is named cmdId in the entity but maps to the "_id" column. It is
         * ordinal 0, read at offset+0 and bound at index 1.
         */
        public final static g_2 CmdId = new g_2(0, Long.class, "cmdId", true, "_id");
        public final static g_2 Cmd = new g_2(1, String.class, "cmd", false, "CMD");
        public final static g_2 Ssid = new g_2(2, String.class, "ssid", false, "SSID");
    }


    public DvrInfoCmdInfoDao(u5.a_2 config) {
        super(config);
    }
    
    public DvrInfoCmdInfoDao(u5.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(s5.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key column carries a constraint; CMD and SSID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DVR_INFO_CMD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: cmdId
                "\"CMD\" TEXT," + // 1: cmd
                "\"SSID\" TEXT);"); // 2: ssid
    }

    /** Drops the underlying database table. */
    public static void dropTable(s5.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DVR_INFO_CMD_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DvrInfoCmdInfo entity) {
        // Clearing ensures that fields skipped as null are written as NULL, not as values from a
        // previously bound entity.
        stmt.clearBindings();
 
        Long cmdId = entity.getCmdId();
        if (cmdId != null) {
            // A null cmdId leaves parameter 1 NULL, so SQLite assigns the next id on insert.
            stmt.bindLong(1, cmdId);
        }
 
        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(2, cmd);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }
    }

    @Override
    public final void bindValues(c_2 stmt, DvrInfoCmdInfo entity) {
        // Must stay identical to the SQLiteStatement overload in index order: cmdId at 1, cmd at
        // 2, ssid at 3.
        stmt.clearBindings();
 
        Long cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindLong(1, cmdId);
        }
 
        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(2, cmd);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(3, ssid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset+0. A stored NULL is returned as a null Long rather than as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DvrInfoCmdInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match the constructor's parameters: cmdId, then cmd, then ssid.
        DvrInfoCmdInfo entity = new DvrInfoCmdInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cmdId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cmd
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ssid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DvrInfoCmdInfo entity, int offset) {
        // Overwrites all three fields, including with null, so the entity ends up reflecting only
        // the row.
        entity.setCmdId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCmd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSsid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DvrInfoCmdInfo entity, long rowId) {
        // For example, row id 7 from the insert sets cmdId to 7, and 7 is returned.
        entity.setCmdId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DvrInfoCmdInfo entity) {
        if(entity != null) {
            return entity.getCmdId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DvrInfoCmdInfo entity) {
        // Requires a non-null entity. A null cmdId counts as having no key.
        return entity.getCmdId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
