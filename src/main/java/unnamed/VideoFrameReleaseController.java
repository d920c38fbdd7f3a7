/*
 * Decides for each decoded video frame whether to release it now, schedule it for a vsync-aligned
 * time, skip or drop it, or try again later, and returns that choice as an int code. The release
 * time starts from how early the buffer is relative to playback position, scaled by playback
 * speed. It is smoothed against an anchor frame in FrameTimer and then snapped near a vsync
 * sampled from the display. releaseMode, which setMode and setSurface adjust, governs whether a
 * frame is released immediately before scheduling. A joining-sync deadline from setJoiningSync
 * bypasses that path, and isWaitingForFrame reports and clears it. onStarted must run before
 * scheduled release applies, since most timing steps check started.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

public final class VideoFrameReleaseController {

    public final FrameTimer frameTimer;
    public final FrameSink frameSink;
    public long startRealtimeMs;
    public Clock clock;
    public float playbackSpeed;
    public boolean hasSurface;
    public boolean started;
    public boolean lastFrameDropped;
    /**
     * Deadline on the elapsedRealtime clock, or Long.MIN_VALUE + 1 when unset; setJoiningSync sets
     * it and isWaitingForFrame clears it.
     */
    public long earliestRealtime;
    public final long timeoutMs;
    public boolean joiningSync;
    /**
     * Stored values are 0 to 3, chosen by setMode and lowered by setSurface; decideFrameRelease
     * fails on any other value.
     */
    public int releaseMode;
    /**
     * Captured from positionUs on the first decision after start, then compared with later
     * positions to tell whether playback has moved.
     */
    public long lastReleaseTimeUs;

    public VideoFrameReleaseController(Context context, FrameSink frameSink, long timeoutMs) {
        this.frameSink = frameSink;
        this.timeoutMs = timeoutMs;
        this.frameTimer = new FrameTimer(context);
        this.releaseMode = 0;
        this.lastReleaseTimeUs = -9223372036854775807L;
        this.earliestRealtime = -9223372036854775807L;
        this.playbackSpeed = 1.0f;
        this.clock = Clock.SYSTEM;
    }

    /**
     * Returns 3 for decode-only buffers other than the last, 0 for immediate release, and 4 when
     * the sink releases the frame itself. Otherwise it returns 3, 2 or 1 from the scheduled
     * lateness, or 5 when nothing applies. frameTimes receives the earliness and the chosen
     * release time.
     */
    public final int decideFrameRelease(long bufferPresentationTimeMs, long positionUs, long elapsedRealtimeMs, long outputStreamStartPositionUs, boolean isDecodeOnly, boolean isLastBuffer, long presentationTimesOffsetUs, long releaseTimesAfterOffsetMs, FrameTimes frameTimes) {
        frameTimes.timeUs = -9223372036854775807L;
        frameTimes.releaseTimeNs = -9223372036854775807L;
        boolean started = this.started;
        if (started && this.lastReleaseTimeUs == -9223372036854775807L) {
            this.lastReleaseTimeUs = positionUs;
        }
        // Positive when the buffer is ahead of the playback position; at speed 2.0, a gap of 40000
        // becomes 20000.
        long earlyUs = (long) ((double) (bufferPresentationTimeMs - positionUs) / this.playbackSpeed);
        if (started) {
            // After start, the time already elapsed since elapsedRealtimeMs is subtracted, so a
            // delayed call sees the frame as less early.
            earlyUs -= AudioUtil.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeMs;
        }
        frameTimes.timeUs = earlyUs;
        if (isDecodeOnly && !isLastBuffer) {
            return 3;
        }
        // Without a surface the sink gets the first chance to release the frame, with joining
        // passed as true.
        if (!this.hasSurface) {
            if (this.frameSink.tryReleaseNow(earlyUs, positionUs, isLastBuffer, true)) {
                return 4;
            }
            if (this.started && frameTimes.timeUs < 30000L) {
                return 3;
            }
            // Marks a frame dropped for lack of a surface; isWaitingForFrame then reports waiting,
            // and setSurface clears the flag.
            this.lastFrameDropped = true;
            return 5;
        }
        boolean releaseImmediately;
        // While a joining deadline is active and not in joiningSync, immediate release is skipped
        // and the frame goes to scheduling.
        if (this.earliestRealtime != -9223372036854775807L && !this.joiningSync) {
            releaseImmediately = false;
        } else {
            int mode = this.releaseMode;
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) {
                        if (mode != 3) {
                            Options2.fail();
                            return 0;
                        }
                        // Mode 3 releases immediately only after start, once the position has
                        // moved from the first recorded one, the frame is more than 30000 late and
                        // over 100000 has passed since onStarted.
                        long sinceStartUs = AudioUtil.msToUs(SystemClock.elapsedRealtime()) - this.startRealtimeMs;
                        long lastReleaseTimeUs = this.lastReleaseTimeUs;
                        releaseImmediately = this.started
                                && lastReleaseTimeUs != -9223372036854775807L
                                && lastReleaseTimeUs != positionUs
                                && earlyUs < -30000L
                                && sinceStartUs > 100000L;
                    } else {
                        releaseImmediately = positionUs >= outputStreamStartPositionUs;
                    }
                } else {
                    releaseImmediately = true;
                }
            } else {
                releaseImmediately = this.started;
            }
        }
        if (releaseImmediately) {
            return 0;
        }
        // Scheduling happens only after start and once the position has moved from
        // lastReleaseTimeUs; otherwise the result is 5.
        if (this.started && positionUs != this.lastReleaseTimeUs) {
            long nanoTime = System.nanoTime();
            FrameTimer frameTimer = this.frameTimer;
            long releaseTimeNs = frameTimes.timeUs * 1000L + nanoTime;
            long lastPresentationTimeUs = frameTimer.lastPresentationTimeUs;
            // A new presentation time moves the anchor to the previous frame's release data, so
            // smoothing is measured from the last released frame.
            if (bufferPresentationTimeMs != lastPresentationTimeUs) {
                frameTimer.anchorFrameIndex = frameTimer.lastFrameIndex;
                frameTimer.anchorReleaseTimeNs = frameTimer.lastReleaseTimeNs;
                frameTimer.anchorPresentationTimeUs = lastPresentationTimeUs;
                frameTimer.anchorVsyncOffsetNs = frameTimer.vsyncOffsetNs;
            }
            long anchorFrameIndex = frameTimer.anchorFrameIndex;
            if (anchorFrameIndex != -1L) {
                float elapsed;
                float speed;
                if (presentationTimesOffsetUs != -9223372036854775807L) {
                    // Expected spacing from the anchor comes from the frame index times the
                    // per-frame offset when one is given, otherwise from the presentation-time
                    // gap. Either value is divided by the speed stored in durationUsToFcInvStdDev.
                    elapsed = (releaseTimesAfterOffsetMs - anchorFrameIndex) * presentationTimesOffsetUs;
                    speed = frameTimer.durationUsToFcInvStdDev;
                } else {
                    elapsed = (bufferPresentationTimeMs - frameTimer.anchorPresentationTimeUs) * 1000L;
                    speed = frameTimer.durationUsToFcInvStdDev;
                }
                long elapsedNs = (long) (elapsed / speed);
                long expectedReleaseTimeNs = frameTimer.anchorReleaseTimeNs + elapsedNs;
                // When the raw time is within 20000000 ns of the anchor-based prediction the
                // prediction is used; otherwise the timer is told to update instead.
                if (Math.abs(releaseTimeNs - expectedReleaseTimeNs) <= 20000000L) {
                    releaseTimeNs = expectedReleaseTimeNs;
                } else {
                    frameTimer.updateSurface();
                }
            }
            frameTimer.lastFrameIndex = releaseTimesAfterOffsetMs;
            frameTimer.lastReleaseTimeNs = releaseTimeNs;
            frameTimer.lastPresentationTimeUs = bufferPresentationTimeMs;
            VsyncSampler sampler = frameTimer.vsyncSampler;
            if (sampler != null) {
                long sampledVsyncTimeNs = sampler.sampledVsyncTimeNs;
                long vsyncDurationNs = frameTimer.vsyncSampler.vsyncDurationNs;
                if (sampledVsyncTimeNs != -9223372036854775807L && vsyncDurationNs != -9223372036854775807L) {
                    // Snap the release time to the nearest vsync, keeping a stable offset when it falls between two
                    long nextVsyncNs = (releaseTimeNs - sampledVsyncTimeNs) / vsyncDurationNs * vsyncDurationNs + sampledVsyncTimeNs;
                    long previousVsyncNs;
                    if (releaseTimeNs <= nextVsyncNs) {
                        previousVsyncNs = nextVsyncNs - vsyncDurationNs;
                    } else {
                        previousVsyncNs = nextVsyncNs;
                        nextVsyncNs += vsyncDurationNs;
                    }
                    long toNextNs = nextVsyncNs - releaseTimeNs;
                    long fromPreviousNs = releaseTimeNs - previousVsyncNs;
                    long difference = Math.abs(toNextNs - fromPreviousNs);
                    long offsetNs;
                    // A release close to the midpoint between vsyncs keeps the anchor offset or
                    // takes a quarter-period bias toward the nearer vsync. A release near one
                    // vsync sets the offset to 0, and a release that is neither keeps the anchor
                    // offset.
                    if (difference < vsyncDurationNs / 2L) {
                        long quarterVsyncNs = vsyncDurationNs / 4L;
                        if (difference < quarterVsyncNs) {
                            offsetNs = frameTimer.anchorVsyncOffsetNs;
                            if (offsetNs != 0L) {
                                frameTimer.vsyncOffsetNs = offsetNs;
                            } else {
                                if (toNextNs < fromPreviousNs) {
                                    quarterVsyncNs = -quarterVsyncNs;
                                }
                                frameTimer.vsyncOffsetNs = quarterVsyncNs;
                                offsetNs = quarterVsyncNs;
                            }
                        } else {
                            offsetNs = 0L;
                            frameTimer.vsyncOffsetNs = 0L;
                        }
                    } else {
                        offsetNs = frameTimer.anchorVsyncOffsetNs;
                        frameTimer.vsyncOffsetNs = offsetNs;
                    }
                    // The release is moved to 80% of a vsync period before the chosen vsync.
                    releaseTimeNs = (toNextNs + offsetNs >= fromPreviousNs ? previousVsyncNs : nextVsyncNs) - vsyncDurationNs * 80L / 100L;
                }
            }
            frameTimes.releaseTimeNs = releaseTimeNs;
            // Earliness is recomputed from the snapped release time, so the lateness checks below
            // use the final schedule.
            long adjustedEarlyUs = frameTimes.timeUs = (releaseTimeNs - nanoTime) / 1000L;
            boolean joining = this.earliestRealtime != -9223372036854775807L && !this.joiningSync;
            if (this.frameSink.tryReleaseNow(adjustedEarlyUs, positionUs, isLastBuffer, joining)) {
                return 4;
            }
            long timeUs = frameTimes.timeUs;
            // More than 30000 late and not the last buffer gives 3 while joining and 2 otherwise;
            // up to 50000 early gives 1, and later frames fall through to 5.
            if (timeUs < -30000L && !isLastBuffer) {
                if (joining) {
                    return 3;
                }
                return 2;
            }
            if (timeUs <= 50000L) {
                return 1;
            }
        }
        return 5;
    }

    /**
     * startRealtimeMs is recorded via msToUs, which mode 3 compares against.
     */
    public final void onStarted() {
        this.started = true;
        this.startRealtimeMs = AudioUtil.msToUs(SystemClock.elapsedRealtime());
        FrameTimer frameTimer = this.frameTimer;
        frameTimer.started = true;
        frameTimer.updateSurface();
        // The vsync sampler is created only once per controller; a missing display service or a
        // platform error from Choreographer leaves sampling disabled with a null sampler.
        if (!frameTimer.vsyncInitialized) {
            DisplayManager displayManager = (DisplayManager) frameTimer.context.getSystemService("display");
            VsyncSampler sampler = null;
            createSampler:
            {
                if (displayManager != null) {
                    Choreographer choreographer;
                    try {
                        choreographer = Choreographer.getInstance();
                    } catch (RuntimeException e) {
                        PlayerLog.warn("VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
                        break createSampler;
                    }
                    // API 33 and later use the modern sampler, and earlier versions the legacy
                    // one.
                    sampler = Build.VERSION.SDK_INT >= 33 ? new ModernVsyncSampler(choreographer, displayManager)
                            : new LegacyVsyncSampler(choreographer, displayManager);
                }
            }
            frameTimer.vsyncSampler = sampler;
            frameTimer.vsyncInitialized = true;
        }
        VsyncSampler activeSampler = frameTimer.vsyncSampler;
        if (activeSampler != null) {
            activeSampler.start();
        }
        frameTimer.scheduleSampling(false);
    }

    /**
     * With otherwiseReady, mode 3 or a frame dropped without a surface returns true and cancels
     * the joining deadline. Otherwise it returns true only until the deadline passes, then clears
     * it.
     */
    public final boolean isWaitingForFrame(boolean otherwiseReady) {
        if (otherwiseReady && (this.releaseMode == 3 || (this.lastFrameDropped && !this.hasSurface))) {
            this.earliestRealtime = -9223372036854775807L;
            return true;
        }
        if (this.earliestRealtime == -9223372036854775807L) {
            return false;
        }
        if (SystemClock.elapsedRealtime() < this.earliestRealtime) {
            return true;
        }
        this.earliestRealtime = -9223372036854775807L;
        return false;
    }

    public final void setJoiningSync(boolean joining) {
        this.joiningSync = joining;
        long timeout = this.timeoutMs;
        // A non-positive timeout leaves no deadline, so decideFrameRelease does not skip immediate
        // release.
        this.earliestRealtime = timeout > 0 ? SystemClock.elapsedRealtime() + timeout : -9223372036854775807L;
    }

    /**
     * Argument 0 selects mode 1, 1 selects mode 0, and 2 caps the mode at 2; any other value calls
     * Options2.fail and changes nothing.
     */
    public final void setMode(int i) {
        if (i == 0) {
            this.releaseMode = 1;
        } else if (i == 1) {
            this.releaseMode = 0;
        } else if (i == 2) {
            this.releaseMode = Math.min(this.releaseMode, 2);
        } else {
            Options2.fail();
            return;
        }
        this.frameTimer.updateSurface();
    }

    public final void setSurface(Surface surface) {
        // Any surface change also forgets an earlier drop, so isWaitingForFrame no longer waits on
        // it.
        this.hasSurface = surface != null;
        this.lastFrameDropped = false;
        FrameTimer frameTimer = this.frameTimer;
        // Sampling is rescheduled only when the surface object actually changes.
        if (frameTimer.surface != surface) {
            frameTimer.releaseSurface();
            frameTimer.surface = surface;
            frameTimer.scheduleSampling(true);
        }
        // Caps the mode at 1, so modes 2 and 3 do not survive a surface change.
        this.releaseMode = Math.min(this.releaseMode, 1);
    }

    public final void setPlaybackSpeed(float speed) {
        MathUtils3.checkArgument(speed > 0.0F);
        if (speed == this.playbackSpeed) {
            return;
        }
        this.playbackSpeed = speed;
        FrameTimer frameTimer = this.frameTimer;
        // The speed is also stored in the FrameTimer field that decideFrameRelease divides
        // expected spacing by, which keeps smoothing consistent with the new rate.
        frameTimer.durationUsToFcInvStdDev = speed;
        frameTimer.scheduleSampling(false);
    }

}
