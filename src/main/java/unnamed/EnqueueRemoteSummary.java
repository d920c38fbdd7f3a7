/*
 * Immutable tally of one remote enqueue pass: how many items were added and how many were skipped
 * for each of five reasons. equals compares all six counts. hashCode folds them together with
 * multiplier 31. toString prints them under its own labels and adds two flags.
 */
package unnamed;

public final class EnqueueRemoteSummary {
    public final int added;
    public final int skippedActive;
    public final int skippedMissingFileRow;
    public final int skippedBlankUrl;
    public final int skippedLocalDownloaded;
    public final int skippedInvalidSize;

    public EnqueueRemoteSummary(int added, int skippedActive, int skippedMissingFileRow, int skippedBlankUrl, int skippedLocalDownloaded, int skippedInvalidSize) {
        this.added = added;
        this.skippedActive = skippedActive;
        this.skippedMissingFileRow = skippedMissingFileRow;
        this.skippedBlankUrl = skippedBlankUrl;
        this.skippedLocalDownloaded = skippedLocalDownloaded;
        this.skippedInvalidSize = skippedInvalidSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EnqueueRemoteSummary)) return false;
        EnqueueRemoteSummary o = (EnqueueRemoteSummary) other;
        return added == o.added
            && skippedActive == o.skippedActive
            && skippedMissingFileRow == o.skippedMissingFileRow
            && skippedBlankUrl == o.skippedBlankUrl
            && skippedLocalDownloaded == o.skippedLocalDownloaded
            && skippedInvalidSize == o.skippedInvalidSize;
    }

    @Override
    public final int hashCode() {
        // The fold starts from added times 31 and feeds each skip count through combineHash in
        // declaration order. Reordering these lines changes hash values but keeps them consistent
        // with equals.
        int hash = Integer.hashCode(added) * 31;
        hash = LogFormatter2.combineHash(skippedActive, hash, 31);
        hash = LogFormatter2.combineHash(skippedMissingFileRow, hash, 31);
        hash = LogFormatter2.combineHash(skippedBlankUrl, hash, 31);
        hash = LogFormatter2.combineHash(skippedLocalDownloaded, hash, 31);
        hash = LogFormatter2.combineHash(skippedInvalidSize, hash, 31);
        // Both false terms are constants, so they shift every hash by the same amount. Equal
        // summaries still hash equally.
        return Boolean.hashCode(false) + LogFormatter2.hashBoolean(hash, 31, false);
    }

    @Override
    public final String toString() {
        // Printed labels differ from field names: skippedActive appears as skippedAlreadyActive,
        // and skippedLocalDownloaded later appears as skippedAlreadyDownloadedLocal. Log searches
        // must use the printed names.
        StringBuilder sb = ErrorLog.concat("EnqueueRemoteSummary(added=", added, ", skippedAlreadyActive=", skippedActive, ", skippedMissingFileRow=");
        ErrorLog.appendFields(sb, skippedMissingFileRow, ", skippedBlankUrl=", skippedBlankUrl, ", skippedAlreadyDownloadedLocal=");
        // The two blocked flags are literal text, not fields, so they print as false for every
        // instance.
        sb.append(skippedLocalDownloaded).append(", skippedInvalidSizeBytes=").append(skippedInvalidSize).append(", blockedInsufficientPhoneStorage=false, blockedNoCountedDownloadBytes=false)");
        return sb.toString();
    }
}
