package unnamed;

/** A file before grouping: its date label, capture time and tile data. */
public final class FileItem {
    public final String label;
    public final long timestamp;
    public final FileItemParams params;

    public FileItem(String label, long timestamp, FileItemParams params) {
        this.label = label;
        this.timestamp = timestamp;
        this.params = params;
    }
}
