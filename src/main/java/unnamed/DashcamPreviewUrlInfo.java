/*
 * Value holder for two live-view link strings, a requireTcp int and a map of player options.
 * Equality, hashing and the text form are all built from the four fields, and any of the three
 * reference fields may be null.
 */
package unnamed;

import java.util.Map;

public final class DashcamPreviewUrlInfo {
    public final String movieLiveViewLink;
    public final String photoLiveViewLink;
    public final int requireTcp;
    public final Map playerOptions;

    public DashcamPreviewUrlInfo(String movieLiveViewLink, String photoLiveViewLink, int requireTcp, Map playerOptions) {
        this.movieLiveViewLink = movieLiveViewLink;
        this.photoLiveViewLink = photoLiveViewLink;
        this.requireTcp = requireTcp;
        this.playerOptions = playerOptions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DashcamPreviewUrlInfo)) return false;
        DashcamPreviewUrlInfo other = (DashcamPreviewUrlInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal, so null links or options compare without
        // throwing, while requireTcp compares by value.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.movieLiveViewLink, other.movieLiveViewLink)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.photoLiveViewLink, other.photoLiveViewLink)
                && this.requireTcp == other.requireTcp
                && kotlin.jvm.internal.Intrinsics.areEqual(this.playerOptions, other.playerOptions);
    }

    @Override
    public int hashCode() {
        String movieUrl = movieLiveViewLink;
        // Null fields count as 0. The movie hash times 31 plus the photo hash, times 31 again,
        // goes to LogFormatter2.d with requireTcp and 31, and the options hash is added to its
        // return. Example: with both links null, LogFormatter2.d receives 0 as the running hash.
        int result = (movieUrl == null ? 0 : movieUrl.hashCode()) * 31;
        String photoUrl = photoLiveViewLink;
        result += (photoUrl == null ? 0 : photoUrl.hashCode());
        result = LogFormatter2.d(requireTcp, result * 31, 31);
        result += (playerOptions == null ? 0 : playerOptions.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the class name and each field as name=value in parentheses, with null fields
        // shown as null.
        return "DashcamPreviewUrlInfo("
                + "movieLiveViewLink="
                + movieLiveViewLink
                + ", photoLiveViewLink="
                + photoLiveViewLink
                + ", requireTcp="
                + requireTcp
                + ", playerOptions="
                + playerOptions
                + ")";
    }
}
