/*
 * Wraps the device and file catalog syncs so that each run settles its sync object's shared state
 * before returning or rethrowing. Both methods follow one sequence: take t0, call runSync, then in
 * finally bump the counter by one, clear the awaiting flag, null the job reference under that
 * object's mutex and log.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.DeviceFileCatalogSync.SyncResult

/**
 * 运行文件目录同步；无论成功与否，结束时都会递增 epoch、在 mutex 内清除同步任务并记录耗时。
 */
public class CatalogSyncCoroutine(private val context: Context) {

    /**
     * The failure is held and rethrown after finally, so the settle steps run whether the sync
     * succeeds or fails. result!! is reached only when runSync returned.
     */
    public suspend fun runDeviceSync(): SyncResult {
        // t0 is also passed into runSync, and totalMs is measured from it after the lock is
        // released, so the logged time covers the sync plus the settle steps.
        val t0 = SystemClock.elapsedRealtime()
        var result: SyncResult? = null
        var ex: Throwable? = null
        try {
            result = DeviceFileCatalogSync.runSync(context, t0)
        } catch (t: Throwable) {
            ex = t
        } finally {
            DeviceFileCatalogSync.lastSyncMillis.value = DeviceFileCatalogSync.lastSyncMillis.value + 1
            DeviceFileCatalogSync.listUiAwaiting.value = false
            // NonCancellable lets withLock suspend even when this coroutine is already cancelled;
            // without it the lock call would throw and the job reference would stay set.
            withContext(NonCancellable) {
                DeviceFileCatalogSync.mutex.withLock {
                    DeviceFileCatalogSync.activeSync = null
                }
            }
            val settleEpoch = DeviceFileCatalogSync.lastSyncMillis.value
            val awaiting = DeviceFileCatalogSync.listUiBusy.value
            val totalMs = SystemClock.elapsedRealtime() - t0
            Logger2.log(Log.DEBUG, "DeviceFileCatalogSync", "sync settle epoch=$settleEpoch syncing=false awaitingListUi=$awaiting totalMs=$totalMs")
        }
        if (ex != null) {
            throw ex
        }
        return result!!
    }

    /**
     * Runs the same settle sequence as runDeviceSync against FileCatalogSync state and returns its
     * snapshot; the log line has no awaiting field.
     */
    public suspend fun runFileSync(): HisiCatalogSnapshot {
        val t0 = SystemClock.elapsedRealtime()
        var result: HisiCatalogSnapshot? = null
        var ex: Throwable? = null
        try {
            result = FileCatalogSync.runSync(context, t0)
        } catch (t: Throwable) {
            ex = t
        } finally {
            FileCatalogSync.syncEpochState.value = FileCatalogSync.syncEpochState.value + 1
            FileCatalogSync.awaitingListUiState.value = false
            withContext(NonCancellable) {
                FileCatalogSync.mutex.withLock {
                    FileCatalogSync.syncJob = null
                }
            }
            val settleEpoch = FileCatalogSync.syncEpochState.value
            val totalMs = SystemClock.elapsedRealtime() - t0
            Logger2.log(Log.DEBUG, "HisiFileCatalogSync", "sync settle epoch=$settleEpoch totalMs=$totalMs")
        }
        if (ex != null) {
            throw ex
        }
        return result!!
    }
}
