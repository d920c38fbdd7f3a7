/*
 * Keeps a horizontally scrolled thumbnail strip in step with video playback. followTimeline maps a
 * player position onto a pixel offset within slotWidth × slotCount and has the snap scroller
 * scroll there, while seekToFrame maps scrollX back to milliseconds, reports it through the
 * listener and can also seek the player. The touch, drag and settle flags block automatic
 * following, and armSettle and clearSettle manage the settle state with a cancellable timeout
 * coroutine. prepareFrame launches thumbnail extraction keyed by a hash of the URL and replaces
 * any earlier extraction job.
 */
package unnamed;

import android.util.Log;
import kotlinx.coroutines.Job;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/* Keeps the screenshot thumbnail strip and the player position in sync. */
public final class ScreenshotTimeline {
    public final PlayerScreenshotActivity activity;
    public final RecyclerView recyclerView;
    public final MediaViewerGsyVideoPlayer player;
    public final DispatchAction listener;
    /**
     * Thumbnail extraction job; prepareFrame cancels it before launching a replacement, so at most
     * one runs from here.
     */
    public Job frameJob;
    public final ThumbnailReceiver timelineHelper;
    public final Dispatcher snapScroller;
    public Job followJob;
    public Job settleJob;
    /**
     * Incremented on every armSettle, and the new value is handed to that call's timeout
     * coroutine.
     */
    public int settleSeq;
    /**
     * Blank means no video, and prepareFrame then does nothing.
     */
    public String videoUrl = "";
    public long durationMs;
    public boolean ready;
    public int slotWidth;
    public int slotCount;
    public boolean touchActive;
    public boolean dragging;
    public boolean settling;
    /**
     * -1 when no settle is pending; clearSettle restores it.
     */
    public long settleTarget = -1L;
    public boolean progressActive;
    public long lastSeekUi;
    public long lastSeekPos;
    public long lastDecoded = -1L;
    /**
     * Horizontal strip offset in pixels. followTimeline compares it with the wanted offset, and
     * seekToFrame converts it to milliseconds.
     */
    public int scrollX;
    public Job seekJob;
    /**
     * -1 until armHold runs, which stores it clamped to at least 0.
     */
    public long followTarget = -1L;
    public long armedAt;
    public long armDecoderPos = -1L;
    public boolean replaying;
    public long pendingSeekTime;
    public long lastUpdateAt;
    public long seekStartTime;
    public long lastSkipLogAt;
    public boolean hiddenFrame;
    public int slotIndex;

    /**
     * The activity supplies the coroutine scope for every launch, while the owner is given only to
     * the thumbnail receiver.
     */
    public ScreenshotTimeline(
            PlayerScreenshotActivity activity,
            PlayerScreenshotActivity owner,
            RecyclerView recyclerView,
            MediaViewerGsyVideoPlayer player,
            DispatchAction onSeek
    ) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.player = player;
        this.listener = onSeek;
        this.timelineHelper = new ThumbnailReceiver(owner);
        // Wraps the RecyclerView with two callbacks bound to this timeline; followTimeline drives
        // it through scrollTo.
        this.snapScroller = new Dispatcher(
                recyclerView,
                new Listener3(this, (byte) 1),
                new DispatchAction(this, (byte) 20)
        );
    }

    /**
     * Records the follow target together with the arm time and the decoder position at that
     * moment. Negative targets and positions are both stored as 0.
     */
    public final void armHold(long target) {
        this.followTarget = target < 0L ? 0L : target;
        this.armedAt = SystemClock.elapsedRealtime();
        long pos = this.player.getCurrentPositionWhenPlaying();
        this.armDecoderPos = pos < 0L ? 0L : pos;
        long armD = this.followTarget;
        String sp = describePlayer();
        Logger2.log(Log.DEBUG,
                "ScreenshotTimeline",
                new StringBuilder("timeline follow hold arm target=").append(armD).append("ms armDecoder=")
                        .append(this.armDecoderPos)
                        .append("ms player=")
                        .append(sp)
                        .toString());
    }

    public final void armSettle(long target) {
        this.settleTarget = target;
        this.settling = true;
        // The pre-increment means the first settle gets 1, and each later arm gets a larger number
        // than any earlier one.
        int seq = ++this.settleSeq;
        // Cancelling the earlier timeout leaves only the newest settle timer running.
        Job previous = this.settleJob;
        if (previous != null) {
            kotlinx.coroutines.Job.Key ck = kotlinx.coroutines.Job.Key;
            previous.cancel(null);
        }
        Logger2.log(Log.DEBUG,
                "ScreenshotTimeline",
                "timeline settle arm target=" + target + "ms player=" + describePlayer());
        this.settleJob = CoroutineLaunchers.startCoroutineWithDefaults(
                CoroutineScopes.scopeOf(this.activity),
                null,
                null,
                new TimelineSettleTimeout(seq, this, target),
                3);
    }

    /**
     * Only logs when a settle was active, but it always resets the fields, so repeated calls are
     * harmless.
     */
    public final void clearSettle() {
        if (this.settling) {
            Logger2.log(Log.DEBUG,
                    "ScreenshotTimeline",
                    "timeline settle clear wasTarget=" + this.settleTarget + "ms player=" + describePlayer());
        }
        this.settling = false;
        this.settleTarget = -1L;
    }

    public final String describePlayer() {
        MediaViewerGsyVideoPlayer player = this.player;

        int state = player.getCurrentState();
        long d = player.getCurrentPositionWhenPlaying();
        // Negative player readings are logged as 0 so the string never shows a negative time.
        if (d < 0L) d = 0L;
        long pDur = player.getDuration();
        if (pDur < 0L) pDur = 0L;

        return "state=" + state
                + " pos=" + d
                + "ms pDur=" + pDur
                + "ms";
    }

    // Past 520 ms always counts; for clips of at most 520 ms, so do the last 200 ms.
    public final boolean isInFollowWindow(long ms) {
        if (ms > 520L) {
            return true;
        }

        long d = this.durationMs;

        // Example: with a duration of 400, start is 200, so 250 counts and 150 does not. For
        // durations of 0 or above 520, only values past 520 count.
        if (1L <= d && d <= 520L) {
            long start = d - 200L;

            // For clips shorter than 200 ms, start goes negative and is clamped to 0, so every
            // position counts.
            if (ms >= (start < 0L ? 0L : start)) {
                return true;
            }
        }

        return false;
    }

    public final void prepareFrame() {
        // Extraction needs a URL, a positive duration and at least one slot; otherwise any running
        // job is left untouched.
        if (StringUtils.isBlank(this.videoUrl) || this.durationMs <= 0L || this.slotCount <= 0) {
            return;
        }
        Job jobj = this.frameJob;
        if (jobj != null) {
            kotlinx.coroutines.Job.Key ck = kotlinx.coroutines.Job.Key;
            jobj.cancel(null);
        }
        String hex = PageLoader.hashKey(this.videoUrl);
        this.frameJob = CoroutineLaunchers.startCoroutineWithDefaults(
                CoroutineScopes.scopeOf(this.activity),
                null,
                null,
                (kotlin.jvm.functions.Function2) new ThumbExtractCoroutine(
                        this.slotCount,
                        this,
                        hex,
                        this.videoUrl,
                        this.durationMs,
                        null,
                        (byte) 1
                ),
                3);
    }

    public final void replayFromStart() {
        MediaViewerGsyVideoPlayer player = this.player;
        // The state is read before pausing and seeking, and it alone decides the branch taken
        // below.
        int state = player.getCurrentState();
        // Makes the next start begin at zero even if the seek below does not take effect.
        player.setSeekOnStart(0L);
        this.armHold(0L);
        try {
            player.onVideoPause();
        } catch (Throwable unused) {
        }
        Object seekRet;
        // A failed seek is wrapped as a Kotlin Result failure and only logged, so the replay still
        // goes on.
        try {
            player.seekTo(0L);
            seekRet = kotlin.Unit.INSTANCE;
        } catch (Throwable ex) {
            seekRet = kotlin.ResultKt.createFailure(ex);
        }
        Throwable e2 = ResultUtils.exceptionOrNull(seekRet);
        if (e2 != null) {
            StringFormat.logMessage(5,
                    "screenshot replay seek0 fail: ",
                    e2.getMessage(),
                    "ScreenshotTimeline");
        }
        // In state 1, which the log calls PREPARING, the code relies on seekOnStart and skips
        // startPlayLogic. The chrome is refreshed in both branches.
        if (state == 1) {
            Logger2.log(Log.DEBUG,
                    "ScreenshotTimeline",
                    "screenshot replay PREPARING → seekOnStart=0 skip startPlayLogic");
            player.refreshChrome();
            return;
        }
        Logger2.log(Log.DEBUG,
                "ScreenshotTimeline",
                "screenshot replay → startPlayLogic before=" + state);
        player.startPlayLogic();
        player.refreshChrome();
    }

    public final void seekToFrame(boolean accurate) {
        long duration = this.durationMs;
        if (duration <= 0L || this.slotCount <= 0) return;

        // Flooring to 1 avoids division by zero when slotWidth is 0.
        int raw = this.slotWidth * this.slotCount;
        if (raw < 1) {
            raw = 1;
        }
        // Example: a width of 100 with 10 slots gives 1000; with a duration of 60000, scrollX 250
        // gives 250 × 60000 / 1000 = 15000 ms.
        long pos = MathUtil.clampLong((long) this.scrollX * duration / raw, 0L, duration);
        this.lastSeekPos = pos;
        // The listener gets the UI position even when no accurate seek follows.
        this.listener.invoke(pos);

        if (!accurate) return;

        long d = this.durationMs;
        long target = 0L;
        if (d <= 0L) {
            target = pos >= 0L ? pos : 0L;
        } else if (d > 1L) {
            // The player is never sent to the exact end. For example, pos 60000 with a duration of
            // 60000 becomes 59999 and is logged as a clamp. A duration of 1 leaves the target at
            // 0.
            target = MathUtil.clampLong(pos, 0L, d - 1L);
        }
        // Seek exceptions are swallowed, so lastSeekPos and the listener still reflect the UI
        // position.
        try {
            this.player.seekTo(target);
        } catch (Throwable ignored) {
        }
        if (target != pos) {
            Logger2.log(Log.DEBUG,
                    "ScreenshotTimeline",
                    "timeline seek clamp ui="
                            + pos + "ms → player=" + target + "ms");
        }
    }

    // Cuts the list to size entries and pads the rest with empty strings.
    public static ArrayList padList(int size, List list) {
        // Example: size 3 with [a] gives [a, "", ""], and size 2 with [a, b, c] gives [a, b].
        List head = kotlin.collections.CollectionsKt.take(list, size);
        int count = size - list.size();
        // A list longer than size makes count negative, which is clamped so no filler is added.
        if (count < 0) count = 0;
        ArrayList filler = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            filler.add("");
        }
        return (ArrayList) kotlin.collections.CollectionsKt.plus((java.util.Collection) head, (Iterable) filler);
    }

    /**
     * Logs at most once per second. Dropped calls do not move the timestamp, so the window is
     * measured from the last message actually written.
     */
    public final void logSkip(long target, int needX, int delta, String reason) {
        long now = SystemClock.elapsedRealtime();
        if (now - this.lastSkipLogAt < 1_000L) {
            return;
        }
        this.lastSkipLogAt = now;
        String deltaStr;
        // A negative needX, as the gate path passes, leaves out the needX and delta details.
        if (needX >= 0) {
            deltaStr = LogFormatter2.formatPair(needX, delta, " needX=", " delta=");
        } else {
            deltaStr = "";
        }
        boolean touch = this.touchActive;
        boolean drag = this.dragging;
        boolean settle = this.settling;
        long settleAt = this.settleTarget;
        boolean replay = this.replaying;
        boolean prog = this.progressActive;
        long seekPos = this.lastSeekPos;
        int scrolled = this.scrollX;
        String sp = describePlayer();
        StringBuilder sb = new StringBuilder("timeline follow skip reason=").append(reason).append(" touch=").append(touch).append(" drag=");
        ErrorLog.appendFlags(sb, drag, " settle=", settle, " settleTarget=");
        sb.append(settleAt);
        sb.append("ms replay=");
        sb.append(replay);
        sb.append(" prog=");
        sb.append(prog);
        sb.append(" target=");
        sb.append(target);
        StringFormat.appendLong(sb, "ms pos=", seekPos, "ms scrolledX=");
        String tail = sb.append(scrolled).append(deltaStr).append(" player=").append(sp).toString();
        Logger2.log(Log.DEBUG, "ScreenshotTimeline", tail);
    }

    public final void followTimeline(long pos, boolean isManual) {
        // Automatic updates yield while the user touches, drags or a settle is pending; manual
        // calls bypass this gate.
        if (!isManual && (this.touchActive || this.dragging || this.settling)) {
            this.logSkip(pos, -1, 0, "gate");
            return;
        }

        // These early returns skip logging, unlike the gate path above.
        if (!this.ready || this.durationMs <= 0L || this.slotCount <= 0) return;
        if (this.recyclerView.getWidth() <= 0) return;
        if (this.slotWidth <= 0) return;

        int raw = this.slotWidth * this.slotCount;
        if (raw < 1) {
            raw = 1;
        }
        // pos is a long, so raw × pos does not overflow int. Example: 1000 × 15000 / 60000 = 250
        // px.
        int needX = (int) (raw * pos / this.durationMs);
        int curX = this.scrollX;
        int w = MathUtil.clampInt(needX, 0, raw);
        int delta = w - curX;

        // Automatic following only moves forward, and only by 2 px or more. A delta of 1 does
        // nothing at all, and zero or backward deltas are logged as nonForward.
        if (isManual || delta >= 2) {
            // Only the log is limited to manual calls or jumps of at least half a slot; the scroll
            // below happens either way.
            if (isManual || Math.abs(delta) >= this.slotWidth / 2) {
                int scrolled = this.scrollX;
                String sp = describePlayer();

                StringBuilder sb = ErrorLog.startWithIntLong(w, pos, "timeline rvFollow target=", "ms needX=");
                ErrorLog.appendInts(sb, " scrolledX=", scrolled, " delta=", delta);
                sb.append(" snap=");
                sb.append(isManual);
                sb.append(" player=");
                sb.append(sp);

                Logger2.log(Log.DEBUG, "ScreenshotTimeline", sb.toString());
            }

            // isManual is passed as the scroller's snap flag.
            this.snapScroller.scrollTo(w, this.slotWidth, isManual);
        } else if (delta <= 0) {
            this.logSkip(pos, w, delta, "nonForward");
        }
    }
}
