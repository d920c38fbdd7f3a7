/*
 * List item for a download task entity. Its key is "active_" plus the record id, so record id 42
 * gives "active_42". Equality and hash depend only on the entity.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;

public final class FailedDownloadTask extends DownloadListItem {
  public final DeviceDownloadTaskEntity entity;
    /**
     * Same reference as entity; both are set from the one constructor argument.
     */
    public final DeviceDownloadTaskEntity task;

  @Override
  public String getKey() {
    return "active_" + entity.getRecordId();
  }

  public FailedDownloadTask(DeviceDownloadTaskEntity taskEntity) {
    super();
    this.entity = taskEntity;
    this.task = taskEntity;
  }

  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof FailedDownloadTask)) {
        return false;
      } else {
        FailedDownloadTask failedTask = (FailedDownloadTask) object;
        if (!entity.equals(failedTask.entity)) {
          return false;
        } else {
          return true;
        }
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    return entity.hashCode();
  }

  public String toString() {
    return "FailedTask(entity=" + this.entity + ')';
  }
}
