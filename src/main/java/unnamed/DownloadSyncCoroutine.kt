package unnamed

import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.map

// Mode 0 collects the download task table for the key; any other mode reruns mode 0 through the view lifecycle.
suspend fun downloadSync(mode: Byte, repository: DeviceDownloadTaskDao, taskKey: String, host: SingleFileDownloadDialog) {
    if (mode.toInt() == 0) {
        // Flow.collect suspends here until the flow completes or the caller is cancelled.
        createFlow(repository.db, false, arrayOf("device_download_task")) { }.map { repository.findByRecordId(taskKey) }
            .collect(DownloadSnapshotCollector(host, taskKey, 2))
    } else {
        AndroidUtils.repeatOnLifecycleSafely(host.viewLifecycleOwner.lifecycle) {
            // Only a mode of 0 collects, so this call never recurses further.
            downloadSync(0, repository, taskKey, host)
        }
    }
}
