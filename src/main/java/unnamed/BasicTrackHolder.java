package unnamed;

/**
 * A TrackGroupHolder kind; TrackGroupHolder.isSameKind casts to it and reads no member of it.
 */
public interface BasicTrackHolder {
}
