/*
 * Wraps a download task entity as a list item, with entity and task holding the same reference.
 * The key is built by StringFormat from the prefix active_ and the entity's record id. equals and
 * hashCode depend only on the entity, so two items over equal entities match.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;

public final class WaitingDownloadTask extends DownloadListItem {
    public final DeviceDownloadTaskEntity entity;
    public final DeviceDownloadTaskEntity task;

    @Override
    public final String getKey() {
        return StringFormat.format("active_", this.entity.getRecordId());
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WaitingDownloadTask) {
                return this.entity.equals(((WaitingDownloadTask) other).entity);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return entity.hashCode();
    }

    @Override
    public final String toString() {
        return "WaitingTask(entity=" + entity + ")";
    }

    public WaitingDownloadTask(DeviceDownloadTaskEntity deviceDownloadTaskEntity) {
        entity = deviceDownloadTaskEntity;
        task = deviceDownloadTaskEntity;
    }
}
