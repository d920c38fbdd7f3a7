package unnamed;

/** One row of the file list. */
public abstract class FileListItem {
    public abstract String getKey();

    public abstract FileListItemType getType();
}
