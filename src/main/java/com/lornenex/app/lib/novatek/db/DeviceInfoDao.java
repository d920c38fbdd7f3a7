/*
 * Maps DeviceInfo objects to rows of the DEVICE_INFO table and back. Every column is TEXT, and the
 * caller-supplied ssId string is the primary key. Several things must follow the same
 * fifteen-column order: the Properties descriptors, the CREATE TABLE column list, the 1-based bind
 * indexes in both bindValues overloads, and the 0-based cursor offsets in readKey and both
 * readEntity methods. Adding, removing or reordering a field therefore means changing all of them
 * together. The key is never generated, so updateKeyAfterInsert leaves the entity untouched.
 */
package com.lornenex.app.lib.novatek.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lornenex.app.lib.device.module.DeviceInfo;

import q5.a_2;
import q5.g_2;

import s5.c_2;

/**
 * DAO for table "DEVICE_INFO".
 */
public class DeviceInfoDao extends a_2<DeviceInfo, String> {

    /**
     * Table name constant. createTable and dropTable repeat this name as a quoted literal instead
     * of using the field, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity. The fourth argument marks the primary key, and only SsId passes true. The
         * last argument is the SQL column name as created in createTable.
         */
        public final static g_2 SsId = new g_2(0, String.class, "ssId", true, "SS_ID");
        public final static g_2 Cmd = new g_2(1, String.class, "Cmd", false, "CMD");
        public final static g_2 Status = new g_2(2, String.class, "Status", false, "STATUS");
        public final static g_2 CustName = new g_2(3, String.class, "CustName", false, "CUST_NAME");
        public final static g_2 CustCode = new g_2(4, String.class, "CustCode", false, "CUST_CODE");
        public final static g_2 BrandCode = new g_2(5, String.class, "BrandCode", false, "BRAND_CODE");
        public final static g_2 Board = new g_2(6, String.class, "Board", false, "BOARD");
        public final static g_2 Chip = new g_2(7, String.class, "Chip", false, "CHIP");
        public final static g_2 SDK = new g_2(8, String.class, "SDK", false, "SDK");
        public final static g_2 LCD = new g_2(9, String.class, "LCD", false, "LCD");
        public final static g_2 Cat = new g_2(10, String.class, "Cat", false, "CAT");
        public final static g_2 MAC = new g_2(11, String.class, "MAC", false, "MAC");
        public final static g_2 CmdVer = new g_2(12, String.class, "CmdVer", false, "CMD_VER");
        public final static g_2 Type = new g_2(13, String.class, "Type", false, "TYPE");
        /**
         * Last descriptor, ordinal 14. It lines up with bind index 15 and cursor offset+14, so any
         * new column would take ordinal 15.
         */
        public final static g_2 String = new g_2(14, String.class, "String", false, "STRING");
    }


    /**
     * Forwards the config unchanged to the parent constructor. The second constructor also passes
     * along the DaoSession this DAO belongs to.
     */
    public DeviceInfoDao(u5.a_2 config) {
        super(config);
    }
    
    public DeviceInfoDao(u5.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(s5.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, the prefix lets the statement succeed when the table already
        // exists. With false, SQLite rejects a repeated CREATE TABLE with an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SS_ID is the only NOT NULL column. Every other column accepts NULL, which bindValues
        // relies on when it leaves a slot unbound for a null getter. The column order here must
        // match the bind indexes (ssId at 1, String at 15) and the read offsets (ssId at offset+0,
        // String at offset+14).
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" +
                "\"SS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ssId
                "\"CMD\" TEXT," + // 1: Cmd
                "\"STATUS\" TEXT," + // 2: Status
                "\"CUST_NAME\" TEXT," + // 3: CustName
                "\"CUST_CODE\" TEXT," + // 4: CustCode
                "\"BRAND_CODE\" TEXT," + // 5: BrandCode
                "\"BOARD\" TEXT," + // 6: Board
                "\"CHIP\" TEXT," + // 7: Chip
                "\"SDK\" TEXT," + // 8: SDK
                "\"LCD\" TEXT," + // 9: LCD
                "\"CAT\" TEXT," + // 10: Cat
                "\"MAC\" TEXT," + // 11: MAC
                "\"CMD_VER\" TEXT," + // 12: CmdVer
                "\"TYPE\" TEXT," + // 13: Type
                "\"STRING\" TEXT);"); // 14: String
    }

    /** Drops the underlying database table. */
    public static void dropTable(s5.a_2 db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "DEVICE_INFO", which does
        // nothing on a missing table. With false, a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // The same statement object may be reused across entities. Each null field skips its bind,
        // so without this reset the value bound for a previous entity would stay in that slot and
        // be written again. After clearing, every unbound parameter is NULL.
        stmt.clearBindings();
 
        // SQL parameters are 1-based, so each bind index is the column ordinal plus one; ssId,
        // ordinal 0, binds to index 1.
        String ssId = entity.getSsId();
        if (ssId != null) {
            // If ssId is null, this slot stays NULL and the NOT NULL constraint on SS_ID rejects
            // the row.
            stmt.bindString(1, ssId);
        }
 
        String Cmd = entity.getCmd();
        if (Cmd != null) {
            stmt.bindString(2, Cmd);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(3, Status);
        }
 
        String CustName = entity.getCustName();
        if (CustName != null) {
            stmt.bindString(4, CustName);
        }
 
        String CustCode = entity.getCustCode();
        if (CustCode != null) {
            stmt.bindString(5, CustCode);
        }
 
        String BrandCode = entity.getBrandCode();
        if (BrandCode != null) {
            stmt.bindString(6, BrandCode);
        }
 
        String Board = entity.getBoard();
        if (Board != null) {
            stmt.bindString(7, Board);
        }
 
        String Chip = entity.getChip();
        if (Chip != null) {
            stmt.bindString(8, Chip);
        }
 
        String SDK = entity.getSDK();
        if (SDK != null) {
            stmt.bindString(9, SDK);
        }
 
        String LCD = entity.getLCD();
        if (LCD != null) {
            stmt.bindString(10, LCD);
        }
 
        String Cat = entity.getCat();
        if (Cat != null) {
            stmt.bindString(11, Cat);
        }
 
        String MAC = entity.getMAC();
        if (MAC != null) {
            stmt.bindString(12, MAC);
        }
 
        String CmdVer = entity.getCmdVer();
        if (CmdVer != null) {
            stmt.bindString(13, CmdVer);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(14, Type);
        }
 
        String String = entity.getString();
        if (String != null) {
            // Index 15 is the last parameter. It matches column ordinal 14 and offset+14 in
            // readEntity.
            stmt.bindString(15, String);
        }
    }

    @Override
    public final void bindValues(c_2 stmt, DeviceInfo entity) {
        // Same binding as the SQLiteStatement overload, but for the c_2 statement type. Both must
        // keep identical index order, or the two write paths would store fields in different
        // columns.
        stmt.clearBindings();
 
        String ssId = entity.getSsId();
        if (ssId != null) {
            stmt.bindString(1, ssId);
        }
 
        String Cmd = entity.getCmd();
        if (Cmd != null) {
            stmt.bindString(2, Cmd);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(3, Status);
        }
 
        String CustName = entity.getCustName();
        if (CustName != null) {
            stmt.bindString(4, CustName);
        }
 
        String CustCode = entity.getCustCode();
        if (CustCode != null) {
            stmt.bindString(5, CustCode);
        }
 
        String BrandCode = entity.getBrandCode();
        if (BrandCode != null) {
            stmt.bindString(6, BrandCode);
        }
 
        String Board = entity.getBoard();
        if (Board != null) {
            stmt.bindString(7, Board);
        }
 
        String Chip = entity.getChip();
        if (Chip != null) {
            stmt.bindString(8, Chip);
        }
 
        String SDK = entity.getSDK();
        if (SDK != null) {
            stmt.bindString(9, SDK);
        }
 
        String LCD = entity.getLCD();
        if (LCD != null) {
            stmt.bindString(10, LCD);
        }
 
        String Cat = entity.getCat();
        if (Cat != null) {
            stmt.bindString(11, Cat);
        }
 
        String MAC = entity.getMAC();
        if (MAC != null) {
            stmt.bindString(12, MAC);
        }
 
        String CmdVer = entity.getCmdVer();
        if (CmdVer != null) {
            stmt.bindString(13, CmdVer);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(14, Type);
        }
 
        String String = entity.getString();
        if (String != null) {
            stmt.bindString(15, String);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset allows the entity's columns to start partway through a cursor row. SS_ID is
        // at offset+0, so with offset 3 the key is read from cursor column 3. The isNull check
        // turns SQL NULL into a Java null explicitly.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly, so swapping two arguments
        // silently swaps fields. For example, with offset 0 and CMD stored as NULL, the second
        // argument is null while the others carry their stored text.
        DeviceInfo entity = new DeviceInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ssId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cmd
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CustName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CustCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BrandCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Board
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Chip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SDK
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // LCD
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Cat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // MAC
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CmdVer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // String
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refills an existing object in place instead of creating a new one. Every field is
        // overwritten, including with null, so nothing from the entity's previous state survives.
        // The offsets must match those in the constructing overload.
        entity.setSsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCmd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrandCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBoard(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSDK(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLCD(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMAC(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCmdVer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setString(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // The SQLite row id is ignored because the key is the caller-supplied ssId. The entity is
        // not modified, and its existing ssId is returned.
        return entity.getSsId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DeviceInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DeviceInfo entity) {
        // Requires a non-null entity, since getSsId is called on it directly. An entity whose ssId
        // is null counts as having no key.
        return entity.getSsId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true for every entity, independent of its state.
        return true;
    }
    
}
