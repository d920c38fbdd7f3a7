package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs fetchRemoteDownload in scope (ActivityLaunchAction). */
fun launchRemoteDownload(
    scope: CoroutineScope,
    stagingFile: DownloadOutcome,
    onDismissed: SuspendBlock,
    context: Context,
    fileName: String,
): Job = scope.launch { fetchRemoteDownload(stagingFile, onDismissed, context, fileName) }

private suspend fun fetchRemoteDownload(
    stagingFile: DownloadOutcome,
    onDismissed: SuspendBlock,
    context: Context,
    fileName: String,
) {
    // Only a completed download resolves a path; any other outcome passes null to the callback.
    val filePath = if (stagingFile == DownloadOutcome.COMPLETED) {
        withContext(Dispatchers.IO) { loadPath(context, fileName) }
    } else null
    val pathBlank = filePath.isNullOrBlank()
    Logger2.log(3, "PlayerRemoteDownload", "dialog dismissed outcome=" + stagingFile + " pathBlank=" + pathBlank)
    onDismissed.invoke(stagingFile, filePath)
}

/** The saved file of a finished single-file download (record id), or null. */
private suspend fun loadPath(context: Context, recordId: String): String? =
    DeviceDatabase.getInstance(context).deviceDownloadTaskDao().findByRecordId(recordId)?.finalPrivateFilePath
