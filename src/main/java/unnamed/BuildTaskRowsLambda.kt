/*
 * Builds the flat list of download rows from the active and completed task lists, then logs the
 * input counts, row count, build time and thread under the owner's tag. Active tasks with status
 * 0, 1, 2 or 4 go under one counted header, one row each, and tasks with any other status are
 * skipped. Completed tasks follow under their own header.
 */
package unnamed

import android.os.SystemClock
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity

/**
 * 根据进行中和已完成的下载任务构建列表行（按状态分组，各组带表头），并记录构建耗时。
 */
class BuildTaskRowsLambda(
    val owner: DownloadViewModel,
) {
    suspend operator fun invoke(
        activeTasks: List<DeviceDownloadTaskEntity>,
        completedTasks: List<DeviceDownloadTaskEntity>,
    ): List<DownloadListItem> {
        // This is a start timestamp, not a duration. The cost is taken from it after the rows are
        // built.
        val elapsed = SystemClock.elapsedRealtime()
        // When both inputs are empty, no headers are added, but the timing and log still run.
        val result = if (activeTasks.isEmpty() && completedTasks.isEmpty()) {
            emptyList()
        } else {
            val rows = CollectionUtils.newListBuilder<DownloadListItem>()

            // Only the statuses that the when below renders are counted, so the header matches the
            // rows. For example, statuses [0, 1, 3] give a header of 2 and two rows, and the
            // status-3 task is dropped.
            val activeRowsCount = activeTasks.count {
                it.status == 0
                        || it.status == 1
                        || it.status == 2
                        || it.status == 4
            }
            // The header is left out when no active task has a rendered status, even if
            // activeTasks is not empty.
            if (activeRowsCount > 0) {
                rows.add(DownloadingHeaderItem(activeRowsCount))
            }
            activeTasks.forEach { task ->
                when (task.status) {
                    0 -> rows.add(WaitingDownloadTask(task))
                    1 -> rows.add(DownloadingItem(task))
                    2 -> rows.add(FailedDownloadTask(task))
                    4 -> rows.add(PausedItem(task))
                }

            }

            // Every completed task gets a row whatever its status, so the header count is simply
            // the list size.
            if (completedTasks.isNotEmpty()) {
                rows.add(CompletedSectionHeader(completedTasks.size))
                completedTasks.forEach { task ->
                    rows.add(CompletedItem(task))
                }
            }

            CollectionUtils.build(rows)
        }
        val cost = SystemClock.elapsedRealtime() - elapsed
        val msg = buildString {
            append("buildRows active=").append(activeTasks.size)
            append(" completed=").append(completedTasks.size)
            append(" rows=").append(result.size)
            append(" buildMs=").append(cost)
            append(" thread=").append(Thread.currentThread().name)
        }
        Logger2.debug(msg, owner.tag)
        return result
    }
}
