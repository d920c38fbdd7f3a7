/*
 * Base holder for one track within a media3 TrackGroup, recording its positions and that track's
 * Format; subclasses report the track type.
 */
package unnamed;

public abstract class TrackGroupHolder {
    public final androidx.media3.common.Format format;
    public final int index;
    public final androidx.media3.common.TrackGroup trackGroup;
    public final int trackIndex;

    public TrackGroupHolder(int i, androidx.media3.common.TrackGroup mediaTrackGroup, int i2) {
        this.index = i;
        this.trackGroup = mediaTrackGroup;
        this.trackIndex = i2;
        // getFormat runs once here, so trackIndex must be a valid index into the group or
        // construction fails.
        this.format = mediaTrackGroup.getFormat(i2);
    }

    public abstract int getTrackType();

    public boolean isSameKind(TrackGroupHolder trackGroupHolder) {
        // The cast rejects holders of any other kind.
        BasicTrackHolder basicTrackHolder = (BasicTrackHolder) trackGroupHolder;
        return false;
    }
}
