/*
 * Maps DashcamMenuOptionInfo objects to the four-column DASHCAM_MENU_OPTION_INFO table, keyed by
 * tabId, with parentCmd, Index and Id stored as text. Schema setup goes through the static create
 * and drop methods. bindValues writes the four fields into slots 1 to 4, readEntity and readKey
 * read them back from a cursor at an offset, and the key methods report tabId as the identity.
 * Property ordinals, the CREATE column order, the bind slots and the cursor offsets must all line
 * up.
 */
package com.lornenex.app.lib.device.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.DashcamMenuOptionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DashcamMenuOptionInfoDao extends AbstractDao<DashcamMenuOptionInfo, String> {

    /**
     * The create and drop SQL repeat this name literally, so a rename has to touch both.
     */
    public static final String TABLENAME = "DASHCAM_MENU_OPTION_INFO";

    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order TAB_ID, PARENT_CMD, INDEX, ID; only tabId is
         * flagged as the primary key.
         */
        public final static Property tabId = new Property(0, String.class, "tabId", true, "TAB_ID");
        public final static Property parentCmd = new Property(1, String.class, "parentCmd", false, "PARENT_CMD");
        /**
         * The Java name Index maps to the INDEX column, which is a keyword in SQL and so works
         * only because the generated SQL quotes it.
         */
        public final static Property index = new Property(2, String.class, "Index", false, "INDEX");
        public final static Property id = new Property(3, String.class, "Id", false, "ID");
    }

    public DashcamMenuOptionInfoDao(DaoConfig config) {
        super(config);
    }

    public DashcamMenuOptionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes repeated schema setup a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is TEXT, so sorting on INDEX is lexical, for example "10" comes before "2".
        // ID is an ordinary text column and not the key; TAB_ID is the NOT NULL primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"DASHCAM_MENU_OPTION_INFO\" (" + //
                "\"TAB_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tabId
                "\"PARENT_CMD\" TEXT," + // 1: parentCmd
                "\"INDEX\" TEXT," + // 2: Index
                "\"ID\" TEXT);"); // 3: Id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DASHCAM_MENU_OPTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DashcamMenuOptionInfo entity) {
        // Clearing leaves unbound slots as NULL, so each null field below becomes a NULL column
        // instead of a stale value from an earlier bind.
        stmt.clearBindings();

        String tabId = entity.getTabId();
        if (tabId != null) {
            // Slot numbers are 1-based: 1 = TAB_ID, 2 = PARENT_CMD, 3 = INDEX, 4 = ID.
            stmt.bindString(1, tabId);
        }

        String parentCmd = entity.getParentCmd();
        if (parentCmd != null) {
            stmt.bindString(2, parentCmd);
        }

        String Index = entity.getIndex();
        if (Index != null) {
            stmt.bindString(3, Index);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(4, Id);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DashcamMenuOptionInfo entity) {
        // Same slot layout as the SQLiteStatement overload, for greenDAO's Database statement
        // wrapper.
        stmt.clearBindings();

        String tabId = entity.getTabId();
        if (tabId != null) {
            stmt.bindString(1, tabId);
        }

        String parentCmd = entity.getParentCmd();
        if (parentCmd != null) {
            stmt.bindString(2, parentCmd);
        }

        String Index = entity.getIndex();
        if (Index != null) {
            stmt.bindString(3, Index);
        }

        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(4, Id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0 because TAB_ID is the first column of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DashcamMenuOptionInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a NULL cell becomes a null field rather than
        // being read as a string.
        DashcamMenuOptionInfo entity = new DashcamMenuOptionInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tabId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentCmd
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Index
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DashcamMenuOptionInfo entity, int offset) {
        // Overwrites all four fields of an existing instance, so it must follow the same offsets
        // as the constructor path.
        entity.setTabId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentCmd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final String updateKeyAfterInsert(DashcamMenuOptionInfo entity, long rowId) {
        // rowId is unused; the key is the caller-supplied tabId, which insertion does not change.
        return entity.getTabId();
    }

    @Override
    public String getKey(DashcamMenuOptionInfo entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getTabId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DashcamMenuOptionInfo entity) {
        // A null tabId means the entity has no key yet; the entity itself must not be null here.
        return entity.getTabId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows update operations on these entities.
        return true;
    }
    
}
