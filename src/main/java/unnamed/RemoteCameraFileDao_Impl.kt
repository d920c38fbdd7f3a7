/*
 * Backs the remote camera file DAO with SQL on the writable SQLite connection of the Room
 * database, in table remote_camera_file. Each operation runs through database.io. Reads go through
 * query, which maps each cursor row with read, and inserts build rows with values, so those two
 * must agree on column names. A batch insert runs as one transaction with CONFLICT_REPLACE, and
 * the list-based delete and select expand to an IN clause with one placeholder per id.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity as RemoteCameraFile

/** RemoteCameraFileDao over the Room database's SQLite connection (table remote_camera_file). */
class RemoteCameraFileDao_Impl(database: RoomDatabase) : RemoteCameraFileDao(database) {
    /**
     * A getter, so each use asks the open helper again; insertCameraFiles reads it once so that
     * all its transaction calls go to one reference.
     */
    private val sql get() = database.openHelper.writableDatabase

    private suspend fun <T> io(block: () -> T): T = database.io(block)

    override suspend fun insertCameraFiles(cameraFiles: List<RemoteCameraFile>) {
        io {
            val database = sql
            // If an insert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the whole batch back, so none of the list is stored.
            database.beginTransaction()
            try {
                for (f in cameraFiles) database.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(f))
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    override suspend fun deleteCameraFiles(recordIds: List<String>) {
        // An empty list returns without touching the database.
        if (recordIds.isEmpty()) return
        io {
            // Example: three ids give recordId IN (?,?,?), with the ids bound in list order.
            sql.delete(TABLE, "recordId IN (${placeholders(recordIds.size)})", recordIds.toTypedArray())
        }
    }

    /**
     * A null path returns an empty list with no query; = ? could not match a NULL column anyway.
     */
    override suspend fun queryByName(local_path: String?): List<RemoteCameraFile>? =
        if (local_path == null) emptyList() else query("SELECT * FROM $TABLE WHERE localPrivatePath = ?", arrayOf(local_path))

    override suspend fun selectCameraFiles(recordIds: List<String>): List<RemoteCameraFile> =
        if (recordIds.isEmpty()) emptyList()
        else query("SELECT * FROM $TABLE WHERE recordId IN (${placeholders(recordIds.size)})", recordIds.toTypedArray())

    override suspend fun updateFileField(recordId: String, localPath: String) {
        io {
            val values = ContentValues().apply { put("localPrivatePath", localPath) }
            sql.update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, "recordId = ?", arrayOf(recordId))
        }
    }

    override suspend fun findByRecordId(recordId: String): RemoteCameraFile? =
        query("SELECT * FROM $TABLE WHERE recordId = ? LIMIT 1", arrayOf(recordId)).firstOrNull()

    override suspend fun updateLocalPath(recordId: String, localPath: String) = updateFileField(recordId, localPath)

    /**
     * Phone files are rows with a local private path; newest capture comes first, name descending
     * breaks ties, and in SQLite rows with no capture time sort last.
     */
    override suspend fun selectPhone(): List<RemoteCameraFile> =
        query("SELECT * FROM $TABLE WHERE localPrivatePath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC", emptyArray())

    /**
     * Device files are rows with a remote path, in the same order as selectPhone.
     */
    override suspend fun selectDevice(): List<RemoteCameraFile> =
        query("SELECT * FROM $TABLE WHERE remoteFPath IS NOT NULL ORDER BY capturedAtMillis DESC, name DESC", emptyArray())

    /**
     * type is compared with isVideo, which values stores as 1 or 0, so 1 selects videos. BETWEEN
     * includes both ends of the time window.
     */
    override suspend fun queryByScenarioAndTimeWindow(type: Int, startMillis: Long, endMillis: Long): List<RemoteCameraFile> =
        query("SELECT * FROM $TABLE WHERE isVideo = ? AND capturedAtMillis BETWEEN ? AND ?", arrayOf<Any?>(type, startMillis, endMillis))

    override suspend fun selectAll(): List<RemoteCameraFile> = query("SELECT * FROM $TABLE", emptyArray())

    /**
     * Example: n = 3 gives "?,?,?".
     */
    private fun placeholders(n: Int) = List(n) { "?" }.joinToString(",")

    private suspend fun query(statement: String, args: Array<out Any?>): List<RemoteCameraFile> =
        io {
            sql.query(statement, args).use { c ->
                val out = ArrayList<RemoteCameraFile>(c.count)
                while (c.moveToNext()) out.add(read(c))
                out
            }
        }

    /**
     * isVideo is stored as 1 or 0, and read turns it back into a Boolean by testing for non-zero.
     */
    private fun values(f: RemoteCameraFile) = ContentValues().apply {
        put("recordId", f.recordId)
        put("remoteFPath", f.remoteFPath)
        put("name", f.name)
        put("sizeBytes", f.sizeBytes)
        put("capturedAtMillis", f.capturedAtMillis)
        put("timeCode", f.timeCode)
        put("attr", f.attr)
        put("remoteHttpUrl", f.remoteHttpUrl)
        put("remoteThumbUrl", f.remoteThumbUrl)
        put("localPrivatePath", f.localPrivatePath)
        put("externalAlbumUri", f.externalAlbumUri)
        put("isVideo", if (f.isVideo) 1 else 0)
        put("syncedAtMillis", f.syncedAtMillis)
        put("folderId", f.folderId)
        put("parentFolderId", f.parentFolderId)
        put("folderPath", f.folderPath)
        put("previewState", f.previewState)
    }

    private fun read(c: Cursor): RemoteCameraFile {
        // Columns are found by name, so a column missing from the result throws
        // IllegalArgumentException.
        fun col(name: String) = c.getColumnIndexOrThrow(name)
        // Nullable numbers check isNull first, because getLong alone cannot tell NULL from a
        // stored value.
        fun longOrNull(name: String) = col(name).let { if (c.isNull(it)) null else c.getLong(it) }
        return RemoteCameraFile(
            recordId = c.getString(col("recordId")),
            remoteFPath = c.getString(col("remoteFPath")),
            name = c.getString(col("name")),
            sizeBytes = longOrNull("sizeBytes"),
            capturedAtMillis = longOrNull("capturedAtMillis"),
            timeCode = longOrNull("timeCode"),
            attr = col("attr").let { if (c.isNull(it)) null else c.getInt(it) },
            remoteHttpUrl = c.getString(col("remoteHttpUrl")),
            remoteThumbUrl = c.getString(col("remoteThumbUrl")),
            localPrivatePath = c.getString(col("localPrivatePath")),
            externalAlbumUri = c.getString(col("externalAlbumUri")),
            isVideo = c.getInt(col("isVideo")) != 0,
            syncedAtMillis = c.getLong(col("syncedAtMillis")),
            folderId = c.getInt(col("folderId")),
            parentFolderId = c.getInt(col("parentFolderId")),
            folderPath = c.getString(col("folderPath")),
            previewState = c.getInt(col("previewState")),
        )
    }

    private companion object {
        /**
         * Shared by every statement and insert in this DAO.
         */
        const val TABLE = "remote_camera_file"
    }
}
