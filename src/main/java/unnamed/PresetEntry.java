package unnamed;

/** A fixed dashcam folder path and the folder id its files belong to. */
public final class PresetEntry {
    public final String path;
    public final int folderId;
    public final int type;

    public PresetEntry(String path, int folderId) {
        this.path = path;
        this.folderId = folderId;
        this.type = folderId;
    }
}
