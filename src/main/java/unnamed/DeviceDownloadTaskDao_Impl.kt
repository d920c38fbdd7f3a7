/*
 * Runs raw SQL for DeviceDownloadTaskDao on the writable SQLite connection under Room's open
 * helper. Each statement goes through io, which runs it on Dispatchers.IO, or in place when a Room
 * transaction is open. Reads funnel through query and read, which turn cursor rows into entities.
 * Writes (update, pauseRunning) go past Room's own statements, so each then calls refreshAsync to
 * wake Room's table observers.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** DeviceDownloadTaskDao over the Room database's SQLite connection (table device_download_task). */
class DeviceDownloadTaskDao_Impl(override val db: RoomDatabase) : DeviceDownloadTaskDao {
    /**
     * A getter, so writableDatabase is fetched again from the open helper on every use.
     */
    private val sql get() = db.openHelper.writableDatabase

    private suspend fun <T> io(block: () -> T): T = db.io(block)

    /**
     * LIMIT 1 with firstOrNull gives null when no row has this recordId.
     */
    override suspend fun findByRecordId(recordId: String): DeviceDownloadTaskEntity? =
        query("SELECT * FROM device_download_task WHERE recordId = ? LIMIT 1", arrayOf(recordId)).firstOrNull()

    override suspend fun findByStatus(status: Int): List<DeviceDownloadTaskEntity> =
        query("SELECT * FROM device_download_task WHERE status = ? ORDER BY queueOrder", arrayOf(status))

    /**
     * Lowest queueOrder among status 0 rows comes first; with pending orders 5 and 2, the row with
     * 2 is returned.
     */
    override suspend fun findNextQueued(): DeviceDownloadTaskEntity? =
        query("SELECT * FROM device_download_task WHERE status = ? ORDER BY queueOrder LIMIT 1", arrayOf(STATUS_PENDING)).firstOrNull()

    override suspend fun countRunning(): Int = io {
        // COUNT(*) returns one row even on an empty table; the 0 fallback only covers a cursor
        // with no row.
        sql.query("SELECT COUNT(*) FROM device_download_task WHERE status = ?", arrayOf<Any?>(STATUS_RUNNING))
            .use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
    }

    override suspend fun pauseRunning() {
        io {
            val values = ContentValues().apply { put("status", STATUS_PAUSED) }
            // Moves only status 1 rows to 4; rows in any other status are left as they are.
            sql.update("device_download_task", SQLiteDatabase.CONFLICT_NONE, values, "status = ?", arrayOf<Any?>(STATUS_RUNNING))
        }
        // Runs after io has returned, so observers are woken only once the update has been
        // written.
        db.invalidationTracker.refreshAsync()
    }

    override suspend fun queryMaxQueueOrder(): Long = io {
        // MAX over an empty table yields one NULL row, which the isNull check turns into 0; with
        // orders 3 and 7 the result is 7.
        sql.query("SELECT MAX(queueOrder) FROM device_download_task").use { c -> if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else 0L }
    }

    override suspend fun insertAll(tasks: List<DeviceDownloadTaskEntity>) {
        // Each task is a separate update with its own write and refreshAsync; no transaction wraps
        // the loop here.
        for (task in tasks) update(task)
    }

    override suspend fun update(entity: DeviceDownloadTaskEntity) {
        io {
            val e = entity
            val values = ContentValues().apply {
                put("recordId", e.recordId)
                put("remoteHttpUrl", e.remoteHttpUrl)
                put("remoteFPath", e.remoteFPath)
                put("displayName", e.displayName)
                put("isVideo", if (e.isVideo) 1 else 0)
                put("expectedSizeBytes", e.expectedSizeBytes)
                put("queueOrder", e.queueOrder)
                put("status", e.status)
                put("progressPercent", e.progressPercent)
                put("bytesReceivedTotal", e.bytesReceivedTotal)
                put("speedText", e.speedText)
                put("showVerifying", if (e.showVerifying) 1 else 0)
                put("errorMessage", e.errorMessage)
                put("tempCacheFilePath", e.tempCacheFilePath)
                put("finalPrivateFilePath", e.finalPrivateFilePath)
                put("createdAtMillis", e.createdAtMillis)
                put("completedAtMillis", e.completedAtMillis)
                put("hiddenFromManager", if (e.hiddenFromManager) 1 else 0)
            }
            // CONFLICT_REPLACE makes this an upsert: a row that clashes with a table constraint is
            // replaced rather than the insert failing.
            sql.insert("device_download_task", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        // Written past Room's own statements: its table flows (the download page) learn of it here.
        db.invalidationTracker.refreshAsync()
    }

    private suspend fun query(statement: String, args: Array<Any?>): List<DeviceDownloadTaskEntity> =
        io {
            // use closes the cursor even when read throws on a missing column.
            sql.query(statement, args).use { c ->
                val out = ArrayList<DeviceDownloadTaskEntity>(c.count)
                while (c.moveToNext()) out.add(read(c))
                out
            }
        }

    private fun read(c: Cursor): DeviceDownloadTaskEntity {
        fun col(name: String) = c.getColumnIndexOrThrow(name)
        // Only expectedSizeBytes and completedAtMillis are read as nullable; the other long
        // columns are read with getLong directly.
        fun longOrNull(name: String) = col(name).let { if (c.isNull(it)) null else c.getLong(it) }
        return DeviceDownloadTaskEntity(
            recordId = c.getString(col("recordId")),
            remoteHttpUrl = c.getString(col("remoteHttpUrl")),
            remoteFPath = c.getString(col("remoteFPath")),
            displayName = c.getString(col("displayName")),
            isVideo = c.getInt(col("isVideo")) != 0,
            expectedSizeBytes = longOrNull("expectedSizeBytes"),
            queueOrder = c.getLong(col("queueOrder")),
            status = c.getInt(col("status")),
            progressPercent = c.getInt(col("progressPercent")),
            bytesReceivedTotal = c.getLong(col("bytesReceivedTotal")),
            speedText = c.getString(col("speedText")),
            showVerifying = c.getInt(col("showVerifying")) != 0,
            errorMessage = c.getString(col("errorMessage")),
            tempCacheFilePath = c.getString(col("tempCacheFilePath")),
            finalPrivateFilePath = c.getString(col("finalPrivateFilePath")),
            createdAtMillis = c.getLong(col("createdAtMillis")),
            completedAtMillis = longOrNull("completedAtMillis"),
            hiddenFromManager = c.getInt(col("hiddenFromManager")) != 0,
        )
    }

    private companion object {
        // The status values of DeviceFileDownloadService: 0 pending, 1 downloading, 4 paused.
        const val STATUS_PENDING = 0
        const val STATUS_RUNNING = 1
        const val STATUS_PAUSED = 4
    }
}

/** On IO, or in place inside a Room transaction (its connection is bound to this thread). */
internal suspend fun <T> RoomDatabase.io(block: () -> T): T =
    if (inTransaction()) block() else withContext(Dispatchers.IO) { block() }
