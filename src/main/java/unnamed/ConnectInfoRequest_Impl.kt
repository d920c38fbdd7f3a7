/*
 * Implements the connection-history access with raw SQL on the Room database's writable SQLite
 * handle. Each finder goes through query, which maps every cursor row through read. save writes
 * one row built from ContentValues.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity

/** ConnectInfoRequest over the Room database's SQLite connection. */
class ConnectInfoRequest_Impl(database: RoomDatabase) : ConnectInfoRequest(database) {
    /**
     * The handle is looked up again on every access, not cached.
     */
    private val db get() = database.openHelper.writableDatabase

    /**
     * With LIMIT 1, firstOrNull returns the single match, or null when no row has that SSID.
     */
    override fun findBySsid(ssid: String): DashcamConnectInfoEntity? =
        query("SELECT * FROM dashcam_connect_info WHERE ssid = ? LIMIT 1", arrayOf(ssid)).firstOrNull()

    override fun findLatest(): DashcamConnectInfoEntity? =
        query("SELECT * FROM dashcam_connect_info ORDER BY latestConnectTime DESC LIMIT 1", emptyArray()).firstOrNull()

    override fun findAll(): List<DashcamConnectInfoEntity> =
        query("SELECT * FROM dashcam_connect_info ORDER BY createTime DESC", emptyArray())

    /**
     * Booleans are stored as 1 or 0, so isSelected true is written as 1. read maps any nonzero
     * value back to true.
     */
    override fun save(entity: DashcamConnectInfoEntity) {
        val values = ContentValues().apply {
            put("ssid", entity.ssid)
            put("mac", entity.mac)
            put("password", entity.password)
            put("isSelected", if (entity.isSelected) 1 else 0)
            put("createTime", entity.createTime)
            put("latestConnectTime", entity.latestConnectTime)
            put("model", entity.model)
            put("bleMac", entity.bleMac)
            put("firstNoticeAcked", if (entity.firstNoticeAcked) 1 else 0)
        }
        // On a unique-key conflict, the existing row is deleted and this one is inserted in its
        // place.
        db.insert("dashcam_connect_info", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    /**
     * use closes the cursor even when read throws. The list is presized to the cursor's row count.
     */
    private fun query(sql: String, args: Array<Any?>): List<DashcamConnectInfoEntity> =
        db.query(sql, args).use { c ->
            val out = ArrayList<DashcamConnectInfoEntity>(c.count)
            while (c.moveToNext()) out.add(read(c))
            out
        }

    /**
     * Columns are found by name, so their order in the table does not matter, and a missing column
     * throws IllegalArgumentException. The arguments must follow the entity constructor's
     * parameter order.
     */
    private fun read(c: Cursor) = DashcamConnectInfoEntity(
        c.getString(c.getColumnIndexOrThrow("ssid")),
        c.getString(c.getColumnIndexOrThrow("mac")),
        c.getString(c.getColumnIndexOrThrow("password")),
        c.getInt(c.getColumnIndexOrThrow("isSelected")) != 0,
        c.getLong(c.getColumnIndexOrThrow("createTime")),
        c.getLong(c.getColumnIndexOrThrow("latestConnectTime")),
        c.getString(c.getColumnIndexOrThrow("model")),
        c.getString(c.getColumnIndexOrThrow("bleMac")),
        c.getInt(c.getColumnIndexOrThrow("firstNoticeAcked")) != 0,
    )
}
