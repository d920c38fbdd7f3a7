// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The Play services parts of CastMediaStatus, moved here unchanged: its MediaStatusProvider
// interface (a copy of DynamiteModule.VersionPolicy's version lookups), the cast MediaStatus and
// StatusOwner constructors, which nothing in the program calls.
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.MediaStatus;

final class CastMediaStatusLibraryParts
        implements MediaStatusProvider
{
    public CastMediaStatus(MediaStatus mediaStatus) {
        kind = 7;
        this.flags = mediaStatus.e;
    }

    @Override
    public int getStatusFlags(Context context, String str) {
        return this.flags;
    }

    @Override
    public int getRetryCount(Context context, String str, boolean z) {
        return 0;
    }

    public CastMediaStatus(StatusOwner owner, int i)
    {
        kind = 3;
        flags = i;
    }
}
