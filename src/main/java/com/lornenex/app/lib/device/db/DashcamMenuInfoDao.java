/*
 * Maps DashcamMenuInfo objects to rows of the DASHCAM_MENU_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the command string. createTable and dropTable manage the schema.
 * bindValues writes an entity into statement slots, readEntity and readKey read a row back from a
 * cursor at a given offset, and getKey, hasKey and updateKeyAfterInsert tell the base class that
 * the key is the command string rather than a row id. Column order must stay the same in
 * Properties, the CREATE statement, the binding and the reading.
 */
package com.lornenex.app.lib.device.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.DashcamMenuInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DashcamMenuInfoDao extends AbstractDao<DashcamMenuInfo, String> {

    /**
     * The same name is spelled out again inside the create and drop SQL below, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "DASHCAM_MENU_INFO";

    /**
     * Each Property's ordinal is its column position (0 = CMD, 1 = NAME), and the true flag marks
     * cmd as the primary key used by the base class.
     */
    public static class Properties {
        public final static Property cmd = new Property(0, String.class, "Cmd", true, "CMD");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    }

    public DashcamMenuInfoDao(DaoConfig config) {
        super(config);
    }

    public DashcamMenuInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the call can run against a schema that already has the table
        // without raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CMD is TEXT PRIMARY KEY NOT NULL, so an insert with a null command fails in the
        // database; NAME accepts null.
        db.execSQL("CREATE TABLE " + constraint + "\"DASHCAM_MENU_INFO\" (" + //
                "\"CMD\" TEXT PRIMARY KEY NOT NULL ," + // 0: Cmd
                "\"NAME\" TEXT);"); // 1: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASHCAM_MENU_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DashcamMenuInfo entity) {
        // Clearing first resets every slot to NULL, so a null field skipped below is stored as
        // NULL instead of keeping the previous entity's value in a reused statement.
        stmt.clearBindings();

        String Cmd = entity.getCmd();
        if (Cmd != null) {
            // Slots are 1-based and follow column order: 1 = CMD, 2 = NAME.
            stmt.bindString(1, Cmd);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DashcamMenuInfo entity) {
        stmt.clearBindings();

        String Cmd = entity.getCmd();
        if (Cmd != null) {
            stmt.bindString(1, Cmd);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, read relative to offset so the row can start partway
        // through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DashcamMenuInfo readEntity(Cursor cursor, int offset) {
        DashcamMenuInfo entity = new DashcamMenuInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Cmd
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DashcamMenuInfo entity, int offset) {
        // Fills an existing instance in place; the column order must match readEntity above.
        entity.setCmd(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final String updateKeyAfterInsert(DashcamMenuInfo entity, long rowId) {
        // rowId is ignored because the key is the command string the entity already holds, so
        // nothing changes after insert.
        return entity.getCmd();
    }

    @Override
    public String getKey(DashcamMenuInfo entity) {
        if(entity != null) {
            return entity.getCmd();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DashcamMenuInfo entity) {
        // An entity whose command is null counts as having no key; a null entity is not handled
        // here, unlike getKey.
        return entity.getCmd() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run update calls on these entities.
        return true;
    }
    
}
