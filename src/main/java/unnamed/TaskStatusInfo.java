package unnamed;

/** A listed file's download state and its progress in percent (null when not downloading). */
public final class TaskStatusInfo {
    public final DownloadStatus status;
    public final Integer progress;

    public TaskStatusInfo(DownloadStatus status, Integer progress) {
        this.status = status;
        this.progress = progress;
    }
}
