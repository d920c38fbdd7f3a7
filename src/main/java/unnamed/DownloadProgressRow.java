package unnamed;

/** Progress of one unfinished download task, for the file list's badges. */
public final class DownloadProgressRow {
    public final String recordId;
    public final int state;
    public final int progress;
    public final boolean verifying;

    public DownloadProgressRow(String recordId, int state, int progress, boolean verifying) {
        this.recordId = recordId;
        this.state = state;
        this.progress = progress;
        this.verifying = verifying;
    }
}
