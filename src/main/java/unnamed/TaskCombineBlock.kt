package unnamed

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity

/**
 * Builds the download manager list from the unfinished rows (by queue order) and the finished
 * tasks: a header with the unfinished count, one row per unfinished task by its status (1
 * downloading, 4 paused, 2 failed, else waiting), then a header and a row per finished task.
 */
class TaskCombineBlock(
    private val viewModel: DownloadViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (List<DownloadRow>, List<DeviceDownloadTaskEntity>) -> List<DownloadListItem> {
    override suspend fun invoke(active: List<DownloadRow>, completed: List<DeviceDownloadTaskEntity>): List<DownloadListItem> {
        val items = ArrayList<DownloadListItem>()
        if (active.isNotEmpty()) {
            items.add(DownloadingHeaderItem(active.size))
            for (row in active) {
                val task = row.toEntity()
                items.add(
                    when (row.status) {
                        1 -> DownloadingItem(task)
                        4 -> PausedItem(task)
                        2 -> FailedDownloadTask(task)
                        else -> WaitingDownloadTask(task)
                    }
                )
            }
        }
        if (completed.isNotEmpty()) {
            items.add(CompletedSectionHeader(completed.size))
            completed.mapTo(items) { CompletedItem(it) }
        }
        Logger2.log(3, viewModel.tag, "download list active=${active.size} completed=${completed.size}")
        return items
    }
}
