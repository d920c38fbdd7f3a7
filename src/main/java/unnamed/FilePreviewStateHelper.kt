/*
 * Writes the previewState column of remote_camera_file through the Room writer connection and
 * logs, then swallows, any failure. clearAll resets every marked row in one UPDATE inside the
 * caller's coroutine. markFileRead sets a single row by recordId on the shared IO scope and
 * returns before the write runs. Nothing here sets isClearedOnProcessStart, so a caller has to use
 * it to run clearAll once.
 */
package unnamed

import android.content.Context
import androidx.room.useWriterConnection
import com.lornenex.ucam.device.database.DeviceDatabase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Preview state of the dashcam's files (remote_camera_file.previewState): 1 once a file was
 * opened in the player during this process, 0 otherwise. All marks are reset when the process
 * starts.
 */
object FilePreviewStateHelper {
    private const val TAG = "FilePreviewStateHelper"
    private const val STATE_NONE = 0
    private const val STATE_READ = 1

    /**
     * Flag a caller can compareAndSet so that only one clearAll runs per process.
     */
    @JvmField
    val isClearedOnProcessStart = AtomicBoolean(false)

    /**
     * SupervisorJob keeps one failed child from cancelling the other writes launched on this
     * scope.
     */
    @JvmField
    val processStartCleanupScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun clearAll(context: Context) {
        runCatching {
            DeviceDatabase.getInstance(context).useWriterConnection { connection ->
                connection.usePrepared("UPDATE remote_camera_file SET previewState = ? WHERE previewState != ?") {
                    // Only rows not already at 0 are rewritten. A row at 1 becomes 0 and a row at
                    // 0 is left alone.
                    it.bindLong(1, STATE_NONE.toLong())
                    it.bindLong(2, STATE_NONE.toLong())
                    it.step()
                }
            }
        }.onSuccess { Logger2.log(3, TAG, "clearAll done") }
            .onFailure { Logger2.log(6, TAG, it) }
    }

    @JvmStatic
    fun markFileRead(context: Context, recordId: String) {
        // Keeps an Activity from being held by the coroutine after the caller returns.
        val appContext = context.applicationContext
        // An unknown recordId matches no row and updates nothing, with no error logged.
        processStartCleanupScope.launch {
            runCatching {
                DeviceDatabase.getInstance(appContext).useWriterConnection { connection ->
                    connection.usePrepared("UPDATE remote_camera_file SET previewState = ? WHERE recordId = ?") {
                        it.bindLong(1, STATE_READ.toLong())
                        it.bindText(2, recordId)
                        it.step()
                    }
                }
            }.onFailure { Logger2.log(6, TAG, it) }
        }
    }
}
