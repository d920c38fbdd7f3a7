package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.model.DashcamConnectInfo

/**
 * Moves the connection history that earlier versions kept as a JSON list in the preferences
 * (key dashcam_connect_info) into the dashcam_connect_info table, merging by SSID (DispatchAction
 * case 3). The preference is removed once the import succeeded.
 */
object ConnectHistoryMigrator {
    private const val TAG = "ConnectHistoryMigrator"
    private const val LEGACY_KEY = "dashcam_connect_info"

    @Volatile
    private var imported = false

    @JvmStatic
    fun migrate(context: Context): Boolean {
        val json = ConfigConstants.get().getString(LEGACY_KEY, "")
        if (json.isNullOrBlank()) {
            Logger2.log(3, TAG, "no legacy history")
            return true
        }
        val list: List<DashcamConnectInfo> =
            GsonUtils.fromJson(json, object : TypeToken<List<DashcamConnectInfo>>() {}.type) ?: emptyList()
        val db = DeviceDatabase.getInstance(context)
        val added = db.runInTransaction<Any?> { DispatchAction(list, 3.toByte()).invoke(db.dashcamConnectDao()) }
        Logger2.log(4, TAG, "legacy rows=${list.size} added=$added")
        imported = true
        return true
    }

    /** Removes the legacy list after a successful import. */
    @JvmStatic
    fun cleanUp() {
        if (imported) ConfigConstants.get().remove(LEGACY_KEY)
    }

    /** Writes the preference change to disk. */
    @JvmStatic
    fun flush() {
        if (imported) ConfigConstants.get().remove(LEGACY_KEY, true)
    }

    @JvmStatic
    fun release() {
        imported = false
    }
}
