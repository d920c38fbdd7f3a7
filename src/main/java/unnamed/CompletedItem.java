/*
 * Wraps one download task as a list row whose key, equality and hash all come from that task.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;

/** A task row of the download manager list. */
public final class CompletedItem extends DownloadListItem {
    public final DeviceDownloadTaskEntity task;

    public CompletedItem(DeviceDownloadTaskEntity task) {
        this.task = task;
    }

    @Override
    public String getKey() {
        // For example, record id 42 gives the key "completed_42".
        return "completed_" + task.getRecordId();
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash both delegate to the task, so equal rows also hash alike.
        return this == other || (other instanceof CompletedItem && task.equals(((CompletedItem) other).task));
    }

    @Override
    public int hashCode() {
        return task.hashCode();
    }
}
