/*
 * greenDAO data-access object that maps FolderInfo entities to FOLDER_INFO. The key, number, is a
 * nullable Long stored in an autoincrement _id. An entity without a number is inserted with no id
 * bound, SQLite assigns one, and updateKeyAfterInsert writes that id back into the entity. The DAO
 * keeps the session it was built with and passes it to every entity it attaches. The one-argument
 * constructor leaves that session unset.
 */
package com.lornenex.app.lib.device.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.FolderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FolderInfoDao extends AbstractDao<FolderInfo, Long> {
    public static final String TABLENAME = "FOLDER_INFO";
    /**
     * Assigned only by the two-argument constructor. After the one-argument constructor it stays
     * null, and attachEntity then hands null to the entity.
     */
    public DaoSession daoSession;

    /**
     * number has ordinal 0 and is the primary key, stored in the _id column. Each ordinal n is
     * cursor offset+n and bind index n+1.
     */
    public static class Properties {
        public static final Property childPath = new Property(1, String.class, "childPath", false, "CHILD_PATH");
        public static final Property mediaType = new Property(2, Integer.TYPE, "mediaType", false, "MEDIA_TYPE");
        public static final Property number = new Property(0, Long.class, "number", true, "_id");
        public static final Property parentPath = new Property(3, String.class, "parentPath", false, "PARENT_PATH");
        public static final Property use = new Property(4, Integer.TYPE, "use", false, "USE");
    }

    public FolderInfoDao(DaoConfig config) {
        super(config);
    }

    public FolderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than 0, which keeps "no key" distinct from an id
        // of 0.
        int i = offset + 0;
        if (cursor.isNull(i)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(i));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, FolderInfo entity, int offset) {
        int i2 = offset + 0;
        entity.setNumber(cursor.isNull(i2) ? null : Long.valueOf(cursor.getLong(i2)));
        int i3 = offset + 1;
        entity.setChildPath(cursor.isNull(i3) ? null : cursor.getString(i3));
        // MEDIA_TYPE and USE are NOT NULL INTEGER columns, so they are read directly without an
        // isNull check.
        entity.setMediaType(cursor.getInt(offset + 2));
        int i4 = offset + 3;
        entity.setParentPath(!cursor.isNull(i4) ? cursor.getString(i4) : null);
        entity.setUse(cursor.getInt(offset + 4));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public FolderInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow columns 0 to 4, with the same null handling as the
        // overload that fills an existing entity.
        FolderInfo entity = new FolderInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4));
        return entity;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final Long updateKeyAfterInsert(FolderInfo entity, long rowId) {
        // Writes the id SQLite assigned back into the entity. For example, an entity inserted with
        // a null number that becomes row 7 then returns 7 from getKey.
        entity.setNumber(rowId);
        return Long.valueOf(rowId);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long getKey(FolderInfo entity) {
        if (entity != null) {
            return entity.getNumber();
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(FolderInfo entity) {
        return entity.getNumber() != null;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id has no NOT NULL constraint, so it may be left unbound on insert and the INTEGER
        // PRIMARY KEY receives a fresh value. CHILD_PATH and PARENT_PATH are nullable.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FOLDER_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CHILD_PATH\" TEXT,\"MEDIA_TYPE\" INTEGER NOT NULL ,\"PARENT_PATH\" TEXT,\"USE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER_INFO\"");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(SQLiteStatement stmt, FolderInfo entity) {
        // Clearing leaves every unbound index as NULL. With a null number, index 1 stays NULL and
        // SQLite picks the id.
        stmt.clearBindings();
        Long number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(1, number.longValue());
        }
        String childPath = entity.getChildPath();
        if (childPath != null) {
            stmt.bindString(2, childPath);
        }
        stmt.bindLong(3, entity.getMediaType());
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(4, parentPath);
        }
        stmt.bindLong(5, entity.getUse());
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(DatabaseStatement stmt, FolderInfo entity) {
        // Mirrors the SQLiteStatement overload. Both must change together when a column is added.
        stmt.clearBindings();
        Long number = entity.getNumber();
        if (number != null) {
            stmt.bindLong(1, number.longValue());
        }
        String childPath = entity.getChildPath();
        if (childPath != null) {
            stmt.bindString(2, childPath);
        }
        stmt.bindLong(3, entity.getMediaType());
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(4, parentPath);
        }
        stmt.bindLong(5, entity.getUse());
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void attachEntity(FolderInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(this.daoSession);
    }
}
