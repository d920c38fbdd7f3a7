package unnamed

import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity

/** Access to table dashcam_connect_info (one row per dashcam SSID). */
abstract class ConnectInfoRequest(@JvmField val database: RoomDatabase) {
    abstract fun findBySsid(ssid: String): DashcamConnectInfoEntity?

    /** The most recently connected row. */
    abstract fun findLatest(): DashcamConnectInfoEntity?

    /** All rows, newest createTime first. */
    abstract fun findAll(): List<DashcamConnectInfoEntity>

    /** Inserts or replaces the row of the entity's SSID. */
    abstract fun save(entity: DashcamConnectInfoEntity)
}
