/*
 * Value holder for the outcome of a sync: a remote count, a success flag and an optional message,
 * with equality, hashing and text built from all three.
 */
package unnamed;

public final class SyncResult {

    public final int remoteCount;

    public final boolean success;

    public final String message;

    /**
     * Argument order is count, message, success, unlike the field order.
     */
    public SyncResult(int i, String str, boolean z) {
        this.remoteCount = i;
        this.success = z;
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncResult)) {
            return false;
        }
        SyncResult syncResult = (SyncResult) obj;
        // All three fields must match; messages compare null-safely.
        return this.remoteCount == syncResult.remoteCount && this.success == syncResult.success && kotlin.jvm.internal.Intrinsics.areEqual(this.message, syncResult.message);
    }

    @Override
    public final int hashCode() {
        int hash = LogFormatter2.combineHash(Integer.hashCode(this.remoteCount) * 31, 31, this.success);
        String str = this.message;
        // A null message adds 0.
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // Text takes the form SyncResult(remoteCount=…, success=…, message=…).
        StringBuilder sb = new StringBuilder("SyncResult(remoteCount=");
        sb.append(this.remoteCount);
        sb.append(", success=");
        sb.append(this.success);
        sb.append(", message=");
        return StringFormat.appendAndToString(sb, this.message, ")");
    }
}
