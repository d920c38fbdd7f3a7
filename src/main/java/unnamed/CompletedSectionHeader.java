package unnamed;

public final class CompletedSectionHeader extends DownloadListItem {
    public final int completedCount;

    /**
     * Equality depends only on completedCount, and hashCode matches that rule.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CompletedSectionHeader) && this.completedCount == ((CompletedSectionHeader) obj).completedCount;
    }

    public int hashCode() {
        return Integer.hashCode(this.completedCount);
    }

    public String toString() {
        return LogFormatter2.format(this.completedCount, "CompletedSectionHeader(completedCount=", ")");
    }

    public CompletedSectionHeader(int i) {
        this.completedCount = i;
    }
}
