/*
 * Holds per-renderer track types, track groups and support levels, along with adaptive support and
 * the track groups left unmapped.
 */
package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

public final class TrackGroupInfo {
  public final int[] trackTypes;
  public final int trackCount;
  public final TrackGroupArray[] trackGroups;
  public final int[][][] trackSupport;
  public final int[] adaptiveSupport;
  public final TrackGroupArray unmappedTrackGroups;

  public TrackGroupInfo(int[] trackTypes, TrackGroupArray[] trackGroups, int[] adaptiveSupport, int[][][] trackSupport, TrackGroupArray unmappedGroups) {
    this.trackTypes = trackTypes;
    this.trackGroups = trackGroups;
    this.trackSupport = trackSupport;
    this.adaptiveSupport = adaptiveSupport;
    this.unmappedTrackGroups = unmappedGroups;
    // trackCount follows trackTypes. The arrays are stored as passed, so later changes by the
    // caller show through.
    this.trackCount = trackTypes.length;
  }
}
