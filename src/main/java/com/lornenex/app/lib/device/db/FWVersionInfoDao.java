/*
 * greenDAO data-access object that maps FWVersionInfo entities to the FWVERSION_INFO table, keyed
 * by the MAC string. Several things must stay in line with one another: the Properties ordinals,
 * the column order in createTable, the cursor offsets in readEntity and the bind indices in
 * bindValues. Ordinal n is read from cursor column offset+n and bound at index n+1. Nullable text
 * columns are skipped on write when null and read back as null. versionCode and createTime are NOT
 * NULL primitives and are always bound. Because the key comes from the entity rather than from the
 * row id, an insert never changes it.
 */
package com.lornenex.app.lib.device.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.FWVersionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FWVersionInfoDao extends AbstractDao<FWVersionInfo, String> {
    public static final String TABLENAME = "FWVERSION_INFO";

    /**
     * The first argument is the column ordinal that drives reads and binds, and it, not
     * declaration order, fixes the column positions. The boolean marks the primary key, which is
     * mac only.
     */
    public static class Properties {
        public static final Property brandCode = new Property(5, String.class, "brandCode", false, "BRAND_CODE");
        public static final Property chip = new Property(2, String.class, "chip", false, "CHIP");
        public static final Property cmd = new Property(1, String.class, "cmd", false, "CMD");
        public static final Property createTime = new Property(8, Long.TYPE, "createTime", false, "CREATE_TIME");
        public static final Property custCode = new Property(3, String.class, "custCode", false, "CUST_CODE");
        public static final Property custName = new Property(4, String.class, "custName", false, "CUST_NAME");
        public static final Property fwVersion = new Property(6, String.class, "fwVersion", false, "FW_VERSION");
        public static final Property mac = new Property(0, String.class, "mac", true, "MAC");
        public static final Property model = new Property(9, String.class, "model", false, "MODEL");
        public static final Property version = new Property(10, String.class, "version", false, "VERSION");
        public static final Property versionCode = new Property(7, Integer.TYPE, "versionCode", false, "VERSION_CODE");
        public static final Property web = new Property(11, String.class, "web", false, "WEB");
    }

    public FWVersionInfoDao(DaoConfig config) {
        super(config);
    }

    public FWVersionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public String readKey(Cursor cursor, int offset) {
        int i = offset + 0;
        if (cursor.isNull(i)) {
            return null;
        }
        return cursor.getString(i);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, FWVersionInfo entity, int offset) {
        // z only records whether the WEB column is non-null, which decides between reading the
        // string and storing null.
        boolean z = false;
        int i = offset + 0;
        entity.setMac(cursor.isNull(i) ? null : cursor.getString(i));
        int i2 = offset + 1;
        entity.setCmd(cursor.isNull(i2) ? null : cursor.getString(i2));
        int i3 = offset + 2;
        entity.setChip(cursor.isNull(i3) ? null : cursor.getString(i3));
        int i4 = offset + 3;
        entity.setCustCode(cursor.isNull(i4) ? null : cursor.getString(i4));
        int i5 = offset + 4;
        entity.setCustName(cursor.isNull(i5) ? null : cursor.getString(i5));
        int i6 = offset + 5;
        entity.setBrandCode(cursor.isNull(i6) ? null : cursor.getString(i6));
        int i7 = offset + 6;
        entity.setFwVersion(cursor.isNull(i7) ? null : cursor.getString(i7));
        // createTable declares VERSION_CODE and CREATE_TIME as NOT NULL, so these two are read
        // without an isNull check.
        entity.setVersionCode(cursor.getInt(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        int i8 = offset + 9;
        entity.setModel(cursor.isNull(i8) ? null : cursor.getString(i8));
        int i9 = offset + 10;
        entity.setVersion(cursor.isNull(i9) ? null : cursor.getString(i9));
        int i10 = offset + 11;
        if (!cursor.isNull(i10)) {
            z = true;
        }
        entity.setWeb(z ? cursor.getString(i10) : null);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public FWVersionInfo readEntity(Cursor cursor, int offset) {
        FWVersionInfo entity = new FWVersionInfo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getLong(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final String updateKeyAfterInsert(FWVersionInfo entity, long rowId) {
        return entity.getMac();
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public String getKey(FWVersionInfo entity) {
        if (entity != null) {
            return entity.getMac();
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(FWVersionInfo entity) {
        return entity.getMac() != null;
    }

    /**
     * When ifNotExists is true, IF NOT EXISTS is added so an existing table is left alone. MAC is
     * TEXT PRIMARY KEY NOT NULL, so the database rejects a row inserted without a MAC.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FWVERSION_INFO\" (\"MAC\" TEXT PRIMARY KEY NOT NULL ,\"CMD\" TEXT,\"CHIP\" TEXT,\"CUST_CODE\" TEXT,\"CUST_NAME\" TEXT,\"BRAND_CODE\" TEXT,\"FW_VERSION\" TEXT,\"VERSION_CODE\" INTEGER NOT NULL ,\"CREATE_TIME\" INTEGER NOT NULL ,\"MODEL\" TEXT,\"VERSION\" TEXT,\"WEB\" TEXT);");
    }

    /**
     * When ifExists is true, IF EXISTS is added so dropping a missing table does not fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FWVERSION_INFO\"");
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(SQLiteStatement stmt, FWVersionInfo entity) {
        // A null field is simply not bound, so clearing first is what turns it into NULL. Without
        // the clear, a reused statement would keep the previous entity's value. For example, a
        // null model after an entity with model "X" would be written as "X".
        stmt.clearBindings();
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(2, cmd);
        }
        String chip = entity.getChip();
        if (chip != null) {
            stmt.bindString(3, chip);
        }
        String custCode = entity.getCustCode();
        if (custCode != null) {
            stmt.bindString(4, custCode);
        }
        String custName = entity.getCustName();
        if (custName != null) {
            stmt.bindString(5, custName);
        }
        String brandCode = entity.getBrandCode();
        if (brandCode != null) {
            stmt.bindString(6, brandCode);
        }
        String fwVersion = entity.getFwVersion();
        if (fwVersion != null) {
            stmt.bindString(7, fwVersion);
        }
        // The bind index is the ordinal plus one: versionCode has ordinal 7, so it goes to index
        // 8, with the int widened to long. createTime has ordinal 8 and goes to index 9.
        stmt.bindLong(8, entity.getVersionCode());
        stmt.bindLong(9, entity.getCreateTime());
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(12, web);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(DatabaseStatement stmt, FWVersionInfo entity) {
        // Performs the same binding as the SQLiteStatement overload, but through greenDAO's
        // database-neutral statement type. Both overloads must change together when a column is
        // added or reordered.
        stmt.clearBindings();
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
        String cmd = entity.getCmd();
        if (cmd != null) {
            stmt.bindString(2, cmd);
        }
        String chip = entity.getChip();
        if (chip != null) {
            stmt.bindString(3, chip);
        }
        String custCode = entity.getCustCode();
        if (custCode != null) {
            stmt.bindString(4, custCode);
        }
        String custName = entity.getCustName();
        if (custName != null) {
            stmt.bindString(5, custName);
        }
        String brandCode = entity.getBrandCode();
        if (brandCode != null) {
            stmt.bindString(6, brandCode);
        }
        String fwVersion = entity.getFwVersion();
        if (fwVersion != null) {
            stmt.bindString(7, fwVersion);
        }
        stmt.bindLong(8, entity.getVersionCode());
        stmt.bindLong(9, entity.getCreateTime());
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
        String web = entity.getWeb();
        if (web != null) {
            stmt.bindString(12, web);
        }
    }
}
