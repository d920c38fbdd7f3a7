/*
 * Seek bar listener for a video player that previews, starts and commits seeks through a
 * PlaybackClock. Progress is scaled against 0..1000 and mapped onto the video's duration in
 * milliseconds. While the user drags, the preview time goes to one of three text views chosen by
 * the VideoSeekSource; on release, the video seeks to that position. Start and stop toggle the
 * player's isDragging flag, signal a control interaction and log the source. All three callbacks
 * skip their work while the clock's transportHeld flag is set.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public final class SeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    /**
     * Always 1 from the only constructor; every switch has only a default branch, so the value
     * does not change behaviour.
     */
    public final byte variant;

    /**
     * Holds the PlaybackClock, despite its Object type.
     */
    public final Object pendingAction;

    /**
     * Holds the VideoSeekSource that picks which time view a preview updates and that tags the log
     * lines.
     */
    public final Object target;

    public SeekBarListener(PlaybackClock playbackClock, VideoSeekSource fromFold) {
        this.variant = 1;
        this.pendingAction = playbackClock;
        this.target = fromFold;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Object holder;
        switch (this.variant) {
            default:
                PlaybackClock clock = (PlaybackClock) this.pendingAction;
                // Programmatic progress changes are ignored, so only user drags refresh the
                // preview text.
                if (fromUser && !clock.transportHeld) {
                    holder = clock.host;
                    TaggedWrapper wrapper = (TaggedWrapper) holder;

                    long targetMs = wrapper.getVideoControls().videoView.getDuration();
                    long previewMs = 0L;
                    // A negative duration is treated as 0, which leaves the preview at 0.
                    if (targetMs < 0L) {
                        targetMs = 0L;
                    }

                    if (targetMs > 0L) {
                        // Worked example: a duration of 120000 ms with a scaled progress of 250
                        // gives 120000 * 250 / 1000 = 30000 ms, which is then clamped to
                        // 0..duration.
                        previewMs = MathUtil.clamp(
                                (long) ((double) targetMs * MathUtil.scale(progress, 0, 1000) / 1000.0),
                                0L, targetMs);
                    }

                    Object fromFold = this.target;
                    VideoSeekSource foldSource = (VideoSeekSource) fromFold;

                    // Ordinal 0 writes the current-time view, and 1 writes "preview / duration"
                    // into the control panel's time text. Ordinal 2 writes the clock's own
                    // position text, but only if that view exists.
                    switch (foldSource.ordinal()) {
                        case 0:
                            TextView miniTime = (TextView) wrapper.getVideoControls().timeViews.currentTime;
                            miniTime.setText(TimeFormat.format(previewMs));
                            break;
                        case 1:
                            Object objectDebug = wrapper.getVideoControls().controlPanel.progressViews;
                            PlayerVideoBinding.ProgressViews debug2 = (PlayerVideoBinding.ProgressViews) objectDebug;

                            Object tdView = debug2.timeText;
                            TextView timeView = (TextView) tdView;

                            String previewTime = TimeFormat.format(previewMs);
                            String duration = TimeFormat.format(targetMs);

                            String timeText = previewTime + " / " + duration;

                            timeView.setText(timeText);
                            break;
                        case 2:
                            Object objectTimer = clock.positionText;
                            TextView timer = (TextView) objectTimer;
                            if (timer != null) {
                                timer.setText(TimeFormat.format(previewMs));
                            }
                            break;
                        default:
                            // Any other source ordinal is treated as impossible.
                            Assertions.unreachable();
                    }
                }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Object holder;

        switch (this.variant) {
            default:
                PlaybackClock clock = (PlaybackClock) this.pendingAction;
                if (!clock.transportHeld) {

                    PlayerState player = clock.getPlayer();
                    // Set here and cleared in onStopTrackingTouch, after the seek is issued.
                    player.isDragging = true;

                    holder = clock.host;
                    TaggedWrapper wrapper = (TaggedWrapper) holder;
                    wrapper.getVideoChrome().onControlInteraction();

                    StringBuilder sourceMessage = new StringBuilder("transport seek start source=");
                    holder = this.target;
                    VideoSeekSource foldSource = (VideoSeekSource) holder;

                    sourceMessage.append(foldSource);

                    String message = sourceMessage.toString();

                    clock.checkHost();

                    Logger2.log(
                            3, "PlayerVideoActivity", message);
                }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int targetMs;
        Object holder;

        switch (this.variant) {
            default:
                PlaybackClock clock = (PlaybackClock) this.pendingAction;

                holder = clock.host;
                TaggedWrapper wrapper = (TaggedWrapper) holder;

                if (!clock.transportHeld) {
                    // A null seek bar is treated as progress 0.
                    if (seekBar == null) {
                        targetMs = 0;
                    } else {
                        targetMs = seekBar.getProgress();
                    }
                    long durationMs = wrapper.getVideoControls().videoView.getDuration();
                    long seekPositionMs = 0L;
                    if (durationMs < 0L) {
                        durationMs = 0L;
                    }

                    long targetMsFinal;
                    // A zero or negative duration seeks to 0 instead of scaling.
                    if (durationMs <= 0L) {
                        targetMsFinal = 0L;
                    } else {
                        targetMsFinal = MathUtil.clamp(
                                (long) ((double) durationMs * MathUtil.scale(targetMs, 0, 1000) / 1000.0),
                                0L, durationMs);
                    }

                    GSYVideoView videoView = wrapper.getVideoControls().videoView;
                    if (targetMsFinal >= 0L) {
                        seekPositionMs = targetMsFinal;
                    }
                    videoView.seekTo(seekPositionMs);

                    String seekMsg = LogFormatter2.appendField(new StringBuilder("seekPlaybackTo "), "ms", seekPositionMs);

                    Logger2.log(3, "MediaViewerPlayer", seekMsg);

                    PlayerState video = clock.getPlayer();
                    video.isDragging = false;

                    // The progress UI is refreshed only after isDragging has been cleared.
                    clock.updateProgressUi(true);
                    wrapper.getVideoChrome().onControlInteraction();

                    StringBuilder sourceMessage = new StringBuilder();
                    sourceMessage.append("transport seek stop → ");
                    sourceMessage.append(targetMsFinal);
                    sourceMessage.append("ms");
                    sourceMessage.append(" source=");
                    holder = this.target;
                    VideoSeekSource foldSource = (VideoSeekSource) holder;

                    sourceMessage.append(foldSource);

                    String message = sourceMessage.toString();

                    clock.checkHost();

                    // The stop log uses level 4, while the start log uses level 3.
                    Logger2.log(
                            4, "PlayerVideoActivity", message);
                }
        }
    }
}
