/*
 * Wraps one download task entity as a list item; its key is "active_" plus the task's record id,
 * so id 42 gives "active_42", while equals and hashCode defer to the entity itself.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;

/** A task row of the download manager list. */
public final class DownloadingItem extends DownloadListItem {
    public final DeviceDownloadTaskEntity task;

    public DownloadingItem(DeviceDownloadTaskEntity task) {
        this.task = task;
    }

    @Override
    public String getKey() {
        return "active_" + task.getRecordId();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof DownloadingItem && task.equals(((DownloadingItem) other).task));
    }

    @Override
    public int hashCode() {
        return task.hashCode();
    }
}
