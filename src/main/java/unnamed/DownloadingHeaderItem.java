/*
 * A header item whose key is the same constant for every instance, while equals and hashCode
 * depend only on the count, so two headers differ exactly when their counts differ.
 */
package unnamed;

/** Header above the unfinished tasks, with their count. */
public final class DownloadingHeaderItem extends DownloadListItem {
    public final int downloadingCount;

    public DownloadingHeaderItem(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }

    @Override
    public String getKey() {
        return "header_downloading";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadingHeaderItem && ((DownloadingHeaderItem) other).downloadingCount == downloadingCount;
    }

    @Override
    public int hashCode() {
        return downloadingCount;
    }
}
