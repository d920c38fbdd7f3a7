/*
 * Holds the fixed data of one file tile, set once by a constructor. key always copies recordId and
 * trackable always copies selectable. The bitmask constructor puts chosen trailing arguments back
 * to their defaults and then delegates. equals compares every field except those two copies, and
 * hashCode mixes a subset of them.
 */
package unnamed;

/**
 * What a file tile shows: ids and texts, the thumbnail source and label, the phone copy, the
 * selection, download and lock state, whether the file is on the dashcam, its download status and
 * progress, whether it can be selected, its preview state and its export kind ("clip",
 * "snapshot" or null).
 */
public final class FileItemParams {
    public final String recordId;
    public final String key;
    public final String name;
    public final String time;
    public final String size;
    public final int fileType;
    public final String source;
    public final String label;
    public final String localPath;
    public final boolean selected;
    public final boolean downloaded;
    public final boolean locked;
    public final boolean onDevice;
    public final DownloadStatus downloadStatus;
    public final Integer progress;
    public final boolean selectable;
    public final boolean trackable;
    public final int previewState;
    public final String exportType;

    public FileItemParams(String recordId, String name, String time, String size, int fileType, String label,
                          String source, String localPath, boolean selected, boolean downloaded, boolean locked,
                          boolean onDevice, DownloadStatus downloadStatus, Integer progress, boolean selectable,
                          int previewState, String exportType) {
        this.recordId = recordId;
        // key is always the record id, so tile keys and record ids never differ.
        this.key = recordId;
        this.name = name;
        this.time = time;
        this.size = size;
        this.fileType = fileType;
        this.source = source;
        this.label = label;
        this.localPath = localPath;
        this.selected = selected;
        this.downloaded = downloaded;
        this.locked = locked;
        this.onDevice = onDevice;
        // A null status is stored as NONE, so readers and equals never meet a null status.
        this.downloadStatus = downloadStatus == null ? DownloadStatus.NONE : downloadStatus;
        this.progress = progress;
        this.selectable = selectable;
        // trackable always matches selectable.
        this.trackable = selectable;
        this.previewState = previewState;
        this.exportType = exportType;
    }

    /**
     * The list builders' form: bit i of defaults set means argument i is left at its default
     * (13 progress null, 14 selectable true, 15 preview state 0, 16 export kind null).
     */
    public FileItemParams(String recordId, String name, String time, String size, int fileType, String label,
                          String source, String localPath, boolean selected, boolean downloaded, boolean locked,
                          boolean onDevice, DownloadStatus downloadStatus, Integer progress, boolean selectable,
                          int previewState, String exportType, int defaults) {
        // Only bits 13 to 16 are read. For defaults = (1<<13)|(1<<15) = 40960, progress becomes
        // null and the preview state 0, while selectable and the export kind stay as passed. Bit
        // 14 forces selectable to true whatever the argument was.
        this(recordId, name, time, size, fileType, label, source, localPath, selected, downloaded, locked, onDevice,
                downloadStatus,
                (defaults & (1 << 13)) != 0 ? null : progress,
                (defaults & (1 << 14)) != 0 || selectable,
                (defaults & (1 << 15)) != 0 ? 0 : previewState,
                (defaults & (1 << 16)) != 0 ? null : exportType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileItemParams)) return false;
        FileItemParams p = (FileItemParams) o;
        return java.util.Objects.equals(recordId, p.recordId) && java.util.Objects.equals(name, p.name)
                && java.util.Objects.equals(time, p.time) && java.util.Objects.equals(size, p.size)
                && fileType == p.fileType && java.util.Objects.equals(source, p.source)
                && java.util.Objects.equals(label, p.label) && java.util.Objects.equals(localPath, p.localPath)
                && selected == p.selected && downloaded == p.downloaded && locked == p.locked && onDevice == p.onDevice
                && downloadStatus == p.downloadStatus && java.util.Objects.equals(progress, p.progress)
                && selectable == p.selectable && previewState == p.previewState
                && java.util.Objects.equals(exportType, p.exportType);
    }

    @Override
    public int hashCode() {
        // Hashes six of the fields that equals compares. Equal objects agree on all six, so equal
        // tiles share a hash; tiles that differ only in texts or paths can collide.
        return java.util.Objects.hash(recordId, selected, downloaded, downloadStatus, progress, previewState);
    }
}
