package unnamed;

/** Download state of a listed dashcam file. */
public enum DownloadStatus {
    NONE,
    QUEUED,
    DOWNLOADING,
    VERIFYING,
    PAUSED,
    FAILED
}
