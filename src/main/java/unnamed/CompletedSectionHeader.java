/*
 * List item for the completed-section header: every instance has the same fixed key, while
 * equality and hash depend only on the count, so two headers with different counts are unequal.
 */
package unnamed;

/** Header above the finished tasks, with their count. */
public final class CompletedSectionHeader extends DownloadListItem {
    public final int completedCount;

    public CompletedSectionHeader(int completedCount) {
        this.completedCount = completedCount;
    }

    @Override
    public String getKey() {
        return "header_completed";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompletedSectionHeader && ((CompletedSectionHeader) other).completedCount == completedCount;
    }

    @Override
    public int hashCode() {
        return completedCount;
    }
}
