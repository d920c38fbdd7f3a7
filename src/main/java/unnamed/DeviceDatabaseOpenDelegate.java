/*
 * Defines a four-table SQLite schema and checks an opened database against it. createAllTables
 * issues CREATE TABLE IF NOT EXISTS statements for remote_camera_file, device_download_task,
 * folder_manager_info and dashcam_connect_info, then writes an identity hash into
 * room_master_table. dropAllTables removes the four data tables but leaves room_master_table in
 * place. onValidateSchema builds an expected description of each table, reads the actual one from
 * the database, and reports the first mismatch. Every method first rejects a null database handle;
 * onOpen and onPostMigrate then always throw IllegalStateException, while onCreate and
 * onPreMigrate do nothing more.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class DeviceDatabaseOpenDelegate {
    public final String identityHash;
    public final String legacyIdentityHash;
    public final int version;

    /**
     * Stores the three values as given, with no checks, so null hashes and any version number are
     * accepted.
     */
    public DeviceDatabaseOpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    public void createAllTables(CloseableLookup db) {
        // getClass() is called only so that a null db throws NullPointerException before any
        // statement is issued.
        db.getClass();
        // Column names, types, NOT NULL flags and DEFAULT 0 clauses here must stay in step with
        // the column descriptions in onValidateSchema, which compare the live table against them.
        // Because of IF NOT EXISTS, running this on a database that already has the table leaves
        // that table and its rows untouched.
        TimeFormat.r(db, "CREATE TABLE IF NOT EXISTS `remote_camera_file` (`record_id` TEXT NOT NULL, `remote_f_path` TEXT, `name` TEXT NOT NULL, `size_bytes` INTEGER, `captured_at_millis` INTEGER, `time_code` INTEGER, `attr` INTEGER, `remote_http_url` TEXT, `remote_thumb_url` TEXT, `local_private_path` TEXT, `external_album_uri` TEXT, `is_video` INTEGER NOT NULL, `synced_at_millis` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL DEFAULT 0, `parent_folder_id` INTEGER NOT NULL DEFAULT 0, `folder_path` TEXT, `preview_state` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`record_id`))");
        TimeFormat.r(db, "CREATE TABLE IF NOT EXISTS `device_download_task` (`record_id` TEXT NOT NULL, `remote_http_url` TEXT NOT NULL, `remote_f_path` TEXT, `display_name` TEXT NOT NULL, `is_video` INTEGER NOT NULL, `expected_size_bytes` INTEGER, `queue_order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `progress_percent` INTEGER NOT NULL, `bytes_received_total` INTEGER NOT NULL, `speed_text` TEXT, `show_verifying` INTEGER NOT NULL, `error_message` TEXT, `temp_cache_file_path` TEXT, `final_private_file_path` TEXT, `created_at_millis` INTEGER NOT NULL, `completed_at_millis` INTEGER, `hidden_from_manager` INTEGER NOT NULL, PRIMARY KEY(`record_id`))");
        TimeFormat.r(db, "CREATE TABLE IF NOT EXISTS `folder_manager_info` (`id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `path` TEXT, `list_sequence` INTEGER NOT NULL, `tab_sequence` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        TimeFormat.r(db, "CREATE TABLE IF NOT EXISTS `dashcam_connect_info` (`ssid` TEXT NOT NULL, `mac` TEXT, `password` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `latest_connect_time` INTEGER NOT NULL, `model` TEXT, `ble_mac` TEXT NOT NULL, `first_notice_acked` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`ssid`))");
        // INSERT OR REPLACE on a fixed id means repeated calls keep a single row and only
        // overwrite its identity_hash.
        TimeFormat.r(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal is written as-is; it is not taken from identityHash or
        // legacyIdentityHash.
        TimeFormat.r(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c291ebda7cc9b2a759e513ef83dd5bf')");
    }

    public void dropAllTables(CloseableLookup db) {
        db.getClass();
        // Only the four data tables are dropped, so room_master_table and its row survive, and a
        // later createAllTables overwrites that row through INSERT OR REPLACE.
        TimeFormat.r(db, "DROP TABLE IF EXISTS `remote_camera_file`");
        TimeFormat.r(db, "DROP TABLE IF EXISTS `device_download_task`");
        TimeFormat.r(db, "DROP TABLE IF EXISTS `folder_manager_info`");
        TimeFormat.r(db, "DROP TABLE IF EXISTS `dashcam_connect_info`");
    }

    /**
     * Apart from rejecting a null db, this does nothing.
     */
    public void onCreate(CloseableLookup db) {
        db.getClass();
    }

    /**
     * Any call throws IllegalStateException after the null check, so open events must not be
     * routed here unless a subclass overrides this method.
     */
    public void onOpen(CloseableLookup db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Apart from rejecting a null db, this does nothing.
     */
    public void onPreMigrate(CloseableLookup db) {
        db.getClass();
    }

    /**
     * Like onOpen, this always throws after the null check.
     */
    public void onPostMigrate(CloseableLookup db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Checks the tables in the order remote_camera_file, device_download_task,
     * folder_manager_info, dashcam_connect_info, and returns hi4(false, message) at the first
     * mismatch, so later tables are not read once one fails. Only when all four match does it
     * return hi4(true, null).
     */
    public hi4 onValidateSchema(CloseableLookup db) {
        db.getClass();
        LinkedHashMap columnsToValidate = new LinkedHashMap();
        // In each entry the first argument is 1 only for the column declared PRIMARY KEY, the
        // fifth is the DEFAULT text or null, and the last is true exactly for NOT NULL columns,
        // mirroring the CREATE statement. For example, folder_id, declared INTEGER NOT NULL
        // DEFAULT 0, maps to "0" and true.
        columnsToValidate.put("record_id", new w95(1, 1, "record_id", "TEXT", null, true));
        columnsToValidate.put("remote_f_path", new w95(0, 1, "remote_f_path", "TEXT", null, false));
        columnsToValidate.put("name", new w95(0, 1, "name", "TEXT", null, true));
        columnsToValidate.put("size_bytes", new w95(0, 1, "size_bytes", "INTEGER", null, false));
        columnsToValidate.put("captured_at_millis", new w95(0, 1, "captured_at_millis", "INTEGER", null, false));
        columnsToValidate.put("time_code", new w95(0, 1, "time_code", "INTEGER", null, false));
        columnsToValidate.put("attr", new w95(0, 1, "attr", "INTEGER", null, false));
        columnsToValidate.put("remote_http_url", new w95(0, 1, "remote_http_url", "TEXT", null, false));
        columnsToValidate.put("remote_thumb_url", new w95(0, 1, "remote_thumb_url", "TEXT", null, false));
        columnsToValidate.put("local_private_path", new w95(0, 1, "local_private_path", "TEXT", null, false));
        columnsToValidate.put("external_album_uri", new w95(0, 1, "external_album_uri", "TEXT", null, false));
        columnsToValidate.put("is_video", new w95(0, 1, "is_video", "INTEGER", null, true));
        columnsToValidate.put("synced_at_millis", new w95(0, 1, "synced_at_millis", "INTEGER", null, true));
        columnsToValidate.put("folder_id", new w95(0, 1, "folder_id", "INTEGER", "0", true));
        columnsToValidate.put("parent_folder_id", new w95(0, 1, "parent_folder_id", "INTEGER", "0", true));
        columnsToValidate.put("folder_path", new w95(0, 1, "folder_path", "TEXT", null, false));
        columnsToValidate.put("preview_state", new w95(0, 1, "preview_state", "INTEGER", "0", true));
        // Both sets are passed empty; none of the CREATE statements declares foreign keys or
        // indices.
        z95 tableInfo = new z95("remote_camera_file", columnsToValidate, new LinkedHashSet(), new LinkedHashSet());
        // The live description comes from ErrorLog.L by table name, and the check rests on
        // z95.equals between it and the expected one.
        z95 existingInfo = ErrorLog.L(db, "remote_camera_file");
        if (!tableInfo.equals(existingInfo)) {
            // The message names the table and prints the expected and found descriptions on
            // separate lines, so they can be compared.
            return new hi4(false, "remote_camera_file(com.lornenex.ucam.device.database.entity.DeviceFileEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existingInfo);
        }
        LinkedHashMap columnsToValidate2 = new LinkedHashMap();
        columnsToValidate2.put("record_id", new w95(1, 1, "record_id", "TEXT", null, true));
        columnsToValidate2.put("remote_http_url", new w95(0, 1, "remote_http_url", "TEXT", null, true));
        columnsToValidate2.put("remote_f_path", new w95(0, 1, "remote_f_path", "TEXT", null, false));
        columnsToValidate2.put("display_name", new w95(0, 1, "display_name", "TEXT", null, true));
        columnsToValidate2.put("is_video", new w95(0, 1, "is_video", "INTEGER", null, true));
        columnsToValidate2.put("expected_size_bytes", new w95(0, 1, "expected_size_bytes", "INTEGER", null, false));
        columnsToValidate2.put("queue_order", new w95(0, 1, "queue_order", "INTEGER", null, true));
        columnsToValidate2.put("status", new w95(0, 1, "status", "INTEGER", null, true));
        columnsToValidate2.put("progress_percent", new w95(0, 1, "progress_percent", "INTEGER", null, true));
        columnsToValidate2.put("bytes_received_total", new w95(0, 1, "bytes_received_total", "INTEGER", null, true));
        columnsToValidate2.put("speed_text", new w95(0, 1, "speed_text", "TEXT", null, false));
        columnsToValidate2.put("show_verifying", new w95(0, 1, "show_verifying", "INTEGER", null, true));
        columnsToValidate2.put("error_message", new w95(0, 1, "error_message", "TEXT", null, false));
        columnsToValidate2.put("temp_cache_file_path", new w95(0, 1, "temp_cache_file_path", "TEXT", null, false));
        columnsToValidate2.put("final_private_file_path", new w95(0, 1, "final_private_file_path", "TEXT", null, false));
        columnsToValidate2.put("created_at_millis", new w95(0, 1, "created_at_millis", "INTEGER", null, true));
        columnsToValidate2.put("completed_at_millis", new w95(0, 1, "completed_at_millis", "INTEGER", null, false));
        columnsToValidate2.put("hidden_from_manager", new w95(0, 1, "hidden_from_manager", "INTEGER", null, true));
        z95 tableInfo2 = new z95("device_download_task", columnsToValidate2, new LinkedHashSet(), new LinkedHashSet());
        z95 existingInfo2 = ErrorLog.L(db, "device_download_task");
        // Reached only after remote_camera_file has matched.
        if (!tableInfo2.equals(existingInfo2)) {
            return new hi4(false, "device_download_task(com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingInfo2);
        }
        LinkedHashMap columnsToValidate3 = new LinkedHashMap();
        columnsToValidate3.put("id", new w95(1, 1, "id", "INTEGER", null, true));
        columnsToValidate3.put("parent_id", new w95(0, 1, "parent_id", "INTEGER", null, true));
        columnsToValidate3.put("path", new w95(0, 1, "path", "TEXT", null, false));
        columnsToValidate3.put("list_sequence", new w95(0, 1, "list_sequence", "INTEGER", null, true));
        columnsToValidate3.put("tab_sequence", new w95(0, 1, "tab_sequence", "INTEGER", null, true));
        z95 tableInfo3 = new z95("folder_manager_info", columnsToValidate3, new LinkedHashSet(), new LinkedHashSet());
        z95 existingInfo3 = ErrorLog.L(db, "folder_manager_info");
        if (!tableInfo3.equals(existingInfo3)) {
            return new hi4(false, "folder_manager_info(com.lornenex.ucam.device.database.entity.FolderInfoEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existingInfo3);
        }
        LinkedHashMap columnsToValidate4 = new LinkedHashMap();
        columnsToValidate4.put("ssid", new w95(1, 1, "ssid", "TEXT", null, true));
        columnsToValidate4.put("mac", new w95(0, 1, "mac", "TEXT", null, false));
        columnsToValidate4.put("password", new w95(0, 1, "password", "TEXT", null, true));
        columnsToValidate4.put("is_selected", new w95(0, 1, "is_selected", "INTEGER", null, true));
        columnsToValidate4.put("create_time", new w95(0, 1, "create_time", "INTEGER", null, true));
        columnsToValidate4.put("latest_connect_time", new w95(0, 1, "latest_connect_time", "INTEGER", null, true));
        columnsToValidate4.put("model", new w95(0, 1, "model", "TEXT", null, false));
        columnsToValidate4.put("ble_mac", new w95(0, 1, "ble_mac", "TEXT", null, true));
        columnsToValidate4.put("first_notice_acked", new w95(0, 1, "first_notice_acked", "INTEGER", "0", true));
        z95 tableInfo4 = new z95("dashcam_connect_info", columnsToValidate4, new LinkedHashSet(), new LinkedHashSet());
        z95 existingInfo4 = ErrorLog.L(db, "dashcam_connect_info");
        // The test is inverted for the last table: a match here is the success path for the whole
        // method, because all three earlier tables have already passed.
        if (tableInfo4.equals(existingInfo4)) {
            return new hi4(true, null);
        }
        // Only a dashcam_connect_info mismatch ends here.
        return new hi4(false, "dashcam_connect_info(com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existingInfo4);
    }
}
