/*
 * Reads and writes the dashcam_connect_info table with raw SQL on the writable database of
 * DeviceDatabase, turning each row into a DashcamConnectInfo through read. Each call fetches the
 * database again through db, which throws until DeviceRuntime.application is set;
 * requireInitialized checks the same thing up front, so a caller can fail before touching the
 * table. save is an update-then-insert keyed on ssid, and findLatest orders rows by
 * latestConnectTime.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.model.DashcamConnectInfo

/**
 * Connection history of the dashcams (table dashcam_connect_info of [DeviceDatabase], one row per
 * SSID). firstNoticeAcked is kept when a row is saved again.
 */
class AppDatabase private constructor() {

    /**
     * The database is looked up on every access and never cached. With no application set, error
     * throws IllegalStateException.
     */
    private val db: SupportSQLiteDatabase
        get() {
            val app = DeviceRuntime.application
                ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
            return DeviceDatabase.getInstance(app).openHelper.writableDatabase
        }

    /** Runs a query on the calling thread; callers use it from IO coroutines. */
    fun <T> blockingQuery(tag: String?, block: () -> T): T = block()

    /**
     * Reads only the first matching row. An unknown ssid gives null.
     */
    fun findBySsid(ssid: String): DashcamConnectInfo? =
        queryOne("SELECT * FROM dashcam_connect_info WHERE ssid = ? LIMIT 1", arrayOf(ssid))

    /**
     * An empty table gives null.
     */
    fun findLatest(): DashcamConnectInfo? =
        queryOne("SELECT * FROM dashcam_connect_info ORDER BY latestConnectTime DESC LIMIT 1", emptyArray())

    /** The connection in use: the most recently connected one. */
    fun getConnectInfo(): DashcamConnectInfo? = findLatest()

    fun save(info: DashcamConnectInfo) {
        val values = ContentValues().apply {
            put("ssid", info.ssid)
            put("mac", info.mac)
            put("password", info.password)
            put("isSelected", if (info.isSelected) 1 else 0)
            put("createTime", info.createTime)
            put("latestConnectTime", info.latestConnectTime)
            put("model", info.model)
            put("bleMac", info.bleMac)
        }
        val database = db
        // Updates by ssid first. firstNoticeAcked is added to values only after this update, so a
        // re-save never resets the flag.
        val updated = database.update("dashcam_connect_info", SQLiteDatabase.CONFLICT_NONE, values, "ssid = ?", arrayOf(info.ssid))
        // No row was updated, so this SSID is new: it is inserted with firstNoticeAcked 0, as not
        // yet acknowledged.
        if (updated == 0) {
            values.put("firstNoticeAcked", 0)
            database.insert("dashcam_connect_info", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    fun saveConnectInfo(info: DashcamConnectInfo) = save(info)

    fun updateSsid(oldSsid: String, newSsid: String) {
        val values = ContentValues().apply { put("ssid", newSsid) }
        // If no row has oldSsid, nothing changes.
        db.update("dashcam_connect_info", SQLiteDatabase.CONFLICT_REPLACE, values, "ssid = ?", arrayOf(oldSsid))
    }

    /**
     * Returns false both when no row exists for the ssid and when the stored flag is 0.
     */
    fun isFirstNoticeAcked(ssid: String): Boolean =
        db.query("SELECT firstNoticeAcked FROM dashcam_connect_info WHERE ssid = ?", arrayOf(ssid))
            .use { c -> c.moveToFirst() && c.getInt(0) != 0 }

    fun markFirstNoticeAcked(ssid: String) {
        val values = ContentValues().apply { put("firstNoticeAcked", 1) }
        // An ssid with no row updates nothing, so the flag is stored only after save has inserted
        // that row.
        db.update("dashcam_connect_info", SQLiteDatabase.CONFLICT_NONE, values, "ssid = ?", arrayOf(ssid))
    }

    /**
     * use closes the cursor even when read throws.
     */
    private fun queryOne(sql: String, args: Array<String>): DashcamConnectInfo? =
        db.query(sql, args).use { c -> if (c.moveToFirst()) read(c) else null }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column rather than
     * reading a wrong index.
     */
    private fun read(c: Cursor): DashcamConnectInfo = DashcamConnectInfo(
        ssid = c.getString(c.getColumnIndexOrThrow("ssid")),
        mac = c.getString(c.getColumnIndexOrThrow("mac")),
        password = c.getString(c.getColumnIndexOrThrow("password")),
        isSelected = c.getInt(c.getColumnIndexOrThrow("isSelected")) != 0,
        createTime = c.getLong(c.getColumnIndexOrThrow("createTime")),
        latestConnectTime = c.getLong(c.getColumnIndexOrThrow("latestConnectTime")),
        model = c.getString(c.getColumnIndexOrThrow("model")),
        bleMac = c.getString(c.getColumnIndexOrThrow("bleMac")),
    )

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        // Double-checked creation: the volatile read skips the lock once set, and the second check
        // under the lock stops two threads from each creating an instance.
        @JvmStatic
        fun getInstance(): AppDatabase =
            instance ?: synchronized(this) { instance ?: AppDatabase().also { instance = it } }

        /** Throws while the application (and so the database) is not set up yet. */
        @JvmStatic
        fun requireInitialized() {
            checkNotNull(DeviceRuntime.application) { "DeviceRuntime not initialized; call DeviceRuntime.init in Application" }
        }
    }
}
