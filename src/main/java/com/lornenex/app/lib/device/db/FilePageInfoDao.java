/*
 * greenDAO data-access object for FilePageInfo rows in FILE_PAGE_INFO. The table has three NOT
 * NULL integer columns: an autoincrement _id, a page size and a total. Because the id is a
 * primitive long, reads and writes always treat it as present, and after an insert the row id is
 * copied back into the entity.
 */
package com.lornenex.app.lib.device.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.FilePageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FilePageInfoDao extends AbstractDao<FilePageInfo, Long> {
    public static final String TABLENAME = "FILE_PAGE_INFO";

    /**
     * Ordinal n is read at cursor offset+n and bound at index n+1, so id, pageSize and total map
     * to indices 1, 2 and 3.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.TYPE, "id", true, "_id");
        public static final Property pageSize = new Property(1, Integer.TYPE, "pageSize", false, "PAGE_SIZE");
        public static final Property total = new Property(2, Integer.TYPE, "total", false, "TOTAL");
    }

    public FilePageInfoDao(DaoConfig config) {
        super(config);
    }

    public FilePageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long readKey(Cursor cursor, int offset) {
        // _id is declared NOT NULL, so it is read without a null check and boxed only because the
        // key type is Long.
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, FilePageInfo entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPageSize(cursor.getInt(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public FilePageInfo readEntity(Cursor cursor, int offset) {
        return new FilePageInfo(cursor.getLong(offset + 0), cursor.getInt(offset + 1), cursor.getInt(offset + 2));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long updateKeyAfterInsert(FilePageInfo entity, long rowId) {
        entity.setId(rowId);
        return Long.valueOf(rowId);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long getKey(FilePageInfo entity) {
        if (entity != null) {
            return Long.valueOf(entity.getId());
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(FilePageInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL. When ifNotExists is true, IF NOT
        // EXISTS is added.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FILE_PAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,\"PAGE_SIZE\" INTEGER NOT NULL ,\"TOTAL\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_PAGE_INFO\"");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(SQLiteStatement stmt, FilePageInfo entity) {
        stmt.clearBindings();
        // The id is always bound with whatever value the entity holds, because a primitive long
        // cannot be null.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(DatabaseStatement stmt, FilePageInfo entity) {
        stmt.clearBindings();
        // Mirrors the SQLiteStatement overload. Both must stay identical when columns change.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getTotal());
    }
}
