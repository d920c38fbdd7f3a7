/*
 * Keeps the video player page's progress display in step with playback and handles leaving
 * landscape. updateProgressUi reads duration and position from the page's player and clamps them.
 * It converts them, with a buffered percentage, to a 0–1000 seek-bar scale and writes the result
 * to two bound progress views plus an optional seek bar and text pair held in the fields. While
 * transportHeld is set those refreshes are suppressed; releaseTransportHold clears it, forces one
 * refresh and updates the play/pause icon. exitLandToPortrait logs the orientation state, then
 * either has the player's orientation aligner leave page-landscape mode or forces the activity to
 * portrait.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;

public final class PlaybackClock {
    // The fields serve two uses. Built from a listener they hold the clock state: host is the
    // default clock, seekBar the listener, positionText the renderer and rendererClock its clock.
    // Built from a TaggedWrapper they hold the player page and the optional progress views.
    public boolean transportHeld;
    public Object positionText;
    public Object rendererClock;
    public Object seekBar;
    public final Object host;
    public boolean useHostClock;

    /**
     * Only the host is set, so the other fields start null or false and the optional seek bar
     * branch in updateProgressUi is skipped until seekBar is assigned.
     */
    public PlaybackClock(TaggedWrapper taggedWrapper) {
        this.host = taggedWrapper;
    }

    /**
     * The getClass call discards its result; it only makes the cast run, throwing when host is
     * null or not a TaggedWrapper.
     */
    public void checkHost() {
        ((TaggedWrapper) this.host).getClass();
    }

    /**
     * transportHeld always blocks the refresh, while allowWhenCompleted only overrides the player
     * state's progressLocked flag.
     */
    public final void updateProgressUi(boolean allowWhenCompleted) {
        TaggedWrapper taggedWrapper = (TaggedWrapper) this.host;
        if (this.transportHeld || (getPlayer().progressLocked && !allowWhenCompleted)) {
            return;
        }
        long duration = taggedWrapper.getBinding().videoPlayer.getDuration();
        // Negative durations are shown as zero, so no negative time text or ratio reaches the
        // views.
        if (duration < 0L) {
            duration = 0L;
        }
        long position = taggedWrapper.getBinding().videoPlayer.getCurrentPositionWhenPlaying();
        if (position < 0L) {
            position = 0L;
        }
        Long knownDuration = duration > 0L ? Long.valueOf(duration) : null;
        // With an unknown duration the limit is Long.MAX_VALUE and position stays unclamped;
        // otherwise it is capped, e.g. position 60200 with duration 60000 becomes 60000.
        long limit = knownDuration != null ? knownDuration.longValue() : Long.MAX_VALUE;
        if (position > limit) {
            position = limit;
        }
        int progress;
        if (duration <= 0L) {
            progress = 0;
        } else {
            // Example: position 15000 of 60000 gives 0.25 × 1000 = 250; coerceIn keeps the result
            // within 0–1000.
            progress = kotlin.ranges.RangesKt.coerceIn((int) ((double) position / duration * 1000.0d), 0, 1000);
        }
        MediaViewerGsyVideoPlayer gsyVideoPlayer = taggedWrapper.getBinding().videoPlayer;
        Object manager;
        // Each player call is caught and turned into a Result failure, which is then replaced by a
        // default (null bridge, false, 0), so a throwing player never aborts the refresh.
        try {
            manager = gsyVideoPlayer.getGSYVideoManager();
        } catch (Throwable e) {
            manager = kotlin.ResultKt.createFailure(e);
        }
        GSYVideoViewBridge bridge = (GSYVideoViewBridge) (manager instanceof kotlin.Result.Failure ? null : manager);
        boolean cacheFile = false;
        if (bridge != null) {
            Object isCacheFile;
            try {
                isCacheFile = bridge.isCacheFile();
            } catch (Throwable e) {
                isCacheFile = kotlin.ResultKt.createFailure(e);
            }
            cacheFile = (Boolean) (isCacheFile instanceof kotlin.Result.Failure ? Boolean.FALSE : isCacheFile);
        }
        int buffered;
        // A cached file shows no buffered bar.
        if (cacheFile) {
            buffered = 0;
        } else {
            if (bridge != null) {
                Object percentage;
                try {
                    percentage = bridge.getBufferedPercentage();
                } catch (Throwable e) {
                    percentage = kotlin.ResultKt.createFailure(e);
                }
                buffered = ((Number) (percentage instanceof kotlin.Result.Failure ? 0 : percentage)).intValue();
            } else {
                buffered = 0;
            }
            // When the bridge reports nothing, the player's own buffer point is used instead.
            if (buffered <= 0) {
                Object bufferPoint;
                try {
                    bufferPoint = gsyVideoPlayer.getBuffterPoint();
                } catch (Throwable e) {
                    bufferPoint = kotlin.ResultKt.createFailure(e);
                }
                buffered = ((Number) (bufferPoint instanceof kotlin.Result.Failure ? 0 : bufferPoint)).intValue();
            }
            if (buffered > 0) {
                // Values above 94 are shown as fully buffered, e.g. 96 becomes 100 while 50 stays
                // 50; zero or negative values become 0.
                if (buffered > 94 || buffered > 100) {
                    buffered = 100;
                }
            } else {
                buffered = 0;
            }
        }
        // Percent to seek-bar scale: 50 becomes 500.
        int bufferedProgress = kotlin.ranges.RangesKt.coerceIn((buffered * 1000) / 100, 0, 1000);
        PlayerVideoBinding.ProgressViews tvProgressView = taggedWrapper.getBinding().progressView;
        SeekBar seekBar = (SeekBar) tvProgressView.seekBar;
        PlayerVideoBinding.ProgressViews taggedCoroutine2Holder = taggedWrapper.getBinding().controlPanel.progressViews;
        SeekBar seekBar2 = (SeekBar) taggedCoroutine2Holder.seekBar;
        // Each bar is written only when its value differs from what it already shows.
        if (seekBar.getProgress() != progress) {
            seekBar.setProgress(progress);
        }
        if (seekBar.getSecondaryProgress() != bufferedProgress) {
            seekBar.setSecondaryProgress(bufferedProgress);
        }
        if (seekBar2.getProgress() != progress) {
            seekBar2.setProgress(progress);
        }
        if (seekBar2.getSecondaryProgress() != bufferedProgress) {
            seekBar2.setSecondaryProgress(bufferedProgress);
        }
        ((TextView) tvProgressView.positionText).setText(TimeFormat.format(position));
        ((TextView) tvProgressView.durationText).setText(TimeFormat.format(duration));
        ((TextView) taggedCoroutine2Holder.timeText).setText(TimeFormat.format(position) + " / " + TimeFormat.format(duration));
        // The optional seek bar from the fields also gates its two text views, which are only
        // written when it is non-null.
        SeekBar seekBar3 = (SeekBar) this.seekBar;
        if (seekBar3 != null) {
            if (seekBar3.getProgress() != progress) {
                seekBar3.setProgress(progress);
            }
            if (seekBar3.getSecondaryProgress() != bufferedProgress) {
                seekBar3.setSecondaryProgress(bufferedProgress);
            }
            TextView textView = (TextView) this.positionText;
            if (textView != null) {
                textView.setText(TimeFormat.format(position));
            }
            TextView textView2 = (TextView) this.rendererClock;
            if (textView2 != null) {
                textView2.setText(TimeFormat.format(duration));
            }
        }
    }

    /**
     * Does nothing when no hold is active. The flag must be cleared before updateProgressUi(true),
     * or that call would return early.
     */
    public final void releaseTransportHold() {
        if (!this.transportHeld) {
            return;
        }
        this.transportHeld = false;
        checkHost();
        Logger2.log(3, "PlayerVideoActivity", "transport hold off");
        updateProgressUi(true);
        ((TaggedWrapper) this.host).getVideoChrome().updatePlayPauseIcon();
    }

    /**
     * reason is only used in the log line and passed on to the chrome in the fallback.
     */
    public final void exitLandToPortrait(String reason) {
        TaggedWrapper taggedWrapper = (TaggedWrapper) this.host;
        boolean pageLand = taggedWrapper.getBinding().videoPlayer.pageOrientationAligner.pageLandscape;
        PlayerVideoActivity activity = (PlayerVideoActivity) taggedWrapper.wrapped;
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean cfgLand = activity.getResources().getConfiguration().orientation == 2;
        boolean vmLand = taggedWrapper.getViewModel().landscape;
        int requestedOrientation = activity.getRequestedOrientation();
        StringBuilder builder = StringFormatter.buildStrings("[Fold验] step=exitLandToPortrait reason=", reason, " pageLand=", " cfgLand=", pageLand);
        ErrorLog.appendFlags(builder, cfgLand, " vmLand=", vmLand, " reqOrient=");
        String message = builder.append(requestedOrientation).toString();
        checkHost();
        Logger2.log(4, "PlayerVideoActivity", message);
        // Page-landscape mode is undone through the player's orientation aligner; if its context
        // has no activity it returns without changing anything.
        if (pageLand) {
            OrientationAligner playerLayoutController = taggedWrapper.getBinding().videoPlayer.pageOrientationAligner;
            Context context = playerLayoutController.host.context;
            Activity hostActivity = CommonUtil.scanForActivity(context);
            if (hostActivity == null) {
                return;
            }
            boolean configLandscape = context.getResources().getConfiguration().orientation == 2;
            if (!playerLayoutController.pageLandscape) {
                Logger2.log(3, "MediaViewerPlayer",
                        "exitPageLandscapeMode skipped: pageLand=false cfgLand=" + configLandscape + " reqOrient="
                        + hostActivity.getRequestedOrientation());
                return;
            }
            Logger2.log(3, "MediaViewerPlayer",
                    "exitPageLandscapeMode begin pageLand=true cfgLand=" + configLandscape + " reqOrient="
                    + hostActivity.getRequestedOrientation());
            // The landscape state is cleared first, so the mode-changed dispatch reports the new
            // state.
            playerLayoutController.clearLandscape(hostActivity);
            playerLayoutController.dispatchModeChanged();
            return;
        }
        checkHost();
        Logger2.log(4, "PlayerVideoActivity", "exitLandToPortrait fallback: pageLand=false → force PORTRAIT + chrome portrait");
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; the chrome is then told the page is no
        // longer landscape.
        activity.setRequestedOrientation(1);
        taggedWrapper.getVideoChrome().onOrientationChanged(reason, false);
    }

    /**
     * Supplies the wrapped activity's playerState, whose progressLocked flag updateProgressUi
     * checks.
     */
    public final PlayerState getPlayer() {
        return ((PlayerVideoActivity) ((TaggedWrapper) this.host).wrapped).playerState;
    }

}
