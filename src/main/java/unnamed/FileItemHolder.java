/*
 * Wraps a FileItemParams as a tile row. Its key is "file_" followed by the record id, and equals
 * and hashCode come from the params, so rows holding equal params compare equal.
 */
package unnamed;

/** A file tile row of the list. */
public final class FileItemHolder extends FileListItem {
    public final FileItemParams params;

    public FileItemHolder(FileItemParams params) {
        this.params = params;
    }

    @Override
    public String getKey() {
        return "file_" + params.recordId;
    }

    @Override
    public FileListItemType getType() {
        return FileListItemType.FILE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileItemHolder && params.equals(((FileItemHolder) o).params);
    }

    @Override
    public int hashCode() {
        return params.hashCode();
    }
}
