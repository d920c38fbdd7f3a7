package unnamed;

/** Row kinds of the file list: a date header or a file tile. */
public enum FileListItemType {
    HEADER,
    FILE
}
