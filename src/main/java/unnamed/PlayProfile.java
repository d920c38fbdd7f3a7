/*
 * Immutable value describing one record's playback data: its video size, its duration, a preferred
 * playback kernel string and an update time. Equality, hashing and the text form each use all six
 * fields, so two profiles match only when every field matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PlayProfile {
    public final long durationMs;

    public final String preferredPlaybackKernel;

    public final String recordId;
    public final int videoHeight;
    public final int videoWidth;
    public final long updatedAtMillis;

    /**
     * Stores the arguments unchecked; recordId must be non-null because equals and hashCode call
     * methods on it.
     */
    public PlayProfile(String recordId, int videoWidth, int videoHeight, long durationMs, String preferredPlaybackKernel, long updatedAtMillis) {
        this.recordId = recordId;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.durationMs = durationMs;
        this.preferredPlaybackKernel = preferredPlaybackKernel;
        this.updatedAtMillis = updatedAtMillis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayProfile)) {
            return false;
        }
        PlayProfile playProfile = (PlayProfile) obj;
        // The kernel string goes through Intrinsics.areEqual, which accepts null and treats two
        // nulls as equal.
        return this.recordId.equals(playProfile.recordId) && this.videoWidth == playProfile.videoWidth && this.videoHeight == playProfile.videoHeight && this.durationMs == playProfile.durationMs && Intrinsics.areEqual(this.preferredPlaybackKernel, playProfile.preferredPlaybackKernel) && this.updatedAtMillis == playProfile.updatedAtMillis;
    }

    public final int hashCode() {
        // The seed is the recordId hash times 31, then width and height are folded in with
        // multiplier 31.
        int hash = LogFormatter2.addHash(this.videoHeight, LogFormatter2.addHash(this.videoWidth, this.recordId.hashCode() * 31, 31), 31);
        return Long.hashCode(this.updatedAtMillis) + ErrorLog.addStringHash(ErrorLog.addLongHash(hash, 31, this.durationMs), 31, this.preferredPlaybackKernel);
    }

    public final String toString() {
        StringBuilder builder = LogFormatter2.builderOf("PlayProfile(recordId=", this.recordId, ", videoWidth=", this.videoWidth, ", videoHeight=");
        builder.append(this.videoHeight);
        builder.append(", durationMs=");
        builder.append(this.durationMs);
        StringFormat.appendAll(builder, ", preferredPlaybackKernel=", this.preferredPlaybackKernel, ", updatedAtMillis=");
        // The text ends with updatedAtMillis and a closing parenthesis.
        return LogFormatter2.appendLongAndClose(builder, ")", this.updatedAtMillis);
    }
}
