package unnamed;

/** One row of the download manager list; getKey() identifies it for diffing. */
public abstract class DownloadListItem {
    public abstract String getKey();
}
