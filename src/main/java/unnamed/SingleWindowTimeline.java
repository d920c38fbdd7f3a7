/*
 * Timeline with exactly one window, which every getWindow call fills as a placeholder for the
 * given media item.
 */
package unnamed;

/**
 * A timeline with a single placeholder window for one media item.
 */
public final class SingleWindowTimeline extends TimelineBase {

  public final PlaybackItem mediaItem;

  public SingleWindowTimeline(PlaybackItem mediaItem) {
    this.mediaItem = mediaItem;
  }

  @Override
  public final int getWindowCount() {
    return 1;
  }

  @Override
  public final TimelineWindow getWindow(
      int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
    // Fills the caller's window object in place and ignores windowIndex and
    // defaultPositionProjectionUs, so every call writes the same fields for mediaItem.
    window.set(
        TimelineWindow.SINGLE_WINDOW_UID,
        mediaItem,
        null,
        -9223372036854775807L,
        -9223372036854775807L,
        -9223372036854775807L,
        false,
        true,
        null,
        0L,
        -9223372036854775807L,
        0,
        0,
        0L);
    // The placeholder flag is set after set() so it is the last value written.
    window.isPlaceholder = true;
    return window;
  }
}
