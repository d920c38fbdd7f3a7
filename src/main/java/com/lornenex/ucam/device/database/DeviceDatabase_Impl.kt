/*
 * Supplies the concrete Room database. Its open delegate creates the four tables plus
 * room_master_table on a fresh file, drops them on a destructive reset, turns on foreign keys and
 * starts change tracking on every open, and checks each table's live schema against the expected
 * columns. Room calls these hooks itself, and application code reaches the data only through the
 * four DAO accessors, whose instances are built lazily and shared per database object. The table
 * list is repeated in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker
 * and clearAllTables, so a new table must be added to each of them.
 */
package com.lornenex.ucam.device.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.ConnectInfoRequest
import unnamed.ConnectInfoRequest_Impl
import unnamed.DeviceDownloadTaskDao
import unnamed.DeviceDownloadTaskDao_Impl
import unnamed.RemoteCameraFileDao
import unnamed.RemoteCameraFileDao_Impl
import unnamed.StateAwaiter

@Suppress("Unused", "Removal")
class DeviceDatabase_Impl : DeviceDatabase() {
    /**
     * Each DAO is created on first request and then reused. Kotlin's default lazy is synchronized,
     * so concurrent first calls still build only one instance per database.
     */
    private val dashcamConnectDaoHolder: Lazy<ConnectInfoRequest> = lazy { ConnectInfoRequest_Impl(this) }
    private val deviceDownloadTaskDaoHolder: Lazy<DeviceDownloadTaskDao> = lazy { DeviceDownloadTaskDao_Impl(this) }
    private val folderInfoDaoHolder: Lazy<StateAwaiter> = lazy { StateAwaiter(this) }
    private val deviceFileDaoHolder: Lazy<RemoteCameraFileDao> = lazy { RemoteCameraFileDao_Impl(this) }
    /**
     * Room calls this to get the hooks it runs when the file is created, opened, migrated or
     * validated.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // These are schema version 1 and the identity hash. The first hash is stored in
        // room_master_table on create, and Room compares the stored value with it on open to
        // detect a schema that changed without a version bump.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "52f705e843a64704235e191a5aa0e028", "34ae45107f10c8934832084b36927c86") {
            // This runs only when the database file is new. IF NOT EXISTS keeps a repeat call from
            // failing on tables that already exist.
            override fun createAllTables(connection: SQLiteConnection) {
                // The DEFAULT 0 clauses on folderId, parentFolderId and previewState must stay in
                // step with the defaultValue "0" given for those columns in onValidateSchema, or
                // validation of a freshly created table would fail.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `remote_camera_file` (`recordId` TEXT NOT NULL, `remoteFPath` TEXT, `name` TEXT NOT NULL, `sizeBytes` INTEGER, `capturedAtMillis` INTEGER, `timeCode` INTEGER, `attr` INTEGER, `remoteHttpUrl` TEXT, `remoteThumbUrl` TEXT, `localPrivatePath` TEXT, `externalAlbumUri` TEXT, `isVideo` INTEGER NOT NULL, `syncedAtMillis` INTEGER NOT NULL, `folderId` INTEGER NOT NULL DEFAULT 0, `parentFolderId` INTEGER NOT NULL DEFAULT 0, `folderPath` TEXT, `previewState` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`recordId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `device_download_task` (`recordId` TEXT NOT NULL, `remoteHttpUrl` TEXT NOT NULL, `remoteFPath` TEXT, `displayName` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `expectedSizeBytes` INTEGER, `queueOrder` INTEGER NOT NULL, `status` INTEGER NOT NULL, `progressPercent` INTEGER NOT NULL, `bytesReceivedTotal` INTEGER NOT NULL, `speedText` TEXT, `showVerifying` INTEGER NOT NULL, `errorMessage` TEXT, `tempCacheFilePath` TEXT, `finalPrivateFilePath` TEXT, `createdAtMillis` INTEGER NOT NULL, `completedAtMillis` INTEGER, `hiddenFromManager` INTEGER NOT NULL, PRIMARY KEY(`recordId`))")
                // tabSequence defaults to -1 while parentId and listSequence default to 0. These
                // are the same values that FolderInfoEntity's one-argument constructor fills in.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `folder_manager_info` (`path` TEXT, `id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL DEFAULT 0, `listSequence` INTEGER NOT NULL DEFAULT 0, `tabSequence` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `dashcam_connect_info` (`ssid` TEXT NOT NULL, `mac` TEXT, `password` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `latestConnectTime` INTEGER NOT NULL, `model` TEXT, `bleMac` TEXT NOT NULL, `firstNoticeAcked` INTEGER NOT NULL, PRIMARY KEY(`ssid`))")
                // The single row written next uses INSERT OR REPLACE on a fixed id, so there is
                // never more than one. It records the same identity hash passed to the delegate
                // above, and changing one string without the other breaks the open-time check.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52f705e843a64704235e191a5aa0e028')")
            }

            // Used when Room resets the schema destructively. It removes only the four entity
            // tables, and createAllTables then rebuilds them and rewrites the identity row.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `remote_camera_file`")
                connection.execSQL("DROP TABLE IF EXISTS `device_download_task`")
                connection.execSQL("DROP TABLE IF EXISTS `folder_manager_info`")
                connection.execSQL("DROP TABLE IF EXISTS `dashcam_connect_info`")
            }

            override fun onCreate(connection: SQLiteConnection) {}
            // Foreign key enforcement is turned on for each connection as it opens, because SQLite
            // keeps it off by default. None of the four tables declares a foreign key, so this
            // matters only if one is added.
            override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                // Sets up change tracking on this connection for the tables listed in
                // createInvalidationTracker. Without it, observers of those tables would not be
                // told of writes.
                internalInitInvalidationTracker(connection)
            }

            // Both migration hooks are empty, so nothing is done before or after a migration runs.
            override fun onPreMigrate(connection: SQLiteConnection) {}

            override fun onPostMigrate(connection: SQLiteConnection) {}
            // Builds the expected TableInfo for each table in turn, reads the live one from the
            // connection and compares them. The first table that differs ends the check with a
            // failure message, and Room then refuses to open the database.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val columnsRemoteCameraFile: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                // The Column arguments are name, SQL type, not-null flag, primary key position (1
                // for the sole key column, 0 otherwise) and default value text. The last argument
                // marks the expectation as coming from an entity.
                columnsRemoteCameraFile.put("recordId", TableInfo.Column("recordId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("remoteFPath", TableInfo.Column("remoteFPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("capturedAtMillis", TableInfo.Column("capturedAtMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("timeCode", TableInfo.Column("timeCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("attr", TableInfo.Column("attr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("remoteHttpUrl", TableInfo.Column("remoteHttpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("remoteThumbUrl", TableInfo.Column("remoteThumbUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("localPrivatePath", TableInfo.Column("localPrivatePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("externalAlbumUri", TableInfo.Column("externalAlbumUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("isVideo", TableInfo.Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("syncedAtMillis", TableInfo.Column("syncedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Defaults are strings compared against what SQLite reports for the live table.
                // folderId expects "0" because the table is created with DEFAULT 0.
                columnsRemoteCameraFile.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("parentFolderId", TableInfo.Column("parentFolderId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("folderPath", TableInfo.Column("folderPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRemoteCameraFile.put("previewState", TableInfo.Column("previewState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                // These empty sets mean the table is expected to have no foreign keys and no
                // indices.
                val foreignKeysRemoteCameraFile: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val indicesRemoteCameraFile: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val infoRemoteCameraFile: TableInfo = TableInfo("remote_camera_file", columnsRemoteCameraFile, foreignKeysRemoteCameraFile, indicesRemoteCameraFile)
                // Reads the table's actual columns, foreign keys and indices from the open
                // connection.
                val existingRemoteCameraFile: TableInfo = read(connection, "remote_camera_file")
                if (!infoRemoteCameraFile.equals(existingRemoteCameraFile)) {
                    // The message names the table and its entity class and prints the expected and
                    // found descriptions. It is the main clue when a migration leaves a column
                    // type, nullability or default wrong.
                    return RoomOpenDelegate.ValidationResult(false, "remote_camera_file(com.lornenex.ucam.device.database.entity.DeviceFileEntity).\n Expected:\n" + infoRemoteCameraFile + "\n" + "Found:\n" + existingRemoteCameraFile)
                }
                val columnsDeviceDownloadTask: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                // device_download_task follows the same pattern with recordId as the key. Here
                // remoteHttpUrl and displayName are not null, unlike remote_camera_file, where
                // remoteHttpUrl may be null.
                columnsDeviceDownloadTask.put("recordId", TableInfo.Column("recordId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("remoteHttpUrl", TableInfo.Column("remoteHttpUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("remoteFPath", TableInfo.Column("remoteFPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("isVideo", TableInfo.Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("expectedSizeBytes", TableInfo.Column("expectedSizeBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("queueOrder", TableInfo.Column("queueOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("progressPercent", TableInfo.Column("progressPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("bytesReceivedTotal", TableInfo.Column("bytesReceivedTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("speedText", TableInfo.Column("speedText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("showVerifying", TableInfo.Column("showVerifying", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("tempCacheFilePath", TableInfo.Column("tempCacheFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("finalPrivateFilePath", TableInfo.Column("finalPrivateFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("completedAtMillis", TableInfo.Column("completedAtMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDeviceDownloadTask.put("hiddenFromManager", TableInfo.Column("hiddenFromManager", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysDeviceDownloadTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val indicesDeviceDownloadTask: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val infoDeviceDownloadTask: TableInfo = TableInfo("device_download_task", columnsDeviceDownloadTask, foreignKeysDeviceDownloadTask, indicesDeviceDownloadTask)
                val existingDeviceDownloadTask: TableInfo = read(connection, "device_download_task")
                if (!infoDeviceDownloadTask.equals(existingDeviceDownloadTask)) {
                    return RoomOpenDelegate.ValidationResult(false, "device_download_task(com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity).\n Expected:\n" + infoDeviceDownloadTask + "\n" + "Found:\n" + existingDeviceDownloadTask)
                }
                val columnsFolderManagerInfo: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                columnsFolderManagerInfo.put("path", TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // In folder_manager_info the integer id, not path, is the primary key, and path is
                // the only nullable column.
                columnsFolderManagerInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsFolderManagerInfo.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                columnsFolderManagerInfo.put("listSequence", TableInfo.Column("listSequence", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                // Worked case: if the live table's tabSequence default is 0 instead of -1, equals
                // returns false and validation stops here with folder_manager_info in the message.
                columnsFolderManagerInfo.put("tabSequence", TableInfo.Column("tabSequence", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysFolderManagerInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val indicesFolderManagerInfo: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val infoFolderManagerInfo: TableInfo = TableInfo("folder_manager_info", columnsFolderManagerInfo, foreignKeysFolderManagerInfo, indicesFolderManagerInfo)
                val existingFolderManagerInfo: TableInfo = read(connection, "folder_manager_info")
                if (!infoFolderManagerInfo.equals(existingFolderManagerInfo)) {
                    return RoomOpenDelegate.ValidationResult(false, "folder_manager_info(com.lornenex.ucam.device.database.entity.FolderInfoEntity).\n Expected:\n" + infoFolderManagerInfo + "\n" + "Found:\n" + existingFolderManagerInfo)
                }
                val columnsDashcamConnectInfo: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                // In dashcam_connect_info the ssid string is the primary key, so there is one row
                // per network name. mac and model are the only nullable columns.
                columnsDashcamConnectInfo.put("ssid", TableInfo.Column("ssid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("mac", TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("password", TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("latestConnectTime", TableInfo.Column("latestConnectTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("model", TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("bleMac", TableInfo.Column("bleMac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDashcamConnectInfo.put("firstNoticeAcked", TableInfo.Column("firstNoticeAcked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysDashcamConnectInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val indicesDashcamConnectInfo: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val infoDashcamConnectInfo: TableInfo = TableInfo("dashcam_connect_info", columnsDashcamConnectInfo, foreignKeysDashcamConnectInfo, indicesDashcamConnectInfo)
                val existingDashcamConnectInfo: TableInfo = read(connection, "dashcam_connect_info")
                if (!infoDashcamConnectInfo.equals(existingDashcamConnectInfo)) {
                    return RoomOpenDelegate.ValidationResult(false, "dashcam_connect_info(com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity).\n Expected:\n" + infoDashcamConnectInfo + "\n" + "Found:\n" + existingDashcamConnectInfo)
                }
                // Reached only when all four tables match.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Observers are tracked for these four tables only. Both maps are empty because this schema
     * has no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "remote_camera_file", "device_download_task", "folder_manager_info", "dashcam_connect_info")
    }

    override fun clearAllTables() {
        // Deletes the rows of all four tables while keeping their structure. The false flag means
        // the tables are treated as having no foreign keys, which matches the empty foreign key
        // sets checked in onValidateSchema.
        super.performClear(false, "remote_camera_file", "device_download_task", "folder_manager_info", "dashcam_connect_info")
    }

    /**
     * Each DAO is registered with an empty list, so none of them needs a type converter. Every
     * column maps directly to TEXT or INTEGER.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(RemoteCameraFileDao::class, emptyList())
        _typeConvertersMap.put(DeviceDownloadTaskDao::class, emptyList())
        _typeConvertersMap.put(StateAwaiter::class, emptyList())
        _typeConvertersMap.put(ConnectInfoRequest::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs or auto-migrations are supplied, so schema version changes are not
     * handled by anything in this class.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
        return _autoMigrations
    }

    override fun dashcamConnectDao(): ConnectInfoRequest = dashcamConnectDaoHolder.value

    override fun deviceDownloadTaskDao(): DeviceDownloadTaskDao = deviceDownloadTaskDaoHolder.value

    /**
     * The holder builds StateAwaiter from this database and returns it as the folder-info DAO.
     */
    override fun folderInfoDao(): StateAwaiter = folderInfoDaoHolder.value

    override fun deviceFileDao(): RemoteCameraFileDao = deviceFileDaoHolder.value
}
