/*
 * Keeps a horizontal thumbnail strip in step with a video player. The strip's full width,
 * thumbCount times itemWidthPx, stands for durationMs, so a scroll offset maps to a playback time
 * and back. User scrolls go through seekFromScroll, which updates the position and any range being
 * selected and, when asked, seeks the player; scrollToTime moves the strip toward a time.
 * Coroutines in the activity's scope follow the player, load thumbnails and time out a pending
 * settle. setLinkActive starts or cancels these coroutines. The overlay draws the segments and the
 * selected range, which are also reported to listeners.
 */
package unnamed;

import kotlinx.coroutines.Job;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;
import com.lornenex.ucam.feature.player.widget.SegmentClipOverlayView;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public final class SegmentTimeline {
    public final PlayerOnlineClipActivity activity;
    public final RecyclerView timelineView;
    public final SegmentClipOverlayView overlayView;
    public final MediaViewerGsyVideoPlayer player;
    /**
     * Receives the scroll-derived position on every seekFromScroll that has a positive width and
     * duration, whether or not the player is then seeked.
     */
    public final LongCallback seekListener;
    /**
     * Called with min, max and whether the range spans at least 100 ms; -1, -1 and false mean
     * there is no selection.
     */
    public final ClipRangeCallback selectionListener;
    public final LongCallback segmentsListener;
    public final Dispatcher scrollController;

    /**
     * A value of zero or less turns off the time-to-pixel mapping in scrollToTime and
     * seekFromScroll.
     */
    public long durationMs;
    public long currentPositionMs;
    /**
     * While this is blank, thumbnail loading never starts.
     */
    public String sourceUrl = "";
    public int viewportWidthPx;
    public int itemWidthPx;
    public int thumbCount;
    public long timelineOffsetMs;
    /**
     * Current horizontal scroll of the strip in pixels. scrollToTime and seekFromScroll read it
     * but do not set it.
     */
    public int scrollOffsetPx;
    public ThumbListener thumbLoader;
    public boolean timelineReady;
    // When false, thumbnail loading and timeline following are paused.
    public boolean linkActive;
    /**
     * When true and the loader reports ready, loadThumbs and resumeThumbs skip reloading.
     */
    public boolean thumbsStale;
    public boolean selecting;
    /**
     * Fixed end of the range while selecting. When it is null, seekFromScroll leaves the selection
     * untouched.
     */
    public Long selectionAnchor;
    /**
     * A value of -1 in both selectedMinMs and selectedMaxMs means no selection.
     */
    public long selectedMinMs;
    public long selectedMaxMs;
    public final ArrayList segments;
    public boolean userScrolling;
    public boolean isDragging;
    public boolean seekPending;
    public long lastTapMs;
    public long dragStartMs;
    /**
     * True between armSettle and clearSettle; settleTargetMs then holds the armed target, and it
     * is -1 otherwise.
     */
    public boolean settling;
    public long settleTargetMs;
    public long lastSettledMs;
    public long lastLinkMs;
    public long pendingSeekMs;
    public long lastScrollMs;

    // Tasks
    public Job rvFollowJob;
    /**
     * Like rvFollowJob and settleJob, this job is cancelled before it is replaced, so at most one
     * job of each kind started here runs at a time.
     */
    public Job thumbJob;
    public Job settleJob;

    public SegmentTimeline(PlayerOnlineClipActivity activity, PlayerOnlineClipActivity activityRef,
                           RecyclerView timelineView, SegmentClipOverlayView overlayView,
                           MediaViewerGsyVideoPlayer player, LongCallback seekListener,
                           ClipRangeCallback selectionListener, LongCallback segmentsListener) {
        this.activity = activity;
        this.timelineView = timelineView;
        this.overlayView = overlayView;
        this.player = player;
        this.seekListener = seekListener;
        this.selectionListener = selectionListener;
        this.segmentsListener = segmentsListener;

        this.settleTargetMs = -1L;
        this.lastSettledMs = -1L;
        this.lastLinkMs = -1L;
        // The scroll controller drives the strip, and its listener and action are bound to this
        // timeline. setLinkActive(false) pauses it.
        this.scrollController = new Dispatcher(this.timelineView, new Listener3(this, (byte) 1), new DispatchAction(this, (byte) 21));
        this.segments = new ArrayList<>();
        this.selectedMinMs = -1L;
        this.selectedMaxMs = -1L;
    }

    // Takes at most count items and pads the rest with empty strings
    public static ArrayList padWithEmpty(int count, List list) {
        List head = kotlin.collections.CollectionsKt.take(list, count);
        // For example, count 4 with [a, b] gives [a, b, "", ""], and count 1 gives [a], because a
        // negative shortfall is treated as zero.
        int missing = count - list.size();
        int index = 0;
        if (missing < 0) {
            missing = 0;
        }
        ArrayList padding = new ArrayList<>(missing);
        for (; index < missing; index++) {
            padding.add("");
        }
        ArrayList combined = new ArrayList<>(head);
        combined.addAll(padding);
        return combined;
    }

    /**
     * Marks a seek as in flight toward ms and replaces any earlier timeout with a
     * SegmentSettleTimeout launched in the activity's scope; clearSettle undoes both.
     */
    public final void armSettle(long ms) {
        this.settling = true;
        this.settleTargetMs = ms;
        Job job = this.settleJob;
        if (job != null) {
            job.cancel(null);
        }
        Logger2.log(3, "SegmentTimeline", StringFormat.format(ms, "link settle arm target=", "ms"));
        this.settleJob = CoroutineLaunchers.launch(CoroutineScopes.scopeFor(this.activity), null, null,
                new SegmentSettleTimeout(this, ms, null), 3);
    }

    /**
     * Can be called when not settling, in which case it only resets the fields and the job without
     * logging.
     */
    public final void clearSettle() {
        if (this.settling) {
            Logger2.log(3, "SegmentTimeline",
                    "link settle clear wasTarget=" + this.settleTargetMs + "ms player=" + this.playerState());
        }

        this.settling = false;
        this.settleTargetMs = -1L;
        Job job = this.settleJob;
        if (job != null) {
            job.cancel(null);
        }

        this.settleJob = null;
    }

    /**
     * Tests the current position against the half-open range [start, end), with one exception: a
     * position exactly at the video's end counts as inside a range that reaches the end. For
     * example, duration 10000, range 8000 to 10000 and position 10000 give true. An empty or
     * reversed range gives false.
     */
    public final boolean containsPosition(long start, long end) {
        if (end <= start) {
            return false;
        } else {
            long position = this.currentPositionMs;
            if (position >= start && position < end) {
                return true;
            } else {
                long duration = this.durationMs;
                return position == duration && end >= duration && position >= start;
            }
        }
    }

    /**
     * Starts a thumbnail extraction only while active, after the timeline is measured, and with a
     * positive count, a non-blank URL and a positive duration. An already filled loader is kept
     * when thumbsStale is set. Otherwise any running extraction is cancelled and restarted with
     * the current count, URL, hashed key and duration.
     */
    public final void loadThumbs() {
        if (!this.linkActive) {
            Logger2.log(3, "SegmentTimeline", "thumbs skip inactive");
        } else if (this.timelineReady && this.thumbCount > 0 && !StringUtils.isBlank(this.sourceUrl) && this.durationMs > 0L) {
            if (this.thumbsStale) {
                ThumbListener loader = this.thumbLoader;
                if (loader != null && loader.isReady()) {
                    LogFormatter2.logInt(this.thumbCount, 3, "thumbs skip already ready count=",
                            "SegmentTimeline");
                    return;
                }
            }

            if (!StringUtils.isBlank(this.sourceUrl) && this.durationMs > 0L && this.thumbCount > 0) {
                Job job = this.thumbJob;
                if (job != null) {
                    job.cancel(null);
                }

                String thumbUrl = PageLoader.hashKey(this.sourceUrl);
                this.thumbJob = CoroutineLaunchers.launch(CoroutineScopes.scopeFor(this.activity), null, null,
                        (kotlin.jvm.functions.Function2) new ThumbExtractCoroutine(this.thumbCount, this, thumbUrl, this.sourceUrl, this.durationMs, null, (byte) 2), 3);
            }
        }
    }

    // Cancel any actively selected segment selection
    public final void exitSelection() {
        // Resets the model, the overlay's clip range and the listener together, so all three agree
        // that there is no selection.
        this.selecting = false;
        this.selectionAnchor = null;
        this.selectedMinMs = -1L;
        this.selectedMaxMs = -1L;
        SegmentClipOverlayView overlay = this.overlayView;
        overlay.clipStartMs = -1L;
        overlay.clipEndMs = -1L;
        overlay.invalidate();

        this.selectionListener.invoke(-1L, -1L, false);
        String message = "exit selection discard=" + true;
        Logger2.log(3, "SegmentTimeline", message);
    }

    // Index of the segment containing the current position, or -1
    public final int findSelectedSegment() {
        int index = 0;

        // Scans in list order and returns the first match, so when segments overlap the earlier
        // one wins.
        for (Segment segment : (ArrayList<Segment>) this.segments) {
            if (containsPosition(segment.startMs, segment.endMs)) {
                return index;
            }

            ++index;
        }

        return -1;
    }

    // Scroll the recycler view in line with the video position
    public final void scrollToTime(long time, boolean force) {
        int totalWidth = thumbCount * itemWidthPx;

        if (totalWidth > 0 && durationMs > 0L && timelineReady) {
            // For example, 10 thumbs of 100 px give totalWidth 1000; with duration 20000 and time
            // 5000, targetX is 250, clamped to the range 0 to 1000.
            int targetX = MathUtil.clampInt((int) (totalWidth * time / durationMs), 0, totalWidth);
            int delta = targetX - scrollOffsetPx;
            // Without force, only rightward moves of at least 2 px are applied, and a target left
            // of the current offset is not scrolled to.
            if (force || delta >= 2) {
                // Only forced moves, or jumps of at least half an item width, are logged.
                if (force || Math.abs(delta) >= itemWidthPx / 2) {
                    int scrolled = scrollOffsetPx;
                    String state = playerState();
                    StringBuilder builder = new StringBuilder("link rvFollow target=").append(time).append("ms needX=").append(targetX);
                    builder.append(" scrolledX=").append(scrolled).append(" delta=").append(delta);
                    Logger2.log(3, "SegmentTimeline",
                            builder.append(" snap=").append(force).append(" player=").append(state).toString());
                }

                scrollController.scrollTo(targetX, itemWidthPx, force);
                overlayView.setScrollOffsetPx(scrollOffsetPx);
            }
        }
    }

    // Free range around the position between the neighbouring segments
    public final kotlin.Pair segmentBounds(long position) {
        int count = this.segments.size();
        int index = 0;
        long start = 0L;
        // The position is clamped to 0 through duration before the segments are scanned.
        long clamped = MathUtils3.clamp(position, 0L, this.durationMs);
        long end = this.durationMs;

        // Segments ending at or before the position raise start, and those starting at or after it
        // lower end. For example, segments 1000–3000 and 6000–8000 with duration 10000 and
        // position 4000 give 3000 to 6000. With no segments the result is 0 to duration.
        while (index < count) {
            Segment segment = (Segment) this.segments.get(index);
            long bound = segment.endMs;
            if (bound <= clamped) {
                start = Math.max(start, bound);
            }

            bound = segment.startMs;
            if (bound >= clamped) {
                end = Math.min(end, bound);
            }

            index += 1;
        }

        return new kotlin.Pair(start, end);
    }

    // Push the segments to the overlay and the listener
    public final void pushSegments() {
        this.overlayView.setSegments(segments);
        // The listener gets a fresh ArrayList snapshot rather than the live segments list.
        this.segmentsListener.accept(new ArrayList<>(segments));
    }

    // Player state for logging
    public final String playerState() {
        GSYVideoView video = this.player;
        // A negative position or duration from the player is logged as 0.
        int state = video.getCurrentState();
        long position = video.getCurrentPositionWhenPlaying();
        if (position < 0L) {
            position = 0L;
        }

        long duration = video.getDuration();
        if (duration < 0L) {
            duration = 0L;
        }

        return "state=" + state + " pos=" + position + "ms pDur=" + duration + "ms";
    }

    /**
     * Clears thumbsStale before calling loadThumbs, so the ready-loader shortcut no longer applies
     * there. loadThumbs still requires an active link and a measured timeline.
     */
    public final void resumeThumbs() {
        if (!StringUtils.isBlank(this.sourceUrl) && this.durationMs > 0L && this.thumbCount > 0) {
            if (this.thumbsStale) {
                ThumbListener loader = this.thumbLoader;
                if (loader != null && loader.isReady()) {
                    Logger2.log(3, "SegmentTimeline", "resume thumbs skip reload (already filled)");
                    return;
                }
            }

            Logger2.log(3, "SegmentTimeline", "resume thumbs after export");
            this.thumbsStale = false;
            this.loadThumbs();
        }
    }

    // Set whether the timeline UI is active
    public final void setLinkActive(boolean active) {
        // Setting the same value again only retries loadThumbs when active. A change to false
        // cancels the follow and thumbnail jobs, clears any settle and pauses the scroll
        // controller, while a change to true restarts following and loading.
        if (this.linkActive == active) {
            if (active) {
                this.loadThumbs();
            }
        } else {
            this.linkActive = active;
            LogFormatter2.logBoolean("linkActive=", 3, "SegmentTimeline", active);
            if (active) {
                this.startRvFollow();
                this.loadThumbs();
            } else {
                Job job = this.rvFollowJob;
                if (job != null) {
                    job.cancel(null);
                }

                this.rvFollowJob = null;
                job = this.thumbJob;
                if (job != null) {
                    job.cancel(null);
                }

                this.thumbJob = null;
                this.clearSettle();
                this.scrollController.pause();
                Logger2.log(3, "SegmentTimeline", "thumbs pause (tab inactive)");
            }
        }
    }

    // Link the timeline to the video
    public final void startRvFollow() {
        // Cancelling first means calling this again restarts following instead of adding a second
        // follower.
        Job job = this.rvFollowJob;
        if (job != null) {
            job.cancel(null);
        }

        this.rvFollowJob = CoroutineLaunchers.launch(CoroutineScopes.scopeFor(this.activity), null, null,
                new MultiTaskSuspendLambda(this, null, (byte) 29), 3);
    }

    // Derive the position from the scroll offset, update the selection and optionally seek the player
    public final void seekFromScroll(boolean seek) {
        int totalWidth = itemWidthPx * thumbCount;

        if (totalWidth > 0) {
            long target = 0L;
            if (durationMs > 0L) {
                long scrolledX = MathUtil.clampInt(scrollOffsetPx, 0, totalWidth);
                // For example, totalWidth 1000, offset 250 and duration 20000 give position 5000;
                // the offset is clamped to 0 through totalWidth first.
                long position = MathUtils3.clamp(scrolledX * this.durationMs / totalWidth, 0L, this.durationMs);
                this.currentPositionMs = position;
                if (this.selecting) {
                    Long anchor = this.selectionAnchor;
                    if (anchor != null) {
                        long anchorMs = anchor;
                        kotlin.Pair bounds = this.segmentBounds(anchorMs);
                        // The moving end is held inside the gap around the anchor, so a selection
                        // cannot cross a neighbouring segment. For example, anchor 4000 between
                        // segments ending at 3000 and starting at 6000, with position 7000, gives
                        // 4000 to 6000.
                        long bounded = MathUtils3.clamp(position, ((Number) bounds.getFirst()).longValue(),
                                ((Number) bounds.getSecond()).longValue());
                        long min = Math.min(anchorMs, bounded);
                        long max = Math.max(anchorMs, bounded);
                        this.selectedMinMs = min;
                        this.selectedMaxMs = max;
                        SegmentClipOverlayView overlay = this.overlayView;
                        if (max > min) {
                            overlay.clipStartMs = min;
                            overlay.clipEndMs = max;
                            overlay.invalidate();
                        } else {
                            overlay.clipStartMs = -1L;
                            overlay.clipEndMs = -1L;
                            overlay.invalidate();
                        }

                        // The third argument is true only for ranges of 100 ms or more.
                        this.selectionListener.invoke(min, max, max - min >= 100L);
                    }
                }

                this.seekListener.accept(this.currentPositionMs);
                if (!seek) {
                    return;
                }

                // The settle is armed with the unclamped UI position before the player is seeked.
                this.armSettle(this.currentPositionMs);
                long current = this.currentPositionMs;
                long duration = this.durationMs;
                if (duration <= 0L) {
                    if (current >= 0L) {
                        target = current;
                    }
                } else if (duration > 1L) {
                    // The seek target stays below the duration: with duration 20000, position
                    // 20000 seeks to 19999, and with duration 1 the target stays 0.
                    target = MathUtil.clampLong(current, 0L, duration - 1L);
                }

                String before = this.playerState();
                Throwable failure = null;
                try {
                    // A failing seek is caught and logged at level 5 rather than thrown;
                    // currentPositionMs keeps the UI position either way.
                    this.player.seekTo(target);
                } catch (Throwable e) {
                    failure = e;
                }

                if (failure != null) {
                    Logger2.log(5, "SegmentTimeline", "link seek fail target=" + target + "ms: " + failure.getMessage());
                }

                long uiPosition = this.currentPositionMs;
                int scrolled = this.scrollOffsetPx;
                String after = this.playerState();
                Logger2.log(3, "SegmentTimeline",
                        new StringBuilder("link rvSeek ui=").append(uiPosition).append("ms playerSeek=").append(target)
                                .append("ms scrolledX=").append(scrolled).append(" before=").append(before).append(" after=").append(after).toString());
            }
        }
    }
}
