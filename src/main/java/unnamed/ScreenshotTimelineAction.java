// Kept out of the build (pom.xml build.excluded): nothing constructs it, and it drives an older
// ScreenshotTimeline (pinnedAtEnd, TimelineSync, PendingActions, replayJob...) than the one
// PlayerScreenshotActivity builds.
package unnamed;

import com.lornenex.ucam.feature.player.clip.ClipPlaybackStarter;
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.util.Iterator;
import java.util.List;

/**
 * runAction dispatches on mode to work on the activity's ScreenshotTimeline or view model.
 * Branches 0 to 3 do nothing when the activity has no timeline, and every branch returns tl5.a.
 */
public final class ScreenshotTimelineAction implements Task {

    /**
     * 0 toggles play and 1 handles playback completion. 2 is logged as pausing thumbnails for
     * export and 3 as resuming them. Any other value aligns durations once the player reports
     * being prepared.
     */
    public final byte mode;
    public final PlayerScreenshotActivity activity;

    public ScreenshotTimelineAction(PlayerScreenshotActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object runAction() {
        switch (this.mode) {
            case 0: {
                ScreenshotTimeline timeline = this.activity.timeline;
                if (timeline != null) {
                    MediaViewerGsyVideoPlayer player = timeline.player;
                    PositionListener listener = timeline.listener;
                    // When the player is already playing, the toggle pauses it and clears
                    // pinnedAtEnd, so a later toggle is not treated as pinned at the end.
                    if (player.isPrepared() && player.isPlaying()) {
                        long uiPos = timeline.lastSeekPos;
                        if (player.isPrepared() && player.isPlaying()) {
                            player.pause(null);
                            timeline.pinnedAtEnd = false;
                            Logger2.log(3, "ScreenshotTimeline",
                                    "screenshot playToggle \u2192 pause decoder="
                                            + player.getCurrentPositionWhenPlaying() + "ms");
                        } else {
                            ClipPlaybackStarter.startAt(player, uiPos, "ScreenshotTimeline", "screenshot playToggle");
                        }
                        player.updatePlayIcon();
                    } else {
                        // A negative decoder position is floored to 0 before it is used for resume
                        // sync and logging.
                        long decoderPos = player.getCurrentPositionWhenPlaying();
                        if (decoderPos < 0L) {
                            decoderPos = 0L;
                        }
                        long duration = timeline.durationMs;
                        // Within the last two seconds the toggle restarts from the beginning
                        boolean atEnd = duration > 0L && timeline.lastSeekPos >= duration - 2000L;
                        boolean wasPinned = timeline.pinnedAtEnd;
                        // A pin set by the completion branch and a position near the end both send
                        // the toggle to the replay-from-0 path in the else branch.
                        if (!wasPinned && !atEnd) {
                            timeline.pinnedAtEnd = false;
                            long uiPos = z76.w(timeline.lastSeekPos, 0L, duration < 0L ? 0L : duration);
                            // resolveResume yields a pair: a holds the position to resume from,
                            // and b says whether the UI should be synced to it. The touch, settle
                            // and hold gates it reads are also logged below.
                            vr3 resume = TimelineSync.resolveResume(uiPos, decoderPos, timeline.settling,
                                    timeline.seekIssuedAtMs, timeline.holdMs, timeline.lagThresholdMs);
                            long resumePos = ((Number) resume.a).longValue();
                            boolean synced = (Boolean) resume.b;
                            if (synced) {
                                // When synced, the UI position is capped at durationMs; for
                                // example, a resumePos of 10200 with a duration of 10000 stores
                                // 10000. The listener and timeline then follow that value before
                                // playback starts.
                                long clamped = timeline.durationMs;
                                if (resumePos <= clamped) {
                                    clamped = resumePos;
                                }
                                timeline.lastSeekPos = clamped;
                                listener.invoke(clamped);
                                timeline.followTimeline(timeline.lastSeekPos, true);
                                Logger2.log(3, "ScreenshotTimeline",
                                        "screenshot playToggle sync ui lag ui=" + uiPos + "ms \u2192 decoder="
                                                + decoderPos + "ms");
                            }
                            // prepareResume and startAt both get the uncapped resumePos, not the
                            // capped UI value.
                            timeline.prepareResume(resumePos);
                            Logger2.log(3, "ScreenshotTimeline",
                                    "screenshot playToggle gates touch=" + timeline.touching
                                            + " drag=" + timeline.dragging
                                            + " settle=" + timeline.settling
                                            + " hold=" + timeline.holdMs
                                            + "ms prog=" + timeline.programmaticScroll
                                            + " scrolledX=" + timeline.scrolledX
                                            + " ui=" + uiPos
                                            + "ms resume=" + resumePos
                                            + "ms synced=" + synced
                                            + " player=" + timeline.describePlayer());
                            ClipPlaybackStarter.startAt(player, resumePos, "ScreenshotTimeline", "screenshot playToggle");
                            player.updatePlayIcon();
                        } else {
                            timeline.pinnedAtEnd = false;
                            // -1 marks that the user made no seek, which the completion branch
                            // treats as a replay from the start. seekIssuedAtMs is reset alongside
                            // it.
                            timeline.lastUserSeekMs = -1L;
                            timeline.seekIssuedAtMs = 0L;
                            Logger2.log(4, "ScreenshotTimeline",
                                    "screenshot playToggle atEnd ui=" + timeline.lastSeekPos
                                            + "ms decoder=" + decoderPos
                                            + "ms wasPinned=" + wasPinned
                                            + " \u2192 replay from 0");
                            // The UI, the listener and the timeline are all moved to 0 before
                            // startPlayback is called.
                            timeline.lastSeekPos = 0L;
                            listener.invoke(0L);
                            timeline.followTimeline(0L, true);
                            timeline.startPlayback();
                        }
                    }
                }
                return tl5.a;
            }
            case 1: {
                ScreenshotTimeline timeline = this.activity.timeline;
                if (timeline != null) {
                    PendingActions pendingActions = timeline.pendingActions;
                    MediaViewerGsyVideoPlayer player = timeline.player;
                    // The replaying flag stops a second completion from starting another replay.
                    // It is set true below before the replay job is stored.
                    if (timeline.replaying) {
                        Logger2.log(5, "ScreenshotTimeline", "screenshot replay already in progress");
                    } else {
                        long playerPos = player.getCurrentPositionWhenPlaying();
                        if (playerPos < 0L) {
                            playerPos = 0L;
                        }
                        int state = player.getCurrentState();
                        long lastUserSeek = timeline.lastUserSeekMs;
                        Logger2.log(4, "ScreenshotTimeline",
                                "screenshot preview completed playerPos=" + playerPos + "ms state=" + state
                                        + " lastUserSeek=" + lastUserSeek + "ms");
                        if (!timeline.pinnedAtEnd) {
                            long duration = timeline.durationMs;
                            long seek;
                            // Replay from the start unless the user last sought into the final 15 seconds
                            if (duration <= 0L || (seek = timeline.lastUserSeekMs) < 0L || seek < duration - 15000L) {
                                timeline.replaying = true;
                                timeline.cancelPending();
                                pendingActions.clear();
                                // Pending actions are cleared and any previous replayJob receives
                                // b(null) before a new job is stored in replayJob.
                                ih2 replayJob = timeline.replayJob;
                                if (replayJob != null) {
                                    replayJob.b(null);
                                }
                                timeline.replayJob = ps.c(ox1.r(timeline.lifecycleOwner), null, null,
                                        new ReplayFromStartTask(timeline, null), 3);
                                return tl5.a;
                            }
                        }
                        // Pin path: the same clearing happens, replaying is cleared and
                        // pinnedAtEnd is set, which makes the next play toggle replay from 0.
                        timeline.cancelPending();
                        pendingActions.clear();
                        ih2 replayJob = timeline.replayJob;
                        if (replayJob != null) {
                            replayJob.b(null);
                        }
                        timeline.replaying = false;
                        timeline.pinnedAtEnd = true;
                        // Failures from pausing and seeking are swallowed, so the UI updates below
                        // still run.
                        try {
                            player.onVideoPause();
                        } catch (Throwable ignored) {
                        }
                        // seekPos is 0 for a duration of 1 or less, negatives included. A longer
                        // duration is passed to z76.w with bounds 0 and duration - 1, for example
                        // 0 and 59999 for 60000.
                        long seekPos = timeline.durationMs;
                        if (seekPos <= 0L) {
                            if (seekPos < 0L) {
                                seekPos = 0L;
                            }
                        } else if (seekPos > 1L) {
                            seekPos = z76.w(seekPos, 0L, seekPos - 1L);
                        } else {
                            seekPos = 0L;
                        }
                        try {
                            player.seekTo(seekPos);
                        } catch (Throwable ignored) {
                        }
                        // The UI position uses the full durationMs rather than seekPos, so the
                        // listener and timeline show the very end while the decoder was sent to
                        // seekPos.
                        long endPos = timeline.lastSeekPos = timeline.durationMs;
                        timeline.listener.invoke(endPos);
                        timeline.followTimeline(timeline.durationMs, true);
                        timeline.showPosition(timeline.durationMs);
                        player.updatePlayIcon();
                        long lastSeek = timeline.lastUserSeekMs;
                        Logger2.log(4, "ScreenshotTimeline",
                                "screenshot completed nearEnd \u2192 pause at end playerPos=" + playerPos
                                        + "ms lastUserSeek=" + lastSeek + "ms seek=" + seekPos + "ms");
                    }
                }
                return tl5.a;
            }
            case 2: {
                ScreenshotTimeline timeline = this.activity.timeline;
                if (timeline != null) {
                    // The frame job gets b(null) when present, and frameJob is null after this
                    // branch either way.
                    ih2 frameJob = timeline.frameJob;
                    if (frameJob != null) {
                        frameJob.b(null);
                    }
                    timeline.frameJob = null;
                    Logger2.log(3, "ScreenshotTimeline", "pause thumbs for export");
                }
                return tl5.a;
            }
            case 3: {
                ScreenshotTimeline timeline = this.activity.timeline;
                // Thumbnails are checked only when d65.X0 is false for the source path, the
                // duration is positive and thumbCount is above 0. Otherwise nothing is logged or
                // reloaded.
                if (timeline != null && !d65.X0(timeline.sourcePath) && timeline.durationMs > 0L) {
                    int count = timeline.thumbCount;
                    if (count > 0) {
                        ThumbnailStrip strip = timeline.thumbStrip;
                        checkStrip: {
                            if (count > 0) {
                                // A strip holding fewer paths than thumbCount is reloaded at once,
                                // for example 7 paths for 10 thumbnails.
                                if (strip.paths.size() < count) {
                                    Logger2.log(3, "ScreenshotTimeline", "resume thumbs after export (incomplete)");
                                    timeline.reloadThumbnails();
                                    return tl5.a;
                                }
                                // Otherwise the list from k50.R0 for count is scanned. The first
                                // entry for which d65.X0 is true triggers a reload. A scan that
                                // finds none, or an empty list, breaks out to the skip log.
                                List list = k50.R0(count, strip.paths);
                                if (!list.isEmpty()) {
                                    Iterator iterator = list.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break checkStrip;
                                        }
                                    } while (!d65.X0((String) iterator.next()));
                                    Logger2.log(3, "ScreenshotTimeline", "resume thumbs after export (incomplete)");
                                    timeline.reloadThumbnails();
                                    return tl5.a;
                                }
                            }
                        }
                        Logger2.log(3, "ScreenshotTimeline",
                                "resume thumbs skip reload (strip complete count=" + timeline.thumbCount + ")");
                    }
                }
                return tl5.a;
            }
            default: {
                PlayerScreenshotActivity activity = this.activity;
                // The player's duration is floored to 0, so a negative value counts as no
                // duration.
                long durationMs = ((ActivityPlayerScreenshotBinding) activity.getBinding()).player.getDuration();
                long safeDuration = durationMs < 0 ? 0L : durationMs;
                Logger2.log(3, "PlayerScreenshotActivity",
                        "screenshot prepared playerDur=" + safeDuration + "ms");
                ScreenshotTimeline timeline = activity.timeline;
                if (timeline != null) {
                    long rawMeta = timeline.metaDurationMs;
                    // meta takes the smaller of metadata and player duration when both are
                    // positive, whichever is positive when only one is, and 0 otherwise. For
                    // example, metadata 10500 and player 10000 give 10000.
                    long meta = safeDuration <= 0
                            ? Math.max(rawMeta, 0L)
                            : rawMeta <= 0 ? safeDuration : Math.min(rawMeta, safeDuration);
                    // Only a positive, changed value is applied, and lastSeekPos is capped to it.
                    // When both inputs are positive, meta is positive, so the else branch logs
                    // only when meta equals the current duration.
                    if (meta > 0 && meta != timeline.durationMs) {
                        long previous = timeline.durationMs;
                        timeline.durationMs = meta;
                        timeline.lastSeekPos = Math.min(timeline.lastSeekPos, meta);
                        timeline.listener.invoke(timeline.lastSeekPos);
                        timeline.followTimeline(timeline.lastSeekPos, true);
                        Logger2.log(4,
                                "ScreenshotTimeline",
                                ("playable dur align meta=" + rawMeta)
                                        + "ms player=" + safeDuration
                                        + "ms " + previous
                                        + " \u2192 " + timeline.durationMs
                                        + " pos=" + timeline.lastSeekPos);
                    } else if (safeDuration > 0 && rawMeta > 0) {
                        Logger2.log(3,
                                "ScreenshotTimeline",
                                "playable dur unchanged meta=" + rawMeta + "ms player=" + safeDuration + "ms");
                    }
                }
                PlayerScreenshotViewModel viewModel = (PlayerScreenshotViewModel) activity.getViewModel();
                // The view model's duration only ever shrinks: a positive player duration below it
                // replaces it, for example 12000 becomes 10000. clipSource is rebuilt with the new
                // duration when present, and a positionMs of 11000 is capped to 10000.
                if (safeDuration > 0 && safeDuration < viewModel.durationMs) {
                    long previousDuration = viewModel.durationMs;
                    viewModel.durationMs = safeDuration;
                    ProbeResult source = viewModel.clipSource;
                    viewModel.clipSource = source != null
                            ? ProbeResult.withDuration(source, viewModel.durationMs)
                            : null;
                    if (viewModel.positionMs > viewModel.durationMs) {
                        viewModel.positionMs = viewModel.durationMs;
                    }
                    Logger2.logD("applyPlayableDuration " + previousDuration + " \u2192 " + viewModel.durationMs,
                            viewModel.logTag);
                }
                return tl5.a;
            }
        }
    }
}
