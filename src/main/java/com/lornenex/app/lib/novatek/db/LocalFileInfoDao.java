/*
 * Maps LocalFileInfo objects to and from the SQLite table LOCAL_FILE_INFO for greenDAO, with the
 * text file name as primary key. createTable and dropTable manage the schema. Both bindValues
 * methods copy an entity's 25 fields into statement parameters 1 to 25. Both readEntity methods
 * copy them back from cursor columns offset+0 to offset+24. Four orders must stay in step: the
 * Properties ordinals, the column order in createTable, the bind indices (ordinal + 1) and the
 * cursor offsets (ordinal); changing one means changing all four.
 */
package com.lornenex.app.lib.novatek.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.db.DaoSession;
import com.lornenex.app.lib.device.module.LocalFileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_FILE_INFO".
 */
public class LocalFileInfoDao extends AbstractDao<LocalFileInfo, String> {

    /**
     * Table name used by greenDAO; createTable and dropTable spell the same name out in their SQL,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "LOCAL_FILE_INFO";

    /**
     * Properties of entity LocalFileInfo.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * FileName is the only one flagged as primary key, and its ordinal 0 is also its cursor
         * offset and, plus one, its bind index.
         */
        public final static Property FileName = new Property(0, String.class, "fileName", true, "FILE_NAME");
        public final static Property FileId = new Property(1, long.class, "fileId", false, "FILE_ID");
        public final static Property FileSize = new Property(2, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DataSource = new Property(3, String.class, "dataSource", false, "DATA_SOURCE");
        public final static Property RemotePath = new Property(4, String.class, "remotePath", false, "REMOTE_PATH");
        public final static Property FileDate = new Property(5, String.class, "fileDate", false, "FILE_DATE");
        public final static Property FileTime = new Property(6, String.class, "fileTime", false, "FILE_TIME");
        public final static Property FileTimeMillis = new Property(7, long.class, "fileTimeMillis", false, "FILE_TIME_MILLIS");
        public final static Property FileGroupName = new Property(8, String.class, "fileGroupName", false, "FILE_GROUP_NAME");
        public final static Property FileSizeUnit = new Property(9, String.class, "fileSizeUnit", false, "FILE_SIZE_UNIT");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property LocalPath = new Property(11, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property ThumbnailUrl = new Property(12, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property FileState = new Property(13, int.class, "fileState", false, "FILE_STATE");
        public final static Property DownloadPercent = new Property(14, int.class, "downloadPercent", false, "DOWNLOAD_PERCENT");
        /**
         * Boolean properties are stored as INTEGER 0 or 1, since SQLite has no boolean column
         * type; bindValues writes 1L/0L and readEntity maps any nonzero value back to true.
         */
        public final static Property EditEnable = new Property(15, boolean.class, "editEnable", false, "EDIT_ENABLE");
        public final static Property Selected = new Property(16, boolean.class, "selected", false, "SELECTED");
        public final static Property ContentType = new Property(17, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ResultCode = new Property(18, int.class, "resultCode", false, "RESULT_CODE");
        public final static Property GroupNum = new Property(19, int.class, "groupNum", false, "GROUP_NUM");
        /**
         * Longitude and latitude are double and use REAL columns, bound with bindDouble and read
         * with getDouble.
         */
        public final static Property Longitude = new Property(20, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(21, double.class, "latitude", false, "LATITUDE");
        public final static Property Type = new Property(22, int.class, "type", false, "TYPE");
        public final static Property DownloadOffset = new Property(23, String.class, "downloadOffset", false, "DOWNLOAD_OFFSET");
        public final static Property FileIsPrivate = new Property(24, boolean.class, "fileIsPrivate", false, "FILE_IS_PRIVATE");
    }


    /**
     * Builds the DAO from table configuration alone, with no DaoSession passed to the superclass.
     */
    public LocalFileInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO attached to a DaoSession.
     */
    public LocalFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS "LOCAL_FILE_INFO"", so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String columns may be NULL except FILE_NAME, while every primitive field gets a NOT NULL
        // column because the entity cannot hold null for it; the column order here fixes the
        // positions the bind and read methods rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_FILE_INFO\" (" +
                "\"FILE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: fileName
                "\"FILE_ID\" INTEGER NOT NULL ," + // 1: fileId
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 2: fileSize
                "\"DATA_SOURCE\" TEXT," + // 3: dataSource
                "\"REMOTE_PATH\" TEXT," + // 4: remotePath
                "\"FILE_DATE\" TEXT," + // 5: fileDate
                "\"FILE_TIME\" TEXT," + // 6: fileTime
                "\"FILE_TIME_MILLIS\" INTEGER NOT NULL ," + // 7: fileTimeMillis
                "\"FILE_GROUP_NAME\" TEXT," + // 8: fileGroupName
                "\"FILE_SIZE_UNIT\" TEXT," + // 9: fileSizeUnit
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"LOCAL_PATH\" TEXT," + // 11: localPath
                "\"THUMBNAIL_URL\" TEXT," + // 12: thumbnailUrl
                "\"FILE_STATE\" INTEGER NOT NULL ," + // 13: fileState
                "\"DOWNLOAD_PERCENT\" INTEGER NOT NULL ," + // 14: downloadPercent
                "\"EDIT_ENABLE\" INTEGER NOT NULL ," + // 15: editEnable
                "\"SELECTED\" INTEGER NOT NULL ," + // 16: selected
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 17: contentType
                "\"RESULT_CODE\" INTEGER NOT NULL ," + // 18: resultCode
                "\"GROUP_NUM\" INTEGER NOT NULL ," + // 19: groupNum
                "\"LONGITUDE\" REAL NOT NULL ," + // 20: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 21: latitude
                "\"TYPE\" INTEGER NOT NULL ," + // 22: type
                "\"DOWNLOAD_OFFSET\" TEXT," + // 23: downloadOffset
                "\"FILE_IS_PRIVATE\" INTEGER NOT NULL );"); // 24: fileIsPrivate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent succeeds silently; with false,
        // SQLite raises an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FILE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement whose parameters follow the column order; SQLite
     * parameters are 1-based, so e.g. FileTimeMillis with ordinal 7 goes to index 8.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LocalFileInfo entity) {
        // The statement is reused across rows, and null strings below are skipped rather than
        // bound; clearing first makes every skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        String fileName = entity.getFileName();
        // A null fileName leaves parameter 1 NULL, which the NOT NULL primary key column rejects,
        // so a row without a file name cannot be stored.
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getFileSize());

        String dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindString(4, dataSource);
        }

        String remotePath = entity.getRemotePath();
        if (remotePath != null) {
            stmt.bindString(5, remotePath);
        }

        String fileDate = entity.getFileDate();
        if (fileDate != null) {
            stmt.bindString(6, fileDate);
        }

        String fileTime = entity.getFileTime();
        if (fileTime != null) {
            stmt.bindString(7, fileTime);
        }
        stmt.bindLong(8, entity.getFileTimeMillis());

        String fileGroupName = entity.getFileGroupName();
        if (fileGroupName != null) {
            stmt.bindString(9, fileGroupName);
        }

        String fileSizeUnit = entity.getFileSizeUnit();
        if (fileSizeUnit != null) {
            stmt.bindString(10, fileSizeUnit);
        }
        stmt.bindLong(11, entity.getStatus());

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(13, thumbnailUrl);
        }
        stmt.bindLong(14, entity.getFileState());
        stmt.bindLong(15, entity.getDownloadPercent());
        // Booleans become 1L or 0L to fit the INTEGER columns EDIT_ENABLE, SELECTED and, below,
        // FILE_IS_PRIVATE.
        stmt.bindLong(16, entity.getEditEnable() ? 1L : 0L);
        stmt.bindLong(17, entity.getSelected() ? 1L : 0L);
        stmt.bindLong(18, entity.getContentType());
        stmt.bindLong(19, entity.getResultCode());
        stmt.bindLong(20, entity.getGroupNum());
        // Indices 21 and 22 are the REAL columns LONGITUDE and LATITUDE.
        stmt.bindDouble(21, entity.getLongitude());
        stmt.bindDouble(22, entity.getLatitude());
        stmt.bindLong(23, entity.getType());

        String downloadOffset = entity.getDownloadOffset();
        if (downloadOffset != null) {
            stmt.bindString(24, downloadOffset);
        }
        // Index 25 is the last column, FILE_IS_PRIVATE, ordinal 24.
        stmt.bindLong(25, entity.getFileIsPrivate() ? 1L : 0L);
    }

    /**
     * Same mapping as the SQLiteStatement version, but through greenDAO's DatabaseStatement
     * wrapper; the two methods must stay identical in index and null handling.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, LocalFileInfo entity) {
        // Cleared for the same reason as above: skipped null strings must bind as NULL, not as
        // leftovers from the last row.
        stmt.clearBindings();

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getFileSize());

        String dataSource = entity.getDataSource();
        if (dataSource != null) {
            stmt.bindString(4, dataSource);
        }

        String remotePath = entity.getRemotePath();
        if (remotePath != null) {
            stmt.bindString(5, remotePath);
        }

        String fileDate = entity.getFileDate();
        if (fileDate != null) {
            stmt.bindString(6, fileDate);
        }

        String fileTime = entity.getFileTime();
        if (fileTime != null) {
            stmt.bindString(7, fileTime);
        }
        stmt.bindLong(8, entity.getFileTimeMillis());

        String fileGroupName = entity.getFileGroupName();
        if (fileGroupName != null) {
            stmt.bindString(9, fileGroupName);
        }

        String fileSizeUnit = entity.getFileSizeUnit();
        if (fileSizeUnit != null) {
            stmt.bindString(10, fileSizeUnit);
        }
        stmt.bindLong(11, entity.getStatus());

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(13, thumbnailUrl);
        }
        stmt.bindLong(14, entity.getFileState());
        stmt.bindLong(15, entity.getDownloadPercent());
        stmt.bindLong(16, entity.getEditEnable() ? 1L : 0L);
        stmt.bindLong(17, entity.getSelected() ? 1L : 0L);
        stmt.bindLong(18, entity.getContentType());
        stmt.bindLong(19, entity.getResultCode());
        stmt.bindLong(20, entity.getGroupNum());
        stmt.bindDouble(21, entity.getLongitude());
        stmt.bindDouble(22, entity.getLatitude());
        stmt.bindLong(23, entity.getType());

        String downloadOffset = entity.getDownloadOffset();
        if (downloadOffset != null) {
            stmt.bindString(24, downloadOffset);
        }
        stmt.bindLong(25, entity.getFileIsPrivate() ? 1L : 0L);
    }

    /**
     * Reads only the primary key, the file name at column offset+0; offset lets the entity's
     * columns start later in a wider row, and a NULL column yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocalFileInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, reading column offset+n for ordinal n; with offset 0
        // latitude comes from column 21, with offset 5 from column 26. Strings check isNull first,
        // while primitive columns are read directly because they are NOT NULL.
        LocalFileInfo entity = new LocalFileInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fileName
                cursor.getLong(offset + 1), // fileId
                cursor.getLong(offset + 2), // fileSize
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataSource
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remotePath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileTime
                cursor.getLong(offset + 7), // fileTimeMillis
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileGroupName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileSizeUnit
                cursor.getInt(offset + 10), // status
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localPath
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // thumbnailUrl
                cursor.getInt(offset + 13), // fileState
                cursor.getInt(offset + 14), // downloadPercent
                cursor.getShort(offset + 15) != 0, // editEnable
                cursor.getShort(offset + 16) != 0, // selected
                cursor.getInt(offset + 17), // contentType
                cursor.getInt(offset + 18), // resultCode
                cursor.getInt(offset + 19), // groupNum
                cursor.getDouble(offset + 20), // longitude
                cursor.getDouble(offset + 21), // latitude
                cursor.getInt(offset + 22), // type
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // downloadOffset
                cursor.getShort(offset + 24) != 0 // fileIsPrivate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalFileInfo entity, int offset) {
        // Refills an existing entity instead of constructing one, with the same column mapping as
        // the constructor-based readEntity; every field is overwritten, including nulls for NULL
        // string columns.
        entity.setFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileId(cursor.getLong(offset + 1));
        entity.setFileSize(cursor.getLong(offset + 2));
        entity.setDataSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemotePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileTimeMillis(cursor.getLong(offset + 7));
        entity.setFileGroupName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileSizeUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThumbnailUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileState(cursor.getInt(offset + 13));
        entity.setDownloadPercent(cursor.getInt(offset + 14));
        // getShort reads the 0/1 INTEGER stored by bindValues; any nonzero value counts as true.
        entity.setEditEnable(cursor.getShort(offset + 15) != 0);
        entity.setSelected(cursor.getShort(offset + 16) != 0);
        entity.setContentType(cursor.getInt(offset + 17));
        entity.setResultCode(cursor.getInt(offset + 18));
        entity.setGroupNum(cursor.getInt(offset + 19));
        entity.setLongitude(cursor.getDouble(offset + 20));
        entity.setLatitude(cursor.getDouble(offset + 21));
        entity.setType(cursor.getInt(offset + 22));
        entity.setDownloadOffset(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFileIsPrivate(cursor.getShort(offset + 24) != 0);
    }

    /**
     * The rowId SQLite returns after an insert is ignored, because the key is the text file name
     * and not the numeric row id; the entity's own name is returned unchanged.
     */
    @Override
    public final String updateKeyAfterInsert(LocalFileInfo entity, long rowId) {
        return entity.getFileName();
    }

    /**
     * Returns null for a null entity, otherwise the file name that serves as primary key.
     */
    @Override
    public String getKey(LocalFileInfo entity) {
        if (entity != null) {
            return entity.getFileName();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since it calls getFileName directly; an entity counts as keyed
     * once its file name is set.
     */
    @Override
    public boolean hasKey(LocalFileInfo entity) {
        return entity.getFileName() != null;
    }

    /**
     * Returning true lets greenDAO run update operations on LocalFileInfo rows through this DAO.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
