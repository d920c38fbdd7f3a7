/*
 * Pairs a live stream URL with optional player options and compares by value over both fields.
 */
package unnamed;

import java.util.Map;

public final class LivePreviewSession {
    /**
     * May be null; equals and hashCode both accept that.
     */
    public final Map<String, String> playerOptions;

    /**
     * Must be non-null, since equals and hashCode call methods on it.
     */
    public final String url;

    public LivePreviewSession(String url, Map<String, String> map) {
        this.url = url;
        this.playerOptions = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePreviewSession)) {
            return false;
        }
        LivePreviewSession livePreviewSession = (LivePreviewSession) obj;
        return this.url.equals(livePreviewSession.url) && kotlin.jvm.internal.Intrinsics.areEqual(this.playerOptions, livePreviewSession.playerOptions);
    }

    @Override
    public final int hashCode() {
        int hashCode = LogFormatter2.combineHash(0, this.url.hashCode() * 31, 31);
        Map<String, String> map = this.playerOptions;
        return hashCode + (map == null ? 0 : map.hashCode());
    }

    @Override
    public final String toString() {
        // Labels url as liveUrl and prints a fixed requireTcp=0 that no field stores.
        return "LivePreviewSession(liveUrl=" + this.url + ", requireTcp=0, playerOptions=" + this.playerOptions + ")";
    }
}
