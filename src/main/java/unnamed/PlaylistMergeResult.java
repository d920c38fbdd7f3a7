/*
 * Immutable pair of a merged playlist and the index of the current item in it, compared by value.
 */
package unnamed;

import java.util.List;

public final class PlaylistMergeResult {
  public final List playlist;
  public final int currentIndex;

  public PlaylistMergeResult(List list, int i) {
    super();
    this.playlist = list;
    this.currentIndex = i;
  }

  public boolean equals(Object object) {
    if (this != object) {
      if (!(object instanceof PlaylistMergeResult)) {
        return false;
      } else {
        PlaylistMergeResult other = (PlaylistMergeResult) object;
        if (!playlist.equals(other.playlist)) {
          return false;
        } else if (currentIndex != other.currentIndex) {
          return false;
        } else {
          return true;
        }
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // An empty list, whose hash is 1, with index 2 gives 31 * 1 + 2 = 33.
    return 31 * playlist.hashCode() + Integer.hashCode(currentIndex);
  }

  public String toString() {
    return "PlayerPlaylistMergeResult(playlist=" + this.playlist + ", currentIndex=" + this.currentIndex
        + ')';
  }
}
