/*
 * Keeps a trim timeline in step with a video player: a horizontal thumbnail strip, a range overlay
 * with draggable handles and a playline, and the player itself. bind resets all state from the
 * metadata duration and defers thumbnail layout until the strip has a width, and
 * updateDurationFromPlayerIfAvailable later narrows the duration to what the player can actually
 * play. Overlay callbacks update rangeStart/rangeEnd, pause the player and pin the playline, and
 * pinPos plus guardUntil form a 900 ms window in which togglePlay resumes from the pinned spot
 * rather than the player's own position. Thumbnail extraction (thumbJob) and position polling
 * (resumeJob) run as coroutines in the activity's lifecycle scope and are cancelled when the link
 * goes inactive or on release. attach must run first, since it registers this controller as the
 * overlay's listener.
 */
package unnamed;

import kotlinx.coroutines.Job;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.core.base.mvvm.BaseMVVMActivity;
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

public final class ClipTimelineController implements RangeChangeListener {

    private static final String TAG = "ClipTimelineController";

    /**
     * activity supplies the lifecycle scope for both coroutines, while host goes to the image
     * loader and the thumbnail adapter.
     */
    public final BaseMVVMActivity activity;
    public final BaseMVVMActivity host;
    public final RecyclerView thumbsList;
    public final WholeClipOverlayView overlay;
    public final MediaViewerGsyVideoPlayer player;
    public final TextView rangeLabel;
    public final ThumbnailReceiver adapter;
    /**
     * Called with (start, end, byUser) whenever the range changes or is trimmed, and its return
     * value is ignored.
     */
    public final CombineTransform rangeListener;

    /** A range listener told only that the kept range has changed. */
    public interface Callbacks extends CombineTransform {
        void onRangeChanged();

        @Override
        default Object invoke(Object start, Object end, Object byUser) {
            onRangeChanged();
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Blank means nothing is bound, and refreshThumbs and resumeThumbs then do nothing.
     */
    public String mediaPath = "";
    public long duration = 0L;      // 当前播放器可用时长

    public long metaDuration = 0L;  // 媒体元数据时长

    /**
     * Selected range in milliseconds; where an end below the start could appear, the code clamps
     * with the start standing in for the end.
     */
    public long rangeStart = 0L;
    public long rangeEnd = 0L;

    /**
     * Number of thumbnail slots; bind resets it to 0 and refreshThumbs does nothing while it is 0.
     */
    public int thumbSlots = 0;
    /**
     * Gates canPreview, overlay interactivity in onRangeChanged, and thumbnail refresh.
     */
    public boolean ready = false;
    public boolean thumbsReady = false;

    /**
     * Mirrors setLinkActive; when false, refreshThumbs bails out and no coroutine work is kept
     * running.
     */
    public boolean linkActive = false;

    public Job resumeJob;
    public Job thumbJob;
    /**
     * guardUntil is an elapsedRealtime deadline and pinPos is the pinned playline, with -1 meaning
     * no pin; togglePlay honours the pin only before the deadline.
     */
    public long guardUntil = 0L;
    public long pinPos = -1L;

    public long pollLastPosition;
    public long pollLastTime;
    public long pollLastUiUpdate;

    // Drag state: true while a range handle is being dragged
    public boolean dragging = false;

    /**
     * Needs ready and a span of at least 1000 ms, e.g. 2000..2900 gives 900 and fails; an inverted
     * range has a negative span and always fails.
     */
    public boolean canPreview() {
        return ready && (rangeEnd - rangeStart) >= 1000L;
    }

    public ClipTimelineController(
            BaseMVVMActivity activity,
            BaseMVVMActivity host,
            RecyclerView thumbsList,
            WholeClipOverlayView overlay,
            MediaViewerGsyVideoPlayer player,
            TextView rangeLabel,
            CombineTransform rangeListener
    ) {
        this.activity = activity;
        this.host = host;
        this.thumbsList = thumbsList;
        this.overlay = overlay;
        this.player = player;
        this.rangeLabel = rangeLabel;
        this.rangeListener = rangeListener;
        this.adapter = new ThumbnailReceiver(host);
    }

    /**
     * Wires the image loader to the strip before the horizontal layout and adapter are set, then
     * keeps the overlay non-interactive until onRangeChanged enables it once ready.
     */
    public void attach() {
        DeviceImageLoader.attachPage(host, thumbsList, DeviceImageLoader.defaultOptions);
        thumbsList.setLayoutManager(new LinearLayoutManager(thumbsList.getContext(), RecyclerView.HORIZONTAL, false));
        thumbsList.setAdapter(adapter);
        thumbsList.setNestedScrollingEnabled(false);

        overlay.setRangeChangeListener(this);
        WholeClipOverlayView.setInteractive(overlay, false);

        Logger2.log(Log.DEBUG, TAG, "attach timeline");
    }

    /**
     * A negative duration becomes 0 (e.g. -1 gives rangeEnd 0); readiness flags and the pin are
     * cleared so nothing from a previous clip counts as loaded or pinned.
     */
    public void bind(long durationMs, String path) {
        mediaPath = path;

        long meta = durationMs >= 0L ? durationMs : 0L;
        this.metaDuration = meta;

        // 先按 meta 对齐，后面再用播放器时长收敛
        this.duration = meta;
        rangeStart = 0L;
        rangeEnd = meta;

        thumbSlots = 0;
        ready = false;
        thumbsReady = false;

        guardUntil = 0L;
        pinPos = -1L;

        WholeClipOverlayView.setInteractive(overlay, false);

        final long d = durationMs;
        final String p = path;

        // 等 RecyclerView 有宽度后再做缩略图布局
        ClipTimelineTask post = new ClipTimelineTask(this, (byte) 0);

        // With a known width the task runs at once; otherwise it is posted to the parent view, or
        // to the list itself when the parent is not a View, so it runs after layout.
        if (thumbsList.getWidth() > 0) {
            post.invoke();
        } else {
            View parent = (thumbsList.getParent() instanceof View) ? (View) thumbsList.getParent() : null;
            if (parent != null) {
                parent.post(post::invoke);
            } else {
                thumbsList.post(post::invoke);
            }
        }

        // Logs the raw durationMs, which may be negative, and only the path length.
        Logger2.log(Log.INFO, TAG, "bind pathLen=" + p.length() + " dur=" + d);
    }

    /**
     * Aligns the playable duration with the duration the player reports.
     * - If playable <= 0, keep meta.
     * - If playable > 0 and metaDur <= 0, use playable.
     * - If both > 0, clamp to the smaller one.
     */
    public void updateDurationFromPlayerIfAvailable(long playable) {
        // Example: meta 10000 and player 9800 give next 9800; rangeEnd 10000 is cut to 9800, the
        // overlay is updated and the listener is told with byUser false. When playable is not
        // positive and meta is 0, next is 0 and duration is left as is.
        long prev = this.duration;
        long next;
        if (playable <= 0L) {
            next = this.metaDuration >= 0L ? this.metaDuration : 0L;
        } else if (this.metaDuration <= 0L) {
            next = playable;
        } else {
            next = Math.min(this.metaDuration, playable);
        }

        // 只有 duration 变化才重排
        if (next <= 0L || next == this.duration) {
            if (playable > 0L && this.metaDuration > 0L) {
                Logger2.log(Log.DEBUG, TAG, "playable dur unchanged meta=" + this.metaDuration + "ms player=" + playable + "ms");
            }
        } else {
            this.duration = next;
            // Only the end is trimmed; rangeStart keeps its value, and only the overlay receives a
            // start capped at the new duration.
            if (this.rangeEnd > this.duration) {
                this.rangeEnd = this.duration;
                overlay.setRange(this.rangeStart > this.duration ? this.duration : this.rangeStart, this.duration);
                rangeListener.invoke(this.rangeStart, this.rangeEnd, false);
            }
            overlay.setDuration(this.duration);

            // The reported position may exceed the shortened duration, so it is clamped before the
            // playline is drawn.
            long pos = MathUtil.coerceIn(player.getCurrentPositionWhenPlaying(), 0L, this.duration);
            overlay.setPlayPosition(pos);

            Logger2.log(Log.INFO, TAG, "playable dur align meta=" + this.metaDuration + "ms player=" + playable + "ms " + prev + " → " + this.duration + " end=" + this.rangeEnd + " play=" + pos);
        }
    }

    public void refreshThumbs() {
        if (!linkActive) {
            Logger2.log(Log.DEBUG, TAG, "thumbs skip inactive");
            return;
        }

        // Each precondition is required by the extraction below; a zero slot count or duration
        // would give no usable thumbnails.
        if (!ready || thumbSlots <= 0 || StringUtils.isBlank(mediaPath) || duration <= 0L) return;

        // 避免重复刷新把已加载好的缩略图又清空重启
        if (thumbsReady && adapter.isFilled()) {
            Logger2.log(Log.DEBUG, TAG, "thumbs skip already ready slots=" + thumbSlots);
            return;
        }
        String path = mediaPath;
        if (!StringUtils.isBlank(path) && duration > 0 && thumbSlots > 0) {
            // Cancels any running extraction first so that at most one job fills the adapter,
            // passing slot count, a hash key of the path, the path and the duration.
            Job localJob = thumbJob;
            if (localJob != null) localJob.cancel(null);
            thumbJob = CoroutineLaunchers.startCoroutineWithDefaults(CoroutineScopes.lifecycleScopeOf(activity), null, null, (kotlin.jvm.functions.Function2) new ThumbExtractCoroutine(thumbSlots, this, PageLoader.hashKey(path), path, duration, null, (byte) 0), 3);
        }

    }

    /** Shows extracted thumbnails (data URLs, "" for a slot still blank) in the strip. */
    public void onThumbsReady(java.util.List thumbs) {
        // Thumbnail list for the adapter, in slot order.
        adapter.submitThumbs(thumbs);
    }

    // ====== Overlay callbacks ======
    public void onDragStateChanged(boolean b) {
        dragging = b;
        if (b) {
            // 开始拖动：立即暂停播放输出；Seek 留到拖动结束
            player.forcePauseEditPreview(null);
            Logger2.log(Log.DEBUG, TAG, "link handleDrag start range=" + rangeStart + "-" + rangeEnd + " player=" + describePlayer());
        } else {
            // Drag finished: seek to range start
            boolean okRange = canPreview();
            if (okRange) {
                pinPos = rangeStart;
                guardUntil = SystemClock.elapsedRealtime() + 900L;
                overlay.setPlayPosition(rangeStart);
                long playerSeek = 0L;
                // Keeps the seek inside the media, e.g. duration 5000 and rangeStart 5000 give a
                // seek to 4999, while the playline still shows 5000.
                if (duration > 0L && rangeStart >= duration) {
                    playerSeek = duration > 0L ? MathUtil.coerceIn(rangeStart, 0L, duration - 1L) : (rangeStart >= 0L ? rangeStart : 0L);
                } else {
                    playerSeek = rangeStart;
                }
                player.forcePauseEditPreview(playerSeek);
            }
            Logger2.log(Log.DEBUG, TAG, "link handleDrag end → seekStart=" + rangeStart + " allowed=" + okRange + " playline=" + overlay.getPlayPosition() + "ms player=" + describePlayer());
        }
    }

    @Override
    public void onDragFinished() {
        // Pin the playline to the range end and pause the player
        long endMs = rangeEnd < rangeStart ? rangeStart : rangeEnd;
        pinPos = endMs;
        guardUntil = SystemClock.elapsedRealtime() + 900L;
        overlay.setPlayPosition(endMs);
        player.forcePauseEditPreview(null);
        Logger2.log(Log.INFO, TAG, "link completed → pause pin=" + endMs + "ms range=" + rangeStart + "-" + rangeEnd + " player=" + describePlayer());
    }

    @Override
    public void onRangeChanged(long start, long end, boolean byUser) {
        this.rangeStart = start;
        this.rangeEnd = end;

        updateRangeLabel();
        if (ready) WholeClipOverlayView.setInteractive(overlay, duration > 1000L);

        // During drag only log; the seek is applied on drag end
        if (byUser && dragging) {
            // This pin is computed only for the log and is not stored.
            long pin = MathUtils3.clamp(overlay.getPlayPosition(), start, end < start ? start : end);
            Logger2.log(Log.DEBUG, TAG, "link handleDrag range=" + start + "-" + end + " playPin=" + pin + "ms player=" + describePlayer());
        }

        // 范围不足以预览时暂停，不做立即 seek
        if (!canPreview()) {
            player.forcePauseEditPreview(null);
        }

        // Forwarded on every change, whether from the user or from code.
        rangeListener.invoke(start, end, byUser);
        if (byUser) {
            boolean okRange = canPreview();
            Logger2.log(Log.DEBUG, TAG, "range → " + start + "-" + end + " previewOk=" + okRange);
        }
    }

    @Override
    public void onScrub(long playMs) {
        boolean okRange = canPreview();
        if (!okRange) {
            long span = rangeEnd - rangeStart;
            Logger2.log(Log.DEBUG, TAG, "link scrub blocked span=" + span + " target=" + playMs + "ms player=" + describePlayer());
            return;
        }

        long min = rangeStart;
        long max = rangeEnd < rangeStart ? rangeStart : rangeEnd;
        long v = MathUtils3.clamp(playMs, min, max);

        pinPos = v;
        guardUntil = SystemClock.elapsedRealtime() + 900L;

        long playerSeek = 0L;
        // Example: range 1000..4000, duration 4000, scrub to 4500 gives v 4000, a seek to 3999,
        // and a playline drawn at 4000.
        if (duration > 0L && v >= duration) {
            playerSeek = duration > 0L ? MathUtil.coerceIn(v, 0L, duration - 1L) : (v >= 0L ? v : 0L);
        } else {
            playerSeek = v;
        }
        Logger2.log(Log.DEBUG, TAG, "link scrub ui=" + playMs + "ms → seek=" + v + "ms range=" + rangeStart + "-" + rangeEnd + " player=" + describePlayer());
        player.forcePauseEditPreview(playerSeek);
        overlay.setPlayPosition(v);
    }

    /**
     * rangeLabel may be null, in which case nothing is shown.
     */
    public void updateRangeLabel() {
        if (this.rangeLabel != null) {
            rangeLabel.setText(TimeFormat.formatMs(rangeStart) + " - " + TimeFormat.formatMs(rangeEnd));
        }
    }

    public void reset() {
        // Without a known duration there is no full range to restore.
        if (duration <= 0L) {
            return;
        }

        // 先把覆盖层恢复到整段范围并通知其监听器
        long overlayDuration = overlay.durationMs;
        if (overlayDuration > 0L) {
            overlay.setRange(0L, overlayDuration);
            overlay.playPositionMs = 0L;
            RangeChangeListener listener = overlay.rangeChangeListener;
            if (listener != null) {
                listener.onRangeChanged(overlay.startMs, overlay.endMs, false);
            }
            overlay.invalidate();
        }

        rangeStart = 0L;
        rangeEnd = duration;

        updateRangeLabel();
        pinPosition(rangeStart);
        // Any failure from the seek is swallowed so that the rest of the reset still runs.
        try {
            player.seekTo(0L);
        } catch (Throwable ignored) {
        }
        overlay.setPlayPosition(0L);
        // The final call reports the full range as a user change, so rangeListener receives it
        // with byUser true.
        onRangeChanged(rangeStart, rangeEnd, true);
        Logger2.log(Log.DEBUG, TAG, "reset range 0.." + duration);
    }

    /**
     * Cancels both jobs and detaches from the overlay, but leaves the job fields set.
     */
    public void release() {
        Job localJob = thumbJob;
        if (localJob != null) {
            localJob.cancel(null);
        }
        Job localJob2 = resumeJob;
        if (localJob2 != null) {
            localJob2.cancel(null);
        }
        overlay.setRangeChangeListener(null);
        Logger2.log(Log.DEBUG, TAG, "release timeline");
    }

    // ===== Helpers =====

    public void resumeAt(long rawMs, String label) {
        long capEnd = this.rangeEnd;
        long dur = this.duration;
        if (capEnd > dur) {
            capEnd = dur;
        }
        long uiTarget = MathUtils3.clamp(rawMs, this.rangeStart, capEnd < this.rangeStart ? this.rangeStart : capEnd);
        long targetMs = uiTarget;
        if (targetMs >= this.duration) {
            // A duration of 1 gives 0, and an unknown duration (0) leaves the target unchanged.
            targetMs = this.duration > 0L ? (this.duration > 1L ? MathUtil.coerceIn(targetMs, 0L, this.duration - 1L) : 0L) : targetMs;
        }
        pinPosition(targetMs);
        Logger2.log(Log.DEBUG, TAG, "link resume reason=" + label + " ui=" + rawMs + "ms capped=" + uiTarget + "ms playerSeek=" + targetMs + "ms range=" + this.rangeStart + "-" + this.rangeEnd + " dur=" + this.duration + " before=" + describePlayer());
        int state = this.player.getCurrentState();
        switch (state) {
            // State 1 (logged as preparing) only records a seek-on-start, and neither resumes nor
            // starts polling.
            case 1:
                this.player.setSeekOnStart(targetMs);
                this.overlay.setPlayPosition(targetMs);
                Logger2.log(Log.DEBUG, TAG, label + " PREPARING → seekOnStart=" + targetMs + "ms skip startPlayLogic");
                return;
            case 2:
            case 3:
            case 5:
                this.overlay.setPlayPosition(targetMs);
                this.player.resumeEditPreviewAt(targetMs);
                startPolling();
                Logger2.log(Log.DEBUG, TAG, label + " → resume(false) @" + targetMs + "ms state=" + state + " after=" + describePlayer());
                return;
            case 4:
            default:
                this.player.setSeekOnStart(targetMs);
                this.overlay.setPlayPosition(targetMs);
                this.player.resumeEditPreviewAt(targetMs);
                int curState = this.player.getCurrentState();
                // States are re-read after resuming; startPlayLogic is called only when the player
                // did not move into state 1, 2 or 3.
                if (curState != 2 && curState != 3 && curState != 1) {
                    Logger2.log(Log.DEBUG, TAG, label + " resume miss state=" + curState + " → startPlayLogic");
                    this.player.startPlayLogic();
                }
                startPolling();
                Logger2.log(Log.DEBUG, TAG, label + " → start @" + targetMs + "ms after=" + curState + " player=" + describePlayer());
                return;
        }
    }

    /**
     * Renews the 900 ms guard and clamps the pin into the range, with an inverted range collapsing
     * to rangeStart.
     */
    public void pinPosition(long ms) {
        this.guardUntil = SystemClock.elapsedRealtime() + 900L;
        this.pinPos = MathUtils3.clamp(ms, this.rangeStart, this.rangeEnd < this.rangeStart ? this.rangeStart : this.rangeEnd);
    }

    /**
     * Cancels the previous poll so that only one polling coroutine runs at a time.
     */
    public void startPolling() {
        Job localJob = this.resumeJob;
        if (localJob != null) {
            localJob.cancel(null);
        }
        this.resumeJob = CoroutineLaunchers.startCoroutineWithDefaults(CoroutineScopes.lifecycleScopeOf(this.activity), null, null, new MultiTaskSuspendLambda(this, null, (byte) 2), 3);
    }

    /**
     * Negative position or duration is shown as 0 in the log text.
     */
    public String describePlayer() {
        int state = player.getCurrentState();
        long pos = player.getCurrentPositionWhenPlaying();
        if (pos < 0L) pos = 0L;
        long dur = player.getDuration();
        if (dur < 0L) dur = 0L;
        return "state=" + state + " pos=" + pos + "ms pDur=" + dur + "ms";
    }

    public void setLinkActive(boolean active) {
        // A repeat activation still retries thumbnails, since earlier attempts may have been
        // skipped as not ready.
        if (linkActive == active) {
            if (active) refreshThumbs();
            return;
        }

        linkActive = active;
        Logger2.log(Log.DEBUG, TAG, "linkActive=" + active);

        if (active) {
            startPolling();
            refreshThumbs();
        } else {
            // Deactivation nulls both job fields before cancelling them, and clears the pin so a
            // later toggle uses live positions.
            if (resumeJob != null) {
                Job j1 = resumeJob;
                resumeJob = null;
                if (j1 != null) j1.cancel(null);
            }
            if (thumbJob != null) {
                Job j2 = thumbJob;
                thumbJob = null;
                if (j2 != null) j2.cancel(null);
            }
            guardUntil = 0L;
            pinPos = -1L;
            Logger2.log(Log.DEBUG, TAG, "thumbs pause (tab inactive)");
        }
    }
    /**
     * Cancels only thumbnail work; thumbsReady is kept, so resumeThumbs can skip reloading a
     * filled strip.
     */
    public void pauseThumbs() {
        Job t = thumbJob;
        thumbJob = null;
        if (t != null) t.cancel(null);
        Logger2.log(Log.DEBUG, TAG, "pause thumbs for export");
    }

    public void resumeThumbs() {
        // 导出完成后只重新加载缩略图
        if (!StringUtils.isBlank(mediaPath) && duration > 0L) {
            if (thumbsReady && adapter.isFilled()) {
                Logger2.log(Log.DEBUG, TAG, "resume thumbs skip reload (already filled)");
                return;
            }
            Logger2.log(Log.DEBUG, TAG, "resume thumbs after export");
            // Cleared so that refreshThumbs does not skip on its already-ready check.
            thumbsReady = false;
            refreshThumbs();
        }
    }

    /** 播放开关：正在播放时暂停，否则从计算出的位置恢复播放。 */
    public void togglePlay() {
        // A range under one second is never played, so the player is forced paused instead.
        if (!canPreview()) {
            player.forcePauseEditPreview(null);
            long span = rangeEnd - rangeStart;
            Logger2.log(Log.DEBUG, TAG, "link playToggle blocked span=" + span + " range=" + rangeStart + "-" + rangeEnd + " player=" + describePlayer());
            return;
        }

        if (player.isPlayingOrBuffering() && player.isDecoderPlaying()) {
            player.forcePauseEditPreview(null);
            Logger2.log(Log.DEBUG, TAG, "link playToggle → pause player=" + describePlayer());
            return;
        }
        // Buffering while the decoder is not playing counts as paused and falls through to resume.
        if (player.isPlayingOrBuffering() && !player.isDecoderPlaying()) {
            Logger2.log(Log.DEBUG, TAG, "link playToggle 假 PLAYING → resume player=" + describePlayer());
        }

        long posNow = player.getCurrentPositionWhenPlaying();
        if (posNow < 0L) posNow = 0L;

        // end collapses to rangeStart for an inverted range, so every clamp stays valid.
        long end = rangeEnd < rangeStart ? rangeStart : rangeEnd;
        long playline = MathUtils3.clamp(overlay.getPlayPosition(), rangeStart, end);

        // 锚点保护期内沿用锚点位置
        boolean guarded = SystemClock.elapsedRealtime() < guardUntil && pinPos >= 0L;
        // pos stays -1 when unguarded and is decided below.
        long pos = guarded ? MathUtils3.clamp(pinPos, rangeStart, end) : -1L;

        // 接近段尾时从段首重新播放
        boolean nearEnd = false;
        // Example: range 2000..10000 gives endGuard 9500; a position, playline or pin at 9700
        // counts as near the end and restarts from 2000.
        if (end > rangeStart) {
            long endGuard = end - 500L;
            if (posNow >= endGuard || playline >= endGuard || pos >= 0L && pos >= endGuard) {
                nearEnd = true;
            }
        }

        if (nearEnd) {
            pos = rangeStart;
        } else if (!guarded) {
            // Unguarded, a playline more than 250 ms from the player means it was moved and is
            // used; otherwise the player position is kept if it is in range, e.g. playline 3000
            // and player 3100 resume at 3100.
            if (Math.abs(playline - posNow) > 250L) {
                pos = playline;
            } else {
                pos = rangeStart;
                if (pos <= posNow && posNow <= end) {
                    pos = posNow;
                }
            }
        }

        Logger2.log(Log.DEBUG, TAG, "link playToggle → resume nearEnd=" + nearEnd + " pos=" + posNow + "ms playline=" + playline + "ms guard=" + guarded + " pin=" + pinPos + "ms seek=" + pos + "ms range=" + rangeStart + "-" + rangeEnd + " player=" + describePlayer());
        // A guarded toggle that is not near the end resumes from the clamped pin.
        resumeAt(pos, "play toggle");
    }
}
