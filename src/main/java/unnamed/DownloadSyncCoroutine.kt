package unnamed

// Mode 0 collects the download task table for the key; any other mode reruns mode 0 through the view lifecycle.
suspend fun downloadSync(mode: Byte, repository: DeviceDownloadTaskDao, taskKey: String, host: SingleFileDownloadDialog) {
    if (mode.toInt() == 0) {
        // Flow.collect suspends here until the flow completes or the caller is cancelled.
        ChannelFactory.createFlow(repository.db, arrayOf("device_download_task"), DownloadTaskQuery(taskKey, 6))
            .collect(DownloadSnapshotCollector(host, taskKey, 2))
    } else {
        AndroidUtils.repeatOnLifecycleSafely(host.viewLifecycleOwner.lifecycle) {
            // Only a mode of 0 collects, so this call never recurses further.
            downloadSync(0, repository, taskKey, host)
        }
    }
}
