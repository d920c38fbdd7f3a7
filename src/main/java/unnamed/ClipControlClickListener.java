/*
 * Handles clicks for the buttons of the online clip editor, using one listener class whose
 * actionType byte chooses the behaviour. Cases 0 and 1 change the segment list and selection draft
 * held by the activity's SegmentTimeline. Cases 2 to 6 reset, export, toggle sound or mirror, or
 * capture a frame, working on the ClipEditState view model. Cases 7, 8 and the default go back or
 * switch between whole and segment mode. Most branches finish by asking the activity to refresh
 * its buttons and duration label, so the UI matches the state they changed.
 */
package unnamed;

import kotlinx.coroutines.Job;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity;
import com.lornenex.ucam.feature.player.widget.SegmentClipOverlayView;
import com.lornenex.ucam.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClipControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 8 each have their own case, and any other value
     * falls to the default, which switches to segment mode.
     */
    public final byte actionType;
    public final PlayerOnlineClipActivity activity;

    public ClipControlClickListener(PlayerOnlineClipActivity activity, byte type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.actionType;
        PlayerOnlineClipActivity activity = this.activity;
        switch (action) {
            case 0: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                SegmentTimeline timeline = activity.segmentTimeline;
                // With no timeline the click does nothing at all, and no refresh runs either.
                if (timeline != null) {
                    ArrayList segments = timeline.segments;
                    Long noSelection = -1L;
                    // One button, three meanings. If findSelectedSegment returns a non-negative
                    // index outside selection mode, it deletes a segment. Otherwise, outside
                    // selection mode, it starts a selection. Inside selection mode it confirms the
                    // draft.
                    if (timeline.findSelectedSegment() >= 0 && !timeline.selecting) {
                        // Find the first segment under the playhead
                        Iterator iterator = segments.iterator();
                        // indexOfFirst ends as the position of the first segment that
                        // containsPosition accepts, or -1 when the iterator runs out. For example,
                        // if only the second of two segments is accepted, the loop breaks with 1.
                        int indexOfFirst = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                indexOfFirst = -1;
                                break;
                            }
                            Segment candidate = (Segment) iterator.next();
                            if (timeline.containsPosition(candidate.startMs, candidate.endMs)) {
                                break;
                            }
                            indexOfFirst++;
                        }
                        if (indexOfFirst >= 0) {
                            Segment segment = (Segment) segments.remove(indexOfFirst);
                            // pushSegments follows every change to the segments list in this
                            // listener: here, on confirm, and on clear.
                            timeline.pushSegments();
                            Logger2.log(4, "SegmentTimeline", "remove segment " + segment.startMs + '-' + segment.endMs);
                            Logger2.log(4, "PlayerOnlineClipActivity", "remove segment at playhead");
                        }
                    } else if (!timeline.selecting) {
                        long durationMs = timeline.durationMs;
                        // With a duration of zero or less, selection mode is not entered, but the
                        // mode-switch log below is still written.
                        if (durationMs > 0) {
                            timeline.selecting = true;
                            long anchor = MathUtils3.clamp(timeline.currentPositionMs, 0L, durationMs);
                            timeline.selectionAnchor = anchor;
                            // -1 marks an empty draft in both the timeline and the overlay, and
                            // selectionListener receives it as (-1, -1, false).
                            timeline.selectedMinMs = noSelection.longValue();
                            timeline.selectedMaxMs = noSelection.longValue();
                            SegmentClipOverlayView segmentClipOverlayView = timeline.overlayView;
                            segmentClipOverlayView.clipStartMs = noSelection.longValue();
                            segmentClipOverlayView.clipEndMs = noSelection.longValue();
                            // invalidate makes the overlay redraw with the cleared range.
                            segmentClipOverlayView.invalidate();
                            timeline.player.onVideoPause();
                            timeline.scrollToTime(anchor, true);
                            timeline.seekListener.accept(anchor);
                            timeline.selectionListener.invoke(noSelection, noSelection, Boolean.FALSE);
                            Logger2.log(4, "SegmentTimeline", "enter selection anchor=" + anchor);
                        }
                        Logger2.log(3, "PlayerOnlineClipActivity", "segment → selection mode");
                    } else {
                        long startMs = timeline.selectedMinMs;
                        long endMs = timeline.selectedMaxMs;
                        // Drafts shorter than 100 ms are refused. For example, min 2000 and max
                        // 2050 give a span of 50, so only the level-5 log is written and selection
                        // mode stays on.
                        if (endMs - startMs >= 100) {
                            if (endMs - startMs >= 100) {
                                segments.add(new Segment(startMs, endMs));
                                // A single segment needs no sorting. With more than one, the list
                                // is reordered with ItemComparator type 5 before it is pushed.
                                if (segments.size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(segments, new ItemComparator((byte) 5));
                                }
                                timeline.pushSegments();
                                timeline.exitSelection();
                                Logger2.log(4, "SegmentTimeline", "confirm segment " + startMs + '-' + endMs + " total=" + segments.size());
                                Logger2.log(4, "PlayerOnlineClipActivity", "segment confirmed total=" + ((ClipEditState) activity.getViewModel()).segments.size());
                            } else {
                                Logger2.log(5, "SegmentTimeline", "confirm draft rejected span=" + (endMs - startMs));
                            }
                        } else {
                            Logger2.log(5, "PlayerOnlineClipActivity", "confirm blocked：草稿过短");
                        }
                    }
                    // This refresh runs after whichever of the three branches ran, even one that
                    // changed nothing.
                    activity.updateSegmentActionButton();
                    activity.refreshActionButtons();
                    activity.updateDurationLabel();
                }
                return;
            }
            case 1: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                SegmentTimeline timeline = activity.segmentTimeline;
                if (timeline != null) {
                    // While selecting, this button cancels the draft and leaves confirmed segments
                    // untouched. Otherwise it empties the segment list.
                    if (timeline.selecting) {
                        timeline.exitSelection();
                        Logger2.log(3, "PlayerOnlineClipActivity", "cancel selection mode");
                    } else {
                        timeline.segments.clear();
                        timeline.pushSegments();
                        timeline.exitSelection();
                        Logger2.log(4, "SegmentTimeline", "clear all segments");
                        Logger2.log(3, "PlayerOnlineClipActivity", "clear all segments");
                    }
                    activity.updateSegmentActionButton();
                    activity.refreshActionButtons();
                    activity.updateDurationLabel();
                }
                return;
            }
            case 2: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                // Reset runs only when canConfirm allows it. In segment mode it clears the
                // timeline's segments, which is skipped if the timeline is null. In whole mode it
                // calls clipTimelineController.reset.
                if (activity.canConfirm()) {
                    if (((ClipEditState) activity.getViewModel()).segmentMode) {
                        SegmentTimeline timeline = activity.segmentTimeline;
                        if (timeline != null) {
                            timeline.segments.clear();
                            timeline.pushSegments();
                            timeline.exitSelection();
                            Logger2.log(4, "SegmentTimeline", "clear all segments");
                        }
                        Logger2.log(4, "PlayerOnlineClipActivity", "reset SEGMENT → clear");
                    } else {
                        ClipTimelineController clipTimelineController = activity.clipTimelineController;
                        if (clipTimelineController != null) {
                            clipTimelineController.reset();
                        }
                        Logger2.log(4, "PlayerOnlineClipActivity", "reset WHOLE → full range");
                    }
                    activity.updateDurationLabel();
                    activity.refreshActionButtons();
                    activity.updateSegmentActionButton();
                }
                return;
            }
            case 3: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                ProbeResult probeResult = ((ClipEditState) activity.getViewModel()).probe;
                // Export needs the probe's path and timing values, so without a probe result the
                // click is ignored.
                if (probeResult != null) {
                    Logger2.log(3, "PlayerOnlineClipActivity", "export button click segment=" + ((ClipEditState) activity.getViewModel()).segmentMode);
                    // When hasEdits is false, export stops here before the player is paused.
                    if (!activity.hasEdits()) {
                        Logger2.log(5, "PlayerOnlineClipActivity", "export blocked：无有效选区");
                    } else {
                        ((PlayerOnlineClipBinding) activity.getViewBinding()).playerVideo.onVideoPause();
                        if (((ClipEditState) activity.getViewModel()).segmentMode) {
                            PlayerParams buildParams = ((ClipEditState) activity.getViewModel()).buildParams();
                            String path = probeResult.path;
                            List segmentsCopy = CollectionUtils.copyList(((ClipEditState) activity.getViewModel()).segments);
                            // If validateRequest rejects this SEGMENT_MERGE request, nothing else
                            // in the segment export runs.
                            if (CloseableUtil.validateRequest(activity, new ExportRequest2(ExportMode.SEGMENT_MERGE, path, probeResult.durationMs, probeResult.startMs, 0L, 0L, segmentsCopy, 0, 0.0, false, false, probeResult.endMs, false), "PlayerOnlineClipActivity")) {
                                // Sums the segment lengths, counting negative spans as 0, with a
                                // floor of 1 ms. For example, 1000-4000 and 6000-5000 give 3000 +
                                // 0 = 3000.
                                long totalMs = 0;
                                for (Segment segment : (ArrayList<Segment>) ((ClipEditState) activity.getViewModel()).segments) {
                                    long lengthMs = segment.endMs - segment.startMs;
                                    if (lengthMs < 0) {
                                        lengthMs = 0;
                                    }
                                    totalMs += lengthMs;
                                }
                                if (totalMs < 1) {
                                    totalMs = 1;
                                }
                                String sourcePath = probeResult.path;
                                boolean prefetch = StringUtils.startsWith(sourcePath, "http://", false) || StringUtils.startsWith(sourcePath, "https://", false);
                                String sourceUrl = buildParams.url;
                                // An empty buildParams.url falls back to the probe path. That
                                // value, with the title, gives the cache file name.
                                if (StringUtils.isEmpty(sourceUrl)) {
                                    sourceUrl = probeResult.path;
                                }
                                String sanitizeFileName = CoreHelper.sanitizeFileName(sourceUrl, buildParams.title);
                                boolean willDownload = false;
                                if (prefetch) {
                                    File cachePrefetchFile = CoreHelper.cachePrefetchFile(activity.getCacheDir(), sanitizeFileName);
                                    // A download is expected when the prefetch file is not a
                                    // regular file or has a length of 0 or less.
                                    willDownload = !cachePrefetchFile.isFile() || cachePrefetchFile.length() <= 0;
                                }
                                if (totalMs < 1) {
                                    totalMs = 1;
                                }
                                // Whole seconds, raised to at least 1: 3000 ms gives 3, and 500 ms
                                // gives 0, raised to 1. maxProgressSec is then at least 100, so 3
                                // becomes 100, while 250000 ms gives 250.
                                int progressSec = (int) (totalMs / 1000);
                                if (progressSec < 1) {
                                    progressSec = 1;
                                }
                                int maxProgressSec = Math.max(progressSec, 100);
                                ExportProgressDialog exportProgressDialog = new ExportProgressDialog();
                                Bundle bundle = new Bundle();
                                bundle.putInt("max_progress_sec", maxProgressSec);
                                bundle.putLong("segment_duration_ms", totalMs);
                                // needs_reencode is fixed at false for segment merge, and
                                // apply_split carries willDownload.
                                bundle.putBoolean("needs_reencode", false);
                                bundle.putBoolean("apply_split", willDownload);
                                exportProgressDialog.setArguments(bundle);
                                // Resets the static cancelled flag on VideoEditExportCoord before
                                // this export's job is launched.
                                VideoEditExportCoord.cancelled = false;
                                // A new timestamp-named directory under the cache dir is created
                                // and handed to SegmentExportJob.
                                File file = new File(activity.getCacheDir(), ErrorLog.buildTimestampName(System.currentTimeMillis(), "online_clip_"));
                                file.mkdirs();
                                String baseName = StringUtils.stripExtension(buildParams.title);
                                long now = System.currentTimeMillis();
                                // The output name is the title after stripExtension, then "_", the
                                // current millis, and ".mp4". For example, if stripExtension
                                // yields "clip" and now is 123, the name is "clip_123.mp4".
                                String outputName = new StringBuilder(baseName).append("_").append(now).append(".mp4").toString();
                                Logger2.log(4, "PlayerOnlineClipActivity", "exportSegmentRanges count=" + ((ClipEditState) activity.getViewModel()).segments.size() + " prefetch=" + prefetch + " willDownload=" + willDownload + " cache=" + sanitizeFileName);
                                // Thumbnail work is paused and the progress dialog is shown before
                                // the job starts.
                                activity.pauseThumbsForExport();
                                exportProgressDialog.show(activity.getSupportFragmentManager(), "VideoEditExportProgress");
                                Job job = activity.exportHandle;
                                // Any job still held in exportHandle is cancelled before the new
                                // one is stored there.
                                if (job != null) {
                                    job.cancel(null);
                                }
                                Job launchedJob = activity.exportHandle = CoroutineLaunchers.launch(CoroutineScopes.scopeOf(activity), null, null, new SegmentExportJob(prefetch, probeResult, activity, sourceUrl, sanitizeFileName, exportProgressDialog, outputName, file, null), 3);
                                // The dialog gets the launched job wrapped in a TaskRunner2 of
                                // type 24.
                                exportProgressDialog.setExportJob(new TaskRunner2(launchedJob, (byte) 24));
                            }
                        } else {
                            // Whole mode passes the trim range, the probe's size and timing, and
                            // the sound and mirror flags to showResolutionDialog. ExportCallback
                            // types 2 and 3 are the callbacks handed over.
                            PlayerParams buildParams = ((ClipEditState) activity.getViewModel()).buildParams();
                            long trimStartMs = ((ClipEditState) activity.getViewModel()).getTrimStartMs();
                            long trimEndMs = ((ClipEditState) activity.getViewModel()).getTrimEndMs();
                            boolean soundOn = ((ClipEditState) activity.getViewModel()).getSoundOn();
                            boolean mirror = ((ClipEditState) activity.getViewModel()).mirror;
                            Logger2.log(4, "PlayerOnlineClipActivity", "export whole trim " + trimStartMs + '-' + trimEndMs + " soundOn=" + soundOn + " mirror=" + mirror);
                            String path = probeResult.path;
                            long exportStartMs = ((ClipEditState) activity.getViewModel()).getTrimStartMs();
                            long exportEndMs = ((ClipEditState) activity.getViewModel()).getTrimEndMs();
                            String baseName = StringUtils.stripExtension(buildParams.title);
                            long now = System.currentTimeMillis();
                            String outputName = new StringBuilder(baseName).append("_").append(now).append(".mp4").toString();
                            // The mute argument is the inverse of soundOn.
                            PlayerExportHelper.INSTANCE.showResolutionDialog(probeResult.width, probeResult.height, exportStartMs, exportEndMs, probeResult.startMs, probeResult.durationMs, probeResult.endMs, new ExportCallback(activity, (byte) 2), new ExportCallback(activity, (byte) 3), activity, path, outputName, !((ClipEditState) activity.getViewModel()).getSoundOn(), ((ClipEditState) activity.getViewModel()).mirror);
                        }
                    }
                }
                return;
            }
            case 4: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                ((ClipEditState) activity.getViewModel()).setSoundOn(!((ClipEditState) activity.getViewModel()).getSoundOn());
                activity.updateSoundToggle();
                GSYVideoManager.instance().setNeedMute(!((ClipEditState) activity.getViewModel()).getSoundOn());
                Logger2.log(3, "PlayerOnlineClipActivity", "soundOn=" + ((ClipEditState) activity.getViewModel()).getSoundOn());
                activity.refreshActionButtons();
                return;
            }
            case 5: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                ((ClipEditState) activity.getViewModel()).mirror = !((ClipEditState) activity.getViewModel()).mirror;
                ((PlayerOnlineClipBinding) activity.getViewBinding()).playerVideo.setPlaybackSurfaceHorizontalMirror(((ClipEditState) activity.getViewModel()).mirror);
                AppUtils2.showLongToastRes(((ClipEditState) activity.getViewModel()).mirror ? R.string.video_edit_mirror_on : R.string.video_edit_mirror_off);
                Logger2.log(3, "PlayerOnlineClipActivity", "mirror=" + ((ClipEditState) activity.getViewModel()).mirror);
                activity.refreshActionButtons();
                return;
            }
            case 6: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                ProbeResult probeResult = ((ClipEditState) activity.getViewModel()).probe;
                if (probeResult != null) {
                    PlayerParams buildParams = ((ClipEditState) activity.getViewModel()).buildParams();
                    ((PlayerOnlineClipBinding) activity.getViewBinding()).playerVideo.onVideoPause();
                    long currentPositionWhenPlaying = ((PlayerOnlineClipBinding) activity.getViewBinding()).playerVideo.getCurrentPositionWhenPlaying();
                    // A negative position becomes 0, and 0 then falls back to the trim start when
                    // that is positive. For example, -5 becomes 0, then 4000 for a trim start of
                    // 4000. The result is then bounded by MathUtil.clamp between 0 and durationMs.
                    if (currentPositionWhenPlaying < 0) {
                        currentPositionWhenPlaying = 0;
                    }
                    if (currentPositionWhenPlaying <= 0) {
                        currentPositionWhenPlaying = ((ClipEditState) activity.getViewModel()).getTrimStartMs() > 0 ? ((ClipEditState) activity.getViewModel()).getTrimStartMs() : 0L;
                    }
                    long captureTimeMs = MathUtil.clamp(currentPositionWhenPlaying, 0L, probeResult.durationMs);
                    String baseName = StringUtils.stripExtension(buildParams.title);
                    long now = System.currentTimeMillis();
                    // The file name follows the same pattern as the export name, with a .png
                    // extension.
                    String fileName = new StringBuilder(baseName).append("_").append(now).append(".png").toString();
                    Bitmap captureBitmap = ((PlayerOnlineClipBinding) activity.getViewBinding()).playerVideo.captureFrame();
                    // captureFrame can return null. The log records whether a frame came from the
                    // player, and the bitmap is passed to startExport either way.
                    Logger2.log(4, "PlayerOnlineClipActivity", "captureFrame timeMs=" + captureTimeMs + " mirror=" + ((ClipEditState) activity.getViewModel()).mirror + " playerFrame=" + (captureBitmap != null));
                    // ExportCallback types 0 and 1 are the callbacks for the frame export.
                    PlayerExportHelper.INSTANCE.startExport(activity, probeResult.path, captureTimeMs, fileName, ((ClipEditState) activity.getViewModel()).mirror, captureBitmap, new ExportCallback(activity, (byte) 0), new ExportCallback(activity, (byte) 1));
                }
                return;
            }
            case 7: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                activity.onBackRequested();
                return;
            }
            case 8: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                Logger2.log(3, "PlayerOnlineClipActivity", "mode switch click WHOLE");
                // Case 8 and the default only log and call setClipMode: false for whole mode, true
                // for segment mode.
                activity.setClipMode(false);
                return;
            }
            default: {
                int initialState = PlayerOnlineClipActivity.INITIAL_STATE;
                Logger2.log(3, "PlayerOnlineClipActivity", "mode switch click SEGMENT");
                activity.setClipMode(true);
                return;
            }
        }
    }
}
