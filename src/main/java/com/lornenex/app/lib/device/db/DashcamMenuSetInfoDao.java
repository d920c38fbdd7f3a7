/*
 * Maps DashcamMenuSetInfo objects to the DASHCAM_MENU_SET_INFO table, which pairs each command
 * string (the key) with a status string. The create and drop methods manage the table. bindValues
 * fills slots 1 and 2 from an entity, readEntity and readKey read the same two columns back from a
 * cursor offset, and the key methods expose the command as the identity. The table uses its own
 * CMD key, independent of the DASHCAM_MENU_INFO table's.
 */
package com.lornenex.app.lib.device.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.DashcamMenuSetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DashcamMenuSetInfoDao extends AbstractDao<DashcamMenuSetInfo, String> {

    /**
     * The create and drop SQL hard-code this same name.
     */
    public static final String TABLENAME = "DASHCAM_MENU_SET_INFO";

    public static class Properties {
        /**
         * Ordinal 0 is the CMD primary key and ordinal 1 is STATUS, matching the column order
         * below.
         */
        public final static Property cmd = new Property(0, String.class, "Cmd", true, "CMD");
        public final static Property status = new Property(1, String.class, "Status", false, "STATUS");
    }

    public DashcamMenuSetInfoDao(DaoConfig config) {
        super(config);
    }

    public DashcamMenuSetInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Status is TEXT and may be null; a row with a null CMD is rejected by the NOT NULL key.
        db.execSQL("CREATE TABLE " + constraint + "\"DASHCAM_MENU_SET_INFO\" (" + //
                "\"CMD\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cmd
                "\"STATUS\" TEXT);"); // 1: Status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASHCAM_MENU_SET_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DashcamMenuSetInfo entity) {
        // Clearing resets both slots to NULL, so a skipped null field is stored as NULL, not as
        // the last bound value.
        stmt.clearBindings();

        String Cmd = entity.getCmd();
        if (Cmd != null) {
            // Slot 1 = CMD, slot 2 = STATUS, 1-based in column order.
            stmt.bindString(1, Cmd);
        }

        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(2, Status);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DashcamMenuSetInfo entity) {
        // Same layout as the overload above, for the Database statement wrapper.
        stmt.clearBindings();

        String Cmd = entity.getCmd();
        if (Cmd != null) {
            stmt.bindString(1, Cmd);
        }

        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(2, Status);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // CMD is column offset + 0, so the key is read from the start of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DashcamMenuSetInfo readEntity(Cursor cursor, int offset) {
        DashcamMenuSetInfo entity = new DashcamMenuSetInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cmd
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DashcamMenuSetInfo entity, int offset) {
        // Refreshes an existing instance; offsets must match the constructor order in readEntity.
        entity.setCmd(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final String updateKeyAfterInsert(DashcamMenuSetInfo entity, long rowId) {
        // The key is the command string already in the entity, so the database rowId is not used.
        return entity.getCmd();
    }

    @Override
    public String getKey(DashcamMenuSetInfo entity) {
        if(entity != null) {
            return entity.getCmd();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DashcamMenuSetInfo entity) {
        // A null command means no key; this assumes a non-null entity, unlike getKey.
        return entity.getCmd() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets the base class update these rows.
        return true;
    }
    
}
