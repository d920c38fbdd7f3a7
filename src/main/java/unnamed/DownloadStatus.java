package unnamed;

/**
 * Download state of a listed dashcam file. FileListAdapter and FileListUtils switch on the
 * ordinals: 2 the indeterminate ring, 3 the percentage, 5 (paused) still busy.
 */
public enum DownloadStatus {
    NONE,
    QUEUED,
    VERIFYING,
    DOWNLOADING,
    FAILED,
    PAUSED
}
