/*
 * Routes RecyclerView scroll callbacks to one of three owners, chosen by the mode byte. For a file
 * list pane, it shows or hides a floating view as scrolling stops and starts, and refreshes a
 * sticky header. For a screenshot timeline, it adds up horizontal scroll, seeks frames live while
 * a touch drag runs, and commits the seek when the finger lifts, snapping to the end when close to
 * it. For a segment timeline, it keeps an overlay in step with the scroll offset, holds the offset
 * inside a selected segment and seeks on lift. onScrolled treats every mode other than 1 and 2 as
 * a segment timeline.
 */
package unnamed;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.lornenex.ucam.feature.player.widget.SegmentClipOverlayView;

/**
 * Scroll listener shared by several views; {@link #mode} selects which kind of object {@link #target} holds
 * (0 scroll bar state, kept out in TimelineScrollListenerLibraryParts; 1 file list pane, 2 screenshot timeline, otherwise segment timeline).
 */
public final class TimelineScrollListener extends BaseScrollListener {
   /**
    * Fixed at construction; both callbacks switch on it to pick the cast applied to target.
    */
   public final byte mode;
   public final Object target;

   /**
    * The caller must pair target with the matching mode, or the first callback throws
    * ClassCastException.
    */
   public TimelineScrollListener(Object target, byte mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public void onScrollStateChanged(RecyclerView view, int newState) {
      byte mode = this.mode;
      // Stays 0 unless the near-end snap reassigns it; mode 3 uses it as the fallback when the
      // player reports a negative position.
      long seekPos = 0L;
      Object target = this.target;
      switch (mode) {
         case 1: {
            ViewVisibilityAnimator fabDodger = ((FileListPane) target).fabDodger;
            if (fabDodger != null && !fabDodger.locked) {
               // State 0 is idle, so 0 is passed when scrolling stops and 8 while dragging or
               // settling; a locked animator is skipped.
               fabDodger.animate(newState == 0 ? 0 : 8, true);
            }
            return;
         }
         case 2: {
            ScreenshotTimeline timeline = (ScreenshotTimeline) target;
            GSYVideoView player = timeline.player;
            // While progressActive is set, state changes cause no seek; an idle that arrives
            // mid-drag is only logged.
            if (timeline.progressActive) {
               if (newState == 0) {
                  boolean dragging = timeline.dragging;
                  if (dragging) {
                     boolean touchActive = timeline.touchActive;
                     long pos = timeline.lastSeekPos;
                     int scrollX = timeline.scrollX;
                     String playerDesc = timeline.describePlayer();
                     ErrorLog.appendAndLog(StringFormatter.buildMixed("timeline IDLE swallowed prog=true touch=", dragging, " drag=", touchActive, " pos=")
                             .append(pos).append("ms scrolledX=").append(scrollX).append(" player="), playerDesc,
                             "ScreenshotTimeline", 3);
                  }
               }
            } else if (newState != 0) {
               // Only state 1 (dragging) starts a touch and settling is ignored; touchActive is
               // what lets onScrolled seek frame by frame.
               if (newState == 1) {
                  timeline.touchActive = true;
                  timeline.clearSettle();
                  player.onVideoPause();
                  Logger2.log(3, "ScreenshotTimeline", "timeline drag start pos=" + timeline.lastSeekPos + "ms scrolledX=" + timeline.scrollX);
               }
            } else {
               // The dragging flag is read before it is cleared so that the no-touch branch below
               // can still log.
               boolean wasDragging = timeline.dragging;
               timeline.dragging = false;
               if (timeline.touchActive) {
                  timeline.touchActive = false;
                  // Final seek for the lifted position; the near-end check below reads the
                  // lastSeekPos it leaves.
                  timeline.seekToFrame(true);
                  long duration = timeline.durationMs;
                  // Example: with durationMs 60000, a lift at 58500 is at least 58000, so it snaps
                  // to 60000.
                  if (duration > 0L) {
                     long uiPos = timeline.lastSeekPos;
                     // Released within 2 s of the end: snap to the end
                     if (uiPos >= duration - 2000L) {
                        timeline.lastSeekPos = duration;
                        timeline.listener.invoke(duration);
                        timeline.followTimeline(timeline.durationMs, true);
                        // durationMs is read again after followTimeline. The player target is end
                        // minus 1, e.g. 60000 gives 59999; an end of 0 or 1 leaves seekPos at 0.
                        long end = timeline.durationMs;
                        if (end <= 0L) {
                           if (end >= 0L) {
                              seekPos = end;
                           }
                        } else if (end > 1L) {
                           seekPos = kotlin.ranges.RangesKt.coerceIn(end, 0L, end - 1L);
                        }
                        // Exceptions from seekTo are dropped so that the state updates below still
                        // run.
                        try {
                           player.seekTo(seekPos);
                        } catch (Throwable ignored) {
                        }
                        long endAfterSeek = timeline.durationMs;
                        Logger2.log(3, "ScreenshotTimeline",
                                StringFormatter.buildLongPair(uiPos, "timeline nearEnd snap ui=", "ms \u2192 end=").append(endAfterSeek)
                                .append("ms playerSeek=").append(seekPos).append("ms").toString());
                     }
                  }
                  // The settled position becomes the last decoded frame and the seek start time is
                  // stamped; settle and hold are then armed with that same position.
                  timeline.lastDecoded = timeline.lastSeekPos;
                  timeline.seekStartTime = SystemClock.elapsedRealtime();
                  timeline.hiddenFrame = false;
                  player.onVideoPause();
                  timeline.armSettle(timeline.lastSeekPos);
                  timeline.armHold(timeline.lastSeekPos);
                  Logger2.log(3, "ScreenshotTimeline", StringFormat.wrapValue(timeline.lastSeekPos, "timeline seek on lift ", "ms"));
                  Logger2.log(3, "ScreenshotTimeline", StringFormat.wrapValue(timeline.lastSeekPos, "timeline drag end pos=", "ms"));
               } else if (wasDragging) {
                  Logger2.log(3, "ScreenshotTimeline",
                          "timeline IDLE clear touch (no drag) pos=" + timeline.lastSeekPos + "ms scrolledX=" + timeline.scrollX);
               }
            }
            return;
         }
         case 3: {
            SegmentTimeline timeline = (SegmentTimeline) target;
            GSYVideoView player = timeline.player;
            // userScrolling is true only while onScrolled applies its own correction, so those
            // scroll states are ignored here.
            if (!timeline.userScrolling) {
               if (newState != 0) {
                  if (newState == 1) {
                     // seekPending marks a user drag; onScrolled seeks live while it is set and
                     // the timeline is ready.
                     timeline.seekPending = true;
                     timeline.clearSettle();
                     player.onVideoPause();
                     long pos = timeline.currentPositionMs;
                     int scrollOffset = timeline.scrollOffsetPx;
                     boolean selecting = timeline.selecting;
                     String playerState = timeline.playerState();
                     Logger2.log(3, "SegmentTimeline",
                             ErrorLog.startWithIntLong(scrollOffset, pos, "link dragStart pos=", "ms scrolledX=").append(" selection=")
                             .append(selecting).append(" player=").append(playerState).toString());
                  }
               } else {
                  // Idle: dragging ends, and the seek is committed only if a user drag had
                  // started.
                  timeline.isDragging = false;
                  if (timeline.seekPending) {
                     timeline.seekPending = false;
                     timeline.seekFromScroll(true);
                     player.onVideoPause();
                     timeline.pendingSeekMs = SystemClock.elapsedRealtime();
                     long pos = timeline.currentPositionMs;
                     // A negative position is clamped to 0 before it is stored as the settled
                     // position.
                     timeline.lastSettledMs = pos < 0L ? 0L : pos;
                     SystemClock.elapsedRealtime();
                     long playerPos = player.getCurrentPositionWhenPlaying();
                     // Falls back to seekPos, which is still 0 in this mode, when the player
                     // reports a negative position.
                     timeline.lastLinkMs = playerPos >= 0L ? playerPos : seekPos;
                     Logger2.log(3, "SegmentTimeline", StringFormat.wrapValue(timeline.currentPositionMs, "link seek on lift ", "ms"));
                     long endPos = timeline.currentPositionMs;
                     int scrollOffset = timeline.scrollOffsetPx;
                     String playerState = timeline.playerState();
                     ErrorLog.appendAndLog(ErrorLog.startWithIntLong(scrollOffset, endPos, "link dragEnd pos=", "ms scrolledX=").append(" player="), playerState,
                             "SegmentTimeline", 3);
                  }
               }
            }
            return;
         }
         default:
            return;
      }
   }

   @Override
   public final void onScrolled(RecyclerView view, int dx, int dy) {
      byte mode = this.mode;
      Object target = this.target;
      switch (mode) {
         case 1:
            ((FileListPane) target).updateStickyHeader();
            return;
         case 2: {
            ScreenshotTimeline timeline = (ScreenshotTimeline) target;
            // Every dx is added, so scrollX is the running horizontal offset seen by this
            // listener.
            timeline.scrollX += dx;
            // Live seeks happen only while the timeline is ready, a finger is down and
            // progressActive is clear.
            if (!timeline.progressActive && timeline.ready && timeline.touchActive) {
               timeline.seekToFrame(false);
            }
            return;
         }
         default: {
            SegmentTimeline timeline = (SegmentTimeline) target;
            SegmentClipOverlayView overlay = timeline.overlayView;
            boolean userScrolling = timeline.userScrolling;
            int offset = timeline.scrollOffsetPx;
            // During a programmatic correction, the offset and overlay are updated without
            // clamping or seeking, so the nested scrollBy callback does not recurse.
            if (userScrolling) {
               overlay.setScrollOffsetPx(timeline.scrollOffsetPx = offset + dx);
            } else {
               int newOffset = offset + dx;
               timeline.scrollOffsetPx = newOffset;
               if (timeline.selecting) {
                  Integer zero = 0;
                  // Total strip width in pixels, thumbnails times item width.
                  int contentWidth = timeline.thumbCount * timeline.itemWidthPx;
                  kotlin.Pair bounds;
                  if (contentWidth > 0 && timeline.durationMs > 0L) {
                     Long anchor = timeline.selectionAnchor;
                     if (anchor != null) {
                        kotlin.Pair segment = timeline.segmentBounds(anchor);
                        long startMs = ((Number) segment.getFirst()).longValue();
                        long endMs = ((Number) segment.getSecond()).longValue();
                        long width = contentWidth;
                        // Converts milliseconds to pixels in long arithmetic before the cast.
                        // Example: width 1000 and duration 50000 map a 10000–20000 ms segment to
                        // 200–400 px, and the end is kept at or after the start.
                        int startPx = kotlin.ranges.RangesKt.coerceIn((int) (startMs * width / timeline.durationMs), 0, contentWidth);
                        int endPx = kotlin.ranges.RangesKt.coerceIn((int) (endMs * width / timeline.durationMs), startPx, contentWidth);
                        Integer start = startPx;
                        Integer end = endPx;
                        bounds = new kotlin.Pair(start, end);
                     } else {
                        // With no anchor, the whole strip is allowed.
                        Integer end = contentWidth;
                        bounds = new kotlin.Pair(zero, end);
                     }
                  } else {
                     // With zero width or duration, both bounds are 0, which pins the offset at 0.
                     bounds = new kotlin.Pair(zero, zero);
                  }
                  int minOffset = ((Number) bounds.getFirst()).intValue();
                  int maxOffset = ((Number) bounds.getSecond()).intValue();
                  newOffset = timeline.scrollOffsetPx;
                  // Keep the scroll position inside the selected segment
                  if (newOffset < minOffset || newOffset > maxOffset) {
                     // Example: offset 450 with a max of 400 gives -50. scrollBy calls back into
                     // onScrolled with userScrolling set, and that call brings the offset down to
                     // 400. finally clears the flag even if scrollBy throws.
                     int correction = kotlin.ranges.RangesKt.coerceIn(newOffset, minOffset, maxOffset) - timeline.scrollOffsetPx;
                     if (correction != 0) {
                        timeline.userScrolling = true;
                        try {
                           timeline.timelineView.scrollBy(correction, 0);
                        } finally {
                           timeline.userScrolling = false;
                        }
                     }
                     // After a correction the overlay takes the corrected offset, and a seek runs
                     // without the ready and pending checks used below.
                     overlay.setScrollOffsetPx(timeline.scrollOffsetPx);
                     timeline.seekFromScroll(false);
                     return;
                  }
               }
               overlay.setScrollOffsetPx(newOffset);
               // An ordinary scroll seeks only while the timeline is ready and a user drag is
               // pending.
               if (timeline.timelineReady && timeline.seekPending) {
                  timeline.seekFromScroll(false);
               }
            }
            return;
         }
      }
   }
}
